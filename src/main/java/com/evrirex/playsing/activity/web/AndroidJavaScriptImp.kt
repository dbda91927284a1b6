/*
 * Lets page script close the hosting activity. While that activity is observed, it calls the
 * page's returnClick function each time the activity pauses.
 */
package com.evrirex.playsing.activity.web

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AndroidJavaScriptImp(val webView: WebView) : DefaultLifecycleObserver {
    /**
     * Registration only happens for an AppCompatActivity, so with any other context onPause never
     * fires.
     */
    init {
        if (webView.context is AppCompatActivity) {
            val activity = webView.context as AppCompatActivity
            activity.lifecycle.addObserver(this)
        }
    }

    @JavascriptInterface
    fun closePage() {
        (webView.context as? Activity)?.finish()
    }

    /**
     * Builds a call such as execJs("f", listOf("a", 2)) into "javascript:f('a',2)": Strings are
     * single-quoted, other values use toString, and commas go between them. The optional callback
     * receives the script's result.
     */
    private fun execJs(method: String, params: List<Any>? = null, valuesCallback: ((String) -> Unit)? = null) {
        val builder = StringBuilder()
        params?.forEachIndexed { index, any ->
            if (any is String) {
                builder.append("'$any'")
            } else {
                builder.append(any)
            }
            if (index < params.size - 1) {
                builder.append(",")
            }
        }
        val script = "javascript:$method($builder)"
        Log.e("ljx", script)
        webView.evaluateJavascript(script, valuesCallback?.let { callback ->
            ValueCallback<String> { value -> callback(value) }
        })
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        execJs("returnClick")
    }


}
