/*
 * Describes one attachment by name, URL and file type, read by Gson from JSON and storable in
 * Realm.
 */
package com.eldatia.lib2.model.v1.getTasks.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class Attachments(
	@SerializedName("name")
	var name: String? = null,
	@SerializedName("url")
	var url: String? = null,
	@SerializedName("file_type")
	var fileType: String? = null
) : RealmObject(), Serializable
