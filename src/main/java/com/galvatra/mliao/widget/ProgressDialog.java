/*
 * Wraps a Dialog that shows a data-bound progress layout. The window is sized to 83% of the screen
 * width and 62% of its height, centred and animated with a dialog style. Its close icon dismisses
 * it, and callers drive the progress bar, the percent label and the content text through the
 * setters.
 */
package com.galvatra.mliao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.DialogProgressBinding;
import com.luck.picture.lib.tools.ScreenUtils;

public class ProgressDialog {
    private Context context;
    private Dialog mDialog;
    private DialogProgressBinding dialogProgressBinding;

    public ProgressDialog(Context context) {
        this.context = context;
        dialogProgressBinding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.dialog_progress, null, false);
        mDialog = new Dialog(this.context, R.style.upgradDialog);
        mDialog.setContentView(dialogProgressBinding.getRoot());

        Window window = mDialog.getWindow();
        // Integer arithmetic truncates: a 1080 x 1920 screen gives 1080 * 83 / 100 = 896 and 1920
        // * 62 / 100 = 1190.
        window.setLayout(ScreenUtils.getScreenWidth(context) * 83 / 100, ScreenUtils.getScreenHeight(context) * 62 / 100);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog);

        dialogProgressBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    public void init(String text) {
    }

    public void show() {
        mDialog.show();
    }

    public void hide() {
        // Calls dismiss rather than Dialog.hide, so any listener set through setDismissListener
        // runs here too.
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void setProgress(int progress) {
        Log.e("ProgressDialog", "progress:" + progress);
        // Updates made while the dialog is not showing are ignored, so a value sent before show()
        // is lost. Example: 42 sets the bar to 42 and the label to "42%".
        if (mDialog != null && mDialog.isShowing()) {
            dialogProgressBinding.bar.setProgress(progress);
            dialogProgressBinding.bar.invalidate();
            dialogProgressBinding.tvUpdatePercent.setText(progress + "%");
        }
    }

    public void setCancel(boolean cancel) {
        // One flag controls both the back key and an outside touch.
        mDialog.setCancelable(cancel);
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public void setUpdateContent(String text) {
        // A null or empty text leaves the existing content unchanged.
        if (!TextUtils.isEmpty(text)) dialogProgressBinding.dialogUpgradeContent.setText(text);
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        mDialog.setOnCancelListener(cancelListener);
    }

    public void setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mDialog.setOnDismissListener(onDismissListener);
    }
}
