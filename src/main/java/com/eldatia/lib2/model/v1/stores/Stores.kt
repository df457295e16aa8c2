/*
 * Holds one page of stores with non-null paging counters that default to 0.
 */
package com.eldatia.lib2.model.v1.stores

import com.eldatia.lib2.model.v1.stores.entities.Store

open class Stores(
        var data: List<Store>,
        var limit: Long = 0L,
        var count: Long = 0L,
        var offset: Long = 0L,
        var total: Long = 0L)
