/*
 * Serializable holder for an optional extension, root directory and start directory, each
 * defaulting to null.
 */
package com.eldatia.lib2.presentation.impl.view.file

import java.io.File
import java.io.Serializable

class FileArgs @JvmOverloads constructor(var extension: String? = null, var rootDirectory: File? = null, var startDirectory: File? = null) : Serializable
