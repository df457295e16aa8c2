/*
 * Shared constants: the JPEG suffix, the argument key and the 30-second camera reset delay.
 */
@file:JvmName("CameraApi1FragmentKt")

package com.eldatia.lib2.presentation.impl.view.uilegacy.camera

const val PHOTO_EXTENSION = ".jpg"
const val CAMERA_API_1_ARGS_NAME = "CameraApi1Fragment"
const val DEFAULT_RESET_CAMERA_INTERVAL = 30_000L
