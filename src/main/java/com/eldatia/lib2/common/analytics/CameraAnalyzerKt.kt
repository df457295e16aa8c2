/*
 * Join settings shared by camera description strings: comma separators and a trailing space.
 */
@file:JvmName("CameraAnalyzerKt")

package com.eldatia.lib2.common.analytics

internal const val POSTFIX = " "
internal const val SEPARATOR = ","
