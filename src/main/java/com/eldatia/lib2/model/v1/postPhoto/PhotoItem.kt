package com.eldatia.lib2.model.v1.postPhoto

import android.net.Uri
import android.util.Size

/**
 * Инстанс из БД
 * @property photo Элемент из БД
 * @property uri Uri на файловой системе
 * @property small Реальный размер фотки
 */
class PhotoItem(val photo: Photo, val uri: Uri?, val small: Size, val error: Boolean)
