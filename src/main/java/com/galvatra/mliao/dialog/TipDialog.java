/*
 * Static helpers that show an XPopup confirm dialog with a title, content and custom button
 * labels. Each call first sets XPopup's primary colour from btn_main_p. The first overload reports
 * only confirm, and the second also reports cancel. Listeners may be null, because the wrapping
 * lambdas check for that before calling them.
 */
package com.galvatra.mliao.dialog;

import android.content.Context;

import com.galvatra.mliao.R;
import com.lxj.xpopup.XPopup;

public class TipDialog {


    public static void show(Context context, String title, final String content, final String cancel, final String confirm, boolean hideCancel, final ListenerDialog listenerDialog) {

        // Set on XPopup itself rather than on the builder, so the colour is applied afresh before
        // every dialog this helper shows.
        XPopup.setPrimaryColor(context.getResources().getColor(R.color.btn_main_p));
        new XPopup.Builder(context)
                .asConfirm(title, content, cancel, confirm, () -> {
                    if (listenerDialog != null) listenerDialog.onConfirm();
                }, null, hideCancel)
                .show();
    }

    public static void show(Context context, String title, final String content, final String cancel, final String confirm, boolean hideCancel,
                            final ListenerDialog listenerDialog, final ListenerCancelDialog cancelListener) {

        XPopup.setPrimaryColor(context.getResources().getColor(R.color.btn_main_p));
        new XPopup.Builder(context)
                .asConfirm(title, content, cancel, confirm, () -> {
                    if (listenerDialog != null) listenerDialog.onConfirm();
                }, () -> {
                    // Null-checked like the confirm listener, so passing no cancel listener simply
                    // leaves cancel without a callback.
                    if (cancelListener != null) cancelListener.onCancel();
                }, hideCancel)
                .show();
    }

    public interface ListenerCancelDialog {

        void onCancel();
    }

    public interface ListenerDialog {

        void onConfirm();
    }
}
