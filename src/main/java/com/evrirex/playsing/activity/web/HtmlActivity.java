package com.evrirex.playsing.activity.web;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrirex.playsing.R;
import com.evrirex.playsing.base.BaseActivity;
import com.example.commonlib.router.PageNavigation;

@Route(path = PageNavigation.HTML_ACTIVITY)
public class HtmlActivity extends BaseActivity {
    WebView wvJianjie;
    TextView toolbarTitle;
    /**
     * 0, which is also the default when the extra is missing, means remarks is a URL to load; any
     * other value means remarks is HTML body text.
     */
    private int tag = 0;
    private String remarks;
    private String title;

    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Match-parent params shared by both layers of fullscreen video: the video view inside the
     * holder, and the holder inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Non-null from showCustomView until hideCustomView; the back key, the back icon and both of
     * those methods branch on it.
     */
    private View customView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_content);
        toolbarTitle = findViewById(R.id.toolbar_title);
        wvJianjie = findViewById(R.id.wv_jianjie);
        // The toolbar back icon follows the same unwind order as the hardware back key in
        // onKeyDown.
        findViewById(R.id.iv_back).setOnClickListener(v -> HtmlActivity.this.onViewClicked());
        remarks = getIntent().getStringExtra("remarks");
        title = getIntent().getStringExtra("title");
        tag = getIntent().getIntExtra("tag", 0);
        wvJianjie.setVerticalScrollBarEnabled(false);
        wvJianjie.getSettings().setJavaScriptEnabled(true);
        CommonJavaScriptImp commonJavaScriptImp = new CommonJavaScriptImp(HtmlActivity.this, "");

        // The bridge hands out the user's token and phone, so only the app's own local pages get it
        if (remarks != null && remarks.startsWith("file://")) {
            wvJianjie.addJavascriptInterface(commonJavaScriptImp, "userInfoParameter");
        }

        wvJianjie.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvJianjie.getSettings().setSupportMultipleWindows(true);
        wvJianjie.getSettings().setAllowFileAccess(true);


        wvJianjie.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link away from the app's own pages leaves the bridge behind
                if (!url.startsWith("file://")) {
                    view.removeJavascriptInterface("userInfoParameter");
                }
                // Returning false lets the WebView load the link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate could not be verified
                handler.cancel();
            }
        });


        wvJianjie.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Wide viewport plus overview mode lays the page out at its own viewport width and zooms
        // out to fit the screen, and the next two lines turn zoom off.
        wvJianjie.getSettings().setUseWideViewPort(true);
        wvJianjie.getSettings().setLoadWithOverviewMode(true);
        wvJianjie.getSettings().setSupportZoom(false);
        wvJianjie.getSettings().setBuiltInZoomControls(false);
        wvJianjie.setWebChromeClient(new WebChromeClient());
        if (this.tag == 0) {
            if (TextUtils.isEmpty(title)) {
                // The fallback runs only when no title extra was given, and the checks run in
                // order. A remarks value containing both "agreement" and "privacys" gets
                // ysxy_title2, and one containing neither keeps ysxy_title1.
                this.title = getResources().getString(R.string.ysxy_title1);
                if (remarks.contains("agreement")) {
                    this.title = getResources().getString(R.string.ysxy_title2);
                } else if (remarks.contains("privacys")) {
                    this.title = getResources().getString(R.string.ysxy_title3);
                }
            }
            wvJianjie.loadUrl(remarks);
        } else {
            // The fragment is wrapped by getHtmlData; the charset is given in the MIME type and
            // the encoding argument is null, so the data is not read as base64.
            wvJianjie.loadData(getHtmlData(remarks), "text/html; charset=UTF-8", null);
        }
        toolbarTitle.setText(title);

        // Replaces the plain client set above; this one routes fullscreen video requests to
        // showCustomView and hideCustomView.
        wvJianjie.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                // Returns an empty full-size frame as the view shown while a video loads.
                FrameLayout frameLayout = new FrameLayout(HtmlActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }


        });
    }

    // 视频播放全屏
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The holder goes onto the window's decor view, above the toolbar and WebView, so the
        // video covers the whole window.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getApplicationContext());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        // Recording the view and the callback marks fullscreen as active, and hideCustomView needs
        // both to undo it.
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    // 视频播放退出全屏
    private void hideCustomView() {

        // Returns early when nothing is fullscreen, so a second call does nothing.
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // customView is already null here, so if this callback leads back into hideCustomView, the
        // guard above returns at once.
        customViewCallback.onCustomViewHidden();
        wvJianjie.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags writes only the FLAG_FULLSCREEN bit. With visible true it writes 0, clearing
        // the bit and showing the status bar; with false it sets the bit and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // Black full-screen container that swallows touches while a video is shown
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * Wraps a body fragment in a page with a device-width, non-scalable viewport and a rule that
     * shrinks images wider than the screen while keeping their proportions. The fragment is
     * inserted unescaped, and a null fragment becomes the text null.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String foot = "</body></html>";
        return head + bodyHTML + foot;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in all three cases by returning true; every other key goes to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (customView != null) {
                hideCustomView();
            } else if (wvJianjie.canGoBack()) {
                wvJianjie.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void onViewClicked() {
        if (customView != null) {
            hideCustomView();
        } else if (wvJianjie.canGoBack()) {
            wvJianjie.goBack();
        } else {
            finish();
        }

    }
}
