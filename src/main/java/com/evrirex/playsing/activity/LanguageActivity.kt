/*
 * Lets the user pick between two language rows, a visible tick image marking the current one.
 * initView first sets the ticks from the GlobalUtils flags, then wires each row. A click on a row
 * whose tick is already visible does nothing; otherwise it moves the tick, stores the choice in
 * Hawk, updates the GlobalUtils flags, shows a toast and restarts the app at WelcomeActivity in a
 * cleared task.
 */
package com.evrirex.playsing.activity

import android.os.Bundle
import android.view.View
import com.example.commonlib.setOnDelayClickListener
import com.orhanobut.hawk.Hawk
import com.evrirex.playsing.R
import com.evrirex.playsing.base.BaseActivity
import com.evrirex.playsing.databinding.ActivityLanguageBinding
import com.evrirex.playsing.utils.ToastUtils
import ysgq.yuehyf.com.communication.utils.GlobalUtils

/**
 * @description 语言切换
 */
class LanguageActivity : BaseActivity(){
  private lateinit var binding: ActivityLanguageBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityLanguageBinding.inflate(layoutInflater)
    setContentView(binding.root)
    initTitleBar()
    initView()
  }

  private fun initTitleBar() {
    binding.includeTitle1.toolbarTitle.text = getString(R.string.language_select)
    binding.includeTitle1.ivBack.setOnClickListener {
      finish()
    }
  }

  fun initView(){
    // In English ivLanguage3 is ticked; otherwise ivLanguage1 is ticked unless isFanti is set, in
    // which case neither tick is made visible here.
    if(GlobalUtils.isEnglish){
      binding.ivLanguage3.visibility = View.VISIBLE
      binding.ivLanguage1.visibility = View.GONE
    }else{
      if(GlobalUtils.isFanti){
        binding.ivLanguage1.visibility = View.GONE
      }else{
        binding.ivLanguage1.visibility = View.VISIBLE
      }
    }
    binding.rlLanguage1.setOnDelayClickListener {
      if(binding.ivLanguage1.visibility == View.VISIBLE){
        return@setOnDelayClickListener
      }
      binding.ivLanguage1.visibility = View.VISIBLE
      binding.ivLanguage3.visibility = View.GONE
      // The key includes the uid, so each uid keeps its own choice; row 1 stores 0 and row 3
      // stores 2.
      Hawk.put("LANGUAGE_TYPE"+GlobalUtils.uid,0)
      GlobalUtils.isEnglish = false
      GlobalUtils.isFanti = false
      ToastUtils.showLongToast(mContext,getString(R.string.setting_language_success))
      // Clearing the task rebuilds the screens from WelcomeActivity with the new flags.
      openActivityClearTask(WelcomeActivity::class.java, null)
      finish()
    }

    binding.rlLanguage3.setOnDelayClickListener {
      if(binding.ivLanguage3.visibility == View.VISIBLE){
        return@setOnDelayClickListener
      }
      binding.ivLanguage3.visibility = View.VISIBLE
      binding.ivLanguage1.visibility = View.GONE
      Hawk.put("LANGUAGE_TYPE"+GlobalUtils.uid,2)
      GlobalUtils.isEnglish = true
      ToastUtils.showLongToast(mContext,getString(R.string.setting_language_success))
      openActivityClearTask(WelcomeActivity::class.java, null)
      finish()
    }
  }
}
