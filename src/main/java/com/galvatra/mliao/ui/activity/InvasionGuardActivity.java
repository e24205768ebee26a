/*
 * Settings screen for intrusion alerts, with a switch for email reminders, a row that opens email
 * setup and a link to the intrusion record list. On start it fetches the current reminder state
 * and email from the server and shows them. Flipping the switch sends the new state, and a failed
 * send puts the switch back. ignoreChange is raised around each setChecked the code makes itself,
 * so those updates send no requests of their own. An EmailSettingSuccessEvent updates the email
 * status text.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.BaseHttpRequest;
import com.galvatra.mliao.bean.BaseHttpResponse;
import com.galvatra.mliao.bean.EmailRemindRequest;
import com.galvatra.mliao.bean.EmailRemindResponse;
import com.galvatra.mliao.event.EmailSettingSuccessEvent;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.BaseHttpCallBack;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.widget.TitleLayout;
import com.kyleduo.switchbutton.SwitchButton;

import retrofit2.Call;

@LayoutId(R.layout.activity_invasion_guard)
public class InvasionGuardActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_email_address;

    private TextView tv_fail_record;

    private SwitchButton sb_receive_email_remind;

    private TextView tv_email_set_status;

    private TitleLayout title_intrusion_guard;
    /**
     * True only while the code itself is setting the switch, so the change listener skips the
     * server call. Both places that raise it lower it again right after.
     */
    private boolean ignoreChange;

    @Override
    public void init() {
        // Views and listeners are set up before the request is made, so the switch and status text
        // exist when the response arrives.
        initView();
        initData();
    }

    private void initView() {
        ll_email_address = findViewById(R.id.ll_email_address);
        ll_email_address.setOnClickListener(this);
        tv_fail_record = findViewById(R.id.tv_fail_record);
        tv_fail_record.setOnClickListener(this);
        sb_receive_email_remind = findViewById(R.id.sb_receive_email_remind);
        sb_receive_email_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only changes the user makes reach the server.
                if (!ignoreChange) {
                    changeEmailRemindState(isChecked);
                }
            }
        });
        tv_email_set_status = findViewById(R.id.tv_email_set_status);
        title_intrusion_guard = findViewById(R.id.title_intrusion_guard);
        title_intrusion_guard.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        getEmailRemindState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_email_address:
                startActivity(new Intent(this, EmailSettingActivity.class));
                break;
            case R.id.tv_fail_record:
                startActivity(new Intent(this, IntrusionRecordsActivity.class));
                break;
            default:
                break;
        }
    }
    //请求邮箱提醒是否打开的状态
    private void getEmailRemindState() {
        // The request carries only the current user's JID.
        BaseHttpRequest baseHttpRequest = new BaseHttpRequest(Variables.getInstance().getJid());
        Call<BaseHttpResponse<EmailRemindResponse>> mCall = RetrofitConfig.httpIntrusionReq().getEmailRemindState(baseHttpRequest);
        mCall.enqueue(new BaseHttpCallBack<EmailRemindResponse>() {
            @Override
            public void onFail(String errCode) {

                // On failure the switch and status text keep their layout state.
                ToastUtils.toast(getString(R.string.momentsActivity_vm_get_data_fail));

            }

            @Override
            public void onSuccess(EmailRemindResponse data) {
                // Raised for the whole update because setChecked() fires the change listener.
                ignoreChange = true;
                if (data != null) {
                    // Only "1" turns the switch on; any other value, empty included, turns it off.
                    if (data.getIs_open().equals("1")) {
                        sb_receive_email_remind.setChecked(true);
                    } else {
                        sb_receive_email_remind.setChecked(false);
                    }
                    // A null or empty email shows the not-set text, and anything else shows the
                    // already-set text.
                    if(TextUtils.isEmpty(data.getEmail())){
                        tv_email_set_status.setText(getString(R.string.no_setting));
                    }else{
                        tv_email_set_status.setText(getString(R.string.af_has_set_can_modifiable));
                    }
                }
                ignoreChange = false;
            }
        });
    }

    //更改邮箱提醒的打开关闭状态
    private void changeEmailRemindState(final boolean open) {
        // The state is sent as "1" for on and "0" for off, the same encoding getEmailRemindState()
        // reads back.
        EmailRemindRequest request = new EmailRemindRequest(Variables.getInstance().getJid(), open ? "1" : "0");
        Call<BaseHttpResponse<String>> mCall = RetrofitConfig.httpIntrusionReq().changeEmailRemindState(request);
        mCall.enqueue(new BaseHttpCallBack<String>() {
            @Override
            public void onFail(String errCode) {
                // On failure the switch is reset to the position it had before the request.
                ignoreChange = true;
                sb_receive_email_remind.setChecked(!open);
                ignoreChange = false;
                ToastUtils.toast(getString(R.string.momentsActivity_vm_get_data_fail));
            }

            @Override
            public void onSuccess(String data) {
                // On success the switch stays where the user put it, and only a toast is shown.
                ToastUtils.toast(getString(R.string.create_gesture_confirm_correct));
            }
        });
    }

    /**
     * Arrives after email setup succeeds, so the status switches to the already-set text without
     * asking the server again.
     */
    public void onEventMainThread(EmailSettingSuccessEvent response) {
        tv_email_set_status.setText(getString(R.string.af_has_set_can_modifiable));
    }
}
