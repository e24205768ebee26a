/*
 * Wraps an AlertDialog around a data-bound custom layout. The constructor inflates the binding
 * once and builds a dialog that cancels on back or on an outside touch. init and the click setters
 * push values into the binding, and show then swaps the binding's root in as the window content.
 * The same binding is reused, so values can change before or between shows.
 */
package com.galvatra.mliao.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.DialogCustomBinding;
import com.galvatra.mliao.util.PerfectClickListener;

public class CustomDialog {
    private Context context;
    private Dialog mDialog;
    DialogCustomBinding dialogCustomBinding;

    public CustomDialog(Context context) {
        this.context = context;
        dialogCustomBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this.context), R.layout.dialog_custom,
                null, false);
        // Created but not shown, so no window content exists yet.
        mDialog = new AlertDialog.Builder(this.context).create();
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
    }

    public void init(String title, @Nullable String content, @Nullable String cancel, String confirm) {
        dialogCustomBinding.setCancel(cancel);
        dialogCustomBinding.setConfirm(confirm);
        dialogCustomBinding.setTitle(title);
        // A null content becomes the empty string, so the layout gets text rather than null.
        if (content != null) {
            dialogCustomBinding.setContent(content);
        } else {
            dialogCustomBinding.setContent("");
        }
        if (cancel != null) {
            dialogCustomBinding.setCancel(cancel);
        }
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        // Runs after mDialog.show(), once AlertDialog has installed its own layout, so this root
        // replaces it. Size, centering and animation are reapplied on each show.
        window.setContentView(dialogCustomBinding.getRoot());
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_anim);
    }

    public void hide() {
        // Dismisses rather than hides; the dialog and binding can still be reused by calling show
        // again.
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void setConfirmClick(PerfectClickListener click) {
        // The listener becomes a binding variable; which views it reaches depends on the
        // dialog_custom layout.
        dialogCustomBinding.setConfirmClick(click);
    }

    public void setCancelClick(PerfectClickListener click) {
        dialogCustomBinding.setCancelClick(click);
    }
}
