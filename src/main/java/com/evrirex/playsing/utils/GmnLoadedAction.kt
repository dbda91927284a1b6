/*
 * Ignores the file it receives, so the helper is set up from the stored ele, svg and gmn paths
 * even when the download gave null. It does nothing if the helper is null.
 */
package com.evrirex.playsing.utils

import guidoengine.ELEMusiceScoreHelper1
import java.io.File

internal class GmnLoadedAction(
    private val dianziqupuHelper: ELEMusiceScoreHelper1?,
    private val elePath: String?,
    private val svgPath: String?,
    private val gmnFilePath: String?
) : Function1<File?, Unit> {
    override fun invoke(file: File?) {
        dianziqupuHelper?.initELEMusiceScoreHelper(elePath, svgPath, gmnFilePath, 1)
    }
}
