/*
 * Two-button dialog to confirm deleting a contact. Listeners are attached straight to the cancel
 * and confirm text views. Neither button has a default action, so each listener must dismiss the
 * dialog itself.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvatra.mliao.R;

/**
 * 删除联系人
 */
public class DeleteDialog extends Dialog {


    private TextView tvCancel, tvConfirm;

    public DeleteDialog(Context context) {
        super(context, R.style.customDialog);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_detele);
        tvCancel = (TextView) findViewById(R.id.cancel);
        tvConfirm = (TextView) findViewById(R.id.confirm);

    }

    /**
     * Only forwards to the base show and adds no behaviour.
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * Replaces any earlier listener. Until one is set, tapping cancel does nothing at all.
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }
}
