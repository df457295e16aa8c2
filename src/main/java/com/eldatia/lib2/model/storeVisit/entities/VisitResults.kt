/*
 * Realm record holding one visit's result sections as nullable strings, keyed by visitId; get()
 * reads it back through AppRepo.visitResults, and getObjectId() hands that key to Repo.
 */
package com.eldatia.lib2.model.storeVisit.entities

import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

open class VisitResults(): RealmObject(), Repo.Obj, Serializable {

  @field:PrimaryKey
  open var visitId: String = ""
  open var tasksResult: String? = null
  open var productGroups: String? = null
  open var widgets: String? = null
  open var oldAssortment: String? = null
  open var shareShelf: String? = null

  constructor(id: String) : this() {
    visitId = id
  }

  companion object {
    fun get(visitId: String): VisitResults? {
      // Matches on the visitId field and returns null when no stored row has that id.
      return AppRepo.visitResults.select("visitId", visitId).firstOrNull()
    }
  }

  override fun getObjectId(): String? {
    return visitId
  }
}
