/*
 * Shows the first level of a merged forward: it takes the forwarded payload string, gets the
 * parsed list from MergeForwardVm, and fills a titled RecyclerView whose header shows the time
 * span. The payload survives recreation through the saved-instance Bundle, and the view model is
 * built for the current user's jid.
 */
package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.ShowMergeForwardAdapter;
import com.galvatra.mliao.vm.MergeForwardVm;
import com.galvatra.mliao.widget.TitleLayout;

/**
 * 合并转发消息的一级界面
 */
@LayoutId(R.layout.activity_merge_forward)
public class MergeForwardActivity extends BaseActivity {
	private static final String FORWARD_DATA = "forwardData";
	private ShowMergeForwardAdapter mAdapter;
	private View mHead;
	private TextView mStartAndEndTime;
	private String mForwardData;

	public static Intent createStartIntent(Context context, String mergeForwardData) {
		Intent i = new Intent(context, MergeForwardActivity.class);
		i.putExtra(FORWARD_DATA, mergeForwardData);
		return i;
	}

	@Override
	protected void init(@Nullable Bundle savedInstanceState) {
		super.init(savedInstanceState);
		// A fresh launch reads the payload from the Intent. After recreation it comes from the
		// Bundle written in onSaveInstanceState, so the same forward is loaded again.
		if (savedInstanceState == null) {
			Intent i = getIntent();
			mForwardData = i.getStringExtra(FORWARD_DATA);
		} else {
			mForwardData = savedInstanceState.getString(FORWARD_DATA);
		}
		// The provider keeps one MergeForwardVm per activity scope, so the factory runs only when
		// none exists yet.
		MergeForwardVm vm = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
			@Override
			public <T extends ViewModel> T create(Class<T> modelClass) {
				return (T) new MergeForwardVm(Variables.getInstance().getJid());
			}
		}).get(MergeForwardVm.class);
		vm.getShowForwardList(mForwardData).observe(this, data -> {
			if (data != null) {
				TitleLayout title = findViewById(R.id.merge_forward_title);
				title.setMidText(data.title);
				// The header shows start and end joined by a tilde; startTime A and endTime B
				// display as "A~B".
				mStartAndEndTime.setText(data.startTime + "~" + data.endTime);
				mHead.setVisibility(View.VISIBLE);
				mAdapter.setData(data.getList());
				mAdapter.notifyDataSetChanged();
			}
		});
		RecyclerView recycler = findViewById(R.id.merge_forward_list);
		recycler.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new ShowMergeForwardAdapter(this, null);
		recycler.setAdapter(mAdapter);

		mHead = View.inflate(this, R.layout.layout_start_end_time, null);
		mStartAndEndTime = mHead.findViewById(R.id.start_end_time_text);
		// The header stays hidden until the first non-null result arrives and makes it visible.
		mHead.setVisibility(View.GONE);
		mAdapter.addHeadView(mHead);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(FORWARD_DATA, mForwardData);
		super.onSaveInstanceState(outState);
	}
}
