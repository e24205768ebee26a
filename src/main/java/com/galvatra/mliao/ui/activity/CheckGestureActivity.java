/*
 * Checks a drawn lock pattern against the pattern stored in ACache under the current user's jid,
 * and opens the private chat session screen on a match. Each completed pattern goes through
 * updateStatus. That method sets the message text and color from the Status value and switches the
 * pattern view's display mode. Five wrong patterns close the activity.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityCheckGestureBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.cache.ACache;
import com.galvatra.mliao.vm.GestureVm;
import com.star.lockpattern.util.LockPatternUtil;
import com.star.lockpattern.widget.LockPatternView;

import java.util.List;

@LayoutId(R.layout.activity_check_gesture)
public class CheckGestureActivity extends BaseActivity<ActivityCheckGestureBinding> {

    /**
     * Milliseconds a wrong pattern stays shown in error mode before the view clears it.
     */
    private static final long DELAYTIME = 600L;
    /**
     * Remaining attempts, decremented on each ERROR status.
     */
    private int count = 5;
    private ACache aCache;
    /**
     * Read once in init. Every completed pattern is compared against these bytes.
     */
    private byte[] gesturePassword;


    /**
     * Each status pairs a message string resource with a text color resource, and updateStatus
     * applies both.
     */
    private enum Status {
        //默认的状态

        DEFAULT(R.string.gesture_default, R.color.grey_a5a5a5),
        //密码输入错误
        ERROR(R.string.gesture_error, R.color.red_f4333c),
        //密码输入正确
        CORRECT(R.string.gesture_correct, R.color.grey_a5a5a5);

        private int strId;
        private int colorId;

        Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

    }

    @Override
    protected void init() {
        super.init();
        GestureVm mVm = new GestureVm(this);
        mBinding.setVm(mVm);
        aCache = ACache.get(this);
        // The key is the current user's jid, so each user has their own stored pattern.
        gesturePassword = aCache.getAsBinary(Variables.getInstance().getJid());
        mBinding.lockPatternView.setOnPatternListener(patternListener);
        updateStatus(Status.DEFAULT);
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels a clear still pending from the previous error, so it cannot wipe the pattern
            // now being drawn.
            mBinding.lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // A null pattern changes nothing and does not use up an attempt.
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
                // The first error leaves 4 and toasts that number. The fifth leaves 0, shows the
                // final toast and finishes.
                count--;
                if (count > 0) {
                    ToastUtils.toast(LanguageUtils.getString(R.string.checkFingerprintActivity_toast_start) + count + LanguageUtils.getString(R.string.checkFingerprintActivity_toast_end));
                } else {
                    ToastUtils.toast(LanguageUtils.getString(R.string.checkFingerprintActivity_toast_desc));
                    finish();
                }
                break;
            case CORRECT:
                // Resets the view to default mode before leaving for the chat screen.
                mBinding.lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                loginGestureSuccess();
                break;
        }
    }

    private void loginGestureSuccess() {
        ToastUtils.toast(LanguageUtils.getString(R.string.checkFingerprintActivity_toast_com));
        startActivity(new Intent(CheckGestureActivity.this, PrivateChatSessionActivity.class));
        finish();
    }
}
