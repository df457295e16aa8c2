package com.eldatia.lib2.presentation.support.extensions.storage

import io.realm.RealmList

/**
 * Transforms generic [List] into [RealmList].
 */
fun <T> List<T>.toRealm() : RealmList<T> {
    // Builds an unmanaged list with the same elements in order; an empty input gives an empty
    // list.
    val realmList = RealmList<T>()
    realmList.addAll(this)
    return realmList
}
