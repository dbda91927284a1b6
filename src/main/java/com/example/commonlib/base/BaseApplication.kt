package com.example.commonlib.base

import android.app.Application

/**
 * Base of the app's Application: keeps the process-wide instance in [mApplication] once
 * onCreate has run.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        mApplication = this
    }

    companion object {
        lateinit var mApplication: BaseApplication
    }
}
