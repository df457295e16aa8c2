/*
 * Realm object pairing a source id with a local id; both default to null and init copies them in.
 */
package com.eldatia.lib2.model.storeVisit.entities

import io.realm.RealmObject
import java.io.Serializable

open class VisitTask(sourceId: String? = null, localId: String? = null): RealmObject(), Serializable {

  open var sourceId: String? = null
  open var localId: String? = null


  init {
    this.sourceId = sourceId
    this.localId = localId
  }
}
