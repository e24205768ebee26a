/*
 * Checks a gesture unlock. The stored pattern for the current user jid is loaded from the cache,
 * and each pattern drawn on the lock view is compared against it. updateStatus turns the result
 * into the message text, its colour and the view's display mode. A correct pattern closes the
 * screen. Wrong patterns count down the remaining tries, and the last failure logs the user out
 * and returns to the login screen.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.utils.ActivityStack;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityCheckGestureBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.cache.ACache;
import com.galvatra.mliao.vm.GestureVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.star.lockpattern.util.LockPatternUtil;
import com.star.lockpattern.widget.LockPatternView;

import java.util.List;

/**
 * @explain 校验密码
 */
@LayoutId(R.layout.activity_check_gesture)
public class CheckAFGestureActivity extends BaseActivity<ActivityCheckGestureBinding> {

    /**
     * Milliseconds a wrong pattern stays on screen before the view clears it.
     */
    private static final long DELAYTIME = 600;
    /**剩余可尝试次数*/
    private int count = 5;
    /**
     * Stored pattern bytes, keyed by the current user jid; LockPatternUtil compares the drawn
     * cells against them.
     */
    private byte[] gesturePassword;
    private ACache aCache;

    @Override
    protected void init() {
        super.init();
        GestureVm mVm = new GestureVm(this);
        mBinding.setVm(mVm);
        aCache = ACache.get(this);
        gesturePassword = aCache.getAsBinary(Variables.getInstance().getJid());
        mBinding.lockPatternView.setOnPatternListener(patternListener);
        updateStatus(Status.DEFAULT);
        mBinding.checkGestureTitle.setMidText(getString(R.string.af_unlock_gesture));
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels any clear still pending from a previous error, so it cannot wipe the new
            // pattern while it is being drawn.
            mBinding.lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // A null pattern is ignored and does not use up a try.
            if (pattern != null) {
                if (LockPatternUtil.checkPattern(pattern, gesturePassword)) {
                    updateStatus(Status.CORRECT);
                } else {
                    updateStatus(Status.ERROR);
                }
            }
        }

    };

    private void updateStatus(Status status) {
        mBinding.messageTv.setText(status.strId);
        mBinding.messageTv.setTextColor(getResources().getColor(status.colorId));

        switch (status) {
            case DEFAULT:
                mBinding.lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                mBinding.lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                mBinding.lockPatternView.postClearPatternRunnable(DELAYTIME);
                // Starting from 5 tries, errors one to four show 4, 3, 2 and 1 tries remaining;
                // the fifth error brings count to 0 and logs out.
                count--;
                if (count > 0) {
                    ToastUtils.toast(LanguageUtils.getString(R.string.checkFingerprintActivity_toast_start) + count + LanguageUtils.getString(R.string.checkFingerprintActivity_toast_end));
                } else {
                    loginOut();
                }
                break;
            case CORRECT:
                mBinding.lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                loginGestureSuccess();
                break;
        }
    }

    /**登出*/
    private void loginOut() {
        // Exits through XmppManager, opens the login screen, and then finishes every activity on
        // the stack.
        XmppManager.getInstance().exit();
        startActivity(new Intent(this, LoginActivity.class));
        ActivityStack.finishAllActivity();
    }
    /**密码验证成功*/
    private void loginGestureSuccess() {
        ToastUtils.toast(LanguageUtils.getString(R.string.checkFingerprintActivity_toast_com));
        finish();
    }

    /**
     * Each status carries the string and colour resources that updateStatus applies to the message
     * line; DEFAULT and CORRECT share the grey colour.
     */
    private enum Status {
        /**
         * 默认的状态
         */
        DEFAULT(R.string.gesture_default, R.color.grey_a5a5a5),

        /**
         * 密码输入错误
         */
        ERROR(R.string.gesture_error, R.color.red_f4333c),

        /**
         * 密码输入正确
         */
        CORRECT(R.string.gesture_correct, R.color.grey_a5a5a5);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }
}
