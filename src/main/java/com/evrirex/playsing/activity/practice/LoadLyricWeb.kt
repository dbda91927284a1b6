/*
 * Makes sure the lyric web page exists locally, unpacking the bundled lyric.zip off the main
 * thread if it is missing, then loads it on the main thread with musicId in the hash route.
 */
package com.evrirex.playsing.activity.practice

import com.evrirex.playsing.activity.web.WebUpdateUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend inline fun LyricWebActivity.loadLyricWeb(h5localpath: String) {
    withContext(Dispatchers.IO) {
        if (!File(h5localpath).exists()) {
            val zip = assets?.open("lyric.zip")
            if (zip != null) {
                WebUpdateUtil.dealZipfromDefault("", zip)
            }
        }
    }
    withContext(Dispatchers.Main) {
        binding.webViewLyric.loadUrl("file://$h5localpath#/?lyricId=$musicId")
    }
}
