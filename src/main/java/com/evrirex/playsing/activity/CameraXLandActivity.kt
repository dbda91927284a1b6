/*
 * Reuses CameraXActivity unchanged as a separate activity class.
 */
package com.evrirex.playsing.activity

class CameraXLandActivity : CameraXActivity() {
}
