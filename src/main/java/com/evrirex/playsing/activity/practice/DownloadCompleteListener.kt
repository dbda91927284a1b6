/*
 * Handles a finished MIDI download on the UI thread: it stores the URL, also records it as the
 * original when originMidipath contains this id, then hands it to prepareMidi.
 */
package com.evrirex.playsing.activity.practice

import android.util.Log
import com.evrirex.playsing.midi.SaveMidiUtil

internal class DownloadCompleteListener(private val activity: LyricWebActivity, private val id: String) : SaveMidiUtil.onDownComplete {
    override fun onSuccess(urlMidi: String?) {
        activity.runOnUiThread {
            activity.urlMidi = urlMidi
            Log.d(activity.TAG, "onReceive: " + activity.originMidipath + "_" + id)
            if (activity.originMidipath!!.contains(id)) {
                activity.originUrlMidi = activity.urlMidi
            }
            activity.prepareMidi(activity.urlMidi)
        }
    }
}
