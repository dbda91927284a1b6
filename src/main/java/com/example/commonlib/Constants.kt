/*
 * Holds the hand-type codes in a nested object, from LEFTHAND 0 to UNDEFINE 3.
 */
package com.example.commonlib

class Constants {
        object HandType {
                const val UNDEFINE = 3
                const val BOTHHAND = 2
                const val RIGHTHAND = 1
                const val LEFTHAND = 0
        }
}
