/*
 * Lets the user draw an unlock pattern twice and stores its hash once both draws match. The first
 * completed draw of at least four cells is kept in mChosenPattern and shown on the indicator. The
 * next draw is compared with it, and a match hashes the pattern and puts it in ACache under the
 * current user's jid. The confirm click posts a GestureResponse and closes the screen only after
 * such a match, while reset drops the first draw so the next one starts over.
 */
package com.galvatra.mliao.ui.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityCreateGestureBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.util.cache.ACache;
import com.galvatra.mliao.vm.GestureVm;
import com.galvatra.mliao.xmpp.response.GestureResponse;
import com.star.lockpattern.util.LockPatternUtil;
import com.star.lockpattern.widget.LockPatternView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.activity_create_gesture)
public class CreateGestureActivity extends BaseActivity<ActivityCreateGestureBinding> {
    /**
     * Each status pairs a message string resource with a text color; updateStatus applies both to
     * messageTv before acting on the status.
     */
    public enum Status {
        DEFAULT(R.string.create_gesture_default, R.color.grey_a5a5a5)
        , CORRECT(R.string.create_gesture_correct, R.color.grey_a5a5a5)
        , LESSERROR(R.string.create_gesture_less_error, R.color.red_f4333c)
        , CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.red_f4333c)
        , CONFIRMCORRECT(R.string.create_gesture_confirm_correct, R.color.grey_a5a5a5);
        Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        public int strId;
        public int colorId;
    }

    private static final String TAG = CreateGestureActivity.class.getSimpleName();

    /**
     * Milliseconds a mismatched confirmation draw stays on screen in error mode before the view
     * clears it.
     */
    private static final long DELAYTIME = 600L;
    /**
     * The first accepted draw. Null means the user is still on the first draw; non-null means the
     * next completed draw is treated as a confirmation.
     */
    private List<LockPatternView.Cell> mChosenPattern = null;
    /**
     * Becomes true only when a confirmation draw matches and the hash has been saved; confirm()
     * does nothing while it is false.
     */
    private boolean isLockPatternSuccess = false;
    private ACache aCache;

    @Override
    protected void init() {
        super.init();
        GestureVm mVm = new GestureVm(this);
        mBinding.setVm(mVm);
        aCache = ACache.get(this);
        // The listener field is assigned when the activity object is constructed, so it is already
        // set by the time init runs.
        mBinding.lockPatternView.setOnPatternListener(patternListener);
    }


    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels any delayed clear still pending from an earlier mismatch, so it cannot wipe
            // the draw that is just starting.
            mBinding.lockPatternView.removePostClearPatternRunnable();
            mBinding.lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        }


        // A pattern needs at least 4 cells
        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            if (mChosenPattern == null && pattern.size() >= 4) {
                // Stores a copy, so later changes to the list passed in cannot alter the saved
                // first draw.
                mChosenPattern = new ArrayList<>(pattern);

                updateStatus(Status.CORRECT, pattern);
                Log.i(TAG, "pattern chosen, size==>" + mChosenPattern.size());
            } else if (mChosenPattern == null && pattern.size() < 4) {
                updateStatus(Status.LESSERROR, pattern);
            } else if (mChosenPattern != null) {
                // List.equals compares cell by cell in order, so the same cells drawn in a
                // different order count as a mismatch.
                if (mChosenPattern.equals(pattern)) {
                    updateStatus(Status.CONFIRMCORRECT, pattern);
                    Log
                            .i(TAG, "pattern confirmed");

                } else {
                    updateStatus(Status.CONFIRMERROR, pattern);
                }
            }
        }


    };


    /**
     * Sets the message from the status, then updates the view for that case. Only CONFIRMCORRECT
     * reads pattern, which is why resetLockPattern can pass null with DEFAULT.
     */
    private void updateStatus(Status status, List<LockPatternView.Cell> pattern) {
        mBinding.messageTv.setTextColor(getResources().getColor(status.colorId));
        mBinding.messageTv.setText(status.strId);
        switch (status) {
            case DEFAULT:
                mBinding.lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                updateLockPatternIndicator();
                mBinding.lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                mBinding.lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CONFIRMERROR:
                // Shows the wrong draw in error mode and schedules a clear after DELAYTIME (600
                // ms); onPatternStart cancels that clear if the user draws again sooner.
                mBinding.lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                mBinding.lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CONFIRMCORRECT:
                // The hash is saved before the success flag is set, so confirm() can proceed only
                // after the pattern is stored.
                saveChosenPattern(pattern);
                mBinding.lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                setLockPatternSuccess(true);
                break;
        }
    }

        /**
     * 更新状态图标
     */
    private void updateLockPatternIndicator() {
        if (mChosenPattern != null) {
            mBinding.lockPatterIndicator.setIndicator(mChosenPattern);
        }
    }

    /**
     * Takes a View so it can serve as a click handler. Clearing mChosenPattern makes the next
     * completed draw count as a new first pattern; isLockPatternSuccess is left unchanged.
     */
    public void resetLockPattern(View view) {
        mChosenPattern = null;
        mBinding.lockPatterIndicator.setDefaultIndicator();
        updateStatus(Status.DEFAULT, null);
        mBinding.lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    public void confirm(View view) {
        if (isLockPatternSuccess()) {
            // Posted on the default EventBus with action "gesture" and state true, so subscribers
            // learn that a pattern was set before this screen finishes.
            GestureResponse mResponse = new GestureResponse("gesture");
            mResponse.setState(true);
            EventBus.getDefault().post(mResponse);
            finish();
        }
    }


    /**
     * Method ：保存输入的手势密码
     *
     * @param pattern chosenPattern
     */
    private void saveChosenPattern(List<LockPatternView.Cell> pattern) {
        // Only the hash of the cells is stored, keyed by the jid, so each account gets its own
        // entry.
        byte[] patternHash = LockPatternUtil.patternToHash(pattern);
        aCache.put(Variables.getInstance().getJid(), patternHash);
    }

    public boolean isLockPatternSuccess() {
        return isLockPatternSuccess;
    }

    public void setLockPatternSuccess(boolean
                                              lockPatternSuccess) {
        isLockPatternSuccess = lockPatternSuccess;
    }



    /**
     * The back key finishes without posting a GestureResponse. Returning true for every key code
     * consumes all key-down events, not only back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }
}
