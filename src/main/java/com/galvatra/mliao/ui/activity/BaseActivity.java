/*
 * Base for data-bound screens that wires shared behaviour into every subclass's lifecycle.
 * onCreate registers the activity with the activity stack, the event bus, a local lock-screen
 * broadcast receiver and a two-finger gesture detector, and onDestroy undoes those registrations
 * unless isReturn is set. Touch and key handling records the last user interaction time for
 * auto-locking. When the privacy-space right is held and the disguise gesture setting equals 1,
 * touches are also routed to the detector, and a two-finger drag toggles the advanced-function
 * switch. A LifecycleRegistry mirrors the activity callbacks so the class can serve as a
 * LifecycleOwner.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galvatra.bxlib.activity.LibBindingActivity;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.bxlib.utils.ActivityStack;
import com.galvatra.mliao.R;
import com.galvatra.mliao.dialog.LoadingDialog;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.AutoLockScreenManager;
import com.galvatra.mliao.global.ShakeDetector;
import com.galvatra.mliao.listener.NoDoubleClickListener;
import com.galvatra.mliao.util.permission.PermissionsManager;
import com.galvatra.mliao.view.BaseView;
import com.galvatra.mliao.view.TwoFingerGestureDetector;
import com.galvatra.mliao.xmpp.response.BaseResponse;
import com.cjj.Util;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity<T extends ViewDataBinding> extends LibBindingActivity<T>
        implements BaseView,LifecycleOwner,TwoFingerGestureDetector.OnTwoFingerGestureListener {
    /**
     * Actions handled by lockScreen; the receiver is registered only with LocalBroadcastManager,
     * so senders must broadcast through it too.
     */
    public static final String ACTION_LOCK_SCREEN = "LOCK_SCREEN";
    public static final String ACTION_LOCK_SCREEN_DELAY = "LOCK_SCREEN_DELAY";

    private static final String TAG = "BaseActivity";
    /**各个activity访问权限的请求码*/
    public static final int REQ_PRIVACY_FRIEND = 10000;
    public static final int REQ_PRIVACY_GROUP = 10001;
    /**
     * Created lazily by showLoading and reused for the rest of the activity's life.
     */
    protected LoadingDialog mLoading;
    /**
     * Local class name captured in onCreate and used only to tag log lines.
     */
    private String activity;
    /**
     * Shared click listener, created on the first setViewClickListener call.
     */
    private View.OnClickListener mListener;

    private ShakeDetector mShakeDetector;

    /**
     * Created in onCreate with dragging enabled; fed by dispatchTouchEvent, onTouchEvent and
     * addTwoFingerListener.
     */
    private TwoFingerGestureDetector mTwoFingerGestureDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registry is a field initialiser, so it already exists here; CREATED is marked only
        // after the base class setup has run.
        mRegistry.markState(Lifecycle.State.CREATED);
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        activity = getLocalClassName();
        BLog.i(TAG, activity + ":onCreate");
        ActivityStack.addActivity(this);
        // Registering here means every subclass receives bus events; onDestroy unregisters under
        // the isReturn guard.
        registerEventBus();
        // Status bar styling runs only on devices that isImmersionBar accepts; the first call
        // attaches the toolbar and a white navigation bar, the second switches both bars to dark
        // icons.
        if (isImmersionBar()) {
            ImmersionBar.with(this)
                    .titleBar(R.id.toolbar)
                    .navigationBarColorInt(Color.WHITE).init();
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .navigationBarDarkIcon(true, 0.2f)
                    .init();
        }

        mTwoFingerGestureDetector=new TwoFingerGestureDetector(this,this);
        mTwoFingerGestureDetector.enableDragging();
        // Unregistered in onDestroy under the same isReturn guard as the other teardown.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOCK_SCREEN);
        filter.addAction(ACTION_LOCK_SCREEN_DELAY);
        LocalBroadcastManager.getInstance(this).registerReceiver(lockScreen,filter);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e(TAG, "baseActivity onTouchEvent count:" + event.getPointerCount() + " action:" + event.getAction());
        // DOWN is skipped here, so the detector sees a DOWN only from the top-band check in
        // dispatchTouchEvent; later events of the gesture arrive here.
        if(AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()
                && AdvanceFunctionManager.getInstance().getCamousflageGesture() == 1
                && event.getAction() != MotionEvent.ACTION_DOWN){
            return mTwoFingerGestureDetector.onTouchEvent(getWindow().getDecorView(), event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * 添加双指手势监听
     */
    protected void addTwoFingerListener(View view, MotionEvent event){
        // Lets subclasses whose views consume touches still feed them to the shared detector; its
        // result is discarded, so the caller's own handling decides consumption.
        mTwoFingerGestureDetector.onTouchEvent(view, event);
    }

    /**
     * 判断是不是特定设备，需要做一些特殊处理
     */
    public boolean isImmersionBar(){
        // Returns false when the release string contains "9" and the lowercase brand contains any
        // of three substrings ("h", a vendor name, "vi"); otherwise returns true. For example,
        // release "10" contains no "9", so every brand yields true, and an empty brand also yields
        // true.
        if (TextUtils.isEmpty(Build.BRAND)
                || !Build.BRAND.toLowerCase().contains("h")
                || TextUtils.isEmpty(Build.VERSION.RELEASE)
                || !Build.VERSION.RELEASE.toLowerCase().contains("9")) {

            if (TextUtils.isEmpty(Build.BRAND)
                    || !Build.BRAND.toLowerCase().contains("oppo")
                    || TextUtils.isEmpty(Build.VERSION.RELEASE)
                    || !Build.VERSION.RELEASE.toLowerCase().contains("9")) {

                if (TextUtils.isEmpty(Build.BRAND)
                        || !Build.BRAND.toLowerCase().contains("vi")
                        || TextUtils.isEmpty(Build.VERSION.RELEASE)
                        || !Build.VERSION.RELEASE.toLowerCase().contains("9")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Empty handler that gives the event bus a method to find when onCreate registers; subclasses
     * override it to act on BaseResponse events.
     */
    public void onEventMainThread(BaseResponse response) {
    }

    @Override
    public void showLoading() {
        // Built once; key presses on the dialog go to backDialog, whose false default leaves them
        // unconsumed.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this);
            mLoading.setOnKeyListener((dialog, keyCode, event) -> backDialog());
        }
        // Made non-cancelable on every show, so only dismissLoading closes it.
        mLoading.setCancelable(false);
        mLoading.setCanceledOnTouchOutside(false);
        mLoading.show();
    }

    @Override
    public void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            // Unwraps the dialog's context to its base; if that is an activity that is finishing
            // or destroyed, the dismiss is skipped; any other context dismisses directly.
            Context context = ((ContextWrapper) mLoading.getContext()).getBaseContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    mLoading.dismiss();
                }
            } else {
                mLoading.dismiss();
            }
        }
    }

    /**
     * Subclasses return true to consume key presses while the loading dialog is showing.
     */
    public boolean backDialog() {
        return false;
    }

    public void back(View view) {
        finishActivity();
    }

    @Override
    public void finishActivity() {
        // Hides the soft keyboard first, and only when a focused view still has a window token,
        // then finishes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()
                && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        finish();
    }

    /**
     * 若需要事件处理，子类应该重写onEventMainThread
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The state is marked before the event is sent; pause and stop send only events and let
        // the registry derive the lower state.
        mRegistry.markState(Lifecycle.State.RESUMED);
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mRegistry.markState(Lifecycle.State.STARTED);
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //执行回调
        PermissionsManager.getInstance().notifyPermissionsChange(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs only when isReturn is false and reverses onCreate: bus, activity stack,
        // lifecycle, status bar and receiver.
        if (!isReturn) {
            BLog.i(TAG, activity + ":onDestroy");
            EventBus.getDefault().unregister(this);
            ActivityStack.finishActivity(this);
            mRegistry.markState(Lifecycle.State.DESTROYED);
            mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            if (isImmersionBar()) {
                ImmersionBar.with(this).destroy();
            }
            LocalBroadcastManager.getInstance(this).unregisterReceiver(lockScreen);
        }
    }

    /**
     * 设置页面点击
     */
    protected void setViewClickListener(@IdRes int viewId) {
        // Missing views are ignored; all views share one listener that filters repeated taps and
        // forwards to onViewClick.
        View view = findViewById(viewId);
        if (view != null) {
            if (mListener == null) {
                mListener = new NoDoubleClickListener() {
                    @Override
                    public void realOnClick(View v) {
                        onViewClick(v);
                    }
                };
            }
            view.setOnClickListener(mListener);
        }
    }

    /**
     * Override to handle clicks on views passed to setViewClickListener; the view's id identifies
     * the source.
     */
    protected void onViewClick(View view) {
    }

    //增加弹出内容页面的点屏幕自动锁屏功能
    private BroadcastReceiver lockScreen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are matched ignoring case; LOCK_SCREEN locks this activity at once, while
            // LOCK_SCREEN_DELAY only sets canLockScreen back to true.
            if (ACTION_LOCK_SCREEN.equalsIgnoreCase(intent.getAction())) {
                AutoLockScreenManager.getInstance().execLockScreen(BaseActivity.this);
            } else if (ACTION_LOCK_SCREEN_DELAY.equalsIgnoreCase(intent.getAction())) {
                AutoLockScreenManager.getInstance().setCanLockScreen(true);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key except back counts as user activity for the auto-lock timer.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            AutoLockScreenManager.USER_LAST_TOUCH_TIME = System.currentTimeMillis();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch refreshes the auto-lock timer before any gesture routing.
        AutoLockScreenManager.USER_LAST_TOUCH_TIME = System.currentTimeMillis();
        Log.e(TAG, "baseActivity dispatchTouchEvent count:" + ev.getPointerCount() + " action:" + ev.getAction());
        View v = getWindow().getDecorView().findViewById(android.R.id.content);
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        // The top band is 55dp plus the status bar height. With density 3 and a 72px status bar
        // that is 165 + 72 = 237, so a DOWN with raw Y below 237 starts detection.
        int self = Util.dip2px(this, 55);
        int top = getStatusBarHeight(this);
        if(ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getRawY() < (self + top)
                && AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()
                && AdvanceFunctionManager.getInstance().getCamousflageGesture() == 1) {
            mTwoFingerGestureDetector.onTouchEvent(getWindow().getDecorView(), ev);
        }
        // With two pointers, events bypass the view hierarchy and go straight to onTouchEvent,
        // which hands non-DOWN events to the detector, so views see no two-finger touches while
        // the setting is on.
        if(ev.getPointerCount()==2
                && AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()
                && AdvanceFunctionManager.getInstance().getCamousflageGesture() == 1){
            return onTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when the lookup
     * gives no id.
     */
    static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onTwoFingerGestureState(boolean detectingGesture) {

    }

    @Override
    public void OnDoubleDrag(float startX, float startY, float offsetX, float offsetY) {
        AdvanceFunctionManager.getInstance().execAdvanceFunctionSwitch(this);
    }

    @Override
    public void OnScale1(float scaleFactor, float focusX, float focusY) {

    }

    @Override
    public void OnScale2(float totalScaleFactor) {

    }

    @Override
    public void OnRotation(float angle) {

    }

    /**
     * Turns off every detector gesture, including the drag that triggers OnDoubleDrag, for screens
     * that need plain two-finger touches.
     */
    protected void disableTwoFinger(){
        mTwoFingerGestureDetector.disableDragging();
        mTwoFingerGestureDetector.disableRotating();
        mTwoFingerGestureDetector.disableScaling();
    }

    /**
     * Declared last but initialised with the instance, before onCreate first uses it.
     */
    private final LifecycleRegistry mRegistry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return mRegistry;
    }
}
