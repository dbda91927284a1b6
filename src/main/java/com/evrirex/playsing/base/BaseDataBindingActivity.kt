/*
 * Base activity that inflates the subclass's layout with data binding in onCreate and keeps the
 * result in binding for later use.
 */
package com.evrirex.playsing.base

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDataBindingActivity<T : ViewDataBinding>(val layoutId: Int):
    BaseActivity() {
    lateinit var binding: T
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
    }
}
