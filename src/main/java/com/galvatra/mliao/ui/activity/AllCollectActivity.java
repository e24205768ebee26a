/*
 * Lists the user's collected items with pull-to-refresh and load-more. Each request goes out
 * through XmppManager.collection with action "query_myself", and the reply arrives later as a
 * CollectResponse on onEventMainThread, which reloads mCollectVm's list from the database and
 * refreshes the adapter. A refresh sends the current time as the timestamp, load-more sends the
 * end timestamp stored in CollectSql, and both send count as the page size. A successful "delete"
 * reply clears and rebuilds the list.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.databinding.ActivityAllCollectBinding;
import com.galvatra.mliao.model.CollectModel;
import com.galvatra.mliao.model.sql.CollectSql;
import com.galvatra.mliao.ui.adapter.CollectAdapter;
import com.galvatra.mliao.vm.CollectVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.CollectResponse;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

@LayoutId(R.layout.activity_all_collect)
public class AllCollectActivity extends BaseActivity<ActivityAllCollectBinding> {
    /**
     * Page size sent with every query, held as a string; being public and static, one value is
     * shared by all instances.
     */
    public static String count = "20";
    protected CollectVm mCollectVm;
    protected String mUserJid;
    private CollectAdapter mAdapter;
    /**
     * Extra key under which start() passes the user jid and before() reads it back.
     */
    private static String USERJID = "mUserJid";

    public static void start(Context context, String userJid) {
        Intent intent = new Intent(context, AllCollectActivity.class);
        intent.putExtra(USERJID, userJid);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        Intent intent = getIntent();
        mUserJid = intent.getStringExtra(USERJID);
        // The VM is built in before() because init() binds it and initList reads its collects
        // list; the first query is sent here, and its reply is handled in onEventMainThread.
        mCollectVm = new CollectVm(this, mUserJid, null);
        getQuery();
    }

    @Override
    protected void init() {
        super.init();
        mBinding.setVm(mCollectVm);
        initList();
    }

    @Override
    protected void after() {
        super.after();
    }

    private void initList() {
        mAdapter = new CollectAdapter(this, mCollectVm.collects);
        mBinding.collectList.setAdapter(mAdapter);

        mBinding.collectRefresh.setWaveColor(0xffffffff);
        mBinding.collectRefresh.setIsOverLay(false);
        mBinding.collectRefresh.setWaveShow(true);
        // Sizes the refresh layout from the display: full width and five sixths of the height,
        // e.g. a 1920 px tall display gives 1600 px.
        ViewGroup.LayoutParams params = mBinding.collectRefresh.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        params.width = display.getWidth();
        params.height = display.getHeight() * 5 / 6;
        mBinding.collectRefresh.setLayoutParams(params);
        mBinding.collectRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A zero delay still posts the work to the view's queue, so it runs after this
                // callback returns; finishRefresh stops the indicator as soon as the request is
                // sent, not when the reply arrives.
                mBinding.collectRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getQuery();
                        mBinding.collectRefresh.finishRefresh();
                    }
                }, 0);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more waits 2000 ms before sending, and the indicator stops right after
                // sending even if getNextQuery sent nothing.
                mBinding.collectRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getNextQuery();
                        mBinding.collectRefresh.finishRefreshLoadMore();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void back(View view) {
        finish();
    }

    private void getQuery() {
        CollectBean collectBean = new CollectBean();
        // Milliseconds times 1,000,000 gives nanoseconds, e.g. 1,500 ms becomes 1,500,000,000;
        // current clock values stay well within the long range.
        collectBean.setTimestamp(String.valueOf(System.currentTimeMillis()*1000000));
        collectBean.setSize(count);
        XmppManager.getInstance().collection("query_myself", collectBean);
    }

    private void getNextQuery() {
        CollectBean collectBean = new CollectBean();
        // Takes the end timestamp from stored collect rows; if none exist, no request is sent.
        CollectModel collectModel = CollectSql.getAllTimeStampEnd(mUserJid);
        if (collectModel != null) {
            collectBean.setTimestamp(collectModel.getTimeStamp());
            collectBean.setSize(count);
            XmppManager.getInstance().collection("query_myself", collectBean);
        }
    }

    public void onEventMainThread(CollectResponse response) {
        switch (response.getAction()) {
            case "query_myself":
                // The list is rebuilt from the database, not from the response object.
                mCollectVm.initDbAllCollect();
                mAdapter.notifyDataSetChanged();
                break;
            case "delete":
                if (response.isState()) {
                    // The list is cleared before reloading so that deleted entries do not remain
                    // on screen.
                    mCollectVm.collects.clear();
                    mCollectVm.initDbAllCollect();
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
