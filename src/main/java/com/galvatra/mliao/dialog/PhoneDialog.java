/*
 * Asks the user to confirm a phone number. The caller fills in the number with setContent and
 * attaches its own handlers to the cancel and call buttons, because the dialog registers none
 * itself and does not close when they are tapped. getContent reads the number back from the
 * displayed text.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvatra.mliao.R;

public class PhoneDialog extends Dialog {

    private TextView tvCancel;
    private TextView tvCall;
    private TextView tvPhone;

    public PhoneDialog(Context context) {
        super(context, R.style.customDialog);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_phone);
        tvCancel = (TextView) findViewById(R.id.cancel);
        tvCall = (TextView) findViewById(R.id.call);
        tvPhone = (TextView) findViewById(R.id.phone);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        tvCall.setOnClickListener(listener);
    }

    public void setContent(String phone) {
        tvPhone.setText(phone);
    }

    public String getContent() {
        return tvPhone.getText().toString();
    }

}
