/*
 * Lets the user choose between creating an unlock gesture and a password. It forwards the type
 * values it received to AFCreateGestureActivity as "type_gesture" or to AFPasswordCreateActivity
 * as "type_password".
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;

/**
 * 选择创建密码的方式
 */
@LayoutId(R.layout.activity_create_camouflage_password)
public class LockPasswordSelectActivity extends BaseActivity {
    /**
     * These defaults apply when the intent has no "type_gesture" or "type_password" extra.
     */
    private int gestureType = 1;
    private int passwordType = 5;

    @Override
    protected void init() {
        super.init();
        // The values are read once here. This screen only forwards them and never acts on them.
        gestureType = getIntent().getIntExtra("type_gesture", 1);
        passwordType = getIntent().getIntExtra("type_password", 5);
        // Only these two ids are handled in onViewClick(); any other id falls through its switch
        // with no action.
        setViewClickListener(R.id.tv_unlock_gesture);
        setViewClickListener(R.id.tv_camouflage_login_password);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        // Each case forwards only its own type value, under the same key it was read from.
        switch (view.getId()) {
            case R.id.tv_camouflage_login_password:
                Intent intent = new Intent(this, AFPasswordCreateActivity.class);
                intent.putExtra("type_password", passwordType);
                startActivity(intent);
                break;
            case R.id.tv_unlock_gesture:
                Intent intent1 = new Intent(this, AFCreateGestureActivity.class);
                intent1.putExtra("type_gesture", gestureType);
                startActivity(intent1);
                break;

        }
    }

}
