/*
 * Handles the phone-number registration step on top of SendVerifyCodeFragment: it adds protocol
 * declaration text with clickable links, a button that asks the host to switch to the user-name
 * form, and a global-layout listener that measures the soft keyboard. After a "register" code is
 * sent, it opens VerifyRegisterCodeActivity with the entered area code and phone.
 */
package com.galvatra.mliao.ui.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.keeper.SoftKeyboardHeightKeeper;
import com.galvatra.mliao.ui.activity.PhoneUserTransformActivity;
import com.galvatra.mliao.ui.activity.VerifyRegisterCodeActivity;
import com.galvatra.mliao.util.TextTransferUtil;

@LayoutId(R.layout.fragment_register_phone)
public class RegisterPhoneFragment extends SendVerifyCodeFragment {
    private int mTotalHeight;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.register_phone_other_way) {
            otherRegister();
        }
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState, View parent) {
        super.init(savedInstanceState, parent);
        setViewClickListener(R.id.register_phone_other_way);
        setDeclarations();
        // The first layout records the full visible height as the baseline; a later, smaller
        // height is taken as the keyboard, e.g. 1920 then 1100 saves 820. Larger heights are
        // ignored, and the baseline is never changed after it is first set.
        mLayoutListener = () -> {
            int current = computeUsableHeight();
            if (mTotalHeight == 0) {
                mTotalHeight = current;
            } else if (mTotalHeight != current) {
                if (mTotalHeight > current) {
                    saveSoftKeyboardHeight(mTotalHeight - current);
                }
            }
        };
        parent.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener before the view is torn down, checking isAlive because calls on a
        // dead ViewTreeObserver throw IllegalStateException.
        if (mLayoutListener != null && parentView != null) {
            ViewTreeObserver observer = parentView.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(mLayoutListener);
            }
            mLayoutListener = null;
        }
        super.onDestroyView();
    }

    private void saveSoftKeyboardHeight(int height) {
        SoftKeyboardHeightKeeper keeper = new SoftKeyboardHeightKeeper();
        keeper.setHeight(height);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        // The height of the visible window frame in pixels, which shrinks when the soft keyboard
        // covers part of the window.
        parentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    @Override
    public void sendCodeSuccess() {
        // Passes the area code and phone from the shared input data, plus the constant 60, to the
        // code-entry screen.
        startActivity(VerifyRegisterCodeActivity.getStartIntent(getActivity(),
                mInputData.getAreaCode(),
                mInputData.phone.get(),
                60));
    }

    @Nullable
    @Override
    public String getVerifyCodeType() {
        return "register";
    }

    private void setDeclarations() {
        SpannableStringBuilder ssb = TextTransferUtil.getUserProtocol(getActivity());
        TextView text = mBinding.getRoot().findViewById(R.id.register_phone_declarations);
        text.setText(ssb);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void otherRegister() {
        Activity activity = getActivity();
        // Does nothing unless the host is a PhoneUserTransformActivity.
        if (activity instanceof PhoneUserTransformActivity) {
            ((PhoneUserTransformActivity) activity).transformUser();
        }
    }
}
