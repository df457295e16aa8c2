/*
 * A JSONObject preset with a macro category's share-of-shelf fields; unlike the category and brand
 * objects, its value, previous value and facing are Doubles, and null arguments leave their key
 * out.
 */
package com.eldatia.lib2.common.repo

import org.json.JSONObject

class ShareShelfMacroCategory(id: String? = null, name: String? = null, value: Double? = null, valuePrevious: Double? = null, facing: Double? = null) : JSONObject() {
    init {
        if (id != null) {
            this.put("product_macro_category_id", id)
        }
        if (name != null) {
            this.put("product_macro_category_name", name)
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
