/*
 * General two-button dialog with changeable content text, button labels and listeners.
 * show(String) sets the content, then shows the dialog. The buttons do nothing until listeners are
 * set, and they never dismiss on their own.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvatra.mliao.R;

/**
 * 全局通用双按钮弹出框
 */
public class GlobalGeneralDialog extends Dialog {


    private TextView tvContent, tvCancel, tvConfirm;

    public GlobalGeneralDialog(Context context) {
        super(context, R.style.customDialog);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_global_general);
        tvContent = (TextView) findViewById(R.id.content);
        tvCancel = (TextView) findViewById(R.id.cancel);
        tvConfirm = (TextView) findViewById(R.id.confirm);

    }

    /**
     * Only forwards to the base show. The content keeps the layout's text or whatever was set
     * before.
     */
    @Override
    public void show() {
        super.show();
    }

    public void show(String content) {
        // The text is set before showing, so the dialog never appears with the old content.
        tvContent.setText(content);
        show();
    }

    /**
     * 设置取消按钮文字
     *
     * @param content 按钮文字
     */
    public void setTvCancel(String content) {
        tvCancel.setText(content);
    }

    /**
     * 设置确认按钮文字
     *
     * @param content 按钮文字
     */
    public void setTvConfirm(String content) {
        tvConfirm.setText(content);
    }

    /**
     * 设置取消按钮点击事件监听
     *
     * @param listener listener
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener. The listener has to dismiss the dialog itself.
        tvCancel.setOnClickListener(listener);
    }

    /**
     * 设置确定按钮点击事件监听
     *
     * @param listener listener
     */
    public void setConfirmClickListener(View.OnClickListener listener) {
        // Same rule as cancel: without a listener confirm does nothing, and with one it must close
        // the dialog.
        tvConfirm.setOnClickListener(listener);
    }
}
