/*
 * A JSONObject preset with a product category's share-of-shelf fields; null arguments leave their
 * key out, so legacy data, which passes no macro category, has no macro_category_id.
 */
package com.eldatia.lib2.common.repo

import org.json.JSONObject

/**
 * value and valuePrevious are whole numbers here.
 */
class ShareShelfCategory(id: String? = null, macroCategoryId: String? = null, name: String? = null, value: Int? = null, valuePrevious: Int? = null, facing: String? = null) : JSONObject() {
    init {
        if (id != null) {
            this.put("product_category_id", id)
        }
        if (macroCategoryId != null) {
            this.put("macro_category_id", macroCategoryId)
        }
        if (name != null) {
            this.put("product_category_name", name)
        }
        if (value != null) {
            this.put("value", value)
        }
        if (valuePrevious != null) {
            this.put("value_previous", valuePrevious)
        }
        if (facing != null) {
            this.put("facing", facing)
        }
    }
}
