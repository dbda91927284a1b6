/*
 * Takes one photo with CameraX and lets the user keep or retake it. onCreate binds a
 * LifecycleCameraController to the activity, so the camera opens and closes with it, and then
 * shows the preview panel. takePhoto saves a JPEG and, once it is saved, switches to the display
 * panel. Retake deletes that file and returns to the preview, while confirm returns the kept
 * file's path as the result.
 */
package com.evrirex.playsing.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.LifecycleCameraController
import androidx.core.content.ContextCompat
import com.evrirex.playsing.base.BaseActivity
import com.evrirex.playsing.base.MyApplication
import com.evrirex.playsing.databinding.ActivityCameraxBinding
import com.example.commonlib.utils.ToastUtil
import java.io.File

/**
 * Takes one photo. The shot is shown for retake or confirm; confirm returns its file under "path".
 */
open class CameraXActivity : BaseActivity() {

  private lateinit var binding: ActivityCameraxBinding
  private lateinit var controller: LifecycleCameraController
  /**
   * Path of the last saved shot; it is null until a capture succeeds and null again after a
   * retake.
   */
  private var photo: File? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityCameraxBinding.inflate(layoutInflater)
    setContentView(binding.root)
    controller = LifecycleCameraController(this)
    controller.bindToLifecycle(this)
    binding.cameraView.controller = controller
    showPreview()
    binding.apply {
      ivBack.setOnClickListener { finish() }
      ivChangeCamera.setOnClickListener {
        // Any selector other than the default back camera switches to the back camera, and only
        // the back camera switches to the front.
        controller.cameraSelector = if (controller.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA)
          CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
      }
      ivRecoder.setOnClickListener { takePhoto() }
      tvRetake.setOnClickListener {
        photo?.delete()
        photo = null
        showPreview()
      }
      tvConfirm.setOnClickListener {
        setResult(Activity.RESULT_OK, Intent().putExtra("path", photo?.absolutePath))
        finish()
      }
    }
  }

  private fun showPreview() {
    binding.rlTakePhoto.visibility = View.VISIBLE
    binding.rlDisplay.visibility = View.GONE
  }

  private fun takePhoto() {
    // The shutter stays disabled until either callback runs, so a second tap can't start another
    // capture while one is still saving.
    binding.ivRecoder.isEnabled = false
    // Each shot gets a new name, made of "camera_" and the current time in milliseconds.
    val file = File(MyApplication.getContext().getImgPathDir(), "camera_" + System.currentTimeMillis() + ".jpg")
    // Both callbacks run on the main executor, so they can change the views directly.
    controller.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(this),
      object : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
          binding.ivRecoder.isEnabled = true
          photo = file
          binding.ivDisplay.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
          binding.rlTakePhoto.visibility = View.GONE
          binding.rlDisplay.visibility = View.VISIBLE
        }

        override fun onError(exception: ImageCaptureException) {
          binding.ivRecoder.isEnabled = true
          ToastUtil.showToast(exception.message)
        }
      })
  }
}
