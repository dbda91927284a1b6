/*
 * Empties PracticeUtil.bushulianrect whenever it is invoked as a no-argument callback.
 */
package com.evrirex.playsing.utils

internal object ClearRectAction : Function0<Unit> {
    override fun invoke() = clearRect()
    private fun clearRect() {
        PracticeUtil.bushulianrect.clear()
    }


}
