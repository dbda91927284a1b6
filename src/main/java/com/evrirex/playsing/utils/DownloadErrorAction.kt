/*
 * Reports any download failure by showing the ele_download_error string as a long toast, without
 * inspecting the throwable.
 */
package com.evrirex.playsing.utils

import android.content.Context

internal class DownloadErrorAction(private val context: Context?) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // The context must be non-null when this runs, or it throws.
        PracticeUtil.showLongToast(
            context!!,
            context.getString(com.example.commonlib.R.string.ele_download_error)
        )
    }
}
