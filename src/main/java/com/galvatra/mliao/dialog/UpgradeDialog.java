/*
 * Shows a modal upgrade prompt, built entirely in the constructor from one UpgradeBean. The
 * constructor sets the layout, wires the cancel and agree buttons, then fills in the prompt and
 * description text. The back key and outside touches are ignored, so the user can only close it
 * with a button. When the bean's upgrade flag is "1", the cancel button is hidden and agree is the
 * only way out. The listeners can be set after construction because the click handlers read the
 * fields when a click happens.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.UpgradeBean;
import com.galvatra.mliao.ui.BaseApp;

public class UpgradeDialog extends Dialog {
    private UpgradeBean bean;
    private Context mContext;
    private CancelListener mCancelListener;
    private AgreeListener mAgreeListener;

    public UpgradeDialog(Context context, UpgradeBean bean) {
        super(context, R.style.upgradDialog);
        this.bean = bean;
        this.mContext = context;
        init();
        // A first back press is consumed here. Repeats return false, but setCancelable(false)
        // below still stops them from cancelling.
        setOnKeyListener((dialog, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                return true;
            }
            return false;
        });
        setCancelable(false);
    }

    private void init() {
        setContentView(R.layout.dialog_upgrade);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.dialog_upgrade_cancel).setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so listeners see it already
            // closed. With no listener set, the button only closes the dialog.
            dismiss();
            if (mCancelListener != null) {
                mCancelListener.onCancel();
            }
        });
        findViewById(R.id.dialog_upgrade_agree).setOnClickListener(v -> {
            dismiss();
            if (mAgreeListener != null) {
                mAgreeListener.onAgree();
            }
        });
        setUpgradeBean();
    }

    private void setUpgradeBean() {
        // The constant-first equals is null-safe. A null or any value other than "1" takes the
        // optional-upgrade branch, which keeps the cancel button visible.
        if ("1".equals(bean.getUpgrade())) {
            TextView prompt = (TextView) findViewById(R.id.dialog_upgrade_prompt);
            prompt.setText(BaseApp.getInstance().getString(R.string.version_too_low) + BaseApp.getInstance().getString(R.string.latest) + BaseApp.getInstance().getString(R.string.version));
            // INVISIBLE keeps the button's space in the layout, so the agree button does not
            // shift.
            findViewById(R.id.dialog_upgrade_cancel).setVisibility(View.INVISIBLE);
        } else {
            TextView prompt = (TextView) findViewById(R.id.dialog_upgrade_prompt);
            prompt.setText(BaseApp.getInstance().getString(R.string.latest_version_is) + bean.getNew_version());
            findViewById(R.id.dialog_upgrade_cancel).setVisibility(View.VISIBLE);

        }
        TextView content = (TextView) findViewById(R.id.dialog_upgrade_content);
        content.setText(bean.getDescription());
        // Width is bounded by the screen width so long lines wrap; height is UNSPECIFIED and
        // yields a height before layout. Text taller than 400 px caps the scroll container at 400 px.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(mContext.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        content.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The 400 here is raw pixels, not dp. For example, text measured at 650 px sets the scroll
        // view to 400 px, while 300 px leaves the layout params untouched.
        if(content.getMeasuredHeight() > 400){
            View scroll = findViewById(R.id.dialog_upgrade_content_scroll);
            ViewGroup.LayoutParams params = scroll.getLayoutParams();
            params.height = 400;
            scroll.setLayoutParams(params);
        }

    }

    /**
     * The listener can be replaced at any time before a click. Passing null turns the cancel
     * button into a plain dismiss.
     */
    public void setCancelListener(CancelListener listener) {
        this.mCancelListener = listener;
    }

    public void setAgreeListener(AgreeListener listener) {
        this.mAgreeListener = listener;
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface AgreeListener {
        void onAgree();
    }
}
