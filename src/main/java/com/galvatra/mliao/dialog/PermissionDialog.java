/*
 * Tells the user that a permission is missing. The apply button opens the system Settings screen,
 * and either button closes the dialog. The hint text can be passed at construction or set later
 * through setHint.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvatra.mliao.R;

public class PermissionDialog extends Dialog implements android.view.View.OnClickListener {

    private TextView mHintText;

    /**
     * 权限申请Dialog
     */
    public PermissionDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public PermissionDialog(@NonNull Context context, String hint) {
        // Delegating first runs init, so mHintText has been found before the hint is written.
        this(context);
        mHintText.setText(hint);
    }

    private void init() {
        setContentView(R.layout.dialog_permission);
        mHintText = (TextView) findViewById(R.id.permission_hint);
        findViewById(R.id.permission_apply).setOnClickListener(this);
        findViewById(R.id.permission_cancel).setOnClickListener(this);
    }

    public void setHint(String text) {
        mHintText.setText(text);
    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.permission_apply) {
            // ACTION_SETTINGS opens the general system settings screen, not this app's own details
            // page.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            getContext().startActivity(intent);
        }
        dismiss();
    }
}
