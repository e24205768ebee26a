// Stand-in for XPopup (com.lxj.xpopup, not served): only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Entry point for popups; here only the confirm popup.
 */
public class XPopup {
    private static int primaryColor = 0xFF121212;

    private XPopup() {
    }

    /** The colour of popup buttons; applies to every popup shown afterwards. */
    public static void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A title, a message, a cancel and a confirm button (empty texts keep the system's
         * words); isHideCancel leaves the cancel button out. Either listener may be null.
         */
        public ConfirmPopupView asConfirm(String title, String content, String cancelBtnText, String confirmBtnText,
                                          OnConfirmListener confirmListener, OnCancelListener cancelListener,
                                          boolean isHideCancel) {
            return new ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText,
                    confirmListener, cancelListener, isHideCancel);
        }
    }
}
