/*
 * Swallows every Throwable it receives, so an RxJava 2 error callback does nothing.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera

import io.reactivex.functions.Consumer

private object VisitCameraViewOnCreateFragment2 : Consumer<Throwable> {
    override fun accept(value: Throwable) {

    }
}
