/*
 * Builds the "deleted" notice in code rather than from a layout: the constructor applies the
 * dialog style, then init makes a single white, centred TextView on a rounded, mostly opaque black
 * background and uses it as the whole content view.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.galvatra.mliao.R;

/**
 * Short "deleted" notice shown after the chat records are cleared; the caller dismisses it.
 */
public class DeleteSuccessDialog extends Dialog {

    public DeleteSuccessDialog(Context context) {
        super(context, R.style.dialog);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setText(R.string.toast_utils_del_suc);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setGravity(Gravity.CENTER);
        // Padding and corner radius are given in dp and multiplied by the screen density, so 24 dp
        // becomes 72 px at density 3.
        int padding = (int) (24 * density);
        text.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xcc, 0, 0, 0));
        background.setCornerRadius(8 * density);
        text.setBackground(background);
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
