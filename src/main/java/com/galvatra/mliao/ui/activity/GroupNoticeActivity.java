/*
 * Lists a group's announcements fetched over HTTP and lets the group owner create new ones.
 * onCreate reads the group jid, decides ownership from the local group record, and prepares an
 * empty view. That view's create button and hint are shown only for the owner, and the same holds
 * for the title bar's right action. onResume calls getList every time the screen comes back, so
 * the list is fetched again after returning from the edit or detail screens. getList refills the
 * shared beans list in place and attaches the adapter only once a response arrives.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.GroupBulletinBean;
import com.galvatra.mliao.bean.GroupBulletinListBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.ui.adapter.GroupNoticeAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.widget.TitleLayout;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupNoticeActivity extends BaseActivity {
    private GroupNoticeAdapter mAdapter;
    private RecyclerView group_notice_list;
    private TitleLayout titleLayout;
    /**
     * The adapter holds this same list, so it is cleared and refilled, never reassigned.
     */
    private List<GroupBulletinBean> beans = new ArrayList<>();
    private String groupJid;
    private boolean isGroupOwner;
    private View emptyView;

    public static Intent createIntent(Context context, String groupJid) {
        Intent intent = new Intent(context,GroupNoticeActivity.class);
        intent.putExtra("groupJid",groupJid);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        titleLayout = findViewById(R.id.group_notice_title);
        groupJid = getIntent().getStringExtra("groupJid");
        // With no local group record, isGroupOwner stays false and the screen is read-only.
        GroupModel group = GroupSql.queryGroup(groupJid);
        if(group != null) {
            // Ownership means the owner jid exactly matches the current user's jid.
            if (group.getOwnerJid().equals(Variables.getInstance().getJid())) {
                isGroupOwner = true;
            } else {
                isGroupOwner = false;
            }
        }
        // Inflated without a parent. The adapter shows it in place of rows when beans is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.group_notice_item_empty, null);
        if(isGroupOwner) {
            emptyView.findViewById(R.id.group_notice_empty_create).setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.group_notice_empty_notice).setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.group_notice_empty_create).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(GroupNoticeEditActivity.createIntent(GroupNoticeActivity.this,groupJid));
                }
            });
            titleLayout.setRightVisibility(View.VISIBLE);
        } else {
            emptyView.findViewById(R.id.group_notice_empty_create).setVisibility(View.GONE);
            emptyView.findViewById(R.id.group_notice_empty_notice).setVisibility(View.GONE);
            titleLayout.setRightVisibility(View.GONE);
        }
        group_notice_list = findViewById(R.id.group_notice_list);
        group_notice_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built here but only attached to the RecyclerView inside getList's
        // response callback.
        mAdapter = new GroupNoticeAdapter(R.layout.group_notice_item,beans);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // i indexes beans. The tapped bean is passed whole to the detail screen.
                startActivity(GroupNoticeInfoActivity.createIntent(GroupNoticeActivity.this,groupJid,beans.get(i)));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getList();
    }

    /**
     * Opens the editor without a bean, so it starts in create mode rather than edit mode.
     */
    public void rightClick(View view) {
        startActivity(GroupNoticeEditActivity.createIntent(this,groupJid));
    }

    private void getList(){
        GroupBulletinBean bean = new GroupBulletinBean();
        // The id sent to the server is groupJid passed through JidFactory.deleteService.
        bean.group_id = JidFactory.deleteService(groupJid);
        Call<GroupBulletinListBean> getGroupNotice = RetrofitConfig.groupNotice().getGroupNotice(bean.group_id);
        getGroupNotice.enqueue(new Callback<GroupBulletinListBean>() {
            @Override
            public void onResponse(Call<GroupBulletinListBean> call, Response<GroupBulletinListBean> response) {
                // A non-200 code, or a body without a list, keeps the previous beans. The empty
                // view and adapter are still attached below.
                if(response.code() == 200) {
                    GroupBulletinListBean bulletinListBean = response.body();
                    if(bulletinListBean != null && bulletinListBean.get_announcement_lists != null) {
                        beans.clear();
                        beans.addAll(bulletinListBean.get_announcement_lists);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Runs on every response, including each onResume, so the adapter is attached
                // again each time.
                mAdapter.setEmptyView(emptyView);
                group_notice_list.setAdapter(mAdapter);
            }

            @Override
            public void onFailure(Call<GroupBulletinListBean> call, Throwable t) {
                // A failure only toasts. If no earlier response attached the adapter, the list
                // stays blank without the empty view.
                ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_send_fail));
            }
        });
    }

}
