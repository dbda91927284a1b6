/*
 * Tablet variant that inherits all behaviour from LyricWebActivity unchanged.
 */
package com.evrirex.playsing.activity.practice

class LyricWebActivityPad:LyricWebActivity()
