/*
 * Shows one group announcement in detail and lets the group owner edit or delete it. onCreate
 * wires the views and listeners and reads the passed bean and group jid. It derives ownership and
 * the owner's avatar and name from local records, then initData asks the server for the current
 * copy of the notice by id. The server's copy replaces the passed bean when one is found. If it is
 * missing or the request fails, the passed bean is still shown, but the edit and delete controls
 * are hidden. The title bar's right action deletes the notice; the edit button hands the bean to
 * the edit screen and closes this one.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.GroupBulletinBean;
import com.galvatra.mliao.bean.GroupBulletinListBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.util.PerfectClickListener;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.UserInfoUtils;
import com.galvatra.mliao.widget.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupNoticeInfoActivity  extends BaseActivity {
    private GroupBulletinBean bean;
    private String groupJid;
    private boolean isGroupOwner;
    private TitleLayout titleLayout;
    private CircleImageView notice_info_head;
    private TextView notice_info_name,notice_info_time,notice_info_top,notice_info_title,notice_info_content,notice_info_edit;
    public static Intent createIntent(Context context, String groupJid, GroupBulletinBean bean) {
        Intent intent = new Intent(context,GroupNoticeInfoActivity.class);
        intent.putExtra("groupJid",groupJid);
        intent.putExtra("bean",bean);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice_info);
        titleLayout = findViewById(R.id.title);
        notice_info_head = findViewById(R.id.notice_info_head);
        notice_info_name = findViewById(R.id.notice_info_name);
        notice_info_time = findViewById(R.id.notice_info_time);
        notice_info_top = findViewById(R.id.notice_info_top);
        notice_info_title = findViewById(R.id.notice_info_title);
        notice_info_content = findViewById(R.id.notice_info_content);
        notice_info_edit = findViewById(R.id.notice_info_edit);
        notice_info_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GroupNoticeEditActivity.createIntent(GroupNoticeInfoActivity.this,groupJid,bean));
                // Closing here means the edit screen does not return to this screen's older copy
                // of the notice.
                finish();
            }
        });
        titleLayout.setRightClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Delete goes through PerfectClickListener's onNoDoubleClick.
                rightClick(null);
            }
        });
        groupJid = getIntent().getStringExtra("groupJid");
        bean = (GroupBulletinBean) getIntent().getSerializableExtra("bean");
        GroupModel group = GroupSql.queryGroup(groupJid);
        if(group != null) {
            // TextUtils.equals is null-safe, so a null owner jid simply means not the owner.
            if (TextUtils.equals(group.getOwnerJid(), Variables.getInstance().getJid())) {
                isGroupOwner = true;
            } else {
                isGroupOwner = false;
            }
            // The avatar and name shown are the group owner's, from the local user record, not the
            // notice's author field. Without that record they keep their layout defaults.
            UserModel user = UserSql.queryUser(group.getOwnerJid());
            if(user != null) {
                Drawable drawable = UserInfoUtils.getHeadDrawable(this, user);
                ImgBindingAdapter.loadHeadThumb(notice_info_head, user.getHead(), drawable);
                notice_info_name.setText(user.getNickName());
            }
        }
        if(isGroupOwner) {
            titleLayout.setRightVisibility(View.VISIBLE);
            notice_info_edit.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setRightVisibility(View.GONE);
            notice_info_edit.setVisibility(View.GONE);
        }
        // Must run after bean is read, since the request uses bean.id.
        initData();
    }

    private void initData() {
        Call<GroupBulletinListBean> call = RetrofitConfig.groupNotice().getGroupNoticeInfo(bean.id);
        call.enqueue(new Callback<GroupBulletinListBean>() {
            @Override
            public void onResponse(Call<GroupBulletinListBean> call, Response<GroupBulletinListBean> response) {
                // Any code other than 200 leaves the time, title and content unset and the
                // controls unchanged.
                if(response.code() == 200) {
                    GroupBulletinListBean groupBulletinBean = response.body();
                    // A null body, a null list or an empty list all count as a deleted notice.
                    if(groupBulletinBean == null || groupBulletinBean.get_announcement_info == null || groupBulletinBean.get_announcement_info.size() <= 0) {
                        ToastUtils.toast(LanguageUtils.getString(R.string.group_notice_edit_del));
                        titleLayout.setRightVisibility(View.GONE);
                        notice_info_edit.setVisibility(View.GONE);
                    } else {
                        // Only the first entry is used, and it becomes the bean that delete and
                        // edit then act on.
                        bean = groupBulletinBean.get_announcement_info.get(0);
                    }
                    // Runs in both branches, so a notice missing on the server still shows the
                    // fields passed in.
                    notice_info_time.setText(getTodayDateTime("" + bean.inserted_time));
                    if("1".equals(bean.top)) {
                        notice_info_top.setVisibility(View.VISIBLE);
                    } else {
                        notice_info_top.setVisibility(View.GONE);
                    }
                    notice_info_title.setText(bean.title);
                    notice_info_content.setText(bean.content);
                }
            }

            @Override
            public void onFailure(Call<GroupBulletinListBean> call, Throwable t) {
                ToastUtils.toast(LanguageUtils.getString(R.string.group_notice_edit_del));
                titleLayout.setRightVisibility(View.GONE);
                notice_info_edit.setVisibility(View.GONE);
                notice_info_time.setText(getTodayDateTime("" + bean.inserted_time));
                if("1".equals(bean.top)) {
                    notice_info_top.setVisibility(View.VISIBLE);
                } else {
                    notice_info_top.setVisibility(View.GONE);
                }
                notice_info_title.setText(bean.title);
                notice_info_content.setText(bean.content);
            }
        });
    }

    /**
     * Parses epoch milliseconds and formats them as yyyy/MM/dd HH:mm in the device's default time
     * zone. An empty string returns "", and non-numeric text makes Long.valueOf throw
     * NumberFormatException.
     */
    public String getTodayDateTime(String datetime) {
        if(TextUtils.isEmpty(datetime)) {
            return "";
        }
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = new Date(Long.valueOf(datetime));
        return sdfDate.format(date);
    }

    public void rightClick(View view) {
        // The delete request carries only author and id, taken from the current bean, which is the
        // server copy if one was fetched.
        GroupBulletinBean groupBulletinBean = new GroupBulletinBean();
        groupBulletinBean.author = bean.author;
        groupBulletinBean.id = bean.id;
        Call<GroupBulletinListBean> call = RetrofitConfig.groupNotice().deleteGroupNotice(groupBulletinBean);
        call.enqueue(new Callback<GroupBulletinListBean>() {
            @Override
            public void onResponse(Call<GroupBulletinListBean> call, Response<GroupBulletinListBean> response) {
                // Only a 200 response closes the screen; other codes and failures just toast.
                if (response.code() == 200) {
                    ToastUtils.toast(LanguageUtils.getString(R.string.momentsActivity_vm_del_suc));
                    finish();
                } else {
                    ToastUtils.toast(LanguageUtils.getString(R.string.momentsActivity_vm_del_fail));
                }
            }

            @Override
            public void onFailure(Call<GroupBulletinListBean> call, Throwable t) {
                ToastUtils.toast(LanguageUtils.getString(R.string.momentsActivity_vm_del_fail));
            }
        });
    }
}
