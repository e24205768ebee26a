/*
 * Lets the user pick members of the group given by "targetJid" and remove them. DeleteMemberVm
 * holds the member list and the selected list, which are shared by the main list adapter and the
 * horizontal selected strip. Every toggle or removal goes through the vm and then refreshes both
 * adapters. A search field filters the list, and the side letter bar jumps to a letter's first
 * member. The outcome arrives as a GroupResponse with action "delete_member_v2", which closes the
 * screen on success or shows an error toast.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityMemberManageBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.ChoiceMemberAdapter;
import com.galvatra.mliao.ui.adapter.SelectedUserAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.DeleteMemberVm;
import com.galvatra.mliao.vm.ItemChoiceMemberVm;
import com.galvatra.mliao.widget.SideBar;
import com.galvatra.mliao.xmpp.response.GroupResponse;

import de.greenrobot.event.EventBus;

@LayoutId(R.layout.activity_member_manage)
public class DeleteMemberActivity extends BaseActivity<ActivityMemberManageBinding> {


    private DeleteMemberVm mVm;
    private SelectedUserAdapter mSelectedUserAdapter;
    private static final String TAG = DeleteMemberActivity.class.getSimpleName();
    private ChoiceMemberAdapter<ItemChoiceMemberVm> adapter;
    private String search;
    private String mChatJid;

    /**
     * Puts the chat jid under "targetJid", the key that before() reads.
     */
    public static void start(Context context, String chatJid) {
        Intent intent = new Intent(context, DeleteMemberActivity.class);
        intent.putExtra("targetJid", chatJid);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        // The jid read here is the one init passes to DeleteMemberVm.
        mChatJid = getIntent().getStringExtra("targetJid");
    }

    @Override
    protected void init() {
        super.init();
        mVm = new DeleteMemberVm(mChatJid, Variables.getInstance().getJid(), this, this);

        mBinding.setVm(mVm);


        mBinding.contactsSideBar.setTextView(mBinding.contactsLetter);
        mBinding.contactsSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getLetterIndex returns null when no member falls under that letter, and the list
                // then stays where it is.
                Integer position = adapter.getLetterIndex(s);
                if (position != null) {
                    mBinding.contactsFriendList.setSelection(position);
                }
            }
        });
        // The side bar listener above reads adapter only when touched, by which time this
        // assignment has run.
        adapter = new ChoiceMemberAdapter<>(this, mVm.members);
        mBinding.contactsFriendList.setAdapter(adapter);

        adapter.setChildClickListener(new AppBaseAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View parent, View childView, int position) {
                // Only taps on the row container toggle a member; clicks on other child views are
                // ignored.
                if (childView.getId() == R.id.item_friends_container) {
                    mVm.itemClick(position);
                    // Both adapters are refreshed because a toggle changes the member rows and the
                    // selected list together.
                    adapter.notifyDataSetChanged();
                    mSelectedUserAdapter.notifyDataSetChanged();
                }
            }
        });
        adapter.notifyDataSetChanged();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.recyclerViewHead.setLayoutManager(layoutManager);
        mSelectedUserAdapter = new SelectedUserAdapter(this, mVm.selectedList);
        mBinding.recyclerViewHead.setAdapter(mSelectedUserAdapter);
        mSelectedUserAdapter.setItemClick(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Removing from the strip also unchecks the member in the main list, so both views
                // refresh.
                mVm.removeSelectedList(position);
                adapter.notifyDataSetChanged();
                mSelectedUserAdapter.notifyDataSetChanged();
            }
        });

        mBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text filters through searchFriends; clearing the field calls init to
                // restore the full list. setData then hands the adapter mVm.members again, so it
                // shows whatever list the vm holds after either call.
                search = s.toString();
                if (!TextUtils.isEmpty(search)) {
                    mVm.searchFriends(search);
                } else {
                    mVm.init();
                }
                adapter.setData(mVm.members);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The vm is unregistered from EventBus and cleared only when the inherited isReturn flag
        // is false.
        if (!isReturn) {
            EventBus.getDefault().unregister(mVm);
            mVm = null;
            mBinding.setVm(null);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GroupResponse event) {
        // Only the delete-member action is handled; any other GroupResponse is ignored here.
        if ("delete_member_v2".equals(event.getAction())) {
            dismissLoading();
            if (event.isState()) {
                finish();
                ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_del_rember_suc));
            } else {
                String toast;
                // A failure result containing "1037" gets its own message. A null or empty result
                // is caught by isEmpty and gets the generic failure text.
                if (!TextUtils.isEmpty(event.getResult()) && event.getResult().contains("1037")) {
                    toast = LanguageUtils.getString(R.string.group_delete_error_1037);
                } else {
                    toast = LanguageUtils.getString(R.string.toastUtils_del_rember_fail);
                }

                ToastUtils.toast(toast);
            }
        }
    }
}
