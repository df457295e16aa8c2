/*
 * Failed tech-support outcome that keeps the exception behind the failure.
 */
package com.eldatia.lib2.app.support

class TechSupportResultError(val exception: Exception) : TechSupportResult()
