package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityAfCreateGestureBinding;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.LockPswModel;
import com.galvatra.mliao.model.sql.LockPswSql;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.GestureVm;
import com.star.lockpattern.util.LockPatternUtil;
import com.star.lockpattern.widget.LockPatternView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for drawing a lock gesture and then drawing it again to confirm it. gestureType 1 to 4
 * selects which lock is being set. The same four locks are created as passwords by
 * AFPasswordCreateActivity, using types 5 to 8.
 */
@LayoutId(R.layout.activity_af_create_gesture)
public class AFCreateGestureActivity extends BaseActivity<ActivityAfCreateGestureBinding> {

    private List<LockPatternView.Cell> mChosenPattern = null;
    private LinearLayout ll_pattern_draw;
    private static final long DELAYTIME = 600l;
    private boolean isLockPatternSuccess = false;
    private LinearLayout ll_psw_switch;
    //gesture type, default=1
    private int gestureType = 1;

    private static final String TAG = "AFCreateGestureActivity";
    /**
     * The first completed pattern with at least 4 cells becomes the candidate. Every later pattern
     * is compared with it until resetLockPattern clears it.
     */
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels any clear still pending from a mismatch, so it cannot wipe the new pattern
            // while it is being drawn.
            mBinding.lockPatternView.removePostClearPatternRunnable();
            mBinding.lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
            mBinding.llPatternDraw.setVisibility(View.VISIBLE);
            mBinding.llPswSwitch.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // Check the pattern
            if (mChosenPattern == null && pattern.size() >= 4) {
                // A copy is stored so the candidate does not depend on the list the view passes
                // in.
                mChosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
                updateStatus(Status.CORRECT, pattern);
                for (int i = 0; i < mChosenPattern.size(); i++) {
                    Log.i(TAG, i + "pattern==>" + mChosenPattern.get(i).getIndex());
                }
            } else if (mChosenPattern == null && pattern.size() < 4) {
                // A first pattern under 4 cells is rejected and nothing is stored, so the next
                // draw is treated as a first draw again.
                updateStatus(Status.LESSERROR, pattern);
            } else if (mChosenPattern != null) {
                // List.equals compares cells in order, so the same cells drawn in another order
                // count as a mismatch.
                if (mChosenPattern.equals(pattern)) {
                    updateStatus(Status.CONFIRMCORRECT, pattern);
                    Log.i(TAG, "pattern=>" + pattern);

                } else {
                    // The candidate is kept, so the user can retry the confirmation without
                    // drawing the first pattern again.
                    updateStatus(Status.CONFIRMERROR, pattern);
                }
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        GestureVm mVm = new GestureVm(this);
        mBinding.setVm(mVm);
        // Defaults to 1 when the extra is absent. Only 1 to 4 get a title and a password-screen
        // mapping.
        gestureType = getIntent().getIntExtra("type_gesture", 1);
        mBinding.lockPatternView.setOnPatternListener(patternListener);
        mBinding.llPatternDraw.setVisibility(View.INVISIBLE);
        mBinding.llPswSwitch.setVisibility(View.VISIBLE);
        setTitleText();
        setViewClickListener(R.id.tv_delete_gesture);
        setViewClickListener(R.id.tv_create_password);

    }

    /**
     * Any type outside 1 to 4 leaves the title as the layout sets it.
     */
    private void setTitleText() {
        if (gestureType == 1) {
            mBinding.gestureTitle.setMidText(getString(R.string.af_create_normal_unlock_psw));
        } else if (gestureType == 2) {
            mBinding.gestureTitle.setMidText(getString(R.string.af_create_camouflage_unlock_psw));
        } else if (gestureType == 3) {
            mBinding.gestureTitle.setMidText(getString(R.string.af_create_advance_camouflage_unlock_psw));
        } else if (gestureType == 4) {
            mBinding.gestureTitle.setMidText(getString(R.string.af_create_destroy_unlock_psw));
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_create_password:
                // Gesture type n opens the password screen as type n + 4, e.g. 2 opens type 6.
                // This screen finishes, so Back does not return to it.
                switch (gestureType) {
                    case 1:
                        Intent intent = new Intent(this,AFPasswordCreateActivity.class);
                        intent.putExtra("type_password",5);
                        startActivity(intent);
                        finish();
                        break;
                    case 2:
                        Intent intent2 = new Intent(this,AFPasswordCreateActivity.class);
                        intent2.putExtra("type_password",6);
                        startActivity(intent2);
                        finish();
                        break;
                    case 3:
                        Intent intent3 = new Intent(this,AFPasswordCreateActivity.class);
                        intent3.putExtra("type_password",7);
                        startActivity(intent3);
                        finish();
                        break;
                    case 4:
                        Intent intent4 = new Intent(this,AFPasswordCreateActivity.class);
                        intent4.putExtra("type_password",8);
                        startActivity(intent4);
                        finish();
                        break;

                    default:
                        break;
                }
                break;
            case R.id.tv_delete_gesture:
                // Removes the stored lock for this account and gestureType, then posts the same
                // event as a successful save.
                LockPswSql.delete(Variables.getInstance().getJid(),gestureType);
                EventBus.getDefault().post(new AdvanceFunctionEvent(AdvanceFunctionEvent.TYPE_UPDATE_AUTOLOCK_SETTING));

                break;
            default:
                break;
        }
    }


    /**
     * Message text and colour for each step of the draw-and-confirm flow. The error states use
     * red.
     */
    public enum Status {

        DEFAULT(R.string.create_gesture_default, R.color.grey_a5a5a5),
        CORRECT(R.string.create_gesture_correct,R.color.grey_a5a5a5),
        LESSERROR(R.string.create_gesture_less_error,R.color.red_f4333c),

        CONFIRMERROR(R.string.create_gesture_confirm_error,R.color.red_f4333c),
        CONFIRMCORRECT(R.string.create_gesture_confirm_correct,R.color.grey_a5a5a5);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        public int strId;
        public int colorId;
    }

    /**
     * 更新状态
     *
     * @param status
     * @param pattern
     */
    private void updateStatus(Status status, List<LockPatternView.Cell> pattern) {
        // pattern is read only for CONFIRMCORRECT, so the other states accept null, as
        // resetLockPattern passes.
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
                mBinding.lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // Shows the mismatch in ERROR mode, then clears the view after DELAYTIME (600 ms).
                mBinding.lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CONFIRMCORRECT:
                // saveChosenPattern sets the success flag from the save result, so confirm() can
                // only finish after a save.
                saveChosenPattern(pattern);
                mBinding.lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
        }
    }

    private void updateLockPatternIndicator() {
        if (mChosenPattern != null)
            mBinding.lockPatterIndicator.setIndicator(mChosenPattern);
    }

    /**
     * Clearing the candidate makes the next draw count as a first pattern again.
     */
    public void resetLockPattern(View v) {
        mChosenPattern = null;
        mBinding.lockPatterIndicator.setDefaultIndicator();
        updateStatus(Status.DEFAULT, null);
        mBinding.lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    /**
     * Does nothing until a confirmation has matched.
     */
    public void confirm(View v) {
        if (isLockPatternSuccess())
            finish();
    }

    /**
     * 将输入完成的手势哈希后存储起来
     *
     * @param pattern
     */
    private void saveChosenPattern(List<LockPatternView.Cell> pattern) {
        // Only the hash is stored, as a hex string. It is checked against the other lock types
        // before being written.
        byte[] bytesPsw = LockPatternUtil.patternToHash(pattern);
        String password = encodeHex(bytesPsw);
        boolean isSame = checkPswSame(password);
        setLockPatternSuccess(!isSame);
        // When it matches another lock, checkPswSame has already shown a toast, and nothing is
        // saved or posted.
        if (!isSame) {
            savePsw(password);
            EventBus.getDefault().post(new AdvanceFunctionEvent(AdvanceFunctionEvent.TYPE_UPDATE_AUTOLOCK_SETTING));
        }


    }

    /**
     * Returns true only when another type of this account, 1 to 4, stores the same string. The
     * current type is skipped, so setting the same gesture again for it is not rejected. A match
     * on any other type value does not block.
     */
    private boolean checkPswSame(String gesturePsw) {
        List<LockPswModel> gestureList =
                LockPswSql.query(Variables.getInstance().getJid(), "type_gesture");
        if (gestureList != null && gestureList.size() > 0) {
            for (LockPswModel bean : gestureList) {
                if (bean.getPswType() != gestureType
                        && bean.getLockPsw().equals(gesturePsw)) {
                    if (bean.getPswType()==1) {
                        ToastUtils.toast(String.format(getString(R.string.af_psw_cannot_same),getString(R.string.af_normal_password)));
                        return true;
                    } else if (bean.getPswType() ==2) {
                        ToastUtils.toast(String.format(getString(R.string.af_psw_cannot_same),getString(R.string.af_camouflage_password)));
                        return true;
                    }else if (bean.getPswType() ==3) {
                        ToastUtils.toast(String.format(getString(R.string.af_psw_cannot_same),getString(R.string.af_high_camouflage_password)));
                        return true;
                    }else if (bean.getPswType() ==4) {
                        ToastUtils.toast(String.format(getString(R.string.af_psw_cannot_same),getString(R.string.af_account_destory_password)));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Overwrites the record for this account and type when one exists; otherwise it inserts a new
     * one.
     */
    private void savePsw(String psw) {
        LockPswModel model =
                LockPswSql.query(Variables.getInstance().getJid(), gestureType);
        if (model != null) {
            model.setLockPsw(psw);
            LockPswSql.save(model);
        } else {
            LockPswModel bean = new LockPswModel();
            bean.setJid(Variables.getInstance().getJid());
            bean.setLockPsw(psw);
            bean.setPswType(gestureType);
            LockPswSql.save(bean);
        }
    }

    /**
     * 将获得的byte[]类型的哈希数组转换成十六进制字符串存储
     */
    private static String encodeHex(byte[] bytes) {
        // Produces two lowercase hex characters per byte, so a 20-byte hash gives 40 characters.
        StringBuffer hex = new StringBuffer(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {

            // Masking with 0xff turns the signed byte into 0 to 255, so (byte) -1 becomes "ff"
            // rather than "-1". Values below 0x10 get a leading zero, e.g. 0x0a gives "0a" rather
            // than "a".
            if ((bytes[i] & 0xff) < 0x10) {
                hex.append("0");
            }

            hex.append(Integer.toString(bytes[i] & 0xff, 16));
        }

        return hex.toString();
    }

    public boolean isLockPatternSuccess() {
        return isLockPatternSuccess;
    }

    public void setLockPatternSuccess(boolean lockPatternSuccess) {
        isLockPatternSuccess = lockPatternSuccess;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, so only Back has an effect here, and it just finishes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          finish();
        }
        return true;
    }
}
