package com.eldatia.lib2.model.v1.postPhoto

/**
 * Модель photo_visit в POSTJob переданная с планшета
 */
open class PhotoPOJO {
    var visitId: String? = null

    /**
     * Both default to empty strings, while visitId may stay null.
     */
    var photoId: String = ""

    var state: String = ""
}
