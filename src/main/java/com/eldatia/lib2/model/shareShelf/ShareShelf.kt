/*
 * Holds one share-of-shelf result as Gson maps it from JSON: an overall total, plus per-brand,
 * per-category and per-parent-category breakdown lists that stay null when their keys are absent.
 */
package com.eldatia.lib2.model.shareShelf

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.model.shareShelf.etc.ShareShelfByBrands
import com.eldatia.lib2.model.shareShelf.etc.ShareShelfByCat
import com.eldatia.lib2.model.shareShelf.etc.ShareShelfByMacroCat
import com.eldatia.lib2.model.shareShelf.etc.ShareShelfTotal

import java.io.Serializable

/**
 * Both facing-calc fields are non-null Ints starting at 0, while every other property is nullable.
 */
open class ShareShelf(
    var total: ShareShelfTotal? = null,

    @SerializedName("by_brands") var byBrands : List<ShareShelfByBrands>? = null,
    @SerializedName("by_categories") var byCat : List<ShareShelfByCat>? = null,
    @SerializedName("by_parent_categories") var byMacroCats : List<ShareShelfByMacroCat>? = null,

    @SerializedName("global_facing_calc_group") var globalFacingCalcGroup : Int = 0,
    @SerializedName("global_facing_calc_width") var globalFacingCalcWidth : Int = 0
) : Serializable
