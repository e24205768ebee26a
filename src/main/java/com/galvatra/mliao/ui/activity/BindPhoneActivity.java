/*
 * Shows the user's bound phone number and offers actions to replace it or add phone contacts. The
 * label is set in onStart rather than onCreate, so it shows the current number each time the
 * screen becomes visible, for example after returning from the replace screen.
 */
package com.galvatra.mliao.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;

@LayoutId(R.layout.activity_bind_phone)
public class BindPhoneActivity extends BaseActivity {

    @Override
    protected void onStart() {
        super.onStart();
        TextView phone = (TextView) findViewById(R.id.bind_phone);
        String text = getString(R.string.bind_phone) + ":" + Variables.getInstance().getTel();
        phone.setText(text);
    }

    public void toReplacePhone(View v) {
        startActivity(ReplacePhoneActivity.getStartIntent(this, Variables.getInstance().getTel()));
    }

    public void addPhoneContacts(View v) {
        PhoneContactActivity.startActivity(this);
    }
}
