/*
 * Stores each Disposable it receives in PracticeUtil.disposableObserver, replacing the one stored
 * before.
 */
package com.evrirex.playsing.utils

import io.reactivex.disposables.Disposable

internal object DisposableStoreAction : (Disposable) -> Unit {
  override fun invoke(disposable: Disposable) {
    PracticeUtil.disposableObserver = disposable
  }

}
