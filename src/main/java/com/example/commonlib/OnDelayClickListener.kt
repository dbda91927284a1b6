package com.example.commonlib

import android.os.SystemClock
import android.view.View

/** Passes on a click only when `delay` ms have passed since the last one passed on. */
class OnDelayClickListener(
    private val delay: Long,
    private val listener: View.OnClickListener? = null,
    private val onDelayClickListener: ((v: View) -> Unit)? = null
) : View.OnClickListener {
    private var last = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (last != 0L && now - last < delay) return
        last = now
        listener?.onClick(v)
        onDelayClickListener?.invoke(v)
    }
}
