/*
 * Picking a regular file returns it as the result; anything else goes to FileDialog's own
 * selection handling.
 */
package com.eldatia.lib2.presentation.impl.view.file

import com.eldatia.lib2.R
import java.io.File

class FileDialogOpen : FileDialog() {

    override fun getLayout(): Int = R.layout.dialog_open_file

    override fun onFileSelected(file: File?) {
        // A null file throws NullPointerException here.
        if (file!!.isFile)
            sendResult(file)
        else
            super.onFileSelected(file)
    }
}
