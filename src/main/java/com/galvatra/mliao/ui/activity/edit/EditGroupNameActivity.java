/*
 * Lets the user rename a group chat. Before the layout is set up, the group is loaded from the
 * local database by the JID in the "targetJid" extra, and its current name fills the edit field.
 * Saving sends a "set_group_name" request through the XMPP manager behind a loading indicator. The
 * reply arrives as a GroupResponse event. A matching success opens the chat settings screen and
 * closes this one, while a failure toasts the server's result text.
 */
package com.galvatra.mliao.ui.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.GroupBean;
import com.galvatra.mliao.bean.GroupMemberBean;
import com.galvatra.mliao.databinding.ActivityEditGroupNameBinding;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.ui.activity.BaseActivity;
import com.galvatra.mliao.ui.activity.ChatSettingActivity;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.GroupResponse;

public class EditGroupNameActivity extends BaseActivity<ActivityEditGroupNameBinding> implements TextWatcher {
    private static final String TAG = "EditGroupNameActivity";
    /**
     * Passed unchanged to ChatSettingActivity when the rename succeeds.
     */
    private String groupType = "1";
    private String groupJid;
    private GroupModel mGroup;

    public static void startActivity(Activity context, String groupJid) {
        Intent intent = new Intent(context, EditGroupNameActivity.class);
        intent.putExtra("targetJid", groupJid);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        groupJid = getIntent().getStringExtra("targetJid");
        mGroup = GroupSql.queryGroup(groupJid);
        // A missing group stops the activity here, because init and saveNickName both read mGroup.
        if (mGroup == null) {
            throw new NullPointerException("the group is null");
        }
    }


    @Override
    protected void init() {
        super.init();
        mBinding.setTextWatcher(this);
        mBinding.editNickName.setText(mGroup.getGroupName());
        mBinding.editNickNameTitle.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickName();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_group_name;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int size = mBinding.editNickName.getText().length();
        // The counter shows the field's current length over a fixed 16, for example "5/16" for
        // five characters.
        mBinding.groupNameLength.setText(size + "/16");
        // The clear button is shown only while the field has text.
        if (TextUtils.isEmpty(s)) {
            mBinding.editNickNameDelete.setVisibility(View.GONE);
        } else {
            mBinding.editNickNameDelete.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(GroupResponse response) {
        if ("set_group_name".equals(response.getAction())) {
            // Responses for other groups are ignored and leave the loading indicator showing.
            if (groupJid.equals(response.getGroupJid())) {
                dismissLoading();
                if (response.isState()) {
                    ChatSettingActivity.start(this, groupType, response.getGroupJid());
                    finish();
                } else {
                    ToastUtils.toast(response.getResult());
                }
            }
        }
    }

    public void delete(View view) {
        mBinding.editNickName.setText("");
    }

    public void saveNickName() {
        String nickName = mBinding.editNickName.getText().toString().trim();
        // A name of only whitespace trims to empty and is rejected with a toast, so no request is
        // sent.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.toast(LanguageUtils.getString(R.string.toast_utils_nick_name_null));
        } else {
            showLoading();
            GroupBean<GroupMemberBean> groupBean = new GroupBean<>();
            // The request carries the group's database id and the trimmed name; the outcome comes
            // back through onEventMainThread.
            groupBean.setGid(mGroup.getId());
            groupBean.setGroup_name(nickName);
            XmppManager.getInstance().group("set_group_name", groupBean);
        }
    }
}
