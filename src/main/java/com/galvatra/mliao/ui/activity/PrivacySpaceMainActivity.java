/*
 * Shows the privacy space menu: four clickable views lead to the camouflage gesture, privacy space
 * and lock password screens or close this one. A label shows the saved camouflage gesture, read
 * from AdvanceFunctionManager in init and read again when an AdvanceFunctionEvent of the
 * gesture-setting type arrives.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.global.AdvanceFunctionManager;

@LayoutId(R.layout.activity_privacy_space_main)
public class PrivacySpaceMainActivity extends BaseActivity {

    private TextView security_bind_num;

    @Override
    protected void init() {
        super.init();
        setViewClickListener(R.id.ll_camousflage_gesture);
        setViewClickListener(R.id.iv_back);
        setViewClickListener(R.id.item_privacy_space);
        setViewClickListener(R.id.item_create_camouflage_password);
        // Must be found before setGestureType, which writes to it.
        security_bind_num = (TextView)findViewById(R.id.security_bind_num);
        setGestureType();
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.ll_camousflage_gesture:
                toCamouflageGesture();
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.item_privacy_space:
                toPrivacySpace();
                break;

            case R.id.item_create_camouflage_password:
                toCreateCamouflagePassword();
                break;

        }
    }

    private void toCreateCamouflagePassword(){
        Intent intent = new Intent(this, LockPasswordSelectActivity.class);
        startActivity(intent);
    }

    private void toPrivacySpace(){
        Intent intent = new Intent(this, PrivacySpaceActivity.class);
        startActivity(intent);
    }

    private void toCamouflageGesture() {
        Intent intent = new Intent(this, CamouflageGestureActivity.class);
        startActivity(intent);
    }

    /**
     * onEventMainThread is EventBus's naming for handlers delivered on the main thread; other
     * event types are ignored here.
     */
    public void onEventMainThread(AdvanceFunctionEvent event) {
        if(event.mType== AdvanceFunctionEvent.TYPE_ADVANCE_FUNCTION_SETTING_GESTURE){
            setGestureType();
        }
    }

    private void setGestureType(){
        int type = AdvanceFunctionManager.getInstance().getCamousflageGesture();
        // 0 and -1 both mean no gesture and 1 is the double drag down; any other value leaves the
        // label text unchanged.
        if(type==0||type==-1){
            security_bind_num.setText(getString(R.string.no_setting));
        }else if(type==1){
            security_bind_num.setText(getString(R.string.af_2x_drag_down));
        }
    }
}
