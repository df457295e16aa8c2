/*
 * Lets `disposables += d` take a nullable Disposable and add it only when it is non-null.
 */
package com.eldatia.lib2.presentation.support.extensions.execution

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

operator fun CompositeDisposable.plusAssign(disposable: Disposable?) {
    disposable?.let {
        add(it)
    }
}
