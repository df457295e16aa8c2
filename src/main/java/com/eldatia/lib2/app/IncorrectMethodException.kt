/*
 * Exception with no message or cause; only its type tells it apart.
 */
package com.eldatia.lib2.app

class IncorrectMethodException: Exception()
