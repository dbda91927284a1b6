/*
 * Error handler that only logs a fixed debug line, ignoring the throwable.
 */
package com.evrirex.playsing.activity

import android.util.Log

object H5VersionError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Log.d("jumper", "获取getH5Version失败")
    }
}
