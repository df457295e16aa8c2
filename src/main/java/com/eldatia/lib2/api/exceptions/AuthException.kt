package com.eldatia.lib2.api.exceptions

/**
 *
 * credentials
 */

class AuthException : Exception()
