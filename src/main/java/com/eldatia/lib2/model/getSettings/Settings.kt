/*
 * Maps the server's settings JSON into nested groups of settings through Gson keys, one typed
 * object per section. Every constructor parameter has a default, so Kotlin emits a no-argument
 * constructor that Gson uses. As a result, keys missing from the JSON keep the defaults below
 * rather than becoming null or zero. Several integer fields act as on/off switches, and
 * photoUploadEnabled reads one of them.
 */
package com.eldatia.lib2.model.getSettings

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.model.getSettings.etc.InternetConnectionSettings
import com.eldatia.lib2.model.getSettings.etc.LegacyApi
import com.eldatia.lib2.model.getSettings.etc.LimitsSettings
import com.eldatia.lib2.model.getSettings.etc.LoaReasonSettings
import com.eldatia.lib2.model.getSettings.etc.PhotoSettings
import com.eldatia.lib2.model.getSettings.etc.RealogramSettings
import com.eldatia.lib2.model.getSettings.etc.ReportSettings
import com.eldatia.lib2.model.getSettings.etc.ResolutionSettings
import com.eldatia.lib2.model.getSettings.etc.SceneTypeSettings
import com.eldatia.lib2.model.getSettings.etc.SyncSettings
import com.eldatia.lib2.model.getSettings.etc.UserInterface
import com.eldatia.lib2.model.getSettings.etc.VisitSettings

/**
 * Defaults differ by section: photo, userInterface, visit and legacyApi start as fresh instances.
 * Resolution, internet, limit, report, sync, sceneType, realo and loaReason start null, so callers
 * must check them for null. forcedUpdateStore starts at 14 and the other integers at 0. The JSON
 * keys auth-type and LOA_reason keep their wire spelling.
 */
open class Settings(

    @SerializedName("resolution")
    var resolution: ResolutionSettings? = null,

    @SerializedName("internet")
    var internet: InternetConnectionSettings? = null,

    @SerializedName("photo")
    var photo: PhotoSettings? = PhotoSettings(),

    @SerializedName("time_report")
    var timeReport: Int = 0,

    @SerializedName("limit")
    var limit: LimitsSettings? = null,

    @SerializedName("report")
    var report: ReportSettings? = null,

    @SerializedName("sync")
    var sync: SyncSettings? = null,

    @SerializedName("auth-type")
    var authType: String? = null,

    @SerializedName("forced_update_store")
    var forcedUpdateStore: Int = 14,

    @SerializedName("visit")
    var visit: VisitSettings = VisitSettings(),

    @SerializedName("scene_type")
    var sceneType: SceneTypeSettings? = null,

    @SerializedName("realo")
    var realo: RealogramSettings? = null,

    @SerializedName("logo")
    var logo: String? = null,

    @SerializedName("upload_photo")
    var uploadPhoto: Int = 0,

    @SerializedName("LOA_reason")
    var loaReason: LoaReasonSettings? = null,

    @SerializedName("show_scene_type")
    var showSceneType: Int = 0,

    @SerializedName("global_use_scene_type")
    var globalUseSceneType: Int = 0,

    @SerializedName("global_facing_calc_group")
    var globalFacingCalcGroup: Int = 0,

    @SerializedName("global_facing_calc_width")
    var globalFacingCalcWidth: Int = 0,

    @SerializedName("ui")
    var userInterface: UserInterface? = UserInterface(),

    @SerializedName("old_api")
    var legacyApi: LegacyApi = LegacyApi()
) {

    // Treats any nonzero upload_photo as on: 1 or -1 gives true, and only 0 gives false. 0 is also
    // the default when the key is missing.
    fun photoUploadEnabled(): Boolean = uploadPhoto != 0
}
