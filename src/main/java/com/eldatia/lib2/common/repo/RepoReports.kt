package com.eldatia.lib2.common.repo

/**
 * Key names used in report JSON; renaming one changes the output callers parse.
 */
const val STATUS = "status"
const val ERROR = "error"
const val REPORT = "report"
const val PHOTOS_COUNTER = "photosCounter"
const val SCENES_COUNTER = "scenesCounter"
const val NOT_DETECTED_SCENES_COUNTER = "notDetectedScenesCounter"
const val NOT_DETECTED_PHOTOS_COUNTER = "notDetectedPhotosCounter"
