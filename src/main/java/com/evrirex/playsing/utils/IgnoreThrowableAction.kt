/*
 * Swallows any Throwable, so errors that reach it leave no trace.
 */
package com.evrirex.playsing.utils

internal object IgnoreThrowableAction : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) = Unit
}
