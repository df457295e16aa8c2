package com.eldatia.lib2.api.exceptions

/**
 *
 * token
 */

class AuthTokenException : Exception()
