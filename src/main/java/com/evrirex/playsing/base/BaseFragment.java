/*
 * Gives the app's fragments common setup: the host activity is kept in context from onAttach, and
 * EventBus and a CallBackProxy are set up in onCreate and released in onDestroy. Visibility to the
 * user is tracked from onViewCreated and setUserVisibleHint and reported to subclasses through
 * onVisibleChange. Further helpers show a Lottie loading animation inside a DialogUtils, start
 * activities by class or action, throttle clicks and pad a title view below the status bar.
 */
package com.evrirex.playsing.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.evrirex.playsing.R;
import com.evrirex.playsing.utils.DialogUtils;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ysgq.yuehyf.com.communication.callback.RetrofitCallBack;
import ysgq.yuehyf.com.communication.proxy.CallBackProxy;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, RetrofitCallBack {
    /**
     * Set in onAttach and returned by the getContext override; it is null until the fragment is
     * attached.
     */
    public Activity context;
    /**
     * True between onResume and onPause; it starts true before the first onResume.
     */
    protected boolean dialogResurm = true;
    protected CallBackProxy mcallpolicy;
    /**
     * Remembers whether true was last reported, so false is reported only after a true.
     */
    private boolean isFragmentVisible; //用于标志当前Fragment是否可见
    public MyApplication application;
    /**
     * The animation view created by the latest showKaKaLoading call.
     */
    LottieAnimationView kakaLoading;

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        this.context = context;
        // The cast assumes the application class is MyApplication.
        application = (MyApplication) context.getApplication();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //视图创建时已对用户可见，则立即通知可见
        if (getUserVisibleHint()) {
            onVisibleChange(true);
            isFragmentVisible = true;
        }
    }

    public DialogUtils showKaKaLoading() {
        DialogUtils dialog = new DialogUtils(context);
        // While an earlier animation is still running, no second one is started; the caller gets a
        // new helper that shows nothing.
        if (kakaLoading != null && kakaLoading.isAnimating()) {
            return dialog;
        }
        kakaLoading = new LottieAnimationView(context);
        // Loads the animation from the asset file named here.
        kakaLoading.setAnimation("kaka_loading.json");
        dialog.showAnimDialog(kakaLoading);
        return dialog;
    }

    public void dissmissKaKaLoading() {
        // Acts only while the fragment is visible and the host is alive; cancelling the animation
        // makes isAnimating false, so the next showKaKaLoading builds a new view. Nothing in this
        // method closes the dialog.
        if (isVisible() && !context.isDestroyed()) {
            if (kakaLoading != null) {
                kakaLoading.cancelAnimation();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus needs the @Subscribe method OnMainEvent to accept this registration.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        mcallpolicy = new CallBackProxy();
        isFragmentVisible = false;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseMemory();
    }

    @Override
    public void onDestroy() {
        // Both registrations are released before super.onDestroy runs.
        EventBus.getDefault().unregister(this);
        mcallpolicy.unRegisterCallback();
        super.onDestroy();
    }

    public void releaseMemory() {
        // System.gc is only a request; the runtime may ignore it.
        System.gc();
    }

    public View findViewById(int id) {
        // getView is null before onCreateView and after onDestroyView, so this method works only
        // while the view exists.
        return getView().findViewById(id);
    }

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getContext(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    public void openActivity(String pAction) {
        openActivity(pAction, null);
    }

    public void openActivity(String pAction, Bundle pBundle) {
        // Builds an implicit intent, so the system resolves the target screen from the action
        // string.
        Intent intent = new Intent(pAction);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    public void openActivityResult(Class<?> pClass, Bundle pBundle, int requestCode) {
        Intent intent = new Intent(getContext(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        dialogResurm = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        dialogResurm = false;
    }

    @Override
    public void OnSuccess(HttpUrl url, Object t) {
        BaseActivity base;
        try {
            base = (BaseActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnFailed(int CODE, String errormessage) {
        BaseActivity base = (BaseActivity) getActivity();
        // Only broadcasts "401"; unlike BaseActivity.OnFailed, it does not finish the host screen.
        if (CODE == 401) {
            EventBus.getDefault().post("401");
        }
    }

    @Override
    public void OnOtherException(int CODE, String errormessage) {
        BaseActivity base = (BaseActivity) getActivity();

    }

    @Override
    public void onClick(View v) {
    }

    private long lastTime_base = 0;

    /**
     * Works like BaseActivity's throttle, with its own timestamp for each fragment instance: a
     * call within 1000 ms of the last accepted one returns false.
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

    public void initStatusBar(ViewGroup rvTitle, boolean dark) {
        // getActivity must be non-null, so the fragment must be attached when this is called.
        Window window = getActivity().getWindow();
        View decorView = window.getDecorView();
        //沉浸式状态栏，标题栏通过顶部内边距让出状态栏的高度
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Unlike the activity version, no light-status flag is set and the colour is always bg1.
        window.setStatusBarColor(getResources().getColor(R.color.bg1));
        int statusBarHeight = getStatusBarHeight();
        rvTitle.setPadding(0, statusBarHeight, 0, 0);
    }

    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void onVisibleChange(boolean isVisible) {

    }

    /**
     * True is reported on every call with true, with no check of the previous state; false is
     * reported only when true was reported before. Example: true, true, false gives
     * onVisibleChange(true) twice and then false once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 判断Fragment对用户是否可见
        if (isVisibleToUser) {
            // Fragment由不可见变为可见
            onVisibleChange(true);
            isFragmentVisible = true;
        } else {
            // Fragment由可见变为不可见
            if (isFragmentVisible) {
                onVisibleChange(false);
                isFragmentVisible = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(String message) {
    }
}
