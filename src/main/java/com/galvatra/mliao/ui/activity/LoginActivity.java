/*
 * Entry screen offering three routes: phone login, user-id login and registration. Each one opens
 * with a slide-in from the bottom. The Back key also clears the upgrade flag held by UpgradeUtils
 * before the normal key handling runs.
 */
package com.galvatra.mliao.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.util.UpgradeUtils;

@LayoutId(R.layout.activity_login)
public class LoginActivity extends UpgradeActivity {
    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setViewClickListener(R.id.login_phone);
        setViewClickListener(R.id.login_user_id);
        setViewClickListener(R.id.login_register);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.login_phone:
                startActivity(LoginInputActivity.getStartIntent(this, LoginInputActivity.TYPE_PHONE));
                break;
            case R.id.login_user_id:
                startActivity(LoginInputActivity.getStartIntent(this, LoginInputActivity.TYPE_USER));
                break;
            case R.id.login_register:
                startActivity(RegisterActivity.getStartIntent(this));
                break;
            default:
                // Clicks on any other view return here, so the transition animation below runs
                // only after one of the three screens has been started.
                return;
        }
        overridePendingTransition(R.anim.activity_open_from_bottom, R.anim.activity_hold);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the Back key resets the flag. For every key, the result of super.onKeyDown is
        // returned unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UpgradeUtils.setIsUpgrade(false);
        }
        return super.onKeyDown(keyCode, event);
    }
}
