/*
 * Settings screen with a camouflage gesture switch and, nested under it, a floating bubble switch
 * that depends on the system overlay permission. init reads the stored gesture value to set the
 * first switch and decide whether the bubble row is shown and usable. It then restores the bubble
 * switch from the stored bubble setting, showing the bubble when the permission is held or
 * offering a confirm dialog on Android M and later. Turning the bubble on without permission goes
 * through that dialog to the system overlay settings screen. onActivityResult and
 * onEventMainThread then store the outcome in AdvanceFunctionManager, which holds the settings
 * both switches read and write, and sync the switch to it.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.event.ApplyPermissionSuccessEvent;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.AutoLockScreenManager;
import com.galvatra.mliao.global.BubbleFloatWindowManager;
import com.kyleduo.switchbutton.SwitchButton;

import de.greenrobot.event.EventBus;

@LayoutId(R.layout.activity_camouflage_gesture)
public class CamouflageGestureActivity extends BaseActivity {
    private SwitchButton sb_2xdrag_down_switch;
    private SwitchButton sb_bubble_switch;
    private LinearLayout ll_2x_drag_gesture;
    /**
     * Matched in onActivityResult to recognise the return from the overlay settings screen opened
     * by requestAlertWindowPermission.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 10001;

    @Override
    protected void init() {
        super.init();
        ll_2x_drag_gesture = findViewById(R.id.ll_2x_drag_gesture);
        sb_2xdrag_down_switch = findViewById(R.id.sb_2xdrag_down_switch);
        sb_bubble_switch = findViewById(R.id.sb_bubble_switch);
        // Stored gesture value: -1 and 0 both mean off and 1 means on; any other value matches no
        // case and leaves the views as inflated.
        int gesture = AdvanceFunctionManager.getInstance().getCamousflageGesture();
        switch (gesture){
            case -1:
            case 0:
                sb_2xdrag_down_switch.setChecked(false);
                ll_2x_drag_gesture.setVisibility(View.GONE);
                sb_bubble_switch.setEnabled(false);
                break;
            case 1:
                sb_2xdrag_down_switch.setChecked(true);
                ll_2x_drag_gesture.setVisibility(View.VISIBLE);
                sb_bubble_switch.setEnabled(true);
                break;
        }
        // Attached only after the initial setChecked calls, so restoring the saved state neither
        // writes the setting nor posts an event.
        sb_2xdrag_down_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AdvanceFunctionManager.getInstance().setCamousflageGesture(isChecked ? 1 : 0);
                // Re-syncs the bubble switch to the stored bubble setting; once init has finished
                // the bubble listener is attached, so this call also fires it whenever the stored
                // value differs from the switch state.
                sb_bubble_switch.setChecked(AdvanceFunctionManager.getInstance().getBubbleGesture());
                if (isChecked) {
                    ll_2x_drag_gesture.setVisibility(View.VISIBLE);
                    sb_bubble_switch.setEnabled(true);
                } else {
                    ll_2x_drag_gesture.setVisibility(View.GONE);
                    sb_bubble_switch.setEnabled(false);
                }
                // Tells other EventBus subscribers that the gesture setting changed.
                EventBus.getDefault().post(new AdvanceFunctionEvent(AdvanceFunctionEvent.TYPE_ADVANCE_FUNCTION_SETTING_GESTURE));
            }
        });
        // The stored setting alone does not turn the bubble on; the permission is checked again
        // and the switch stays off without it.
        if (AdvanceFunctionManager.getInstance().getBubbleGesture()) {
            if (BubbleFloatWindowManager.getInstance().hasPermission(this)) {
                sb_bubble_switch.setChecked(true);
                BubbleFloatWindowManager.getInstance().show(this, null);
            } else {
                sb_bubble_switch.setChecked(false);
                // The overlay permission only has to be requested from Android M on; below M
                // nothing is shown here and the switch simply stays off.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    BubbleFloatWindowManager.getInstance().showConfirmDialog(this, new BubbleFloatWindowManager.OnConfirmResult() {
                        @Override
                        public void confirmResult(boolean confirm) {
                            if (confirm) {
                                requestAlertWindowPermission();
                            }
                        }
                    });

                }
            }
        } else {
            sb_bubble_switch.setChecked(false);
        }
        // Turning on stores the setting at once only when permission is already held; otherwise
        // the value is stored later by onActivityResult or onEventMainThread. Turning off always
        // stores false and tears down the bubble window.
        sb_bubble_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    if (BubbleFloatWindowManager.getInstance().hasPermission(CamouflageGestureActivity.this)) {
                        AdvanceFunctionManager.getInstance().setBubbleGesture(isChecked);
                        BubbleFloatWindowManager.getInstance().showFloatWindow(CamouflageGestureActivity.this,null);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            BubbleFloatWindowManager.getInstance().showConfirmDialog(CamouflageGestureActivity.this, new BubbleFloatWindowManager.OnConfirmResult() {
                                @Override
                                public void confirmResult(boolean confirm) {
                                    if (confirm) {
                                        requestAlertWindowPermission();
                                    } else {
                                        // Declining unchecks the switch, which re-enters this
                                        // listener with false, so false is stored and the bubble
                                        // window is torn down.
                                        sb_bubble_switch.setChecked(false);
                                    }
                                }
                            });

                        }
                    }
                } else {
                    AdvanceFunctionManager.getInstance().setBubbleGesture(isChecked);
                    BubbleFloatWindowManager.getInstance().distory();
                }
            }
        });
        //隐藏应用到后台的标识
        AutoLockScreenManager.getInstance().setApplicationBackstage(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("CamouflageGesture", "requestCode:" + requestCode + " resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
                // The permission is re-checked directly rather than trusting resultCode from the
                // settings screen.
                if (BubbleFloatWindowManager.getInstance().hasPermission(this)) {
                    BubbleFloatWindowManager.getInstance().show(this, null);
                    AdvanceFunctionManager.getInstance().setBubbleGesture(true);
                    sb_bubble_switch.setChecked(true);
                } else {
                    AdvanceFunctionManager.getInstance().setBubbleGesture(false);
                    sb_bubble_switch.setChecked(false);
                }
            }
        }
    }

    /**
     * EventBus main-thread handler for permission results. When the gesture switch is off, the
     * bubble is forced off whatever the result says.
     */
    public void onEventMainThread(ApplyPermissionSuccessEvent event) {
        if (!sb_2xdrag_down_switch.isChecked()) {
            sb_bubble_switch.setChecked(false);
            return;
        }
        if (event.isSuccess()) {
            AdvanceFunctionManager.getInstance().setBubbleGesture(true);
            AdvanceFunctionManager.getInstance().setShowing(true);
            BubbleFloatWindowManager.getInstance().show(this, null);
            sb_bubble_switch.setChecked(true);
        } else {
            AdvanceFunctionManager.getInstance().setBubbleGesture(false);
            AdvanceFunctionManager.getInstance().setShowing(false);
            BubbleFloatWindowManager.getInstance().distory();
            sb_bubble_switch.setChecked(false);
        }
    }

    /**
     * Opens the system overlay permission page scoped to this app's package; the outcome returns
     * through onActivityResult with OVERLAY_PERMISSION_REQ_CODE.
     */
    private void requestAlertWindowPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
