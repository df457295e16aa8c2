/*
 * Holds one page of products with its paging counters, each defaulting to zero.
 */
package com.eldatia.lib2.model.v1.products

import com.eldatia.lib2.model.v1.products.entities.ProductEntity

open class Products(
        var data    : List<ProductEntity>
        ,var limit  : Long = 0
        ,var count  : Long = 0
        ,var offset : Long = 0
        ,var total  : Long = 0
)
