/*
 * Serves both password change and password recovery, chosen by whether a phone number came in the
 * Intent. ModifyPasswordVm, bound to the layout, handles input and submission, while
 * onEventMainThread receives the RegisterRes reply tagged modifyPassword. On success the saved
 * login is removed, the XMPP service is stopped, and the user is sent back to login with every
 * stacked activity finished.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.utils.ActivityStack;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityModifyPasswordBinding;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.vm.ModifyPasswordVm;
import com.galvatra.mliao.xmpp.XmppService;
import com.galvatra.mliao.xmpp.response.RegisterRes;

/**
 * 修改或找回密码界面
 *
 */
@LayoutId(R.layout.activity_modify_password)
public class ModifyPasswordActivity extends BaseActivity<ActivityModifyPasswordBinding> {

    private static String PHONE = "phone";

    private String phone;

    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra(PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        Intent intent = getIntent();
        phone = intent.getStringExtra(PHONE);
    }

    @Override
    protected void init() {
        super.init();
        mBinding.setVm(new ModifyPasswordVm(this, phone));
        initView();
        initEvent();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // A non-empty phone means recovery, so the old-password field and its checkbox are hidden
        // and the button reads submit. A null or empty phone keeps them for an ordinary change.
        if (!TextUtils.isEmpty(phone)) {
            mBinding.modifyPasswordOld.setVisibility(View.GONE);
            mBinding.oldCheckBox.setVisibility(View.GONE);
            mBinding.confirm.setText(getString(R.string.submit));
        } else {
            mBinding.modifyPasswordOld.setVisibility(View.VISIBLE);
            mBinding.oldCheckBox.setVisibility(View.VISIBLE);
            mBinding.confirm.setText(getString(R.string.confirm_replacement));
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mBinding.modifyPasswordTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 接收服务器返回结果
     */
    public void onEventMainThread(RegisterRes response) {
        // Replies for other actions share this event type and are ignored here.
        if ("modifyPassword".equals(response.getAction())) {
            dismissLoading();
            // An empty result text is shown as a network error. Any other text is shown as sent by
            // the server, whether or not the change succeeded.
            if (TextUtils.isEmpty(response.getResult()))
                Toast.makeText(this, LanguageUtils.getString(R.string
                        .toastUtils_network_error), Toast.LENGTH_SHORT).show();
            else {
                Toast.makeText(this, response
                        .getResult(), Toast.LENGTH_SHORT).show();
            }
            // Success is handled as a logout: stored login info is deleted, the XMPP service is
            // stopped, the login screen is started and the activity stack is finished.
            if (response.isState()) {
                LoginInfoSql.delete();
                stopService(new Intent(this, XmppService.class));
                startActivity(new Intent(this, LoginActivity.class));
                ActivityStack.finishAllActivity();
            }
        }
    }
}
