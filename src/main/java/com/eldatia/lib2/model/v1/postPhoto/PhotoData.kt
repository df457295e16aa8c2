package com.eldatia.lib2.model.v1.postPhoto

import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Хранения тасков, будет сохраняться после убиения приложения
 */
open class PhotoData() : RealmObject(), Repo.Obj {
    /**
     * The primary key, also returned as objectId; the id constructor sets it before the record is
     * written.
     */
    @PrimaryKey
    var photoId: String = ""

    /**
     * Each payload is kept as an opaque string and stays null until set.
     */
    var result: String? = null
    var assortment: String? = null
    var realogramm: String? = null
    var tasks: String? = null

    override fun getObjectId(): String =
        photoId

    /**
     * Конструктор создания для записи в базу
     * @param id Идентификатор фотки
     */
    constructor(id: String) : this() {
        this.photoId = id
    }

    companion object {
        /**
         * Returns null when no record has this photoId.
         */
        fun get(photoId: String): PhotoData? =
            AppRepo.photoData
                .select("photoId", photoId).firstOrNull()
    }

}
