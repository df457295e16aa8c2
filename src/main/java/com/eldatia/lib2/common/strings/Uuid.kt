package com.eldatia.lib2.common.strings

import java.util.Random

fun createUuid(id: String, type: String, counter: Long): String {
    // Pads to at least six digits, so 42 becomes "000042"; a counter above 999999 keeps all its
    // digits.
    val type_id = String.format("%06d", counter)
    return id + "-" + type + "-" + type_id
}

fun createUuid(): String {
    return uniqueId() + "-" + random(1000, 9999)
}

fun random(min: Int, max: Int): Int {
    val point = Random()
    // Both bounds are inclusive.
    return point.nextInt(max - min + 1) + min
}

// Epoch seconds in hex followed by the last five decimal digits of the millis in hex
fun uniqueId(): String {
    val now = System.currentTimeMillis()
    return String.format("%08x%05x", now / 1000, now - (now / 100000) * 100000)
}
