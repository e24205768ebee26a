/*
 * Full-width two-button sheet at the bottom of the screen, using a dark transparent style. It
 * attaches no behaviour of its own: callers set both button texts and click listeners, and neither
 * button closes the dialog unless the caller's listener does so. setText and setTvSpecial both
 * write the label of the first button.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvatra.mliao.R;

public class SpecialFocusDialog extends Dialog {

    private TextView tvSpecial;
    private TextView tvCancel;


    public SpecialFocusDialog(Context context) {
        super(context, R.style.TransparentDarkDialog);
        init(context);
    }

    private void init(Context context) {

        setContentView(R.layout.dialog_special_focus);

        tvSpecial = (TextView) findViewById(R.id.dialog_special);
        tvCancel = (TextView) findViewById(R.id.dialog_cancel);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The window's attribute object is changed in place to take the full width; bottom gravity
        // then pins it to the lower edge.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置显示位置
        dialogWindow.setGravity(Gravity.BOTTOM);

    }


    public void setTvSpecial(String text) {
        tvSpecial.setText(text);
    }

    public void setTvCancel(String text) {
        tvCancel.setText(text);
    }

    public void setSpecialClickListener(View.OnClickListener listener) {
        tvSpecial.setOnClickListener(listener);
    }

    public void setClickCancel(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void setText(String text) {
        tvSpecial.setText(text);
    }
}
