package com.eldatia.lib2.model.auth.result.etc

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user from the auth response. Every field stays null when the JSON omits it.
 */
class User {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("login")
    var login: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("external_id")
    var externalId: String? = null
}
