package com.eldatia.lib2.presentation.support.extensions.storage

import android.net.Uri
import java.io.File
import java.io.InputStream

/**
 * @param path file path to write input stream data to.
 * @return absolute file local path @param path
 */
fun InputStream.toFile(path: String): String {
    val file = File(path)
    // Truncates any existing file at path; use closes only the output stream, the input stays
    // open.
    file.outputStream().use { this.copyTo(it) }
    return Uri.fromFile(file).path
}
