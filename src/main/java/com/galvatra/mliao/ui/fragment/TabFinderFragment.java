/*
 * Shows MainActivity's finder tab: it binds a FinderVm that reports moment-notice counts and push
 * flags back through the FinderView methods, which pass them on to the host's badge setters.
 * Clicks open scanning, moments or the close-range group screen, and the face-to-face entry is
 * shown or hidden by the privacy-space settings. The view model is registered with EventBus only
 * between onResume and onPause.
 */
package com.galvatra.mliao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseFragment;
import com.galvatra.mliao.databinding.FragmentTabFinderBinding;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.sql.MomentNoticeSql;
import com.galvatra.mliao.ui.activity.CloseRangeGroupActivity;
import com.galvatra.mliao.ui.activity.MainActivity;
import com.galvatra.mliao.ui.activity.MomentsActivity;
import com.galvatra.mliao.ui.activity.ScanActivity;
import com.galvatra.mliao.view.FinderView;
import com.galvatra.mliao.vm.FinderVm;

import de.greenrobot.event.EventBus;

@LayoutId(R.layout.fragment_tab_finder)
public class TabFinderFragment extends BaseFragment<FragmentTabFinderBinding> implements FinderView {
    private MainActivity mActivity;
    private FinderVm mVm;

    @Override
    protected void init(Bundle savedInstanceState, View parent) {
        super.init(savedInstanceState, parent);
        // The host must be MainActivity; notifyCount and notifyPush call through this reference.
        mActivity = (MainActivity) getActivity();
        mVm = new FinderVm(this);
        mBinding.setVm(mVm);
        setViewClickListener(R.id.fragment_finder_scan);
        setViewClickListener(R.id.fragment_finder_moments_layout);
        setViewClickListener(R.id.fragment_finder_facetoface);

        initViewStatus();
    }

    private void initViewStatus() {
        // The face-to-face entry is hidden only when the privacy-space right and high camouflage
        // mode are both on; every other combination shows it.
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
            if (AdvanceFunctionManager.getInstance().isHighCamouflageMode()) {
                mBinding.fragmentFinderFacetoface.setVisibility(View.GONE);
                return;
            }
        }
        mBinding.fragmentFinderFacetoface.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.fragment_finder_scan) {
            ScanActivity.startScan(getActivity());
        } else if (view.getId() == R.id.fragment_finder_moments_layout) {
            // Clears the host badge, the view model's flag and the stored push notices for the
            // current JID before opening moments.
            notifyPush(false);
            mVm.isShowNotice.set(false);
            MomentNoticeSql.deleteNoticePush(Variables.getInstance().getJid());
            startActivity(new Intent(getActivity(), MomentsActivity.class));
        } else if(view.getId() == R.id.fragment_finder_facetoface) {
            startActivity(new Intent(mActivity, CloseRangeGroupActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the view model gets events only while
        // the tab is resumed, and the count is refreshed on each return.
        EventBus.getDefault().register(mVm);
        mVm.refreshMomentNoticeCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(mVm);
    }

    @Override
    public void notifyCount(int count) {
        mActivity.setMomentNoticeCount(count);
    }

    @Override
    public void notifyPush(boolean show) {
        mActivity.setMomentNotice(show);
    }

    public void onEventMainThread(AdvanceFunctionEvent event) {
        // Types 1 and 2 re-apply the face-to-face visibility rule; other types are ignored.
        switch (event.getType()) {
            case 1:
            case 2:
                initViewStatus();
                break;
        }
    }
}
