// Stand-in for the maker's in-house library (not served): only the members this app calls.
package com.galvatra.bxlib.utils;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches tab fragments with a RadioGroup: the n-th RadioButton of the group shows the n-th
 * fragment in the container and hides the one shown before. A fragment is added the first time its
 * tab is chosen and only shown or hidden after that.
 */
public class RadioGroupTabUtil implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG_PREFIX = "radio_group_tab_";

    private final List<Fragment> mFragments;
    private final FragmentManager mFragmentManager;
    private final int mContainerId;
    private final List<Integer> mButtonIds = new ArrayList<>();
    private final boolean[] mAdded;
    private int mCurrentIndex = -1;

    /**
     * @param fragments     one fragment per RadioButton of the group, in the buttons' order
     * @param containerId   the view the fragments are shown in
     * @param checkedButton the button of the tab shown first
     * @param checkedIndex  the index of that tab
     */
    public RadioGroupTabUtil(List<Fragment> fragments, FragmentManager fragmentManager, RadioGroup group,
                             @IdRes int containerId, CompoundButton checkedButton, int checkedIndex) {
        mFragments = fragments;
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
        mAdded = new boolean[fragments.size()];
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                mButtonIds.add(child.getId());
            }
        }
        group.setOnCheckedChangeListener(this);
        showTab(checkedIndex);
        checkedButton.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = mButtonIds.indexOf(checkedId);
        if (index >= 0) {
            showTab(index);
        }
    }

    private void showTab(int index) {
        if (index == mCurrentIndex || index < 0 || index >= mFragments.size()) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mCurrentIndex >= 0) {
            transaction.hide(mFragments.get(mCurrentIndex));
        }
        Fragment fragment = mFragments.get(index);
        if (mAdded[index]) {
            transaction.show(fragment);
        } else {
            transaction.add(mContainerId, fragment, TAG_PREFIX + index);
            mAdded[index] = true;
        }
        // tabs may also be switched while the activity is stopped (e.g. from an EventBus event)
        transaction.commitAllowingStateLoss();
        mCurrentIndex = index;
    }
}
