/*
 * RxJava 2 Consumer that ignores each Unit value emitted to it, doing nothing.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera

import io.reactivex.functions.Consumer
import kotlin.Unit

private object VisitCameraViewPost2 : Consumer<Unit> {
    override fun accept(value: Unit) {

    }
}
