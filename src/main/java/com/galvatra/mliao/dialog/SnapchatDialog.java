/*
 * Bottom sheet that offers two send choices, text or image, plus a cancel button. Every click on
 * the three buttons goes through onClick, which calls the matching callback if one is registered
 * and then always dismisses, so the sheet closes after a single choice. Callbacks are read at
 * click time, so they can be set before or after show.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galvatra.mliao.R;

public class SnapchatDialog extends Dialog implements View.OnClickListener {

    private OnClickSnapchatImg mClickImg;
    private OnClickSnapchatText mClickText;

    public SnapchatDialog(Context context) {
        super(context, R.style.dialog);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_snapchat);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度

        // Writes the modified attributes back so that the full width takes effect on the window.
        dialogWindow.setAttributes(lp);

        findViewById(R.id.dialog_snapchat_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_snapchat_text).setOnClickListener(this);
        findViewById(R.id.dialog_snapchat_img).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_snapchat_text:
                if (mClickText != null) {
                    mClickText.onText();
                }
                break;
            case R.id.dialog_snapchat_img:
                if (mClickImg != null) {
                    mClickImg.onImg();
                }
                break;
            // Cancel needs no action of its own, because the dismiss after the switch closes the
            // sheet.
            case R.id.dialog_snapchat_cancel:
                break;
            default:
                break;
        }
        dismiss();
    }

    public void setOnClickSnapchatImg(OnClickSnapchatImg clickImg) {
        mClickImg = clickImg;
    }

    public void setOnClickSnapchatText(OnClickSnapchatText clickText) {
        mClickText = clickText;
    }

    /**
     * 点击发送图片
     */
    public interface OnClickSnapchatImg {
        void onImg();
    }

    /**
     * 点击发送文字
     */
    public interface OnClickSnapchatText {
        void onText();
    }

}
