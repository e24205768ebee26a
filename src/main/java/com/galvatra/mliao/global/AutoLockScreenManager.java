/*
 * Decides when to show the lock screen for a logged-in user who holds the auto-lock right, using
 * three triggers: idle time, a shake, and a lock status saved per user. init first checks the
 * saved status so the app relocks on re-entry, then starts a one-second polling task, then
 * registers a shake sensor. The polling task compares the time since USER_LAST_TOUCH_TIME with the
 * configured lock seconds and broadcasts either an immediate or a delayed lock request.
 * execLockScreen opens LockMainActivity, clears the three pending-lock flags and saves lock status
 * 1. destroy stops polling and the sensor and resets the touch time to 0, which turns the idle
 * check off until the timer starts again.
 */
package com.galvatra.mliao.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEvent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.galvatra.bxlib.utils.ActivityStack;
import com.galvatra.mliao.model.AutoLockModel;
import com.galvatra.mliao.model.LockPswModel;
import com.galvatra.mliao.model.sql.AutoLockSql;
import com.galvatra.mliao.model.sql.LockPswSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.activity.LockMainActivity;
import com.galvatra.mliao.ui.activity.LoginActivity;
import com.galvatra.mliao.ui.activity.LoginPhonePswActivity;
import com.galvatra.mliao.ui.activity.ModifyPasswordActivity;
import com.galvatra.mliao.ui.activity.PreLoadingActivity;
import com.galvatra.mliao.ui.activity.RegisterActivity;
import com.galvatra.mliao.util.AppUtils;

import java.math.BigInteger;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 自动上锁鉴权
 */
public class AutoLockScreenManager {
    private static final String TAG = AutoLockScreenManager.class.getSimpleName();
    private static final AutoLockScreenManager INSTANCE = new AutoLockScreenManager();

    private ScheduledThreadPoolExecutor autoLockScheduledThreadPoolExecutor;
    /**
     * Time in milliseconds of the last recorded touch, which the polling task subtracts from the
     * current time. It is set when the timer starts and after a foreground lock broadcast; 0 makes
     * checkAutoLockCondition return false.
     */
    public static long USER_LAST_TOUCH_TIME = 0;
    /**
     * Pending-lock flags. Of these, the shake listener sets only isCanShakeLock, and
     * execLockScreen resets all three to false once the lock screen is started.
     */
    public boolean isCanLockScreen = false, isCanBackLockScreen = false, isCanShakeLock = false;
    private ShakeSensor mShakeSensor;

    /**
     * Starts as true and is only read and written through its accessor pair.
     */
    private boolean isApplicationBackstage = true;//默认处于后台运行

    public static AutoLockScreenManager getInstance() {
        return INSTANCE;
    }

    public boolean isCanLockScreen() {
        return isCanLockScreen;
    }

    public void setCanLockScreen(boolean canLockScreen) {
        isCanLockScreen = canLockScreen;
    }

    /**
     * 开启检测自动加锁的定时任务
     */
    public void startCheckLockScreenTimer() {

        USER_LAST_TOUCH_TIME = System.currentTimeMillis();
        // The executor keeps two core threads.
        if (autoLockScheduledThreadPoolExecutor == null) {
            // The executor is only created when the field is null; destroy sets it back to null
            // after shutdownNow.
            autoLockScheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(2);
        }
        // Every call adds one more periodic task to the pool, with the first run after 1 s and
        // then one every 1 s. Each run reads the saved AutoLockModel twice, through getLockTime
        // and getLockEffectiveTime.
        autoLockScheduledThreadPoolExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                boolean isAutoLock = checkAutoLockCondition();
                // While LockMainActivity is in the activity stack, no ticks broadcast, so an
                // active lock screen is not requested again.
                if (isAutoLock && !ActivityStack.containsActivity(LockMainActivity.class)) {
                    //应用在前台时重置最后触摸时间并立即锁屏, 否则发送延迟锁屏广播
                    if (BaseApp.getInstance().isAppForeground()) {
                        // Resetting the touch time restarts the idle count, so the next tick does
                        // not broadcast again right away. In the background branch the time is not
                        // reset, so the delayed broadcast repeats each second while the conditions
                        // hold.
                        USER_LAST_TOUCH_TIME = System.currentTimeMillis() ;
                        LocalBroadcastManager.getInstance(BaseApp.getInstance()).sendBroadcast(new Intent("LOCK_SCREEN"));
                    } else {
                        LocalBroadcastManager.getInstance(BaseApp.getInstance()).sendBroadcast(new Intent("LOCK_SCREEN_DELAY"));
                    }
                }
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 判断锁屏的公共条件
     * <p>
     * 条件一：必须是登录用户
     * 条件二：必须有开启锁定的权限
     */
    private boolean checkBaseCondition() {
        // An empty or null jid means no user is logged in, and then no lock condition can pass.
        String jid = Variables.getInstance().getJid();
        if (!TextUtils.isEmpty(jid)) {
            boolean hasOpenLockRight = AdvanceFunctionManager.getInstance().hasAutoLockRight();
            if (hasOpenLockRight){
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    private boolean checkShakeLockCondition() {
        boolean isbaseCondition = checkBaseCondition();
        if (isbaseCondition) {
            // Without a saved row for this jid, shaking never locks.
            AutoLockModel autoLockModel = AutoLockSql.queryExternal(Variables.getInstance().getJid());
            if (autoLockModel == null) {
                return false;
            }
            boolean isShakeLockScreen = autoLockModel.getIsShakeLockScreen();
            if (!isShakeLockScreen) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns true only for a logged-in user with the lock right, a positive lock time, and idle
     * time strictly greater than (lock time + effective time) seconds. Example: lock time 60 and
     * effective time 30 give 90000 ms, so 90001 ms idle gives true and 90000 gives false.
     */
    private boolean checkAutoLockCondition() {
        // 0 means the timer has not started or destroy has run.
        if (USER_LAST_TOUCH_TIME == 0) {
            return false;
        } else {
            boolean isbaseCondition = checkBaseCondition();
            if (isbaseCondition) {
                int tmpLockTime = getLockTime();
                // getLockTime gives -1 when no row is saved, so a missing row or a stored 0 both
                // turn idle locking off.
                if (tmpLockTime <= 0) {
                    return false;
                }
                //锁屏生效间隔, 用来延长判断用户是否需要退回到锁屏界面的时间
                int lockEffectiveTime = getLockEffectiveTime();
                if (lockEffectiveTime != -1) {//如果是-1则为无效状态 当设定为其他值时直接相加即可
                    tmpLockTime += lockEffectiveTime;
                }

                //此处为表示多久时间未进行任何屏幕触摸动作
                BigInteger userIdleTime = new BigInteger(String.valueOf(System.currentTimeMillis() - USER_LAST_TOUCH_TIME));
                //设置的锁屏时间以秒为单位, 换算成毫秒后与空闲时间比较
                //考虑是否符合锁屏条件
                BigInteger lockTime = new BigInteger(String.valueOf(tmpLockTime));
                // Doing the seconds-to-milliseconds product in BigInteger keeps it exact even
                // where int multiplication would overflow.
                BigInteger diff = lockTime.multiply(new BigInteger("1000"));
                if (userIdleTime.compareTo(diff) > 0) {//第一个大于第二个
                    return true;
                }
                return false;
            } else {
                return false;
            }
        }

    }

    /**
     * 读取锁屏生效的间隔
     */
    private int getLockEffectiveTime() {
        // Gives -1 when there is no row, the value the caller treats as unset.
        AutoLockModel lockModel = AutoLockSql.queryExternal(Variables.getInstance().getJid());
        if (lockModel == null) {
            return -1;
        }
        return lockModel.getLockValidTime();
    }

    /**
     * 获取用户设置的锁屏时间
     */
    private int getLockTime() {
        AutoLockModel lockModel = AutoLockSql.queryExternal(Variables.getInstance().getJid());
        if (lockModel == null) {
            return -1;
        }
        return lockModel.getAutoLockTime();
    }

    /**
     * 是否设置了智能多密码
     */
    private boolean hasSettingPsw() {
        // True when at least one password row is stored for the current jid; a null result counts
        // as none.
        List<LockPswModel> pswModels = LockPswSql.query(Variables.getInstance().getJid());
        if (pswModels == null || pswModels.size() == 0) {
            return false;
        } else return true;
    }

    public boolean isCanBackLockScreen() {
        return isCanBackLockScreen;
    }

    public void setCanBackLockScreen(boolean canBackLockScreen) {
        isCanBackLockScreen = canBackLockScreen;
    }

    public boolean isCanShakeLock() {
        return isCanShakeLock;
    }

    public void setCanShakeLock(boolean canShakeLock) {
        isCanShakeLock = canShakeLock;
    }

    /**
     * 真正执行锁屏动作的方法
     */
    public synchronized void execLockScreen(Activity context) {
        //未登录、已在锁屏页面或当前处于登录/注册等页面时不锁定
        if (TextUtils.isEmpty(Variables.getInstance().getJid())
                || ActivityStack.containsActivity(LockMainActivity.class)
                || context.getClass().getSimpleName().equals(PreLoadingActivity.class.getSimpleName())
                || context.getClass().getSimpleName().equals(LoginPhonePswActivity.class.getSimpleName())
                || context.getClass().getSimpleName().equals(RegisterActivity.class.getSimpleName())
                || context.getClass().getSimpleName().equals(LoginActivity.class.getSimpleName())
                || context.getClass().getSimpleName().equals(ModifyPasswordActivity.class.getSimpleName())) {
            return;
        }

        // The lock screen is started from the given activity, so the guard above compares that
        // activity's simple class name against the login, registration, loading and password
        // screens.
        Intent intent = new Intent(context, LockMainActivity.class);
        context.startActivity(intent);

        //上锁后清除所有待触发的锁屏标记
        setCanBackLockScreen(false);
        setCanLockScreen(false);
        setCanShakeLock(false);
        // Saving status 1 makes isReenterNeedLockScreen report true on the next init. When no row
        // exists, a fresh model from ofInit carries the status instead.
        AutoLockModel model = AutoLockSql.queryExternal(Variables.getInstance().getJid());
        if (model != null) {
            model.setLockStatus(1);
            AutoLockSql.save(model);
        } else {
            model = AutoLockModel.ofInit();
            model.setLockStatus(1);
            AutoLockSql.save(model);
        }

    }

    /**
     * The sensor is built and registered only while mShakeSensor is null, so repeated init calls
     * keep a single listener. It uses the application instance from BaseApp, not the passed
     * context.
     */
    private void setShakeLockScreen(final Context context) {
        if (mShakeSensor == null) {
            mShakeSensor = new ShakeSensor(BaseApp.getInstance(), 2500);
            mShakeSensor.setShakeListener(new ShakeSensor.OnShakeListener() {
                @Override
                public void onShakeComplete(SensorEvent event) {
                    // A shake saves lock status 1 and hides the app when it is in the foreground
                    // with a current activity. It does not start LockMainActivity itself; the
                    // saved status triggers the lock on the next checkLockScreen.
                    boolean isBaseSatisfy = checkShakeLockCondition();
                    if (isBaseSatisfy) {
                        setCanShakeLock(true);
                        AutoLockModel model = AutoLockSql.queryExternal(Variables.getInstance().getJid());
                        if (model != null) {
                            model.setLockStatus(1);
                            AutoLockSql.save(model);
                        } else {
                            model = AutoLockModel.ofInit();
                            model.setLockStatus(1);
                            AutoLockSql.save(model);
                        }
                        if (BaseApp.getInstance().isAppForeground() && BaseApp.getInstance().getCurrentActivity() != null) {
                            // 隐藏应用
                            AppUtils.hideApp(BaseApp.getInstance().getCurrentActivity());
                        }
                    }
                }
            });
            mShakeSensor.register();
        }
    }

    /**
     * The order matters: the saved status is checked first, which posts the lock 100 ms later. The
     * timer then sets the touch time to now, and the sensor is registered last.
     */
    public void init(Activity context) {
        checkLockScreen(context);
        startCheckLockScreenTimer();
        setShakeLockScreen(context);
    }

    private void destroyTimer() {
        if (autoLockScheduledThreadPoolExecutor != null) {
            // A pool that has been shut down cannot take new tasks, so destroy nulls the field to
            // let the next start build a new one.
            autoLockScheduledThreadPoolExecutor.shutdownNow();
        }

        // Nulling the sensor lets the next init build and register a new one.
        if (mShakeSensor != null) {
            mShakeSensor.unregister();
            mShakeSensor = null;
        }
    }

    public void destroy() {
        destroyTimer();
        autoLockScheduledThreadPoolExecutor = null;
        // A tick that is still running after shutdown sees 0 and returns false.
        USER_LAST_TOUCH_TIME = 0;
    }

    /**
     * True only for a logged-in user with the lock right whose saved lockStatus is 1. It does not
     * look at the timeout or shake settings.
     */
    public boolean isReenterNeedLockScreen() {
        if (TextUtils.isEmpty(Variables.getInstance().getJid())) {//未登录
            return false;
        }
        boolean isNeedLockScreen = false;
        if (AdvanceFunctionManager.getInstance().hasAutoLockRight()) {
            AutoLockModel model = AutoLockSql.queryExternal(Variables.getInstance().getJid());
            if (model != null && model.getLockStatus() == 1) {
                isNeedLockScreen = true;
            }
        }
        return isNeedLockScreen;
    }

    public void checkLockScreen(final Activity context) {
        boolean needScreen = isReenterNeedLockScreen();
        if (needScreen) {
            // Posted on BaseApp's handler with a 100 ms delay. execLockScreen then checks its own
            // guards again against the given activity.
            BaseApp.getInstance().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    execLockScreen(context);
                }
            }, 100);

        }
    }

    /**
     * Types 1–4 and 5–8 map in pairs to the same four modes. Types 4 and 8 fall into default,
     * which only breaks, and any other value does nothing.
     */
    public void gotoUnLockMode(Context context, int unLockType) {
        switch (unLockType) {
            case 1:
            case 5:
                AdvanceFunctionManager.getInstance().gotoNormalModelEx(context);
                break;
            case 2:
            case 6:
                AdvanceFunctionManager.getInstance().gotoCamouflageModelEx(context);
                break;
            case 3:
            case 7:
                AdvanceFunctionManager.getInstance().gotoHighCamousflageModelEx(context);
                break;
            case 4:
            case 8:
                AdvanceFunctionManager.getInstance().gotoDestoryAccountModelEx(context);
            default:
                break;
        }
    }

    public boolean isApplicationBackstage() {
        return isApplicationBackstage;
    }

    public void setApplicationBackstage(boolean applicationBackstage) {
        isApplicationBackstage = applicationBackstage;
    }
}
