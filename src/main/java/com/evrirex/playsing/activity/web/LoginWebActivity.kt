/*
 * Shows a login page built from local HTML files in a full-screen WebView. On create, an IO
 * coroutine checks whether login/index.html exists under the app's H5 directory and, if it is
 * missing, unpacks the bundled login.zip asset through WebUpdateUtil.dealZipfromDefault. Only
 * after that step returns does the main thread configure the WebView and load the page, so
 * initView must not run before extraction finishes. After each page load the activity pushes the
 * current language into the page's setLanguage function. The back key walks the WebView history
 * before it closes the activity.
 */
package com.evrirex.playsing.activity.web

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.example.commonlib.base.BaseApplication
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.evrirex.playsing.R
import com.evrirex.playsing.base.BaseActivity
import com.evrirex.playsing.base.MyApplication
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ysgq.yuehyf.com.communication.utils.GlobalUtils

class LoginWebActivity : BaseActivity() {
    lateinit var webView: WebView
    /**
     * Absolute path of the login entry page, set in onCreate before extraction starts and reused
     * by initView to build the file URL.
     */
    var h5localpath: String? = ""
    /**
     * Set to true whenever the WebView reports a resource error; this activity never resets it to
     * false.
     */
    var loadError: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_web)
        // Hides the system bars for a full-screen page; onDestroy releases this ImmersionBar
        // setup.
        ImmersionBar.with(this).keyboardEnable(true).hideBar(BarHide.FLAG_HIDE_BAR).init()
        webView = findViewById<WebView>(R.id.webView)
        webView.setBackgroundColor(ContextCompat.getColor(BaseApplication.mApplication, R.color.bg1))
        h5localpath = MyApplication.getContext().h5LocalPathDir + "/login/index.html"
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Extraction runs only when the entry file is missing, so an H5 copy that is
                // already unpacked or updated is kept as it is.
                if (!File(h5localpath!!).exists()) {
                    this@LoginWebActivity.assets
                        ?.let { WebUpdateUtil.dealZipfromDefault("", it.open("login.zip")) }
                }
            }
            // The WebView may only be touched on the main thread, so setup waits here until the IO
            // block has finished.
            withContext(Dispatchers.Main) {
                initView()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        webView.isVerticalScrollBarEnabled = false
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.allowFileAccess = true
        // Page scripts reach these bridge objects as android and userInfoParameter, which works
        // only because JavaScript is enabled above.
        webView.addJavascriptInterface(AIPracticeScriptImp(webView, ""), "android")
        webView.addJavascriptInterface(
            CommonJavaScriptImp(
                this@LoginWebActivity
            ), "userInfoParameter"
        )
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                super.onReceivedSslError(view, handler, error)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // This runs after every finished load, including pages reached by navigation. The
                // 200 ms delay comes before the call, which runs on the main thread's looper.
                Handler().postDelayed({
                    execJs("setLanguage", GlobalUtils.getLanguageType())
                }, 200)
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                loadError = true;
            }
        }
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(false)
        webView.settings.builtInZoomControls = false
        webView.webChromeClient = WebChromeClient()
        webView.loadUrl("file://$h5localpath")
    }

    /**
     * A first back press is always consumed: it steps back in WebView history if possible,
     * otherwise it finishes the activity. Repeats from a held key and all other keys go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var flag = false
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            if (webView.canGoBack()) {
                webView.goBack()
                flag = true
            } else {
                this.finish()
                flag = true
            }
        }
        if (!flag) {
            flag = super.onKeyDown(keyCode, event)
        }
        return flag
    }

    /**
     * 调用js代码
     * method js方法名
     * param 携带的参数
     * valuesCallback 要执行的方法 可为空
     */
    private fun execJs(
        method: String,
        param: String,
        valuesCallback: ((String) -> Unit)? = null
    ) {
        // For example, method setLanguage with param x yields javascript:setLanguage('x'), with
        // param placed inside single quotes.
        val jsCode = "javascript:$method('$param')"

        // With no callback, null is passed and the script's result is dropped; otherwise the
        // result string from evaluateJavascript is forwarded to the lambda.
        webView.evaluateJavascript(jsCode, valuesCallback?.let { callback ->
            ValueCallback<String> { s -> callback(s) }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }
}
