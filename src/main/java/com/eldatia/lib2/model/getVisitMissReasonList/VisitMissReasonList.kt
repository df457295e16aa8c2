/*
 * Gson response wrapper holding the miss reason list and a method name, which defaults to empty.
 */
package com.eldatia.lib2.model.getVisitMissReasonList

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VisitMissReasonList(@field:SerializedName("missReasons") val missReasons: List<MissReasons>, @field:SerializedName("method") val method: String = "") : Serializable
