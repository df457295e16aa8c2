/*
 * Serializable plan type record with a numeric main field, an optional type and an optional name.
 */
package com.eldatia.lib2.model.getPlanType

import java.io.Serializable

open class PlanType(
    var main: Long = 0,
    var type: String? = null,
    var name: String? = null
): Serializable {
    /**
     * Copy constructor that takes the three fields from another PlanType.
     */
    constructor(v: PlanType): this(v.main, v.type, v.name)
}
