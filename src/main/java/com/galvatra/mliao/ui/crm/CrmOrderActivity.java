/*
 * Lists the CRM orders of one official account. Each page is reversed before display, and further
 * pages are fetched through the adapter's up-fetch and inserted at the top. The account comes
 * either as an OFFICIAL_ACCOUNT extra, which also adds a title-bar button to its detail screen, or
 * as separate JID and SENDER extras. loadData passes jid and sender to the view model and requests
 * the current page; refresh advances page and requests again. processResource replaces the list or
 * prepends new orders depending on status. Tapping an order that has an access_url opens it in
 * WebViewActivity.
 */
package com.galvatra.mliao.ui.crm;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseListActivity;
import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.di.Injectable;
import com.galvatra.mliao.ui.crm.adapter.CrmOrderAdapter;
import com.galvatra.mliao.ui.crm.viewmodel.CrmOrderViewModel;
import com.galvatra.mliao.util.CommonUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PerfectClickListener;
import com.galvatra.mliao.vo.CrmOrder;
import com.galvatra.mliao.vo.OfficialAccount;
import com.galvatra.mliao.vo.Resource;
import com.galvatra.mliao.vo.Status;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class CrmOrderActivity extends BaseListActivity<CrmOrder, CrmOrderAdapter, CrmOrderViewModel> implements Injectable {

    @Inject
    MessageDao messageDao;

    /**
     * Kept so processResource can scroll to the last item after the first page loads.
     */
    LinearLayoutManager linearLayoutManager;

    String jid;
    String sender;
    OfficialAccount account;

    /**
     * LOADING means the next result replaces the list; REFRESH, set by refresh, means the result
     * is an up-fetch page to prepend. processResource sets it back to LOADING after handling an
     * up-fetch page.
     */
    Status status = Status.LOADING;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        return linearLayoutManager;
    }

    @Override
    protected CrmOrderAdapter getAdapter() {
        return new CrmOrderAdapter(R.layout.item_order_list, null);
    }

    @Override
    protected BaseQuickAdapter.OnItemClickListener getOnItemClickListener() {
        // Orders with an empty or null access_url do nothing when tapped.
        return (baseQuickAdapter, view, i) -> {
            CrmOrder crmOrder = adapter.get().getItem(i);
            if (!TextUtils.isEmpty(crmOrder.getAccess_url()))
                WebViewActivity.start(this, LanguageUtils.getString(R.string.crmOrderActivity_intent), crmOrder.getAccess_url());
        };
    }

    @Override
    protected void refresh() {
        // Called by the adapter's up-fetch listener. The adapter stays marked as fetching until
        // processResource clears the flag, and page is advanced before the view model is asked for
        // it.
        status = Status.REFRESH;
        adapter.get().setUpFetching(true);
        ++page;
        viewModule.setStatus(page);
    }

    @Override
    protected Class<CrmOrderViewModel> getVmClass() {
        return CrmOrderViewModel.class;
    }

    @Override
    public String getName() {
        // With a sender of "abc", the title is the title string followed by "(abc)"; a null sender
        // gives "(null)".
        return LanguageUtils.getString(R.string.crmOrderActivity_title) + "(" + sender + ")";
    }

    @Override
    protected void loadData() {
        // Resetting to LOADING makes the next result replace the adapter's data instead of being
        // prepended.
        status = Status.LOADING;
        // jid and sender stay null when neither the OFFICIAL_ACCOUNT nor the JID and SENDER extras were given.
        viewModule.getParams().put("JID", jid);
        viewModule.getParams().put("SENDER", sender);
        viewModule.setStatus(page);
    }

    @Override
    public void initView() {
        super.initView();

        // An OFFICIAL_ACCOUNT extra takes precedence. The JID and SENDER extras are read only when
        // it is absent, and in that case no detail button is added.
        account = (OfficialAccount) getIntent().getSerializableExtra("OFFICIAL_ACCOUNT");
        if (account != null) {
            jid = account.getJid();
            sender = account.getCrm_user();

            addRight();
        } else {
            jid = getIntent().getStringExtra("JID");
            sender = getIntent().getStringExtra("SENDER");
        }
        //改变recyclerview背景色
        bindingView.get().rvList.setBackgroundColor(getResources().getColor(R.color.gray_ea));

        // Up-fetch starts disabled, and only processResource enables it when a page looks full;
        // pull-to-refresh is turned off, so more pages come only through up-fetch.
        adapter.get().setUpFetchEnable(false);
        adapter.get().setUpFetchListener(this::refresh);
        bindingView.get().srlList.setEnabled(false);
    }

    @Override
    protected void processResource(Object o) {
        // The fetching flag is cleared first, so a later up-fetch can trigger whatever the result
        // holds.
        showContent();
        adapter.get().setUpFetching(false);
        Resource<List<CrmOrder>> resource = (Resource<List<CrmOrder>>) o;
        if (resource.data != null && !resource.data.isEmpty()) {
            // The page is reversed in place, so its last element ends up at the top of the list.
            Collections.reverse(resource.data);
            if (status == Status.LOADING) {
                adapter.get().setNewData(resource.data);
                // After the first page, scrolls to the last item with a 20-pixel offset from the
                // top.
                linearLayoutManager.scrollToPositionWithOffset(adapter.get().getData().size() - 1, 20);

                //判断数量是否为10的整数倍
                if (resource.data.size() % 10 == 0) {
                    // A page whose size is a multiple of 10 keeps up-fetch on, starting from
                    // position 2. For example, 10 orders enable it and 7 disable it.
                    adapter.get().setStartUpFetchPosition(2);
                    adapter.get().setUpFetchEnable(true);
                } else {
                    adapter.get().setUpFetchEnable(false);
                }
            } else {
                status = Status.LOADING;

                // Orders already shown are removed from the new page, using CrmOrder's equals. If
                // nothing remains, up-fetch stops. For example, a page of 10 with 3 duplicates
                // leaves 7, which are prepended, and because 7 is not a multiple of 10, further
                // up-fetch is disabled.
                resource.data.removeAll(adapter.get().getData());
                if (resource.data.isEmpty()) {
                    adapter.get().setUpFetchEnable(false);
                } else {
                    adapter.get().addData(0, resource.data);
                    //判断数量是否为10的整数倍
                    if (resource.data.size() % 10 == 0) {
                        adapter.get().setStartUpFetchPosition(2);
                        adapter.get().setUpFetchEnable(true);
                    } else {
                        adapter.get().setUpFetchEnable(false);
                    }
                }
            }
            // Load-more at the bottom stays off; paging happens only at the top.
            enableLoadmore(false);
        } else if (status == Status.REFRESH) {
            // A null or empty page during an up-fetch keeps the listed orders and stops up-fetching.
            status = Status.LOADING;
            adapter.get().setUpFetchEnable(false);
        } else {
            // A null or empty first page shows the empty view.
            showEmpty();
        }
    }

    /**
     * Starts with separate JID and SENDER extras, so no detail button is shown.
     */
    public static void start(Context context, String jid, String sender) {
        Intent intent = new Intent(context, CrmOrderActivity.class);
        intent.putExtra("JID", jid);
        intent.putExtra("SENDER", sender);
        context.startActivity(intent);
    }

    public static void start(Context context, OfficialAccount account) {
        Intent intent = new Intent(context, CrmOrderActivity.class);
        intent.putExtra("OFFICIAL_ACCOUNT", account);
        context.startActivity(intent);
    }


    /**
     * Adds a 40dp square icon to the title bar, vertically centered and 15dp from its right edge,
     * that opens OfficialAccountDetailActivity for account. It is called only when account is
     * non-null.
     */
    private void addRight() {
        ImageView right = new ImageView(this);
        right.setImageResource(R.mipmap.tab_fri_n);
        right.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        int width = CommonUtils.dip2px(this, 40);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = CommonUtils.dip2px(this, 15);
        right.setLayoutParams(layoutParams);
        right.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                OfficialAccountDetailActivity.start(CrmOrderActivity.this, account);
            }
        });
        baseBinding.get().bar.rlTop.addView(right);
    }
}
