package com.eldatia.lib2.api.services.online

@Deprecated("просто монстр, нужно разделить")
const val YEAR_IN_MILLIS = 31536000000L

const val REALOGRAMM_REQUEST_DELAY = 5
const val PHOTOS_RESULT_REQUEST_DELAY = 60
const val PHOTOS_RESULT_REQUEST_DELAY_LEGACY = 10

private const val LOG_TITLE = "EldaTiaService"
