/*
 * Handles the user-name registration form: it binds RegisterUserVm's register data to the layout,
 * checks the name length before asking the view model to register, and on a finished result stores
 * the login info and opens MainActivity. It also shows protocol text with clickable links, can ask
 * the host to switch to the phone form, and measures the soft keyboard height with a global-layout
 * listener that onDestroyView removes.
 */
package com.galvatra.mliao.ui.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.LoginTokenBean;
import com.galvatra.mliao.keeper.SoftKeyboardHeightKeeper;
import com.galvatra.mliao.ui.activity.MainActivity;
import com.galvatra.mliao.ui.activity.PhoneUserTransformActivity;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.TextTransferUtil;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.RegisterUserVm;

@LayoutId(R.layout.fragment_register_user_name)
public class RegisterUserNameFragment extends LoadingFragment {

    private RegisterUserVm mVm;
    private int mTotalHeight;
    private View mLayoutParent;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    @Override
    protected void init(@Nullable Bundle savedInstanceState, View parent) {
        super.init(savedInstanceState, parent);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it is kept across
        // configuration changes.
        mVm = ViewModelProviders.of(this).get(RegisterUserVm.class);
        setDeclarations();
        setViewClickListener(R.id.register_user_register);
        setViewClickListener(R.id.register_user_phone);
        mBinding.setVariable(BR.data, mVm.getRegisterData());
        // On finish, the returned JID and auto-login token are passed to handleLoginInfo before
        // MainActivity is started.
        mVm.getRegisterResult().observe(this, new LoadingObserver<LoginTokenBean>() {
            @Override
            public void onFinish(LoginTokenBean data) {
                mVm.handleLoginInfo(data.getJid(), data.getAuto_login_token());
                MainActivity.start(getActivity());
            }
        });
        // Kept so that onDestroyView removes the listener from the same view tree it was added to.
        mLayoutParent = parent;
        // Uses the same measurement as the phone form: the first height is the baseline, and a
        // later drop, e.g. from 1920 to 1100, saves 820 as the keyboard height.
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
        if (mLayoutParent != null && mLayoutListener != null) {
            mLayoutParent.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        }
        mLayoutParent = null;
        mLayoutListener = null;
        super.onDestroyView();
    }

    private void saveSoftKeyboardHeight(int height) {
        SoftKeyboardHeightKeeper keeper = new SoftKeyboardHeightKeeper();
        keeper.setHeight(height);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        parentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    @Override
    public boolean backDialog() {
        // Cancels the view model's pending work before the default back handling runs.
        mVm.cancel();
        return super.backDialog();
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.register_user_phone: {
                Activity activity = getActivity();
                // Only a PhoneUserTransformActivity host can switch forms; with any other host the
                // click does nothing.
                if (activity instanceof PhoneUserTransformActivity) {
                    ((PhoneUserTransformActivity) activity).transformPhone();
                }
                break;
            }
            case R.id.register_user_register:
                // Names shorter than three characters get a toast and register is not called: "ab"
                // is rejected, "abc" goes on.
                if (mVm.getRegisterData().userName.get().length() < 3) {
                    ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_length_three));
                    return;
                }
                mVm.register();
                break;
            default:
                break;
        }
    }

    private void setDeclarations() {
        SpannableStringBuilder ssb = TextTransferUtil.getUserProtocol(getActivity());
        TextView text = mBinding.getRoot().findViewById(R.id.register_user_declarations);
        text.setText(ssb);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
