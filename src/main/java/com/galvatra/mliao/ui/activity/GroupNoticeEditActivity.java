/*
 * Creates a new group announcement or edits an existing one, then submits it over HTTP. A
 * serialized bean in the intent selects edit mode and fills in the title, content and pinned
 * switch; otherwise a fresh bean is used. rightClick validates the fields, fills the bean and
 * enqueues either an edit call or a send call. isClick blocks further submits from the title bar
 * until the callback clears it. On HTTP 200 it toasts and finishes; any other code, or a failure,
 * shows a mode-specific error and keeps the screen open.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.GroupBulletinBean;
import com.galvatra.mliao.bean.GroupBulletinListBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.listener.NoDoubleTwoClickListener;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.widget.TitleLayout;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.kyleduo.switchbutton.SwitchButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupNoticeEditActivity extends BaseActivity {
    private GroupBulletinBean bean;//编辑时候传过来的对象
    private boolean isEdit = false;//是不是编辑
    /**
     * True while a submit request is in flight; the title bar listener checks it before
     * submitting.
     */
    private boolean isClick;
    private TitleLayout titleLayout;
    private EditText group_edit_title,group_edit_content;
    private String groupJid;
    private SwitchButton group_edit_top;

    public static Intent createIntent(Context context, String groupJid) {
        Intent intent = new Intent(context,GroupNoticeEditActivity.class);
        intent.putExtra("groupJid",groupJid);
        return intent;
    }

    public static Intent createIntent(Context context, String groupJid, GroupBulletinBean bean) {
        Intent intent = new Intent(context,GroupNoticeEditActivity.class);
        intent.putExtra("groupJid",groupJid);
        intent.putExtra("bean",bean);
        return intent;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit);
        bean = (GroupBulletinBean) getIntent().getSerializableExtra("bean");
        if(bean != null) {
            isEdit = true;
        } else {
            isEdit = false;
            bean = new GroupBulletinBean();
        }
        isClick = false;
        groupJid = getIntent().getStringExtra("groupJid");
        group_edit_title = findViewById(R.id.group_edit_title);
        group_edit_content = findViewById(R.id.group_edit_content);
        group_edit_top = findViewById(R.id.group_edit_top);
        if(isEdit) {
            group_edit_title.setText(bean.title);
            group_edit_content.setText(bean.content);
            // Only the string "1" counts as pinned; any other value, null included, leaves the
            // switch off.
            if("1".equals(bean.top)) {
                group_edit_top.setChecked(true);
            } else {
                group_edit_top.setChecked(false);
            }
        }
        titleLayout = findViewById(R.id.group_notice_edit_title);
        // This combines the listener's own double-tap filtering with the isClick guard against a
        // second request.
        titleLayout.setRightClickListener(new NoDoubleTwoClickListener() {
            @Override
            public void realOnClick(View v) {
                if(!isClick) {
                    rightClick(null);
                }
            }
        });
    }

    @Override
    public void back(View view) {
        finish();
    }

    public void rightClick(View view) {
        // Both fields are trimmed, so input made only of spaces fails the check. The title is
        // checked first, so at most one toast shows.
        String title = group_edit_title.getText().toString().trim();
        if(TextUtils.isEmpty(title)) {
            Toast.makeText(GroupNoticeEditActivity.this,LanguageUtils.getString(R.string.group_notice_edit_title_empty),Toast.LENGTH_SHORT).show();
            return;
        }
        String content = group_edit_content.getText().toString().trim();
        if(TextUtils.isEmpty(content)) {
            Toast.makeText(GroupNoticeEditActivity.this,LanguageUtils.getString(R.string.group_notice_edit_content_empty),Toast.LENGTH_SHORT).show();
            return;
        }
        boolean top = group_edit_top.isChecked();
        bean.title = title;
        bean.content = content;
        // The group id is derived as in the list screen, via JidFactory.deleteService.
        bean.group_id = JidFactory.deleteService(groupJid);
        // The nickname comes from the local user record, or from Variables when no record exists.
        UserModel userModel = UserSql.queryUser(Variables.getInstance().getJid());
        if(userModel != null) {
            bean.nickname = userModel.getNickName();
        } else {
            bean.nickname = Variables.getInstance().getNickName();
        }
        bean.author = Variables.getInstance().getJid();
        if(top) {
            bean.top = "1";
        } else {
            bean.top = "0";
        }
        // Stored as decimal epoch milliseconds, and reset on every save, edits included.
        bean.inserted_time = "" + System.currentTimeMillis();
        // Set only after validation passes, so a rejected form does not lock the button.
        isClick = true;
        Call<GroupBulletinListBean> call;
        if(isEdit) {
            call = RetrofitConfig.groupNotice().editGroupNotice(bean);
        } else {
            call = RetrofitConfig.groupNotice().sendGroupNotice(bean);
        }
        call.enqueue(new Callback<GroupBulletinListBean>() {
                @Override
                public void onResponse(Call<GroupBulletinListBean> call, Response<GroupBulletinListBean> response) {
                    isClick = false;
                    // Only exactly 200 counts as success; for example, 201 shows the failure
                    // toast.
                    if (response.code() == 200) {
                        if(isEdit) {
                            ToastUtils.toast(LanguageUtils.getString(R.string.group_notice_edit_suc));
                        } else {
                            ToastUtils.toast(LanguageUtils.getString(R.string.group_notice_edit_add_suc));
                        }
                        finish();
                    } else {
                        if(isEdit) {
                            ToastUtils.toast(LanguageUtils.getString(R.string.group_notice_edit_faile));
                        } else {
                            ToastUtils.toast(LanguageUtils.getString(R.string.group_notice_edit_add_faile));
                        }
                    }
                }

                @Override
                public void onFailure(Call<GroupBulletinListBean> call, Throwable t) {
                    isClick = false;
                    if(isEdit) {
                        ToastUtils.toast(LanguageUtils.getString(R.string.group_notice_edit_faile));
                    } else {
                        ToastUtils.toast(LanguageUtils.getString(R.string.group_notice_edit_add_faile));
                    }
                }
            });
    }
}
