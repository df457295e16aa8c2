/*
 * Unchecked exception with a message, thrown when tech support has no context.
 */
package com.eldatia.lib2.app.support

class TechSupportException(message: String) : RuntimeException(message)
