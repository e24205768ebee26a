/*
 * RecentCallsVm owns the rows in its items list, and the adapter shows that list directly. The vm
 * reloads the rows in initData and answers through TabRecentCallsView: notifyData redraws the
 * list, and showFunctionDialog shows the long-press actions in a ListHandleDialog. initData runs
 * each time the tab becomes visible.
 */
package com.galvatra.mliao.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseFragment;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.databinding.FragmentTabRecentCallsBinding;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.ui.activity.UserInfoActivity;
import com.galvatra.mliao.ui.adapter.RecentCallsAdapter;
import com.galvatra.mliao.view.TabRecentCallsView;
import com.galvatra.mliao.vm.RecentCallsVm;

import java.util.List;

/**
 * The recent calls tab: the voice and video calls of the calls table, newest first (privacy
 * friends left out in camouflage modes). A row opens the other side's profile, from which they
 * can be called back; a long press offers to delete the record.
 */
@LayoutId(R.layout.fragment_tab_recent_calls)
public class TabRecentCallsFragment extends BaseFragment<FragmentTabRecentCallsBinding> implements TabRecentCallsView {
    private RecentCallsVm mVm;
    private RecentCallsAdapter mAdapter;

    @Override
    protected void init(Bundle savedInstanceState, View parent) {
        super.init(savedInstanceState, parent);
        mBinding.fragmentRecentCallsTitle.setMidText(getString(R.string.tab_recent_calls));
        // INVISIBLE hides the left slot but keeps its space, so the middle title stays where it
        // is.
        mBinding.fragmentRecentCallsTitle.setLeftVisibility(View.INVISIBLE);

        mVm = new RecentCallsVm(getActivity(), this);
        mBinding.setVm(mVm);
        // The adapter shares mVm.items, so rows changed by the vm appear once notifyData is
        // called.
        mAdapter = new RecentCallsAdapter(getActivity(), mVm.items);
        mBinding.messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.messageList.setAdapter(mAdapter);
        mAdapter.setItemClick((itemView, position) -> {
            // The bounds check drops a position that no longer fits the list after a reload.
            if (position >= 0 && position < mVm.items.size()) {
                UserInfoActivity.start(getActivity(), mVm.items.get(position).getChatJid());
            }
        });
        // A valid long press is passed to the vm and consumed. An out-of-range one returns false
        // and is not consumed.
        mAdapter.setItemLongClick((itemView, position) -> {
            if (position >= 0 && position < mVm.items.size()) {
                mVm.itemLongClick(position);
                return true;
            }
            return false;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // a call made or taken meanwhile adds a record
        if (!isHidden() && mVm != null) {
            mVm.initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching back to this tab does not call onResume, so the data is reloaded here as well.
        if (!hidden && mVm != null) {
            mVm.initData();
        }
    }

    @Override
    public void notifyData() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFunctionDialog(List<ListHandleBean> list, AdapterView.OnItemClickListener listener) {
        new ListHandleDialog(getActivity(), list, listener).show();
    }
}
