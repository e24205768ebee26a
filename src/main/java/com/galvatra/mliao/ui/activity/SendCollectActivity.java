/*
 * Lists the user's own collected items so one can be sent into a chat, paging them in from the
 * server through XmppManager.collection("query_myself", ...). A first page is requested in
 * before(), pull-to-refresh requests the newest page again, and load-more asks for the page that
 * follows the oldest stored timestamp. Each "query_myself" CollectResponse reloads the view model
 * from the local database and redraws the list, so what is shown comes from the database rather
 * than straight from the reply.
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
import com.galvatra.mliao.databinding.ActivitySendCollectBinding;
import com.galvatra.mliao.model.CollectModel;
import com.galvatra.mliao.model.sql.CollectSql;
import com.galvatra.mliao.ui.adapter.SendCollectAdapter;
import com.galvatra.mliao.vm.SendCollectVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.CollectResponse;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

@LayoutId(R.layout.activity_send_collect)
public class SendCollectActivity extends BaseActivity<ActivitySendCollectBinding> {

    /**
     * Intent extra keys for the user and chat jids; the chat type travels under "chatType".
     */
    private static String USERJID = "mUserJid";
    private static String CHATJID = "mChatJid";

    protected String mUserJid;
    protected String mChatJid;
    protected String mType;
    private SendCollectAdapter mAdapter;//列表
    /**
     * Page size sent with every query.
     */
    public static String count = "20";
    protected SendCollectVm mSendCollectVm;

    public static void start(Context context, String userJid, String chatJid, String type) {
        Intent intent = new Intent(context, SendCollectActivity.class);
        intent.putExtra(USERJID, userJid);
        intent.putExtra(CHATJID, chatJid);
        intent.putExtra("chatType", type);
        context.startActivity(intent);

    }

    @Override
    protected void before() {
        super.before();
        Intent intent = getIntent();
        mUserJid = intent.getStringExtra(USERJID);
        mChatJid = intent.getStringExtra(CHATJID);
        mType = intent.getStringExtra("chatType");
        // The first page is requested before the view model exists; the list is filled later, when
        // the response event arrives.
        getQuery();
        mSendCollectVm = new SendCollectVm(this, mUserJid, mChatJid, mType);
    }

    @Override
    protected void init() {
        super.init();
        mBinding.setVm(mSendCollectVm);
        initList();


    }

    @Override
    protected void after() {
        super.after();

    }

    private void initList() {

        mAdapter = new SendCollectAdapter(this, mSendCollectVm.collects);
        mBinding.collectList.setAdapter(mAdapter);
        mBinding.collectRefresh.setWaveColor(0xffffffff);
        mBinding.collectRefresh.setIsOverLay(false);
        mBinding.collectRefresh.setWaveShow(true);
        // Sizes the refresh layout to the full display width and five sixths of its height, using
        // integer math: a 1920-pixel-high display gives 1920 * 5 / 6 = 1600.
        ViewGroup.LayoutParams layoutParams = mBinding.collectRefresh.getLayoutParams();
        Display display = SendCollectActivity.this.getWindowManager().getDefaultDisplay();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight() * 5 / 6;
        mBinding.collectRefresh.setLayoutParams(layoutParams);
        mBinding.collectRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // A 0 ms delay queues the work on the view's message queue. finishRefresh then
                // runs right after the query is sent, without waiting for the reply.
                mBinding.collectRefresh.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getQuery();
                        mBinding.collectRefresh.finishRefresh();
                    }
                }, 0);

            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more waits 2000 ms before asking for the next page, and ends the loading
                // indicator right after sending.
                mBinding.collectRefresh.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        //数据的处理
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

    /**
     * 查询自己的收藏
     */

    private void getQuery() {
        CollectBean collectBeanquery = new CollectBean();
        // Current time in milliseconds multiplied by 1,000,000 (a nanosecond-scale value) serves
        // as the starting timestamp for the newest page.
        collectBeanquery.setTimestamp(String.valueOf(System.currentTimeMillis()*1000000L));
        collectBeanquery.setSize(count);
        XmppManager.getInstance().collection("query_myself", collectBeanquery);
    }

    /**
     * 分页的处理
     */
    private void getNextQuery() {
        CollectBean collectBeanquery = new CollectBean();
        // The timestamp of the last stored collect item for this user is the cursor for the next
        // page. When the database returns no item, no request is sent.
        CollectModel nextTimeStamp = CollectSql.getAllTimeStampEnd(mUserJid);
        if (nextTimeStamp != null){
            collectBeanquery.setTimestamp(nextTimeStamp.getTimeStamp());
            collectBeanquery.setSize(count);
            XmppManager.getInstance().collection("query_myself", collectBeanquery);
        }


    }


    /**
     * 收藏查询返回后刷新列表
     *
     * @param response
     */
    public void onEventMainThread(CollectResponse response) {
        // Only "query_myself" replies refresh the list; every other action is ignored.
        switch (response.getAction()) {
            case "query_myself":
                mSendCollectVm.initDbAllCollect();
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }
}
