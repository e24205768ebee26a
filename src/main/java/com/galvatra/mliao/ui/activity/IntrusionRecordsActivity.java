/*
 * Shows the current user's intrusion records in a pull-to-refresh list backed by
 * IntrusionRecordsVm. The view model holds the intrusions list and reports back through the
 * IntrusionRecordView callbacks refresh() and loadFail(). Those callbacks stop any running refresh
 * or load-more animation, then redraw the list or show a toast. Data is requested by initData() in
 * after(), by refresh() on each onStart(), and by load() when the user pulls up for more. Tapping
 * a record opens its location on a map, and the title's right button asks for confirmation before
 * calling clear().
 */
package com.galvatra.mliao.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.dialog.TipDialog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.listener.ContainerViewChangeListener;
import com.galvatra.mliao.ui.adapter.IntrusionRecordsAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.IntrusionRecordView;
import com.galvatra.mliao.vm.IntrusionRecordsVm;
import com.galvatra.mliao.widget.DividerItemDecoration;
import com.galvatra.mliao.widget.NoHeadItemDecoration;
import com.galvatra.mliao.widget.TitleLayout;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

@LayoutId(R.layout.activity_intrusion_records)
public class IntrusionRecordsActivity extends BaseActivity implements IntrusionRecordView {
    private IntrusionRecordsVm mVm;
    private IntrusionRecordsAdapter mAdapter;
    private MaterialRefreshLayout mRefreshLayout;
    private TitleLayout intrusion_records_title;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        intrusion_records_title = findViewById(R.id.intrusion_records_title);
        // The view model gets this activity as its view, so its results return through refresh()
        // and loadFail() below.
        mVm = new IntrusionRecordsVm(this, Variables.getInstance().getJid());

        intrusion_records_title.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
        RecyclerView recycler = findViewById(R.id.activity_intrusion_records_list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new NoHeadItemDecoration(this));
        // The adapter gets mVm.intrusions, and item positions index straight into that list.
        mAdapter = new IntrusionRecordsAdapter(this, mVm.intrusions);
        mAdapter.setItemClick(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // An empty latitude or longitude string falls back to a fixed value, each axis on
                // its own. A record missing only one axis therefore pairs a real value with a
                // fallback. Any non-empty value must parse as a double, or Double.valueOf throws
                // NumberFormatException.
                AddressBean addressBean = new AddressBean();
                addressBean.setLatitude(mVm.intrusions.get(position).getLatitude().equals("") ? 22.540266 : Double.valueOf(mVm.intrusions.get(position).getLatitude()));
                addressBean.setLongitude(mVm.intrusions.get(position).getLongitude().equals("") ? 113.934703 : Double.valueOf(mVm.intrusions.get(position).getLongitude()));
                addressBean.setStreet(mVm.intrusions.get(position).getPlace_name());
                GaoDeMapLocationActivity.start(IntrusionRecordsActivity.this, addressBean);
            }
        });
        mAdapter.setChildClickListener((parent, childView, position) -> {
            switch (childView.getId()) {

            }
        });

        recycler.setAdapter(mAdapter);
        recycler.addItemDecoration(new DividerItemDecoration(this));

        mRefreshLayout = findViewById(R.id.activity_intrusion_records);
        // Pull-down calls mVm.refresh() and pull-up calls mVm.load(). The animations are stopped
        // again in refresh() or loadFail() when the view model reports back.
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mVm.refresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //加载更多要做的事情
                mVm.load();
            }
        });
        // Turns on the pull-up gesture; without it onRefreshLoadMore is never reached.
        mRefreshLayout.setLoadMore(true);

        View container = findViewById(R.id.activity_moments_container);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ContainerViewChangeListener(this, container) {
            @Override
            public void onSizeChange(int totalHeight, int currentHeight) {

            }
        });
    }

    @Override
    protected void after() {
        super.after();
        // initData() runs after init() has built the list and adapter, so the results have a view
        // to land in.
        mVm.initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart() runs each time the screen becomes visible, so the list is reloaded on every
        // return to it, as well as by initData().
        mVm.refresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and goes to the base class's finishActivity() instead of the
        // default handling; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Has the same body as refresh(). Both finish calls are made whichever animation is running,
     * then the list is redrawn.
     */
    public void refreshMore() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishRefreshLoadMore();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Both animations are stopped so a spinner never stays up after a failure, then err is shown
     * as it stands.
     */
    @Override
    public void loadFail(String err) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishRefreshLoadMore();
        ToastUtils.toast(err);
    }

    @Override
    public void refresh() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishRefreshLoadMore();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean backDialog() {
        mVm.cancelRequest();
        return super.backDialog();
    }

    private void showConfirmDialog() {
        // The title is empty. Only confirm calls mVm.clear(), and cancel does nothing.
        TipDialog.show(this, "",
                LanguageUtils.getString(R.string.af_confirm_clear_intrusin_records),
                LanguageUtils.getString(R.string.cancel), LanguageUtils.getString(R.string.confirm),
                false, () -> {
                    mVm.clear();
                });
    }
}
