/*
 * Holds an app's version name and integer version code as one value.
 */
package com.eldatia.lib2.common.app

data class AppVersionInfo(
    val versionName: String,
    val versionCode: Int
)
