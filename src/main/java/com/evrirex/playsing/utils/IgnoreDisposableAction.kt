/*
 * Accepts a Disposable and drops it, for callers that need no handle.
 */
package com.evrirex.playsing.utils

import io.reactivex.disposables.Disposable

internal object IgnoreDisposableAction : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) = Unit
}
