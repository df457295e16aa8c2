package com.eldatia.lib2.app

/**
 * Both limits are 20, so the default already equals the cap.
 */
private const val ABSOLUTE_MAX_VISITS: Int = 20

private const val DEFAULT_MAX_VISITS: Int = 20

private const val KEYSTORE_PASSWORD_ALIAS = "password"
