package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityCamouflagePasswordBinding;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.keeper.LanguageKeeper;
import com.galvatra.mliao.model.sql.LockPswSql;
import com.galvatra.mliao.vm.LockScreenPasswordVm;
import com.galvatra.mliao.xmpp.response.RegisterRes;

import de.greenrobot.event.EventBus;

/**
 * Screen for setting a lock as a password. passwordType 5 to 8 corresponds to gesture types 1 to 4
 * in AFCreateGestureActivity.
 */
@LayoutId(R.layout.activity_camouflage_password)
public class AFPasswordCreateActivity extends BaseActivity<ActivityCamouflagePasswordBinding> {
    private TextView tv_camouflage_password;
    private TextView tv_camouflage_password_confirm;
    private int passwordType = 5;

    /**
     * No type_password extra is added, so the screen opens as type 5.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, AFPasswordCreateActivity.class);

        context.startActivity(intent);
    }


    @Override
    protected void before() {
        super.before();
    }

    @Override
    protected void init() {
        super.init();
        initView();
        initEvent();
        // Must be read before setVm and setTitleText, which both use it. Defaults to 5 when the
        // extra is absent.
        passwordType = getIntent().getIntExtra("type_password",5);
        mBinding.setVm(new LockScreenPasswordVm(this,passwordType));
        setViewClickListener(R.id.tv_clear_password);
        setViewClickListener(R.id.tv_create_gesture);
        setTitleText();

    }

    private void setTitleText() {
        if (passwordType== 5) {
            mBinding.passwordLoginTitle.setMidText(getString(R.string.af_create_normal_unlock_psw));
        } else if (passwordType==6) {
            mBinding.passwordLoginTitle.setMidText(getString(R.string.af_create_camouflage_unlock_psw));
        } else if (passwordType==7) {
            mBinding.passwordLoginTitle.setMidText(getString(R.string.af_create_advance_camouflage_unlock_psw));
        } else if (passwordType==8) {
            mBinding.passwordLoginTitle.setMidText(getString(R.string.af_create_destroy_unlock_psw));
        }
        // For English, the two labels are set to 13 sp.
        if (new LanguageKeeper(this).getLanguage().equals("en")) {
            mBinding.tvCamouflagePassword.setTextSize(13);
            mBinding.tvCamouflagePasswordConfirm.setTextSize(13);
        }

    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_clear_password:
                // Removes the stored lock for this account and passwordType, then posts the same
                // event the gesture screen posts.
                LockPswSql.delete(Variables.getInstance().getJid(),passwordType);
                EventBus.getDefault().post(new AdvanceFunctionEvent(AdvanceFunctionEvent.TYPE_UPDATE_AUTOLOCK_SETTING));
                break;

            case R.id.tv_create_gesture:
                // Password type n opens the gesture screen as type n - 4, e.g. 7 opens type 3. Any
                // other value does nothing.
                switch (passwordType) {
                    case 5:
                        Intent intent = new Intent(this, AFCreateGestureActivity.class);
                        intent.putExtra("type_gesture", 1);
                        startActivity(intent);
                        finish();
                        break;
                    case 6:
                        Intent intent2 = new Intent(this, AFCreateGestureActivity.class);
                        intent2.putExtra("type_gesture", 2);
                        startActivity(intent2);
                        finish();
                        break;
                    case 7:
                        Intent intent3 = new Intent(this, AFCreateGestureActivity.class);
                        intent3.putExtra("type_gesture", 3);
                        startActivity(intent3);
                        finish();
                        break;
                    case 8:
                        Intent intent4 = new Intent(this, AFCreateGestureActivity.class);
                        intent4.putExtra("type_gesture", 4);
                        startActivity(intent4);
                        finish();
                        break;

                }
                break;
            default:
                break;
        }
    }


    private void initView() {

    }

    private void initEvent() {
    }


    public void onEventMainThread(RegisterRes response) {
    }


}
