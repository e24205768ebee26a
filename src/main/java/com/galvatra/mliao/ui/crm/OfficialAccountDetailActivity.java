/*
 * Shows one OfficialAccount from the OFFICIAL_ACCOUNT extra through data binding, under a fixed
 * title. Any click reaching the bound listener closes the screen. Nothing is loaded afterwards,
 * since setNeedLoadData(false) is set and loadData is empty.
 */
package com.galvatra.mliao.ui.crm;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseActivity;
import com.galvatra.mliao.databinding.ActivityOfficialAccountDetailBinding;
import com.galvatra.mliao.util.PerfectClickListener;
import com.galvatra.mliao.vo.OfficialAccount;

public class OfficialAccountDetailActivity extends BaseActivity<ActivityOfficialAccountDetailBinding> {

    OfficialAccount account;

    @Override
    public int setContent() {
        return R.layout.activity_official_account_detail;
    }

    @Override
    public String getName() {
        return "详情";
    }

    @Override
    protected void initView() {
        // A missing extra leaves account null, and null is then bound to the layout as the item.
        account = (OfficialAccount) getIntent().getSerializableExtra("OFFICIAL_ACCOUNT");
        bindingView.get().setItem(account);
        bindingView.get().setClick(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        setNeedLoadData(false);
    }

    /**
     * Used by CrmOrderActivity's title-bar button with the account that screen was started with.
     */
    public static void start(Context context, OfficialAccount account) {
        Intent intent = new Intent(context, OfficialAccountDetailActivity.class);
        intent.putExtra("OFFICIAL_ACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    protected void loadData() {

    }
}
