/*
 * Provides the shared base for the app's screens: onCreate refreshes the locale and registers the
 * screen with AppManager, with the application's lifecycle callbacks and with EventBus, and
 * onDestroy undoes those three registrations. Network results arrive through the RetrofitCallBack
 * methods, where code 401 is broadcast as the string "401" and closes the screen. One timestamp
 * throttles repeated clicks, one field holds the current progress dialog, and helper methods start
 * other screens and adjust the status and navigation bars.
 */
package com.evrirex.playsing.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.example.commonlib.CarodLog;
import com.example.commonlib.DefaultActivityLifecycleCallback;
import com.example.commonlib.base.AppManager;
import com.example.commonlib.utils.ScreenUtils;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.evrirex.playsing.utils.GJHHelper;
import com.evrirex.playsing.utils.ToastUtils;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ysgq.yuehyf.com.communication.callback.RetrofitCallBack;
import ysgq.yuehyf.com.communication.proxy.CallBackProxy;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;

public class BaseActivity extends AppCompatActivity implements RetrofitCallBack, DefaultActivityLifecycleCallback {
    protected CallBackProxy mcallpolicy;
    public BaseActivity mContext;
    /**
     * True between onResume and onPause; it starts true, so it also reads true before the first
     * onResume.
     */
    protected boolean isResume = true;
    public boolean needCheckBle = true;
    public final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs MyApplication.onCreate to have stored the static instance first, because
        // updateContext reads it; running before the subclass inflates its layout lets that layout
        // use the chosen locale.
        MyApplication.updateContext();
        GJHHelper.initAppLanguage(this);
        // Clears the shared extra URL part on every new screen, so a value set by an earlier
        // screen does not carry over.
        GlobalUtils.url_extr = "";
        mcallpolicy = new CallBackProxy();
        mContext = this;
        application = (MyApplication) getApplication();
        AppManager.addActivity(this);
        // The activity registers itself as application-wide lifecycle callbacks, so until
        // onDestroy it is told about every activity's lifecycle, not only its own.
        application.registerActivityLifecycleCallbacks(this);
        // EventBus rejects an object with no @Subscribe method, so the empty OnMainEvent below is
        // what lets this call succeed.
        EventBus.getDefault().register(this);
        ScreenUtils.keepBright(mContext); //设置屏幕保持常亮
        GJHHelper.initLanguage(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        // currentActivity reads the AppManager list that onCreate added this screen to.
        CarodLog.d("carodActivity", AppManager.currentActivity().getLocalClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    private long lastTime_base = 0;
    public MyApplication application;

    public int getStatusBarHeight() {
        int result = 0;
        // Looks the platform dimension up by name; if it is not found, the id is 0 and the method
        // returns 0, so no padding is added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void initStatusBar(ViewGroup titleView, int barcolor) {
        View decorView = getWindow().getDecorView();
        //沉浸式状态栏，标题栏通过顶部内边距让出状态栏的高度
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // With LAYOUT_FULLSCREEN, content is drawn under the status bar, and LIGHT_STATUS_BAR
        // switches the bar icons to dark; the top padding below then keeps the title view's
        // content clear of the bar.
        getWindow().setStatusBarColor(getResources().getColor(barcolor));
        int statusBarHeight = getStatusBarHeight();
        titleView.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public void OnSuccess(HttpUrl url, Object t) {
    }

    @Override
    public void OnFailed(int CODE, String errormessage) {
        // Code 999 only shows the message, 401 broadcasts and closes the screen, and any other
        // code is ignored here.
        if (CODE == 999) {
            ToastUtils.showToast(mContext, errormessage);
        } else if (CODE == 401) {
            // Every registered String subscriber receives "401", including this screen's own
            // OnMainEvent, before finish runs.
            EventBus.getDefault().post("401");
            finish();
        }
    }

    @Override
    public void OnOtherException(int CODE, String errormessage) {
    }

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getApplicationContext(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the AppManager, lifecycle-callback and EventBus registrations made in onCreate.
        AppManager.finishActivity(this);
        application.unregisterActivityLifecycleCallbacks(this);//清除绑定
        EventBus.getDefault().unregister(this);
    }

    /**
     * Accepts at most one click per 1000 ms, and a rejected call does not move the timestamp.
     * Example: accepted at 10 000 ms, rejected at 10 400, accepted at 11 050.
     */
    protected boolean onBaseClicked() {
        long timeMillis = System.currentTimeMillis();
        long temp = timeMillis - lastTime_base;
        if (temp < 1000) {
            return false;
        } else {
            lastTime_base = timeMillis;
            return true;
        }
    }

    /**
     * Shares lastTime_base with onBaseClicked, so a click accepted by either method restarts both
     * windows; this one needs a 2000 ms gap.
     */
    protected boolean onLongBaseClicked() {
        long timeMillis = System.currentTimeMillis();
        long temp = timeMillis - lastTime_base;
        if (temp < 2000) {
            return false;
        } else {
            lastTime_base = timeMillis;
            return true;
        }
    }

    private Dialog mProgressDialog = null;

    public void showProgressDialog(Activity context, String message, boolean canCancel) {
        // isForeground re-reads AppManager, so no dialog is shown unless this screen is the
        // current one and is not finishing or destroyed.
        if (this.isForeground() && !this.isFinishing() && !this.isDestroyed()) {
            // Closes any dialog that is still showing before a new one replaces it in the field.
            stopProgressDialog();
            // The dialog always belongs to this activity; the context argument is used only by
            // ImmersionBar below.
            mProgressDialog = ProgressDialog.show(this, "", message);
            mProgressDialog.setCancelable(canCancel);

            mProgressDialog.setCanceledOnTouchOutside(false);
            // Hides the system bars while the dialog is on screen.
            ImmersionBar.with(context, mProgressDialog).hideBar(BarHide.FLAG_HIDE_BAR).init();
        }
    }

    public void stopProgressDialog() {
        // Acts only while the dialog is showing and the screen is not finishing; in any other case
        // the field keeps its old value.
        if (mProgressDialog != null && mProgressDialog.isShowing() && !mContext.isFinishing()) {
            try {
                mProgressDialog.dismiss();
                mProgressDialog.cancel();
            } catch (Exception e) {
            } finally {
                // Exceptions from dismiss or cancel are ignored, and the field is cleared in every
                // case once this branch runs.
                mProgressDialog = null;
            }
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        // Replaces the resource configuration with default values on every lookup, for example a
        // font scale of 1.0, so sizes read from these resources do not follow the system font
        // size.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    private boolean isForeground = true;

    public boolean isForeground() {
        // Refreshes the cached field as a side effect; the result is true only while AppManager
        // reports this instance as the current activity.
        isForeground = AppManager.currentActivity() == this;
        return isForeground;
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Makes the navigation bar translucent as well as hiding it with the flags above.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    public void openActivityClearTask(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getApplicationContext(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        // NEW_TASK together with CLEAR_TASK removes every activity in the target's task, so the
        // new screen becomes that task's root and Back does not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Subclasses override this to handle String events, such as the "401" broadcast, on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(String message) {
    }
}
