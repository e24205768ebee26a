/*
 * Two-button confirmation dialog with a title (the hint) and content text whose text, size and
 * colour can each be changed. The dialog itself is the click listener for both buttons. onClick
 * dismisses first, then calls the confirm or cancel listener that matches the tapped button's id.
 * init is protected and runs from the constructor, so a subclass that overrides it changes the
 * view setup.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.TextView;

import com.galvatra.mliao.R;

/**
 * 双按钮确认弹出框
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView mHint;       // 标题
    private TextView mContent;    // 内容
    private View.OnClickListener mConfirmListener;
    private View.OnClickListener mCancelListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.customDialog);
        init();
    }

    /**
     * Every setter dereferences mHint or mContent directly, so both must be assigned here before
     * any setter is called.
     */
    protected void init(){
        this.setContentView(R.layout.dialog_confirm);

        // 初始化确认与取消按钮
        TextView confirm = (TextView) this.findViewById(R.id.dialog_confirm_btn);
        TextView cancel = (TextView) this.findViewById(R.id.dialog_confirm_cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // 初始化标题与内容控件
        mContent = (TextView) ConfirmDialog.this.findViewById(R.id.dialog_confirm_content);
        mHint = (TextView) ConfirmDialog.this.findViewById(R.id.dialog_confirm_hint);
    }

    /**
     * 设置标题文字
     */
    public void setHintText(String text){
        mHint.setText(text);
    }

    /**
     * 设置标题大小
     */
    public void setHintSize(float size){
        // TextView.setTextSize(float) reads the value in scaled pixels (sp), not px.
        mHint.setTextSize(size);
    }

    /**
     * 设置标题颜色
     */
    public void setHintColor(@ColorInt int color){
        mHint.setTextColor(color);
    }

    /**
     * 设置内容文字
     */
    public void setContentText(String text){
        mContent.setText(text);
    }

    /**
     * 设置内容文字大小
     */
    public void setContentSize(float size){
        mContent.setTextSize(size);
    }

    /**
     * 设置内容文字颜色
     */
    public void setContentColor(@ColorInt int color){
        mContent.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs. A listener that wants the dialog back
        // must call show again.
        this.dismiss();
        // Any id other than the two buttons gets only the dismissal. A null listener also leaves
        // only the dismissal.
        switch (v.getId()){
            case R.id.dialog_confirm_btn:
                if (mConfirmListener != null){
                    mConfirmListener.onClick(v);
                }
                break;
            case R.id.dialog_confirm_cancel:
                if (mCancelListener != null){
                    mCancelListener.onClick(v);
                }
                break;
        }
    }

    public void setConfirmListener(View.OnClickListener confirmListener){
        mConfirmListener = confirmListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener){
        mCancelListener = cancelListener;
    }
}
