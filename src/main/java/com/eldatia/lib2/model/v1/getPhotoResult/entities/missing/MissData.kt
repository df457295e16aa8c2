/*
 * Holds a visit, assort value, numeric reason and comment, kept in Realm and exposed as a
 * Repo.Obj; getReason renders them as one string.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities.missing

import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.model.getVisitMissReasonList.MissReasons
import io.realm.RealmObject
import java.io.Serializable

open class MissData
constructor(
        visit: String? = null,
        assort: String? = null,
        reason: Int? = null,
        comment: String? = null
): RealmObject(), Serializable, Repo.Obj {

    var visit: String? = null
    var assort: String? = null
    var reason: Int? = null
    var comment: String? = null

    override fun getObjectId(): String {
        return ""
    }

    // The constructor takes plain parameters, and init copies each one into the property above.
    init {
        this.visit = visit
        this.assort = assort
        this.reason = reason
        this.comment = comment
    }

    // For example, reason 3 mapped to title Late with comment "no stock" gives "Late (no stock)".
    // A comment alone gives "(no stock)", and a blank comment is skipped.
    fun getReason(reasons : Map<Int, MissReasons>): String {

        var strReason = ""

        if(reason !=null){
            strReason = "" + reasons!![reason!!]?.title
        }

        if(comment != null && comment!!.trim().isNotEmpty()){
            strReason = strReason + " (" + comment + ")"
        }

        return  strReason.trim()
    }
}
