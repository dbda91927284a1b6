/*
 * When a fade-out ends, it hides the view and restores full alpha so that showing it again does
 * not leave it transparent.
 */
package com.evrirex.playsing.activity.practice

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeOutAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // 动画结束时，将 View 隐藏，并重置透明度
        view.visibility = View.GONE
        view.alpha = 1f
    }
}
