/*
 * Shows the saved collection entries for one chat and keeps them in step with the server over
 * XMPP. Startup builds a CollectVm from the intent extras and sends a "check" request. When the
 * check reply has state true and result "true", a "query" request follows, and every query reply
 * makes the view model reload from the local database before the adapter redraws. Pull-to-refresh
 * repeats the check, and load-more sends a query positioned at the entry returned by
 * CollectSql.getTimeStampEnd. The delete dialog sends "clear_out". All replies arrive through
 * onEventMainThread, keyed by action.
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
import com.galvatra.mliao.databinding.ActivityCollectBinding;
import com.galvatra.mliao.dialog.DeleteDialog;
import com.galvatra.mliao.model.CollectModel;
import com.galvatra.mliao.model.sql.CollectSql;
import com.galvatra.mliao.ui.adapter.CollectAdapter;
import com.galvatra.mliao.vm.CollectVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.CollectResponse;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

@LayoutId(R.layout.activity_collect)
public class CollectActivity extends BaseActivity<ActivityCollectBinding> {

    /**
     * Page size sent with every query request; it is public and static, so changing it affects
     * every instance.
     */
    public static String count = "20";
    protected CollectVm mCollectVm;
    /**
     * Extra key for the user jid; the other two extras use the literal keys "targetJid" and
     * "chatType", so start and before must use the same keys.
     */
    private static String USERJID = "mUserJid";
    protected String mUserJid;
    protected String mChatJid;
    /**
     * A value of "1" makes every request also carry a group id built from mChatJid by
     * JidFactory.deleteService.
     */
    protected String mType;
    private DeleteDialog mDialog;
    private CollectAdapter mAdapter;

    public static void start(Context context, String userJid, String chatJid, String type) {
        Intent intent = new Intent(context, CollectActivity.class);
        intent.putExtra(USERJID, userJid);
        intent.putExtra("targetJid", chatJid);
        intent.putExtra("chatType", type);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        Intent intent = getIntent();
        mUserJid = intent.getStringExtra(USERJID);
        mChatJid = intent.getStringExtra("targetJid");
        mType = intent.getStringExtra("chatType");
        // The view model is created here because init binds it and initList wraps its collects
        // list; check then sends the first request, whose reply is handled in onEventMainThread.
        mCollectVm = new CollectVm(this, mUserJid, mChatJid);
        check();
    }

    @Override
    protected void init() {
        super.init();
        mBinding.setVm(mCollectVm);
        initDialog();
        initList();
    }

    @Override
    protected void after() {
        super.after();
    }

    private void initDialog() {
        mDialog = new DeleteDialog(this);
        mDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes at once, but the list is only cleared when a successful
                // clear_out reply arrives.
                mDialog.dismiss();
                CollectBean collectBean = new CollectBean();
                collectBean.setChat_jid(mChatJid);
                if ("1".equals(mType)) {
                    collectBean.setGroup_id(JidFactory.deleteService(mChatJid));
                }
                XmppManager.getInstance().collection("clear_out", collectBean);
            }
        });
    }

    private void initList() {
        // The adapter is built on mCollectVm.collects; the reply handler refreshes it with
        // notifyDataSetChanged after the view model reloads that list.
        mAdapter = new CollectAdapter(this, mCollectVm.collects);
        mBinding.collectList.setAdapter(mAdapter);
        mBinding.collectRefresh.setWaveColor(0xffffffff);
        mBinding.collectRefresh.setIsOverLay(false);
        mBinding.collectRefresh.setWaveShow(true);
        ViewGroup.LayoutParams params = mBinding.collectRefresh.getLayoutParams();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int widths = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        params.width = widths;
        // The refresh area spans the full display width and five sixths of its height in integer
        // pixels; for example, a 1920 px tall display gives 1920 * 5 / 6 = 1600 px.
        params.height = height * 5 / 6;
        mBinding.collectRefresh.setLayoutParams(params);
        mBinding.collectRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // check only sends the request, so the refresh indicator finishes right away, and
                // the list updates later when the reply is handled.
                mBinding.collectRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        check();
                        mBinding.collectRefresh.finishRefresh();
                    }
                }, 0);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // After a two-second wait, more entries are requested only when a last stored
                // entry exists and its tag is "1"; otherwise the indicator simply closes.
                mBinding.collectRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CollectModel model = CollectSql.getTimeStampEnd(mUserJid, mChatJid);
                        if (model != null && model.getTag().equals("1")) {
                            getNextQuery();
                        }
                        mBinding.collectRefresh.finishRefreshLoadMore();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void back(View v) {
        finish();
    }

    public void clear(View view) {
        mDialog.show();
    }

    /**
     * The check carries the chat jid, the group id when the type is "1", and the timestamp of the
     * entry from getTimeStampFirst; with no stored entry the timestamp is left unset.
     */
    private void check() {
        CollectBean collectBean = new CollectBean();
        collectBean.setChat_jid(mChatJid);
        if ("1".equals(mType)) {
            collectBean.setGroup_id(JidFactory.deleteService(mChatJid));
        }
        CollectModel model = CollectSql.getTimeStampFirst(mUserJid, mChatJid);
        if (model != null) {
            collectBean.setTimestamp(model.getTimeStamp());
        }
        XmppManager.getInstance().collection("check", collectBean);
    }

    /**
     * When a stored entry exists, the request carries its target jid and the current time in
     * milliseconds multiplied by 1,000,000, so 1,000 ms becomes 1,000,000,000. With no stored
     * entry, only the size, chat jid and optional group id are sent.
     */
    private void getQuery() {
        CollectBean collectBean = new CollectBean();
        CollectModel model = CollectSql.getTimeStampFirst(mUserJid, mChatJid);
        if ("1".equals(mType)) {
            collectBean.setGroup_id(JidFactory.deleteService(mChatJid));
        }
        if (model != null) {
            collectBean.setTarget_jid(model.getTargetJid());
            collectBean.setTimestamp(String.valueOf(System.currentTimeMillis() * 1000000));
        }
        collectBean.setSize(count);
        collectBean.setChat_jid(mChatJid);
        XmppManager.getInstance().collection("query", collectBean);
    }

    /**
     * Unlike getQuery, the position comes from the entry returned by getTimeStampEnd, and that
     * entry's own stored timestamp is used.
     */
    private void getNextQuery() {
        CollectBean collectBean = new CollectBean();
        CollectModel model = CollectSql.getTimeStampEnd(mUserJid, mChatJid);
        if ("1".equals(mType)) {
            collectBean.setGroup_id(JidFactory.deleteService(mChatJid));
        }
        if (model != null) {
            collectBean.setTarget_jid(model.getTargetJid());
            collectBean.setTimestamp(model.getTimeStamp());
        }
        collectBean.setSize(count);
        collectBean.setChat_jid(mChatJid);
        XmppManager.getInstance().collection("query", collectBean);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final CollectResponse response) {
        switch (response.getAction()) {
            case "check":
                if (response.isState() && response.getResult().equals("true")) {
                    getQuery();
                }
                break;
            case "query":
                // Unlike the delete and clear_out branches, collects is not cleared before
                // initDbCollect here.
                mCollectVm.initDbCollect();
                mAdapter.notifyDataSetChanged();
                break;
            case "delete":
                if (response.isState()) {
                    // Clearing first leaves only what initDbCollect loads afterwards.
                    mCollectVm.collects.clear();
                    mCollectVm.initDbCollect();
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case "clear_out":
                if (response.isState()) {
                    mCollectVm.collects.clear();
                    mCollectVm.initDbCollect();
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
