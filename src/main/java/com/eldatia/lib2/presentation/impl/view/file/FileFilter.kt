package com.eldatia.lib2.presentation.impl.view.file

import java.io.File

class FileFilter(extension: String) : java.io.FileFilter {

    var extension = extension

    // Normalized ".ext" suffix fixed at construction; later changes to extension don't affect it
    private val mExtension: String

    override fun accept(file: File) =
            file.isDirectory || file.name.lowercase().endsWith(mExtension)

    init {
        // Strips every dot, so ".TXT" becomes ".txt" and "tar.gz" becomes ".targz"; an empty
        // extension stays empty and accepts all files.
        this.extension = extension.lowercase().replace(Regex("\\."), "")
        if (this.extension.isNotEmpty()) this.extension = ".${this.extension}"
        mExtension = this.extension
    }

}
