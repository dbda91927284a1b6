package com.evrirex.playsing.activity

import android.os.Bundle
import com.evrirex.playsing.base.BaseActivity
import com.evrirex.playsing.utils.VideoHelp

/**
 * @description 视频播放: plays the video named by the extra "videopath".
 */
class PlayVideoActivity : BaseActivity() {
  private var videoHelp: VideoHelp? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    videoHelp = VideoHelp(this, intent.getStringExtra("videopath"), null, 0, false)
  }

  override fun onBackPressed() {
    // The player takes back first to leave full screen; otherwise the screen closes.
    if (videoHelp?.onBackPressed() != true) {
      super.onBackPressed()
    }
  }

  override fun onDestroy() {
    videoHelp?.onDestroy()
    super.onDestroy()
  }
}
