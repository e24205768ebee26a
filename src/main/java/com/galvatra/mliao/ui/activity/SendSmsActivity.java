/*
 * Shows a contact's nickname and phone number taken from the intent. Invite opens the device's SMS
 * app addressed to that number, with the body prefilled from the sms_url string resource.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivitySendSmsBinding;

/**
 * 发送短信activity
 */
@LayoutId(R.layout.activity_send_sms)
public class SendSmsActivity extends BaseActivity<ActivitySendSmsBinding> {
    private static final String NICKNAME = "nickname";
    private static final String PHONE = "phone";

    private String nickName;
    private String mPhone;

    public static void start(Context context, String nickname, String phonenumber) {
        Intent intent = new Intent(context, SendSmsActivity.class);
        intent.putExtra(NICKNAME, nickname);
        intent.putExtra(PHONE, phonenumber);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        Intent intent = getIntent();
        nickName = intent.getStringExtra(NICKNAME);
        mPhone = intent.getStringExtra(PHONE);
    }

    @Override
    protected void init() {
        super.init();
        mBinding.setSendSms(this);
        mBinding.nickname.setText(nickName);
        mBinding.phone.setText(mPhone);
    }

    /**
     * Does nothing when the phone number is null or empty.
     */
    public void invite(View view) {
        if (!TextUtils.isEmpty(mPhone)) sendSMS(mPhone);
    }

    /**
     * 发送短息
     *
     * @param phone 手机号码
     */
    public void sendSMS(String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // An ACTION_SENDTO intent with an "smsto:" URI and an "sms_body" extra opens a messaging
        // app with the recipient and text filled in; the user still sends it there.
        Uri uri = Uri.parse("smsto:" + phone);
        intent.setData(uri);
        intent.putExtra("sms_body", getString(R.string.sms_url));
        startActivity(intent);
    }

}
