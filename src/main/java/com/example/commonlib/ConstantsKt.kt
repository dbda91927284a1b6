/*
 * JvmName makes these top-level constants appear to Java as static fields of the class
 * ConstantsKt. The hand codes here are numbered differently from Constants.HandType: BOTH_HAND is
 * 0, but BOTHHAND is 2.
 */
@file:JvmName("ConstantsKt")

package com.example.commonlib

const val DEVICE_TYPE_PHONE = 2

const val DEVICE_TYPE_PAD = 1

const val MIME_VIDEO = "video/mp4"

const val MIME_IMAGE = "image/jpeg"

const val MIME_MP3 = "audio/mp3" //mp3

const val MIME_MIDI = "audio/x-midi" //mid

const val SYSTEM_PLATFORM_ANDROID = 1

const val SVG_TYPE_STEP1 = 1

const val SVG_TYPE_STEP2 = 2

const val SVG_TYPE_STEP3 = 3

const val BOTH_HAND = 0

const val RIGHT_HAND = 1

const val LEFT_HAND = 2
