/*
 * Builds the contacts tab, a single ListView whose header rows hold the friend-request, group and
 * official-account entries, a "special care" title and a nested list of special friends, with the
 * ordinary friends as its main rows. FriendVm owns the friends, specialFriends and request-count
 * data and calls back into the notify methods to refresh the adapters and counters. Response
 * objects and events arrive through the onEventMainThread and onEvent handlers, which mostly ask
 * FriendVm to reload. Clicks from the headers, the empty prompt and the add popup all go to the
 * one onClick switch, which opens the matching activity.
 */
package com.galvatra.mliao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseFragment;
import com.galvatra.mliao.databinding.FragmentTabFriendsBinding;
import com.galvatra.mliao.dialog.SpecialFocusDialog;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.event.DeletePrivacySpaceEvent;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.activity.AddFriendActivity;
import com.galvatra.mliao.ui.activity.CreateGroupActivity;
import com.galvatra.mliao.ui.activity.FriendRequestActivity;
import com.galvatra.mliao.ui.activity.GroupListActivity;
import com.galvatra.mliao.ui.activity.ScanActivity;
import com.galvatra.mliao.ui.activity.SearchsActivity;
import com.galvatra.mliao.ui.activity.UserInfoActivity;
import com.galvatra.mliao.ui.adapter.FriendsAdapter;
import com.galvatra.mliao.ui.adapter.SpecialFriendsAdapter;
import com.galvatra.mliao.ui.crm.OfficialAccountsActivity;
import com.galvatra.mliao.view.TabFriendsView;
import com.galvatra.mliao.vm.FriendVm;
import com.galvatra.mliao.vm.ItemFriendVm;
import com.galvatra.mliao.widget.InnerScrollListView;
import com.galvatra.mliao.widget.SideBar;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.FriendResponse;
import com.galvatra.mliao.xmpp.response.ReqResponse;
import com.galvatra.mliao.xmpp.response.SearchUserResponse;
import com.galvatra.mliao.xmpp.response.SetRemarksResponse;
import com.galvatra.mliao.xmpp.response.SpecialFriendResponse;

/**
 * Acts as the TabFriendsView for FriendVm, so the view model pushes data changes back through
 * notifyFriendData, notifySpecialFriendData and notifyApplyCount.
 */
@LayoutId(R.layout.fragment_tab_friends)
public class TabFriendsFragment extends BaseFragment<FragmentTabFriendsBinding> implements View.OnClickListener, TabFriendsView {
    private static final String TAG = "TabContactsFragment";
    private Activity mActivity;
    private FriendVm mFriendVm;
    /**
     * Drives the nested special-friends list placed in the header area; it reads
     * mFriendVm.specialFriends directly.
     */
    private SpecialFriendsAdapter<ItemFriendVm> mSpecialFriendAdapter;
    /**
     * Main adapter of contactsFriendList; it also maps sidebar letters to row indices.
     */
    private FriendsAdapter<ItemFriendVm> mFriendAdapter;
    private PopupWindow popupWindow;
    private TextView mTitleSpecial;
    private TextView mApplyCount;

    /**
     * The order matters: mFriendVm must exist before the list setup, because the adapters take its
     * lists. All header views are added before initFriendList calls setAdapter, which older
     * Android versions require for addHeaderView.
     */
    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        super.init(savedInstanceState, rootView);
        initPopwindow();
        mActivity = getActivity();
        mFriendVm = new FriendVm(Variables.getInstance().getJid(), mActivity, this);
        mBinding.contactsSideBar.setTextView(mBinding.contactsLetter);
        mBinding.contactsSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A null index means no friend falls under that letter, so the list is left where
                // it is.
                Integer index = mFriendAdapter.getLetterIndex(s);
                if (index != null) {
                    // ListView positions count header rows first. With the five headers added in
                    // initFunctionList and initSpecialFriendList, adapter index 0 maps to list
                    // position 5.
                    mBinding.contactsFriendList.setSelection(mBinding.contactsFriendList.
                            getHeaderViewsCount() + index);
                }
            }
        });
        mBinding.contactsFriendAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddFriend();
            }
        });
        mBinding.contactsSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchsActivity.class));
            }
        });
        mBinding.setVm(mFriendVm);
        mBinding.setFragment(this);
        initFunctionList();
        initSpecialFriendList();
        initFriendList();
        mBinding.contactsAddEmptyPrompt.setOnClickListener(this);
    }

    /**
     * Adds three fixed header rows, in display order: friend requests, groups, official accounts.
     * Each one's click is routed to onClick by its view id.
     */
    private void initFunctionList() {
        //好友请求
        View containerFriend = View.inflate(mActivity, R.layout.layout_tab_friends_apply, null);
        containerFriend.findViewById(R.id.tab_friends_apply).setOnClickListener(this);
        // Kept so notifyApplyCount can update the pending-request badge later.
        mApplyCount = (TextView) containerFriend.findViewById(R.id.tab_friends_count);
        mBinding.contactsFriendList.addHeaderView(containerFriend);


        //群组
        View containerGroup = View.inflate(mActivity, R.layout.layout_tab_friends_group, null);
        containerGroup.findViewById(R.id.tab_friends_group).setOnClickListener(this);
        mBinding.contactsFriendList.addHeaderView(containerGroup);

        View containerOfficialAccounts = View.inflate(mActivity,
                R.layout.layout_tab_official_accounts, null);
        containerOfficialAccounts.findViewById(R.id.tab_official_accounts).setOnClickListener(this);
        mBinding.contactsFriendList.addHeaderView(containerOfficialAccounts);
    }

    /**
     * Adds two more headers after the function rows: the "special care" title and a nested list of
     * special friends.
     */
    private void initSpecialFriendList() {
        mTitleSpecial = getTitleView();
        mTitleSpecial.setText(getString(R.string.special_care));
        mTitleSpecial.setBackgroundColor(getResources().getColor(R.color.bg_pri_session));
        mBinding.contactsFriendList.addHeaderView(mTitleSpecial);
        // A custom ListView subclass is used for the nested list inside the outer ListView header.
        InnerScrollListView list = new InnerScrollListView(mActivity);
        mSpecialFriendAdapter = new SpecialFriendsAdapter<>(mActivity, mFriendVm.specialFriends);
        mSpecialFriendAdapter.setChildClickListener(new AppBaseAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View father, View view, int position) {
                if (view.getId() == R.id.item_friends_container) {
                    // The position indexes specialFriends directly, because this adapter has no
                    // header rows of its own.
                    toUserInfo(mFriendVm.specialFriends.get(position).getJid());
                }
            }
        });
        mSpecialFriendAdapter.setChildLongListener(new AppBaseAdapter.ChildLongClickListener() {
            @Override
            public boolean childLongClick(View father, View view, int position) {
                if (view.getId() == R.id.item_friends_container) {
                    // Passing true makes the dialog offer to cancel special care for this friend.
                    showDialog(mFriendVm.specialFriends.get(position).getJid(), true);
                    return true;
                }
                return false;
            }
        });
        list.setAdapter(mSpecialFriendAdapter);
        mBinding.contactsFriendList.addHeaderView(list);
        notifySpecialFriendData();
    }

    private void initFriendList() {
        mFriendAdapter = new FriendsAdapter<>(mActivity, mFriendVm.friends);
        mFriendAdapter.setChildClickListener(new AppBaseAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View father, View view, int position) {
                if (view.getId() == R.id.item_friends_container) {
                    toUserInfo(mFriendVm.friends.get(position).getJid());
                }
            }
        });
        mFriendAdapter.setChildLongListener(new AppBaseAdapter.ChildLongClickListener() {
            @Override
            public boolean childLongClick(View father, View view, int position) {
                if (view.getId() == R.id.item_friends_container) {
                    // Passing false makes the dialog offer to add this ordinary friend to special
                    // care.
                    showDialog(mFriendVm.friends.get(position).getJid(), false);
                    return true;
                }
                return false;
            }
        });
        // Attached only after every header is in place; notifyFriendData then sets the count,
        // prompt and sidebar visibility for the current data.
        mBinding.contactsFriendList.setAdapter(mFriendAdapter);
        notifyFriendData();
    }


    /**
     * setTextSize(float) is in sp and setPadding is in raw pixels, so the left inset does not
     * scale with screen density.
     */
    private TextView getTitleView() {
        TextView view = new TextView(mActivity);
        view.setTextSize(10);
        view.setPadding(16, 0, 0, 0);
        return view;
    }

    /**
     * Prepares the add menu popup with three actions, each handled in onClick. The popup is
     * focusable, and a transparent background drawable is set so the window can be dismissed by
     * touching outside it.
     */
    private void initPopwindow() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_add, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);

        popView.findViewById(R.id.add_friend).setOnClickListener(this);
        popView.findViewById(R.id.create_group).setOnClickListener(this);
        popView.findViewById(R.id.scan_it).setOnClickListener(this);
    }

    @Override
    protected void after() {
        super.after();
    }

    /**
     * Reloads the pending request count each time the tab becomes visible again, so the badge
     * reflects requests handled on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        mFriendVm.initReqCount();
    }

    /**
     * 收到好友请求或黑名单变动的结果
     *
     * @param response ReqResponse
     */
    public void onEventMainThread(ReqResponse response) {
        // Only successful responses act. A new friend request refreshes the badge, and a blacklist
        // change reloads the friends because blocked users affect who is listed.
        if (response.isState()) {
            if ("receiveFriendAdd".equals(response.getAction())) {
                mFriendVm.initReqCount();
            }
            if ("add_black".equals(response.getAction()) ||
                    "cancel_black".equals(response.getAction())) {
                mFriendVm.initFriends();
            }
        }
    }

    /**
     * 接收到好友请求
     *
     * @param response FriendResponse
     */
    public void onEventMainThread(FriendResponse response) {
        // Forwarded without checking state; FriendVm decides what to do with the response.
        mFriendVm.receiveFriendResponse(response);
    }

    /**
     * 设置特别关注或者取消特别关注返回结果
     *
     * @param response SpecialFriendResponse
     */
    public void onEventMainThread(SpecialFriendResponse response) {
        // A successful add or cancel of special care changes which list a friend belongs to, so
        // both lists are rebuilt from FriendVm.
        if (response.isState()) {
            mFriendVm.initFriends();
        }
    }

    /**
     * 设置备注名返回结果
     *
     * @param response SetRemarksResponse
     */
    public void onEventMainThread(SetRemarksResponse response) {
        if (response.isState()) {
            mFriendVm.initFriends();
        }
    }

    /**
     * A successful user search result also triggers a full friend reload.
     */
    public void onEventMainThread(SearchUserResponse response) {
        if (response.isState()) {
            mFriendVm.initFriends();
        }
    }

    /**
     * 高级功能的处理：类型 1 到 5 时刷新好友列表
     *
     * @param event AdvanceFunctionEvent
     */
    public void onEventMainThread(AdvanceFunctionEvent event) {
        // Types 1 through 5 share one action; any other type is ignored.
        switch (event.getType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Guards against an event that arrives before init has created the view model.
                if (mFriendVm != null) {
                    mFriendVm.initFriends();
                }
                break;
        }
    }

    /**
     * Reloads friends whatever the event contents are.
     */
    public void onEvent(DeletePrivacySpaceEvent event) {
        mFriendVm.initFriends();
    }

    private void toReqFriendList() {
        FriendRequestActivity.start(mActivity);
    }

    private void toAddFriend() {
        AddFriendActivity.startActivity(mActivity);
    }

    private void toGroupList() {
        GroupListActivity.start(mActivity);
    }

    private void toUserInfo(String jid) {
        UserInfoActivity.start(mActivity, jid);
    }

    /**
     * The label and the action both come from isSpecial. The dialog only sends the concern request
     * through XmppManager and closes; the lists are not touched here and reload when a successful
     * SpecialFriendResponse arrives.
     */
    private void showDialog(final String jid, final boolean isSpecial) {
        final SpecialFocusDialog dialog = new SpecialFocusDialog(mActivity);
        dialog.setClickCancel(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setText(isSpecial ?
                getString(R.string.cancel_special_care) : getString(R.string.special_care));
        dialog.setSpecialClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSpecial) {
                    XmppManager.getInstance().cancelConcern(jid);
                } else {
                    XmppManager.getInstance().addConcern(jid);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Popup entries dismiss the popup first so it does not stay over the activity that opens
        // next. Header and empty-prompt entries navigate directly.
        switch (view.getId()) {
            case R.id.contacts_add_empty_prompt:
                toAddFriend();
                break;
            case R.id.tab_friends_apply:
                toReqFriendList();
                break;
            case R.id.tab_friends_group:
                toGroupList();
                break;
            case R.id.add_friend:
                popupWindow.dismiss();
                toAddFriend();
                break;
            case R.id.create_group:
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(), CreateGroupActivity.class));
                break;
            case R.id.scan_it:
                popupWindow.dismiss();
                ScanActivity.startScan(getActivity());
                break;
            case R.id.tab_official_accounts:
                OfficialAccountsActivity.start(getActivity());
                break;
        }
    }

    /**
     * Refreshes the main list, then toggles the empty prompt against the friend count. With 12
     * friends the count label shows "12" followed by the contacts_friends_count string.
     */
    @Override
    public void notifyFriendData() {
        mFriendAdapter.notifyDataSetChanged();
        if (mFriendVm.friends.size() > 0) {
            mBinding.contactsAddEmptyPrompt.setVisibility(View.GONE);
            mBinding.contactsFriendCount.setVisibility(View.VISIBLE);
            mBinding.contactsFriendCount.setText(mFriendAdapter.getCount() +
                    getString(R.string.contacts_friends_count));
            mBinding.contactsSideBar.setVisibility(View.VISIBLE);
        } else {
            mBinding.contactsFriendCount.setVisibility(View.GONE);
            mBinding.contactsAddEmptyPrompt.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void notifySpecialFriendData() {
        // Only the title is hidden when the list is empty; the nested list stays in place and
        // simply has no rows.
        mTitleSpecial.setVisibility(mFriendVm.specialFriends.size() > 0 ? View.VISIBLE : View.GONE);
        mSpecialFriendAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyApplyCount(int count) {
        // A count of zero or less hides the badge instead of showing "0".
        if (count > 0) {
            mApplyCount.setText(String.valueOf(count));
            mApplyCount.setVisibility(View.VISIBLE);
        } else {
            mApplyCount.setVisibility(View.GONE);
        }
    }
}
