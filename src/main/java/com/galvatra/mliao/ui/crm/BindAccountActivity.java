/*
 * Shows a bind request passed in the intent. When the bind button is pressed, it serializes the
 * request to JSON and sends it over XMPP as either an order-account or an MM-account bind, chosen
 * by the request's class value. The reply arrives on the main thread as a BindCrmAccountResponse
 * through EventBus. On success, an OfficialAccount is built from the returned data, saved through
 * NewsSql and MessageDao on a background thread, and the screen then finishes. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, so it handles only replies
 * that arrive between those calls. Without the request extra, initView closes the screen at once.
 */
package com.galvatra.mliao.ui.crm;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseActivity;
import com.galvatra.mliao.databinding.ActivityBindAccountBinding;
import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.di.Injectable;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.util.PerfectClickListener;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.util.JsonUtil;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.NetworkUtil;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vo.BindCrmAccountRequestVo;
import com.galvatra.mliao.vo.OfficialAccount;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.BindCrmAccountResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * 公众号绑定
 */

public class BindAccountActivity extends BaseActivity<ActivityBindAccountBinding> implements Injectable {

    /**
     * Set by BindAccountActivity_MembersInjector; read in onEventMainThread to insert the bound
     * account.
     */
    @Inject
    MessageDao messageDao;

    /**
     * Read from the "BIND_REQUEST" extra in initView; if it is null, the activity finishes before
     * the bind button can call bindAccount.
     */
    BindCrmAccountRequestVo bind;

    /**
     * Without a network connection, only a toast is shown and nothing is sent. HTML escaping is
     * disabled, so characters such as < or = in field values go into the JSON as they are. A class
     * value of "1" routes to bindOrderAccount; any other value goes to bindMMAccount. getClassX()
     * must not return null here, because equals is called on it.
     */
    private void bindAccount() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtils.toast(getString(R.string.connect_network_hint));
        } else {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String content = gson.toJson(bind);
            if (bind.getClassX().equals("1")) {
                XmppManager.getInstance().bindOrderAccount(content);
            } else {
                XmppManager.getInstance().bindMMAccount(content);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive BindCrmAccountResponse events until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the same intent as start but does not launch it.
     */
    public static Intent createIntent(Context context, BindCrmAccountRequestVo bind) {
        Intent i = new Intent(context, BindAccountActivity.class);
        i.putExtra("BIND_REQUEST", bind);
        return i;
    }

    public static void start(Context context, BindCrmAccountRequestVo bind) {
        Intent intent = new Intent(context, BindAccountActivity.class);
        intent.putExtra("BIND_REQUEST", bind);
        context.startActivity(intent);
    }

    /**
     * The result string is parsed back into a BindCrmAccountRequestVo. A null result or missing
     * data does nothing and leaves the screen open. Any exception, including one from parsing or
     * from a null class value, is only printed.
     */
    public void onEventMainThread(BindCrmAccountResponse response) {
        if (response.isState()) {
            try {
                BindCrmAccountRequestVo result = JsonUtil.toBean(response.getResult(), BindCrmAccountRequestVo.class);
                if (result != null && result.getData() != null) {

                    OfficialAccount officialAccount = new OfficialAccount();
                    officialAccount.setCrm_user(result.getData().getAccount());
                    // Class "1" gives type 1. Any other class gives type 2 and, when an access_url
                    // is present, also stores that URL in Hawk under the account name from the
                    // result.
                    if (result.getClassX().equals("1")) {
                        officialAccount.setType(1);
                    } else {
                        officialAccount.setType(2);

                        if (!TextUtils.isEmpty(result.getData().getAccess_url())) {
                            officialAccount.setAccess_url(result.getData().getAccess_url());
                            //存储access_url
                            Hawk.put(officialAccount.getCrm_user(), officialAccount.getAccess_url());
                        }
                    }
                    officialAccount.setJid(JidFactory.deleteResource(Variables.getInstance().getJid()));
                    officialAccount.setNeedShow(true);
                    officialAccount.setTime(System.currentTimeMillis());

                    // Both database writes run off the main thread, and finish is called only
                    // after both have returned.
                    AsyncTask.execute(() -> {
                        NewsSql.save(officialAccount);
                        messageDao.insertOfficialAccount(officialAccount);
                        finish();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A failed state only shows a toast; the screen stays open with the bind button still
            // available.
            ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_bind_fail));
        }
    }

    @Override
    public int setContent() {
        return R.layout.activity_bind_account;
    }

    @Override
    public String getName() {
        return getString(R.string.crm_account_bind_confirm);
    }

    @Override
    protected void initView() {
        // Nothing is loaded for this screen; everything it shows comes from the intent extra.
        setNeedLoadData(false);
        bind = (BindCrmAccountRequestVo) getIntent().getSerializableExtra("BIND_REQUEST");
        if (bind != null) {
            bindingView.get().setItem(bind);
            // Clicks arrive through onNoDoubleClick: the bind button sends the request, and any
            // other view bound to this listener closes the screen.
            bindingView.get().setClick(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (v.getId() == R.id.btn_bind) {
                        bindAccount();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            // Without a request there is nothing to bind, so the screen closes immediately.
            finish();
        }
    }

    @Override
    protected void loadData() {

    }
}
