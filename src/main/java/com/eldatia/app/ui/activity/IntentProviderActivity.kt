package com.eldatia.app.ui.activity

/**
 * Key of the intent extra that carries a status value.
 */
private const val INTENT_EXTRA_STATUS = "status"
