/*
 * Wraps a Kotlin lambda as an RxJava 1 Action1, passing each argument straight through.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera

import rx.functions.Action1

private class VisitCameraViewSamAction1<T>(private val function: (T) -> Unit) : Action1<T> {
    override fun call(t: T) {
        function(t)
    }
}
