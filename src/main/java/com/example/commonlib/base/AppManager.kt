/*
 * Keeps a process-wide stack of Activity instances so the most recently added one can be read and
 * one or all can be finished and dropped.
 */
package com.example.commonlib.base

import android.app.Activity
import android.content.Context
import java.util.Stack

/**
 * Activity的进栈出栈管理器
 */
object AppManager {
    private val activityStack = Stack<Activity>()

    /**
     * 把Activity加入栈
     */
    @JvmStatic
    fun addActivity(activity: Activity) {
        activityStack.push(activity)
    }

    /**
     * 获得当前最底层的Activity(即栈顶的Activity)
     */
    @JvmStatic
    fun currentActivity(): Activity {
        // Throws NoSuchElementException when no Activity has been added yet.
        return activityStack.lastElement()
    }

    /**
     * 结束指定Activity，放出栈
     */
    @JvmStatic
    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            // Removes only the first matching entry.
            activityStack.remove(activity)
            // One already destroyed (a call from its own onDestroy) is only dropped from the stack.
            if (!activity.isDestroyed) activity.finish()
        }
    }

    /**
     * 结束所有Activity
     */
    private fun finishAllActivity() {
        for (activity in activityStack) {
            activity?.finish()
        }
        // The stack is cleared after the loop because removing entries while iterating would break
        // the fail-fast iterator.
        activityStack.clear()
    }

    /**
     * 退出App，结束所有Activity并清除Activity入栈数据
     */
    @JvmStatic
    fun AppExit(context: Context) {
        try {
            // Any exception is printed and swallowed, and the context argument is not used.
            finishAllActivity()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
