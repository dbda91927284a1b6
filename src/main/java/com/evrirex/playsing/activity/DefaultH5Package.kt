package com.evrirex.playsing.activity

import com.evrirex.playsing.activity.web.WebUpdateUtil
import java.io.File

// Unpacks the bundled H5 package when no local copy exists yet
fun MainActivity1.copyDefaultH5Package() {
    val h5path = File(h5localpath)
    // An existing h5localpath entry, even a stale one, is left untouched; only a missing path
    // triggers unpacking.
    if (!h5path.exists()) {
        assets?.run {
            WebUpdateUtil.dealZipfromDefault(
                "",
                this.open("playsing.zip")
            )
        }
    }
}

fun MainActivity1.initViewAfterCopy() {
    initView()
}
