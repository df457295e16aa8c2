package com.eldatia.lib2.presentation.impl.view.file

import android.view.View
import android.widget.Button
import android.widget.EditText

import com.eldatia.lib2.R

import java.io.File

/**
 * Picks a folder and a file name to save to. The extension from FileArgs is added to the name
 * unless it is already there: "backup" with extension "back" gives "backup.back".
 */
class FileDialogSave : FileDialog() {

    override fun getLayout(): Int = R.layout.dialog_open_file

    override fun setupView() {
        super.setupView()
        val name = requireView().findViewById<EditText>(R.id.name)
        val apply = requireView().findViewById<Button>(R.id.apply)
        name.visibility = View.VISIBLE
        apply.visibility = View.VISIBLE
        apply.setOnClickListener {
            val text = name.text.toString().trim()
            val dir = directory
            // Nothing happens until a name is typed.
            if (text.isNotEmpty() && dir != null)
                sendResult(File(dir, if (text.lowercase().endsWith(filter.extension)) text else text + filter.extension))
        }
    }

    /**
     * Picking an existing file takes its name, so it can be overwritten.
     */
    override fun onFileSelected(file: File?) {
        if (file != null && file.isFile)
            requireView().findViewById<EditText>(R.id.name).setText(file.name)
        else
            super.onFileSelected(file)
    }
}
