/*
 * Text-entry dialog whose input is bound to a SnapchatEditTextVm through data binding, so the
 * typed text is read from mVm.content and not from the view. Pressing send with empty content
 * shows a toast; otherwise the content goes to the registered send callback. Both buttons dismiss
 * the dialog, including in the empty case.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.DialogSnapchatEdittextBinding;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.SnapchatEditTextVm;

public class SnapchatEditTextDialog extends Dialog implements View.OnClickListener {

    private SnapchatEditTextVm mVm;
    private OnClickSendSnapchat mClickSend;


    public SnapchatEditTextDialog(Context context) {
        super(context, R.style.dialog);
        init();
    }

    private void init() {
        // The layout is inflated by hand to get a root view that DataBindingUtil.bind can attach
        // to; the click listeners are set on it before it becomes the content view.
        View view = View.inflate(getContext(), R.layout.dialog_snapchat_edittext, null);

        view.findViewById(R.id.dialog_snapchat_edit_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_snapchat_edit_send).setOnClickListener(this);

        setContentView(view);
        DialogSnapchatEdittextBinding binding = DataBindingUtil.bind(view);
        mVm = new SnapchatEditTextVm();
        binding.setVm(mVm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_snapchat_edit_cancel:
                break;
            case R.id.dialog_snapchat_edit_send:
                // TextUtils.isEmpty is true for null or zero-length text, so a field that was
                // never typed into also shows the toast.
                if (TextUtils.isEmpty(mVm.content.get())) {
                    ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_content_connot_empty));
                } else if (mClickSend != null) {
                    mClickSend.onSend(mVm.content.get());
                }
                break;
            default:
                break;
        }
        // Runs after either button, so the dialog closes even after the empty-content toast.
        dismiss();
    }

    public void setOnClickSendSnapchat(OnClickSendSnapchat clickSend) {
        mClickSend = clickSend;
    }

    public interface OnClickSendSnapchat {
        void onSend(String content);
    }
}
