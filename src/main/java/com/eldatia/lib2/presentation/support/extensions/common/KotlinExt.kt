/*
 * Runs a callback with a non-null Pair only when both components are non-null. The second overload
 * runs a fallback instead when either component is null.
 */
package com.eldatia.lib2.presentation.support.extensions.common

import kotlin.Pair
import kotlin.Unit

fun <A, B> Pair<A?, B?>.letNotNull(action: (Pair<A, B>) -> Unit) {
    val (a, b) = this
    if (a != null && b != null) {
        action(Pair(a, b))
    }
}

fun <A, B> Pair<A?, B?>.letNotNull(action: (Pair<A, B>) -> Unit, elseAction: () -> Unit) {
    val (a, b) = this
    if (a != null && b != null) {
        action(Pair(a, b))
    } else {
        elseAction()
    }
}
