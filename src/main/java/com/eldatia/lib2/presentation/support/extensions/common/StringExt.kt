/*
 * Text helpers for display: price normalisation, bold spans built with SpannableStringBuilder,
 * resolving relative paths against the configured server, and MD5 hex hashing. The functions are
 * independent of each other; only checkUrl reads app state, through AppApp.get().
 */
package com.eldatia.lib2.presentation.support.extensions.common

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

import com.eldatia.lib2.app.AppApp

import java.math.BigInteger
import java.net.URL
import java.security.MessageDigest

fun String?.asFormatedPrice(): String? {
    return when {
        this.isNullOrEmpty() -> {
            "-"
        }
        // Commas become dots, so "12,5" gives "12.5". A value with no separator, such as "12",
        // gets ".00" appended, and existing decimals are not padded.
        this.contains(",") -> {
            val s = this.replace(",", ".")
            if (s.contains("."))
                s
            else
                "${s}.00"
        }
        else -> if (this.contains(".")) this else "${this}.00"
    }
}

fun String.makeTextsBoldAfterChar(char: Char): SpannableStringBuilder {
    val spannableStringBuilder = SpannableStringBuilder()
    // The string is split at the first occurrence of char: "Total: 5" with ':' keeps "Total:"
    // plain and makes " 5" bold.
    var beforeChar = this.substringBefore(char)
    var afterChar = this.substringAfter(char)
    spannableStringBuilder.append(beforeChar)
    spannableStringBuilder.append(char)
    val boldStyleSpan = StyleSpan(Typeface.BOLD)
    val from = spannableStringBuilder.length
    spannableStringBuilder.append(afterChar)
    spannableStringBuilder.setSpan(boldStyleSpan, from, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return spannableStringBuilder
}

/* Части между "**" выделяются жирным, начиная со второй */
fun String.makePartialTextsBold(): SpannableStringBuilder {
    val spannableStringBuilder = SpannableStringBuilder()
    var index = false
    var tempString = this
    // For "a**b**c", each pass takes one segment and flips index. That makes a plain, b bold and c
    // plain, giving abc with no markers.
    while (tempString.isNotEmpty()) {
        val beforeChar =
                if (spannableStringBuilder.length == 0) {
                    tempString.substringBefore("**", tempString)
                } else {
                    tempString.substringBefore("**")
                }
        val from = spannableStringBuilder.length
        spannableStringBuilder.append(beforeChar)
        if (index) {
            spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), from, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tempString = tempString.removePrefix(beforeChar).removePrefix("**")
        index = !index
    }

    return spannableStringBuilder
}

fun String.checkUrl(): String {
    if (this.contains("http")) {
        return this
    } else {
        // Only the server URL's protocol and authority (host and port) are kept. Its path is
        // dropped before this string is appended.
        val url = URL(AppApp.get().server.server.url)
        return "${url.protocol}://${url.authority}${this}"
    }
}

fun String.md5(): String {
    val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
    // The hex of a positive BigInteger drops leading zeros, so padStart restores the full 32
    // characters.
    return BigInteger(1, bytes).toString(16).padStart(32, '0')
}
