package com.eldatia.lib2.presentation.impl.fragment.store.visit

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an RxJava Consumer.
internal class VisitPresenterConsumer(private val function: (Any) -> Unit) : Consumer<Any> {
    /**
     * Hands every emitted item unchanged to the wrapped function. Anything it throws reaches
     * RxJava.
     */
    override fun accept(any: Any) {
        function.invoke(any)
    }

}
