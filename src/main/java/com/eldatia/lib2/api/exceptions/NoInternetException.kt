package com.eldatia.lib2.api.exceptions

/**
 *
 * internet
 */

class NoInternetException : Exception()
