/*
 * Holds optional text, a quality-error flag and integer glare and blur values, all with defaults.
 */
package com.eldatia.lib2.ocv.entities

data class BlurEntity(

        var text: String? = null,

        var qualityError: Boolean = false,

        var glare: Int = 0,

        var blur: Int = 0

)
