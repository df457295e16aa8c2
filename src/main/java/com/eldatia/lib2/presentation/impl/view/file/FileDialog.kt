package com.eldatia.lib2.presentation.impl.view.file

import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIFragment

import java.io.File
import java.util.LinkedList

/**
 * File browser screen. It starts in FileArgs.startDirectory (else the root), lists the folders and
 * the files matching FileArgs.extension, and goes into a folder when one is picked. The layout
 * holds: title (TextView, the current folder), list (EldaTiaRecyclerView), name (EditText) and
 * apply (Button); name and apply are shown only by the save dialog.
 */
abstract class FileDialog : UIFragment() {

    protected val args: FileArgs
        get() = getArgument(FileArgs::class.java) ?: FileArgs()

    /**
     * The browser never goes above this folder.
     */
    protected val root: File
        get() = args.rootDirectory ?: Environment.getExternalStorageDirectory()

    protected val filter: FileFilter
        get() = FileFilter(args.extension ?: "")

    /**
     * The folder now shown.
     */
    var directory: File? = null
        protected set

    override fun setupView() {
        super.setupView()
        requireView().findViewById<EditText>(R.id.name).visibility = View.GONE
        requireView().findViewById<Button>(R.id.apply).visibility = View.GONE
        open(args.startDirectory ?: root)
    }

    /**
     * Shows the folder's content: a ".." entry to the parent (not above root), then folders, then
     * files, each group by name.
     */
    fun open(dir: File) {
        directory = dir
        requireView().findViewById<TextView>(R.id.title).text = dir.absolutePath

        val files = LinkedList<File>()
        val parent = dir.parentFile
        val up = if (parent != null && dir.absolutePath != root.absolutePath) parent else null
        up?.let { files.add(it) }
        dir.listFiles(filter)
                ?.sortedWith(compareBy<File>({ !it.isDirectory }, { it.name.lowercase() }))
                ?.let { files.addAll(it) }

        requireView().findViewById<EldaTiaRecyclerView>(R.id.list).setVerticalAdapter(Adapter(files, up) { onFileSelected(it) })
    }

    /**
     * A folder is opened; subclasses decide what a file does.
     */
    open fun onFileSelected(file: File?) {
        if (file != null && file.isDirectory)
            open(file)
    }

    /**
     * Closes the screen and returns the file to the caller.
     */
    fun sendResult(file: File) {
        finish(file)
    }

    class Adapter(val files: List<File>, val up: File?, val click: (File) -> Unit) : RecyclerView.Adapter<Holder>() {

        override fun getItemCount(): Int = files.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val file = files[position]
            holder.set(if (file == up) ".." else if (file.isDirectory) "${file.name}/" else file.name)
            holder.itemView.setOnClickListener { click(file) }
        }
    }

    class Holder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.context).inflate(android.R.layout.simple_list_item_1, viewGroup, false)) {
        fun set(text: String) {
            itemView.findViewById<TextView>(android.R.id.text1).text = text
        }
    }
}
