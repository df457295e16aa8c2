package com.eldatia.lib2.presentation.impl.fragment.store.visit

/**
 * File-private tuning values for auto photo: a Long delay and an Int count.
 */
private const val AUTO_PHOTO_DELAY = 500L
private const val AUTO_PHOTO_COUNT = 50
