/*
 * Sealed base for tech-support outcomes, extended here by success and error result types.
 */
package com.eldatia.lib2.app.support

sealed class TechSupportResult
