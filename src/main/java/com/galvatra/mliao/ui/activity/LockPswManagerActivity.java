/*
 * Shows which of four lock password kinds the current user has set and opens the setup screen for
 * each. setPswSetStatus reads every LockPswModel stored for the user's jid from LockPswSql and
 * maps the type pairs 1/5, 2/6, 3/7 and 4/8 onto the four status labels. onClick starts
 * AFCreateGestureActivity with the same pair as its type_gesture and type_password extras. The
 * labels are rebuilt by initData, first from init once the views are bound, and again whenever an
 * AdvanceFunctionEvent of type TYPE_UPDATE_AUTOLOCK_SETTING is handled.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.keeper.LanguageKeeper;
import com.galvatra.mliao.model.LockPswModel;
import com.galvatra.mliao.model.sql.LockPswSql;
import com.galvatra.mliao.ui.BaseApp;

import java.util.List;

@LayoutId(R.layout.activity_manager_unlock_psw)
public class LockPswManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Clickable rows, one per password kind. initView makes this activity the listener of all
     * four, and onClick tells them apart by view id.
     */
    private LinearLayout ll_create_normal_unlock_psw;
    private LinearLayout ll_create_camouflage_unlock_psw;
    private LinearLayout ll_create_advance_camouflage_unlock_psw;
    private LinearLayout ll_create_destroy_unlock_psw;
    /**
     * Status labels that setPswSetStatus fills with either no_setting or
     * af_has_set_can_modifiable.
     */
    private TextView tv_create_normal_psw_status;
    private TextView tv_create_camouflage_psw_status;
    private TextView tv_create_high_camouflage_psw_status;
    private TextView tv_create_account_destroy_psw_status;

    /**
     * Row titles. These and the status labels get 13sp text, and the descriptions below get 12sp,
     * when the stored language is en.
     */
    private TextView tv_create_unlock_psw;
    private TextView tv_create_camouflage_psw;
    private TextView tv_create_advance_camouflage_psw;
    private TextView tv_create_destroy_psw;

    private TextView create_unlock_psw_desc;
    private TextView create_camouflage_psw_desc;
    private TextView create_advance_camouflage_psw_desc;
    private TextView create_destroy_psw_desc;

    /**
     * Latest result of LockPswSql.query for the current jid. It is replaced on each
     * setPswSetStatus call and may be null.
     */
    private List<LockPswModel> mLockPsws;

    /**
     * initView must run before initData, because initData writes to the labels that initView looks
     * up; those fields stay null until then.
     */
    @Override
    protected void init() {
        super.init();
        initView();
        initData();

    }

    private void initView() {
        ll_create_normal_unlock_psw = (LinearLayout) findViewById(R.id.ll_create_normal_unlock_psw);
        ll_create_normal_unlock_psw.setOnClickListener(this);
        ll_create_camouflage_unlock_psw = (LinearLayout) findViewById(R.id.ll_create_camouflage_unlock_psw);
        ll_create_camouflage_unlock_psw.setOnClickListener(this);
        ll_create_advance_camouflage_unlock_psw = (LinearLayout) findViewById(R.id.ll_create_advance_camouflage_unlock_psw);
        ll_create_advance_camouflage_unlock_psw.setOnClickListener(this);
        ll_create_destroy_unlock_psw = (LinearLayout) findViewById(R.id.ll_create_destroy_unlock_psw);
        ll_create_destroy_unlock_psw.setOnClickListener(this);
        tv_create_normal_psw_status = (TextView) findViewById(R.id.tv_create_normal_psw_status);
        tv_create_camouflage_psw_status = (TextView) findViewById(R.id.tv_create_camouflage_psw_status);
        tv_create_high_camouflage_psw_status = (TextView) findViewById(R.id.tv_create_high_camouflage_psw_status);
        tv_create_account_destroy_psw_status = (TextView) findViewById(R.id.tv_create_account_destroy_psw_status);

        tv_create_unlock_psw = (TextView) findViewById(R.id.tv_create_unlock_psw);
        tv_create_camouflage_psw = (TextView) findViewById(R.id.tv_create_camouflage_psw);
        tv_create_advance_camouflage_psw = (TextView) findViewById(R.id.tv_create_advance_camouflage_psw);
        tv_create_destroy_psw = (TextView) findViewById(R.id.tv_create_destroy_psw);

        create_unlock_psw_desc = (TextView) findViewById(R.id.create_unlock_psw_desc);
        create_camouflage_psw_desc = (TextView) findViewById(R.id.create_camouflage_psw_desc);
        create_advance_camouflage_psw_desc = (TextView) findViewById(R.id.create_advance_camouflage_psw_desc);
        create_destroy_psw_desc = (TextView) findViewById(R.id.create_destroy_psw_desc);
    }

    /**
     * Only the value en changes sizes; for any other language the layout's own sizes stay. Sizes
     * already shrunk are not restored by a later call, since there is no other branch.
     */
    private void initLanguage() {
        LanguageKeeper mLanguageKeeper=new LanguageKeeper(BaseApp.getInstance());
        String lan = mLanguageKeeper.getLanguage();
        if (lan.equals("en")) {
            tv_create_normal_psw_status.setTextSize(13.0f);
            tv_create_camouflage_psw_status.setTextSize(13.0f);
            tv_create_high_camouflage_psw_status.setTextSize(13.0f);
            tv_create_account_destroy_psw_status.setTextSize(13.0f);

            tv_create_unlock_psw.setTextSize(13.0f);
            tv_create_camouflage_psw.setTextSize(13.0f);
            tv_create_advance_camouflage_psw.setTextSize(13.0f);
            tv_create_destroy_psw.setTextSize(13.0f);

            create_unlock_psw_desc.setTextSize(12.0f);
            create_camouflage_psw_desc.setTextSize(12.0f);
            create_advance_camouflage_psw_desc.setTextSize(12.0f);
            create_destroy_psw_desc.setTextSize(12.0f);
        }
    }

    /**
     * Does both the status refresh and the language sizing, so calling it again from the event
     * handler redoes both.
     */
    private void initData() {
        setPswSetStatus();
        //国际化
        initLanguage();
    }

    /**
     * 设置密码状态
     */
    private void setPswSetStatus() {
        // The jid is read from the Variables singleton at call time, so each refresh queries
        // whichever user is current then.
        mLockPsws = LockPswSql.query(Variables.getInstance().getJid());
        // All four labels are reset before the loop. A kind with no record shows not set, and a
        // record removed since the last refresh no longer leaves its label marked as set.
        tv_create_normal_psw_status.setText(getString(R.string.no_setting));
        tv_create_camouflage_psw_status.setText(getString(R.string.no_setting));
        tv_create_high_camouflage_psw_status.setText(getString(R.string.no_setting));
        tv_create_account_destroy_psw_status.setText(getString(R.string.no_setting));
        // A null or empty list leaves every label at no_setting.
        if (mLockPsws != null && mLockPsws.size() != 0) {
            for (LockPswModel pswModel : mLockPsws) {
                // Each kind has two type values, one from 1 to 4 and one from 5 to 8, and either
                // one marks its label as set. For example, records of types 5 and 8 mark the
                // normal and destroy rows and leave both camouflage rows unset. Duplicate records
                // just set the same text again, and any other type value is ignored.
                if (pswModel.getPswType()==1||pswModel.getPswType()==5){
                    tv_create_normal_psw_status.setText(getString(R.string.af_has_set_can_modifiable));
                }else if (pswModel.getPswType()==2||pswModel.getPswType()==6){
                    tv_create_camouflage_psw_status.setText(getString(R.string.af_has_set_can_modifiable));
                }else if (pswModel.getPswType()==3||pswModel.getPswType()==7){
                    tv_create_high_camouflage_psw_status.setText(getString(R.string.af_has_set_can_modifiable));
                }else if (pswModel.getPswType()==4||pswModel.getPswType()==8){
                    tv_create_account_destroy_psw_status.setText(getString(R.string.af_has_set_can_modifiable));
                }
            }
        }
    }

    /**
     * Each row opens AFCreateGestureActivity with its pair of type codes. An id outside the four
     * rows leaves intent null and starts nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_create_normal_unlock_psw:
                //"常规解锁密码"
                intent = new Intent(this, AFCreateGestureActivity.class);
                // This pair is the same 1/5 pair that setPswSetStatus reads for the normal row;
                // the 2/6, 3/7 and 4/8 cases below follow the same pairing with their rows.
                intent.putExtra("type_gesture", 1);
                intent.putExtra("type_password", 5);
                startActivity(intent);
                break;
            case R.id.ll_create_camouflage_unlock_psw:
                //"普通伪装密码"
                intent = new Intent(this, AFCreateGestureActivity.class);
                intent.putExtra("type_gesture", 2);
                intent.putExtra("type_password", 6);
                startActivity(intent);
                break;
            case R.id.ll_create_advance_camouflage_unlock_psw:
                //"高级伪装密码"
                intent = new Intent(this, AFCreateGestureActivity.class);
                intent.putExtra("type_gesture", 3);
                intent.putExtra("type_password", 7);
                startActivity(intent);
                break;
            case R.id.ll_create_destroy_unlock_psw:
                //"注销时销毁"
                intent = new Intent(this, AFCreateGestureActivity.class);
                intent.putExtra("type_gesture", 4);
                intent.putExtra("type_password", 8);
                startActivity(intent);
                break;
        }
    }

    /**
     * Only TYPE_UPDATE_AUTOLOCK_SETTING is acted on; LockScreenEffectTimeActivity posts it after
     * saving a new time. It reloads the records and reapplies the language sizes, and other types
     * are ignored.
     */
    public void onEventMainThread(AdvanceFunctionEvent response){
        switch (response.getType()){
            case AdvanceFunctionEvent.TYPE_UPDATE_AUTOLOCK_SETTING:
                initData();
                break;
        }
    }

}
