/*
 * Declares a single checkData callback that takes five String arguments.
 */
package com.evrirex.playsing.activity.web

interface AiRoomJSInterface {
    fun checkData(userId: String, courseId: String, type: String, musicId: String, evaluationPractice: String)
}
