/*
 * Models the older assortment breakdown of a photo result: three assortment lists, the realogram
 * photo, the lack data, and performance figures with their deltas and the method. Its companion
 * separately reads stored MissData rows for a visit, independent of any instance.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.v1.getPhotoResult.entities.missing.MissData
import com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment.Achievement
import com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment.ActualAssortment
import com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment.Lack
import com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment.Realogram
import com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment.RealogramAssortment
import java.io.Serializable

/**
 * Every property is a non-null val without a default, so building one takes all nine values, and
 * data class equality and hashing compare all of them.
 */
data class PhotoResultOldAssortment(@field:SerializedName("assortment_achievement") val assortment_achievement: MutableList<Achievement>,
                                    @field:SerializedName("realogram_assortment") val realogram_assortment: MutableList<RealogramAssortment>,
                                    @field:SerializedName("actual_assortment") val actual_assortment: MutableList<ActualAssortment>,
                                    @field:SerializedName("realogram_assortment_photo") val realogram_assortment_photo: Realogram,
                                    @field:SerializedName("lack_of_assortment") val lack_of_assortment: Lack,
                                    @field:SerializedName("performance_assortment") val performance_assortment: Int,
                                    @field:SerializedName("lack_of_assortment_delta") val lack_of_assortment_delta: Int,
                                    @field:SerializedName("performance_assortment_delta") val performance_assortment_delta: Int,
                                    @field:SerializedName("method") val method: String): Serializable {

    companion object {
        /**
         * Passes the column name "visit" and the given value, null included, straight to
         * AppRepo.missData.select and returns that list as-is.
         */
        fun get(visit: String?): List<MissData> {
            return AppRepo.missData.select("visit",visit)
        }
    }
}
