/*
 * Shows the privacy space introduction, whose setting button opens PrivacySpaceMainActivity and
 * closes this screen so Back from the menu does not return here.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.AdvanceFunctionManager;

@LayoutId(R.layout.activity_advance_function_setting)
public class PrivacySpaceSettingActivity extends BaseActivity {

    @Override
    protected void init() {
        super.init();
        setViewClickListener(R.id.tv_setting);
        setViewClickListener(R.id.iv_back);
        // Cleared as soon as the screen is shown, so it counts as visited whether or not the user
        // continues.
        AdvanceFunctionManager.getInstance().setFirstEnterPrivacySpace(false);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {

            case R.id.tv_setting:
                toPrivacySpaceMain();
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void toPrivacySpaceMain(){
        Intent intent = new Intent(this, PrivacySpaceMainActivity.class);
        startActivity(intent);
        finish();
    }
}
