/*
 * Gives every ActivityLifecycleCallbacks method an empty default body. An implementer, for example
 * one registered on the Application, can then override only the callbacks it needs and inherit
 * no-ops for the rest.
 */
package com.example.commonlib

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 生命周期的默认实现
 */
interface DefaultActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * savedInstanceState is null when the activity starts fresh rather than being recreated from
     * saved state.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }
}
