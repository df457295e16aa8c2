/*
 * Bundles a chosen MissReasons entry with an optional comment and file, all nullable.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities.missing

import com.eldatia.lib2.model.getVisitMissReasonList.MissReasons
import java.io.File
import java.io.Serializable

class MissReason
constructor(
        var reasons: MissReasons? = null,
        var comment: String? = null,
        var file : File? = null
): Serializable
