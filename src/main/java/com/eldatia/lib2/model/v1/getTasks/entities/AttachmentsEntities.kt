/*
 * Stores attachment records in a Realm-backed repository keyed by url, with uri pointing at an
 * optional local copy of the file. Companion functions read and write through
 * AppRepo.attachmentsEntities, and delete removes the local file before the record, so clear also
 * wipes every stored file.
 */
package com.eldatia.lib2.model.v1.getTasks.entities

import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.File
import java.io.Serializable

open class AttachmentsEntities(
        var name: String? = null,
        @PrimaryKey
        var url: String? = null,
        var uri: String? = null,
        var type: String? = null,
        var lastUpdateDate: String? = null
) : RealmObject(), Serializable, Repo.Obj {

    /**
     * A null url yields an empty-string id, so all url-less records share that one id.
     */
    override fun getObjectId(): String = url ?: ""

    companion object {

        fun all(): List<AttachmentsEntities> = AppRepo.attachmentsEntities.select()

        fun getByUrl(url: String): AttachmentsEntities? = AppRepo.attachmentsEntities.select("url", url).firstOrNull()

        /**
         * Saves no uri or date, so a later deleteFile on this record touches no file.
         */
        fun add(attachments: Attachments) {
            AppRepo.attachmentsEntities.insert(AttachmentsEntities(
                attachments.name,
                attachments.url,
                type = attachments.fileType
            ))
        }


        /**
         * Used once a local copy exists: uri is its path, and dateString is kept as given,
         * unparsed.
         */
        fun add(attachments: Attachments, uri: String, dateString: String) {
            AppRepo.attachmentsEntities.insert(
                AttachmentsEntities(
                attachments.name,
                attachments.url,
                uri,
                attachments.fileType,
                dateString
            ))
        }

        fun update(attachmentsEntities: AttachmentsEntities) {
            AppRepo.attachmentsEntities.update(attachmentsEntities)
        }

        /**
         * Goes through delete for each record, so local files are removed along with the records.
         */
        fun clear() = AppRepo.attachmentsEntities.select().forEach { it.delete() }
    }

    fun delete() {
        deleteFile()
        AppRepo.attachmentsEntities.delete(this)
    }

    fun deleteFile() {
        // File.delete returns false rather than throwing for a missing file, and that result is
        // ignored here.
        this.uri?.let { File(it).delete() }
    }

}
