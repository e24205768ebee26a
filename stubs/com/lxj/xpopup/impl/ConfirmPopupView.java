// Stand-in for XPopup (com.lxj.xpopup, not served): only the members this app calls.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * A confirm dialog: the confirm button calls the confirm listener, the cancel button (or backing
 * out) the cancel listener; both close the popup.
 */
public class ConfirmPopupView {
    private final Context context;
    private final String title;
    private final String content;
    private final String cancelText;
    private final String confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(Context context, String title, String content, String cancelText, String confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    public ConfirmPopupView show() {
        // The stub shows a platform AlertDialog rather than the library's own popup view, so
        // XPopup's layout, animations and popup options play no part, and backing out or tapping
        // outside also reaches the cancel listener through the dialog's cancel callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(content);
        DialogInterface.OnClickListener confirm = (dialog, which) -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        };
        if (TextUtils.isEmpty(confirmText)) {
            builder.setPositiveButton(android.R.string.ok, confirm);
        } else {
            builder.setPositiveButton(confirmText, confirm);
        }
        if (!isHideCancel) {
            DialogInterface.OnClickListener cancel = (dialog, which) -> dialog.cancel();
            if (TextUtils.isEmpty(cancelText)) {
                builder.setNegativeButton(android.R.string.cancel, cancel);
            } else {
                builder.setNegativeButton(cancelText, cancel);
            }
        }
        builder.setOnCancelListener(dialog -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positive != null) {
            positive.setTextColor(XPopup.getPrimaryColor());
        }
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negative != null) {
            negative.setTextColor(0xFF666666);
        }
        return this;
    }
}
