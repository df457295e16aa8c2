/*
 * Realm object for one task KPI: planValue defaults to 0, while fact, percentage and score stay
 * null until set.
 */
package com.eldatia.lib2.model.storeVisit.entities

import io.realm.RealmObject
import java.io.Serializable

open class VisitTaskKpis(

    var name: String? = null,
    var metricType: String? = null,
    var planValue: Long = 0,
    var matrixType: String? = null,
    var factValue: Long? = null,
    var percentage: Long? = null,
    var scoreValue: Long? = null

) : RealmObject(), Serializable
