/*
 * Pages through the image list taken from MultiImageSelectorFragment, one ImageView per page, with
 * a checkbox that adds the current page's image to the selection list or removes it, and a badge
 * showing its 1-based place in that list. onCreate reads both lists, plus the start page and the
 * selection limit from the intent, syncs the checkbox and then builds the pager, and every page
 * change syncs it again through setSelected. Confirm returns the selection as the "selects" extra
 * with RESULT_OK. Edit opens the crop screen for the current image, and a cropped result is put
 * first in the pager and, if there is room, first in the selection.
 */
package com.evrirex.playsing.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.commonlib.router.PageNavigation
import com.example.commonlib.router.jump
import com.example.commonlib.setOnDelayClickListener
import com.example.commonlib.utils.ToastUtil
import com.nostra13.universalimageloader.core.ImageLoader
import com.evrirex.playsing.R
import com.evrirex.playsing.activity.fragment.MultiImageSelectorFragment
import com.evrirex.playsing.base.BaseActivity
import com.evrirex.playsing.base.MyApplication
import com.evrirex.playsing.bean.Image
import com.evrirex.playsing.databinding.ActivityImageDetailBinding
import com.evrirex.playsing.utils.ImageLoadoptions
import java.io.File

/**
 * @description 选择照片后选查看
 */
open class ImageDetailActivity : BaseActivity(),CompoundButton.OnCheckedChangeListener {

  private lateinit var binding: ActivityImageDetailBinding

  private var images: ArrayList<Image>? = null
  private var index = 0
  /**
   * Chosen images in the order they were picked, so an image's position plus one is the number
   * shown on the checkbox; onCreate replaces this list with the fragment's.
   */
  private var selectImages: ArrayList<Image>? = ArrayList()
  /**
   * Selection limit, 9 when the intent has no "max" extra; checked when the box is ticked and when
   * a crop result arrives.
   */
  private var maxCount = 9
  val REQUEST_CODE_CROP = 1001


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityImageDetailBinding.inflate(layoutInflater)
    setContentView(binding.root)
    images = MultiImageSelectorFragment.images
    selectImages = MultiImageSelectorFragment.selectImages
    // Page to open on, 0 when the extra is missing.
    index = intent.getIntExtra("index",0)
    maxCount = intent.getIntExtra("max",9)
    // The page listener is added only after currentItem is set, so the first page's checkbox must
    // be synced here.
    setSelected(index)
    initViewPager()
    setClicks()
  }

  private fun setClicks() {
    binding.apply {
      cbSelect.setOnCheckedChangeListener(this@ImageDetailActivity)
      tvConfirm.setOnDelayClickListener {
        val intent = Intent()
        // Hands the current selection list back to the caller.
        intent.putParcelableArrayListExtra("selects",selectImages)
        setResult(Activity.RESULT_OK,intent)
        finish()
      }
      ivBack.setOnDelayClickListener {
        finish()
      }
      tvEdit.setOnDelayClickListener {
        images?.let {
          // currentItem indexes images, because the adapter is built from images.
          val image = it[binding.vpImages.currentItem]
          if(image != null){
            // The crop screen gets the page position, a file URI for the image, its media id when
            // it has one, and the app's image directory for output.
            val bundle=Bundle()
            bundle.putInt("position",binding.vpImages.currentItem)
            bundle.putParcelable("uri", Uri.fromFile(File(image.path)))
            if(!TextUtils.isEmpty(image.id)){
              bundle.putString("id",image.id)
            }
            bundle.putString("cropPath", MyApplication.getContext().getImgPathDir())
            PageNavigation.CROP_IMAGE_ACTIVITY.jump(this@ImageDetailActivity,REQUEST_CODE_CROP,bundle)

          }
        }

      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    binding.cbSelect.setOnCheckedChangeListener(null)
  }

  private fun setSelected(position: Int){
    // -1 when the image is not selected or a list is null; an image third in selectImages gives 2
    // and the badge "3".
    val indexOf = selectImages?.indexOf(images?.get(position)) ?: -1
    binding.cbSelect.apply {
      // Detaching the listener keeps the programmatic isChecked change from reaching
      // onCheckedChanged, which would add or remove the image a second time.
      setOnCheckedChangeListener(null)
      isChecked = indexOf >= 0
      setOnCheckedChangeListener(this@ImageDetailActivity)
      text = if(isChecked){(indexOf+1).toString()} else{""}
    }
  }

  private fun initViewPager() {
    binding.vpImages.apply {
      adapter = ImageAdapter(images, this@ImageDetailActivity)
      currentItem = index
      addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
        override fun onPageScrolled(
          position: Int,
          positionOffset: Float,
          positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
          setSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

      })
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only successful crop results that carry data are handled.
    if(requestCode==REQUEST_CODE_CROP && resultCode == Activity.RESULT_OK && data !=null){
      val cropPath = data.getStringExtra("crop_path")
      if(cropPath != null){
        val file = File(cropPath)
        // If the cropped file is gone, the pager and selection stay as they were.
        if(!file.exists()){
          return
        }
        // The empty id makes the adapter load this image from its file path.
        images?.add(0, Image(file.getAbsolutePath(),file.getName(),System.currentTimeMillis(),""))
        binding.vpImages.apply {
          // A new adapter is set so the pager picks up the extra first item and the shifted
          // positions.
          adapter = ImageAdapter(images, this@ImageDetailActivity)
          currentItem = 0
          // The cropped image is selected only while there is room left
          if(selectImages?.size ?: 0 < maxCount){
            selectImages?.add(0, Image(file.getAbsolutePath(),file.getName(),System.currentTimeMillis(),""))
          }
          // The box and badge follow the cropped page, selected or not.
          setSelected(0)
        }

      }

    }
  }

  override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    // With maxCount 9 and 9 already selected, a tick is reverted and a toast shown; setting
    // isChecked to false calls this method again with false, which runs the removal branch for the
    // current image and clears the badge.
    if((selectImages?.size ?: 0) >= maxCount && isChecked){
      binding.cbSelect.isChecked = false
      ToastUtil.showCenterToast(getString(R.string.msg_amount_limit))
      return
    }
    val index = binding.vpImages.currentItem
    if(isChecked){
      images?.get(index)?.let { selectImages?.add(it) }
      // A newly added image is last, so its number is the list size: with 2 selected, ticking a
      // third shows "3".
      binding.cbSelect.text = (selectImages?.size ?: 0).toString()
    }else{
      images?.get(index)?.let { selectImages?.remove(it) }
      binding.cbSelect.text = ""
    }


  }

  /**
   * Builds each page's ImageView on demand from the image list; pages are keyed by the view
   * itself.
   */
  private class ImageAdapter(private val imageUrls: List<Image>?, private val activity: AppCompatActivity) : PagerAdapter() {


    override fun getCount(): Int {
      return imageUrls?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
      return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val imageView = ImageView(activity)
      imageView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
      if(TextUtils.isEmpty(imageUrls!![position].id)){
        ImageLoader.getInstance().displayImage("" + Uri.fromFile(File(imageUrls[position].path)), imageView, ImageLoadoptions.getUploadQupuOptions())
      }else{
        ImageLoader.getInstance().displayImage("" + Uri.withAppendedPath(
          Uri.parse("content://media/external/images/media"),
         imageUrls[position].id
        ), imageView, ImageLoadoptions.getUploadQupuOptions())
      }
      container.addView(imageView)
      return imageView
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
      // Removes the view that instantiateItem added for this page.
      container.removeView(`object` as View)
    }
  }
}
