/*
 * Two-button dialog to confirm removing the chosen members. Both listeners go straight onto the
 * text views. Neither button closes the dialog unless its listener calls dismiss.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvatra.mliao.R;

/**
 * 删除已选成员
 */
public class DeleteSelectedMemberDialog extends Dialog {


    private TextView tvCancel, tvConfirm;

    public DeleteSelectedMemberDialog(Context context) {
        super(context, R.style.customDialog);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_detele_selected_member);
        tvCancel = (TextView) findViewById(R.id.cancel);
        tvConfirm = (TextView) findViewById(R.id.confirm);

    }

    /**
     * Only forwards to the base show.
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * Replaces any earlier listener. With none set, tapping cancel does nothing.
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }
}
