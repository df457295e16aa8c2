/*
 * Holds one product as a Realm-stored record whose fields Gson fills from the JSON keys named in
 * each annotation. The companion looks a product up by id through AppRepo.products, and
 * getObjectId gives the Repo.Obj contract the same id as a non-null string.
 */
package com.eldatia.lib2.model.v1.products.entities

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.io.Serializable

/**
 * Realm needs model classes to be open and to have a no-argument constructor; giving every
 * parameter a default supplies that constructor. The isMiniatureLoaded flag has no JSON key
 * annotation, so Gson matches it by its field name.
 */
open class ProductEntity(

        @PrimaryKey
        @SerializedName("id")
        var id: String? = null,

        @SerializedName("product_name")
        var productName: String? = null,

        @SerializedName("tiny_name")
        var tinyName: String? = null,

        @SerializedName("miniature_url")
        var miniatureUrl: String? = null,

        @SerializedName("miniature")
        var miniature: String? = null,

        @SerializedName("klass_id")
        var classId: String? = null,

        @SerializedName("klass_name")
        var className: String? = null,

        @SerializedName("size_name")
        var sizeName: String? = null,

        @SerializedName("width")
        var width: Double? = null,

        @SerializedName("height")
        var height: Double? = null,

        @SerializedName("product_category_id")
        var productCategoryId: String? = null,

        @SerializedName("product_category_name")
        var productCategoryName: String? = null,

        @SerializedName("brand_id")
        var brandId: String? = null,

        @SerializedName("brand_name")
        var brandName: String? = null,

        @SerializedName("subbrand_id")
        var subbrandId: String? = null,

        @SerializedName("subbrand_code")
        var subbrandCode: String? = null,

        @SerializedName("subbrand_name")
        var subbrandName: String? = null,

        @SerializedName("brand_owner_id")
        var brandOwnerId: String? = null,

        @SerializedName("brand_owner_name")
        var brandOwnerName: String? = null,

        @SerializedName("package_type_id")
        var packageTypeId: String? = null,

        @SerializedName("other")
        var other: Boolean? = null,

        @SerializedName("not_use")
        var notUse: Boolean? = null,

        @SerializedName("packing_size")
        var packingSize: Int? = null,

        @SerializedName("updated_at")
        var updatedAt: String? = null,

        @SerializedName("created_at")
        var createdAt: String? = null,

        var isMiniatureLoaded: Boolean = false
) : RealmObject(), Serializable, Repo.Obj {

    companion object {
        /**
         * Returns null rather than throwing when no stored product has this id.
         */
        fun get(id:String) : ProductEntity?
        {
            // Because id is the primary key, at most one row should match; firstOrNull takes it,
            // or yields null on an empty result.
            return AppRepo.products.select("id", id).firstOrNull()
        }
    }

    override fun getObjectId(): String {
        // A product with a null id reports an empty string, so all such products share one object
        // id.
        return id.orEmpty()
    }

}
