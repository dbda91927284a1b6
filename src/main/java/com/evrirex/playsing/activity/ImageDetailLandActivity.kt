package com.evrirex.playsing.activity

/**
 * @description 选择照片后选查看 横屏
 */
class ImageDetailLandActivity : ImageDetailActivity() {
}
