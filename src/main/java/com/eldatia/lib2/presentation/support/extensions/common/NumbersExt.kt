/*
 * Formats Doubles with a dot as the decimal separator, whatever the device locale.
 */
package com.eldatia.lib2.presentation.support.extensions.common

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun Double.toFormatedDoubleString(): String {
    val decimalFormat = DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
    // Pattern 0.0 always shows one decimal, so 2.46 gives 2.5 and 3.0 gives 3.0.
    decimalFormat.maximumFractionDigits = 1
    return decimalFormat.format(this)
}

fun Double.toFormatedIntString(): String {
    val decimalFormat = DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
    // Pattern 0 sets no minimum, so decimals are optional: 3.0 gives 3 and 3.456 gives 3.46.
    decimalFormat.maximumFractionDigits = 2
    // A value such as -0.001 rounds to -0, which the when below maps to 0.
    val result = decimalFormat.format(this)
    /* если результат = 0.0, то такое нам нужно отобразить как 0 */
    return when (result) {
        "0.0", "-0" -> "0"
        else -> result
    }
}
