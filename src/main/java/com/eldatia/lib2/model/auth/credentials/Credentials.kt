/*
 * Realm-stored login record keyed by user name, exposed to Repo through its numeric id as a
 * string.
 */
package com.eldatia.lib2.model.auth.credentials

import com.eldatia.lib2.common.repo.Repo

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Credentials
    (
    @PrimaryKey var user: String = "",
    var pass: String = "",
    var externalId: String? = null
): RealmObject(), Repo.Obj {
    var id: Int = 0
    override fun getObjectId(): String = id.toString()
    // Equality compares only user and pass. A null or non-Credentials argument fails the cast and
    // returns false.
    override fun equals(other: Any?): Boolean {
        return try {
            (other as Credentials).user == user && other.pass == pass
        } catch (th: Throwable) { false }
    }

    // Uses the same two fields as equals, so equal objects hash alike.
    override fun hashCode(): Int = 31 * user.hashCode() + pass.hashCode()
}
