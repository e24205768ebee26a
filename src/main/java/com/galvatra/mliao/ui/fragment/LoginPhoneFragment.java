/*
 * Phone-number entry screen for login. init binds an InputPhoneData to the layout and routes four
 * buttons to onViewClick. Those buttons open the country picker, hand over to another user mode in
 * the host, or go on to the password screen with the entered area code and number. The picked
 * country comes back through onActivityResult. A global-layout listener added in init measures how
 * far the visible window shrinks, records that as the soft keyboard height, and is removed again
 * in onDestroyView.
 */
package com.galvatra.mliao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseFragment;
import com.galvatra.mliao.data.InputPhoneData;
import com.galvatra.mliao.databinding.ActivityLoginPhoneBinding;
import com.galvatra.mliao.keeper.SoftKeyboardHeightKeeper;
import com.galvatra.mliao.ui.activity.CountryActivity;
import com.galvatra.mliao.ui.activity.LoginPhonePswActivity;
import com.galvatra.mliao.ui.activity.PhoneUserTransformActivity;

@LayoutId(R.layout.activity_login_phone)
public class LoginPhoneFragment extends BaseFragment<ActivityLoginPhoneBinding> {

    private final static int REQ_AREA_CODE = 305;

    private InputPhoneData mInputData = new InputPhoneData();
    /**
     * Visible height from the first layout pass; every later pass is compared against it.
     */
    private int mTotalHeight;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    @Override
    protected void init(@Nullable Bundle savedInstanceState, View parent) {
        super.init(savedInstanceState, parent);
        mBinding.setData(mInputData);

        setViewClickListener(R.id.login_phone_other_way);
        setViewClickListener(R.id.input_phone_next_step);
        setViewClickListener(R.id.input_phone_area);
        setViewClickListener(R.id.input_phone_area_code);

        // The first call records the full visible height. Later, a smaller height means the bottom
        // of the window is covered, and the difference is stored as the keyboard height: 1800
        // first and then 1000 stores 800. Equal or taller heights are ignored, and the baseline is
        // never updated.
        mLayoutListener = () -> {
            int current = computeUsableHeight();
            if (mTotalHeight == 0) {
                mTotalHeight = current;
            } else if (mTotalHeight != current && mTotalHeight > current) {
                saveSoftKeyboardHeight(mTotalHeight - current);
            }
        };
        mBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    public void onDestroyView() {
        if (mLayoutListener != null && mBinding != null) {
            ViewTreeObserver observer = mBinding.getRoot().getViewTreeObserver();
            // Removing a listener from a dead ViewTreeObserver throws IllegalStateException, hence
            // the isAlive check. Nulling the field stops a later call from trying to remove it
            // again.
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(mLayoutListener);
            }
            mLayoutListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Hands the height to a new SoftKeyboardHeightKeeper each time the window shrinks, so repeated
     * layout passes may store it more than once.
     */
    private void saveSoftKeyboardHeight(int height) {
        SoftKeyboardHeightKeeper keeper = new SoftKeyboardHeightKeeper();
        keeper.setHeight(height);
    }

    /**
     * Height of the window's visible display frame, which shrinks when the soft keyboard covers
     * part of the window.
     */
    private int computeUsableHeight()  {
        Rect r = new Rect();
        mBinding.getRoot().getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.input_phone_area:
            case R.id.input_phone_area_code:
                // Both area views open the same country picker. The request code lets
                // onActivityResult tell its result apart.
                startActivityForResult(new Intent(getActivity(), CountryActivity.class), REQ_AREA_CODE);
                break;
            case R.id.login_phone_other_way:
                Activity activity = getActivity();
                // Only a PhoneUserTransformActivity host can switch users; in any other host the
                // click does nothing.
                if (activity instanceof PhoneUserTransformActivity) {
                    ((PhoneUserTransformActivity) activity).transformUser();
                }
                break;
            case R.id.input_phone_next_step:
                startActivity(LoginPhonePswActivity.getStartIntent(getActivity(), mInputData.getAreaCode(), mInputData.phone.get()));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful country pick that returns an intent updates the area; cancelling keeps
        // the previous area and code.
        if (REQ_AREA_CODE == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            mInputData.setArea(data.getStringExtra("area"), data.getStringExtra("areaCode"));
        }
    }
}
