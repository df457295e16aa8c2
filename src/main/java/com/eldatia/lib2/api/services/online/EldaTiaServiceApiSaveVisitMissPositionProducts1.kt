/*
 * Captures the type List<AssortmentValue> in a named class, so Gson can read a JSON array into
 * typed AssortmentValue elements.
 */
package com.eldatia.lib2.api.services.online

import com.google.gson.reflect.TypeToken
import com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment.AssortmentValue

@Suppress("unused")
class EldaTiaServiceApiSaveVisitMissPositionProducts1 : TypeToken<List<AssortmentValue>>()
