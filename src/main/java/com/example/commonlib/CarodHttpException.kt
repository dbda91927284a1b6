package com.example.commonlib

/**
 * A server reply whose replyCode is neither "0" nor "401": the code and the server's message.
 */
class CarodHttpException(val replyCode: String?, replyMsg: String?) : Exception(replyMsg)
