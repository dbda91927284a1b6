/*
 * Holds an optional payload, a success flag and a message; the defaults mean success with no data.
 */
package com.example.commonlib.base

data class ModelResult<out T>(
    val data: T? = null,
    val isSuccess: Boolean = true,
    val msg: String = ""
)
