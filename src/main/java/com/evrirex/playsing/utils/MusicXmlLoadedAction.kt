/*
 * Makes sure the svg output folder exists, then sets up the score helper straight from the XML
 * file, or through PracticeUtil.initGmn when a gmn path is given.
 */
package com.evrirex.playsing.utils

import guidoengine.ELEMusiceScoreHelper1
import java.io.File

internal class MusicXmlLoadedAction(
    private val svgPath: String?,
    private val gmnPath: String?,
    private val dianziqupuHelper: ELEMusiceScoreHelper1?
) : Function1<File?, Unit> {
    override fun invoke(file: File?) {
        svgPath?.let {
            val folder = File(it.subSequence(0, it.lastIndexOf("/")).toString())
            if (!folder.exists()) folder.mkdir()
        }
        if (gmnPath.isNullOrEmpty()) {
            dianziqupuHelper?.initELEMusiceScoreHelper(file?.path, svgPath, "", 1)
        } else {
            // The helper and the file must be non-null here, or this throws.
            PracticeUtil.initGmn(dianziqupuHelper!!, file?.path!!, svgPath, gmnPath)
        }
    }
}
