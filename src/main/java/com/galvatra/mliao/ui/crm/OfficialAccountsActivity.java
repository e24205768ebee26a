/*
 * Lists the current user's official accounts, grouped under a header per type, and opens the
 * matching screen when one is tapped. Loading starts in initView, which sets jid and calls
 * loadData; loadData passes jid to the view model only while no token is held. initViewModule
 * observes two LiveData streams. Tokens go to processToken, which either stores the token in a
 * get_service request param or, when it is missing or empty, fetches one over XMPP. Account lists
 * go to processResource and on to processSuccess, where the sections are built. onStop removes the
 * token observer and deletes the held token from the database on a background thread.
 */
package com.galvatra.mliao.ui.crm;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseListActivity;
import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.ui.activity.ChatServiceActivity;
import com.galvatra.mliao.ui.crm.adapter.OfficialAccountsAdapter;
import com.galvatra.mliao.ui.crm.viewmodel.OfficialAccountsViewModel;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.Logger;
import com.galvatra.mliao.vo.CrmAccountToken;
import com.galvatra.mliao.vo.OfficialAccount;
import com.galvatra.mliao.vo.OfficialAccountSection;
import com.galvatra.mliao.vo.OfficialAccountsRequest;
import com.galvatra.mliao.vo.Status;
import com.galvatra.mliao.xmpp.XmppManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * 公众号列表
 */

public class OfficialAccountsActivity extends BaseListActivity<OfficialAccount, OfficialAccountsAdapter, OfficialAccountsViewModel> {
    /**
     * Used in onStop to delete the held token.
     */
    @Inject
    MessageDao messageDao;
    String jid;
    Status status = Status.LOADING;
    /**
     * Last token delivered by the view model; while it is non-null, loadData does nothing.
     */
    CrmAccountToken token;
    /**
     * Reused list, rebuilt on each successful load, with a header entry before the first account
     * of each type.
     */
    List<OfficialAccountSection> sections = new ArrayList<>();
    /**
     * Created once, on the first usable token, with type "get_service"; later tokens only replace
     * its token value.
     */
    OfficialAccountsRequest request;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected OfficialAccountsAdapter getAdapter() {
        return new OfficialAccountsAdapter(R.layout.item_official_accounts, R.layout.item_official_accounts_top, null);
    }

    @Override
    protected BaseQuickAdapter.OnItemClickListener getOnItemClickListener() {
        return (baseQuickAdapter, view, i) -> {
            // Header rows are ignored. For an account row, the account is saved through NewsSql
            // off the main thread and then routed by type: 1 opens its orders, 3 opens a service
            // chat with the account's crm_user and name, and any other type opens its access_url
            // in WebViewActivity.
            OfficialAccountSection section = adapter.get().getItem(i);
            if (!section.isHeader) {
                AsyncTask.execute(() -> {
                    NewsSql.save(section.t);
                });
                if (section.t.getType() == 1) {
                    CrmOrderActivity.start(this, section.t);
                } else if (section.t.getType() == 3) {
                    Intent service = ChatServiceActivity.createStartIntent(this, Variables.getInstance().getJid(), section.t.getCrm_user(), section.t.getName());
                    startActivity(service);
                } else {
                    WebViewActivity.start(this, getString(R.string.mm_service), section.t.getAccess_url(),section.t);
                }
            }
        };
    }

    @Override
    protected void refresh() {
        // Because loadData returns early once a token is held, this re-requests only while no
        // token has arrived.
        status = Status.REFRESH;
        loadData();
    }

    @Override
    protected Class<OfficialAccountsViewModel> getVmClass() {
        return OfficialAccountsViewModel.class;
    }

    @Override
    public String getName() {
        return LanguageUtils.getString(R.string.officialAccountsActivity_title);
    }

    @Override
    protected void loadData() {
        // Skipped once a token is held; jid is passed both as a param and through setJid.
        if (token == null) {
            Timber.e("viewModule.setJid(jid)");
            viewModule.getParams().put("JID", jid);
            viewModule.setJid(jid);
        }
    }

    @Override
    public void initView() {
        super.initView();
        jid = Variables.getInstance().getJid();
        // Automatic loading is turned off, and loadData is called directly with the user's jid
        // read just above.
        setNeedLoadData(false);
        loadData();
    }

    @Override
    protected void initViewModule() {
        super.initViewModule();
        // Pull-to-refresh is disabled and any spinner shown is cleared.
        bindingView.get().srlList.setEnabled(false);
        bindingView.get().srlList.setRefreshing(false);

        // Token changes go to processToken, and list results go to processResource.
        viewModule.getToken().observe(this,
                token -> processToken(token));
        viewModule.getOfficialAccounts().observe(this,
                listResource -> {
                    processResource(listResource);
                });
    }

    /**
     * token is assigned first in every case, so a null delivery lets loadData run again on
     * refresh. A non-empty token is copied into the request, which is put into the params under
     * OFFICIAL_ACCOUNTS_REQUEST. A null token, or one whose token string is empty, triggers a new
     * fetch over XMPP instead.
     */
    private void processToken(CrmAccountToken accountToken) {
        token = accountToken;
        if (token != null && !TextUtils.isEmpty(token.getToken())) {
            if (request == null) {
                request = new OfficialAccountsRequest();
                request.setType("get_service");
            }
            request.setToken(token.getToken());
            viewModule.getParams().put("OFFICIAL_ACCOUNTS_REQUEST", request);
        } else {
            fetchToken();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // No further token updates reach this activity after this point. The held token is deleted
        // on a background thread, but the field keeps its value.
        viewModule.getToken().removeObservers(this);
        AsyncTask.execute(() -> {
            if (token != null) {
                messageDao.deleteCrmAccountToken(token);
            }
        });
    }

    private void fetchToken() {
        Timber.e("fetchToken");
        // Nothing is requested when checkNetwork reports no connection.
        if (checkNetwork()) {
            XmppManager.getInstance().fetchOfficialAccountsToken();
        }
    }

    @Override
    protected void processSuccess(List<OfficialAccount> data, int count) {
        // A null or empty list changes nothing, so the previous sections stay on screen. Otherwise
        // sections is cleared and rebuilt in input order, and each type gets its header once, at
        // its first account. Accounts are not regrouped: types [1, 2, 1] give the order header, an
        // account, the second header, then two accounts.
        if (data != null && data.size() != 0) {
            Logger.e("", "----------------------processSuccess");
            sections.clear();
            boolean addOrderSection = false;
            boolean addMMSection = false;
            boolean addSBSection = false;
            for (int i = 0; i < data.size(); i++) {
                //订单
                if (data.get(i).getType() == 1) {
                    if (!addOrderSection) {
                        addOrderSection = true;
                        OfficialAccountSection section = new OfficialAccountSection(true, LanguageUtils.getString(R.string.officialAccountsActivity_crm_order));
                        sections.add(section);
                    }
                    OfficialAccountSection order = new OfficialAccountSection(data.get(i));
                    sections.add(order);
                } else if (data.get(i).getType() == 2) {
                    //魔盟
                    if (!addMMSection) {
                        addMMSection = true;
                        OfficialAccountSection section = new OfficialAccountSection(true, LanguageUtils.getString(R.string.officialAccountsActivity_crm_mm));
                        sections.add(section);
                    }
                    OfficialAccountSection mm = new OfficialAccountSection(data.get(i));
                    sections.add(mm);
                } else {
                    //小兵
                    if (!addSBSection) {
                        // Every type other than 1 and 2, including 3, is placed under this third
                        // header.
                        addSBSection = true;
                        OfficialAccountSection section = new OfficialAccountSection(true, LanguageUtils.getString(R.string.officialAccountsActivity_galvatra));
                        sections.add(section);
                    }

                    if (data != null && data.size() > 0 ) {
                        OfficialAccountSection sb = new OfficialAccountSection(data.get(i));
                        sections.add(sb);
                    }
                }
            }
            // The adapter receives the same list object on each load; load-more is turned off, so
            // no further pages are requested.
            adapter.get().setNewData(sections);
            bindingView.get().srlList.setEnabled(false);

            enableLoadmore(false);
        }
    }

    /**
     * Refresh and error results are ignored in this screen.
     */
    @Override
    protected void processRefresh(List<OfficialAccount> data, int count) {

    }

    @Override
    protected void processError(String message) {

    }

    /**
     * Takes no extras; the jid comes from Variables in initView.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, OfficialAccountsActivity.class));
    }
}
