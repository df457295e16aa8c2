/*
 * Runs a network fetch and mirrors its result into a Realm repository, falling back to the stored
 * copy when the failure is a connectivity error. getObject reuses the list path for a single
 * value, and internetDown decides which errors count as offline; any other error propagates to the
 * caller.
 */
package com.eldatia.lib2.api.services.offline

import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.common.repo.RepoRealm

import io.realm.RealmObject

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import okhttp3.internal.http2.ConnectionShutdownException

object OfflineStorageHelper {
    /**
     * Successful results are inserted into the repo before being returned; on a connectivity error
     * the cached rows are returned instead, which may be an empty list if nothing was cached.
     */
    fun <T: RealmObject> getObjects(data: () -> MutableList<T>, type: Class<T>): MutableList<T>
        where T: Repo.Obj {
        val repo = RepoRealm(type)
        return try {
            val objects = data()
            repo.insert(objects)
            objects
        } catch (t: Throwable) {
            if (internetDown(t))
                repo.select().toMutableList()
            else
                throw t
        }
    }

    fun <T: RealmObject> getObject(data: () -> T, type: Class<T>): T where T: Repo.Obj {
        return try {
            // With no cached row after an offline failure, index 0 fails and the caller gets a
            // ConnectException, so an empty cache looks like no connection.
            getObjects({ mutableListOf(data()) }, type)[0]
        } catch (t: IndexOutOfBoundsException) {
            throw ConnectException()
        }
    }

    fun internetDown(t: Throwable): Boolean =
    t is ConnectException         ||
        t is UnknownHostException ||
        t is ConnectionShutdownException ||
        t is TimeoutException ||
        t is SocketTimeoutException

    // true if the error text mentions "Bad Gateway"
    fun serverDown(t: Throwable): Boolean = t is Exception && t.toString().contains("Bad Gateway")
}
