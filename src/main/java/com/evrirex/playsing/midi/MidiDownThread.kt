package com.evrirex.playsing.midi

import android.content.Context

import com.evrirex.playsing.utils.MD5Util

import java.io.File
import java.io.InputStream
import java.net.URL

/**
 * Fetches the MIDI file at path into the cache on a worker thread; each start() is one download.
 * A path that names an existing local file is handed on as it is.
 */
class MidiDownThread(context: Context) {
    interface onDownComplete {
        fun onSuccess(ios: InputStream?)
        fun onSuccess(file: File?)
        fun onFail()
    }

    private val dir = File(context.cacheDir, "midi")
    var callBack: onDownComplete? = null
    var path: String? = null

    fun open() {
        dir.mkdirs()
    }

    fun start() {
        val url = path
        val callback = callBack
        Thread {
            try {
                val local = File(url!!)
                if (local.isFile) {
                    callback?.onSuccess(local)
                    return@Thread
                }
                val file = File(dir, MD5Util.MD5Encode(url, "UTF-8") + ".mid")
                val part = File(dir, file.name + ".part")
                URL(url).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                if (!part.renameTo(file)) throw java.io.IOException("rename $part")
                callback?.onSuccess(file)
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onFail()
            }
        }.start()
    }
}
