/*
 * A JSONObject preset with a brand's share-of-shelf fields, filled for both legacy and widget
 * data; each argument is written under its snake_case key only when non-null, so omitted arguments
 * leave no key.
 */
package com.eldatia.lib2.common.repo

import org.json.JSONObject

/**
 * Being a JSONObject, an instance can go straight into a JSONArray.
 */
class ShareShelfBrand(id: String? = null, categoryId: String? = null, name: String? = null, owner: String? = null, value: Int? = null, valuePrevious: Int? = null, facing: String? = null, isOwn: Int? = null) : JSONObject() {
    init {
        if (id != null) {
            this.put("brand_id", id)
        }
        if (categoryId != null) {
            this.put("product_category_id", categoryId)
        }
        if (name != null) {
            this.put("brand_name", name)
        }
        if (owner != null) {
            this.put("brand_owner_id", owner)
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
        if (isOwn != null) {
            this.put("is_own", isOwn)
        }
    }
}
