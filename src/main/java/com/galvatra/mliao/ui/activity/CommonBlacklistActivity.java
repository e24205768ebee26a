/*
 * Lists the current user's blacklisted friends from the local FriendSql table and lets the user
 * unblock them by swiping. Both loaders clear the shared friends list, keep only rows that have a
 * friend jid and an isBlack of "1", and then notify the adapter. getList reads with queryEx, and
 * getSearchList uses queryLike with the search text. Typing, onResume and the "cancel_black" reply
 * each trigger a reload; the reply always reloads through getList. Tapping a row opens that user's
 * profile.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.ui.adapter.BlackListAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.vm.ItemFriendVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.BaseResponse;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommonBlacklistActivity extends BaseActivity {

    private BlackListAdapter blackListAdapter;
    private SwipeRecyclerView blcak_list;
    /**
     * Backing list for the adapter and the source of jids for taps and swipes. In this class only
     * the two loaders change it, and each ends with notifyDataSetChanged, so its positions match
     * the adapter's.
     */
    public final ArrayList<ItemFriendVm> friends = new ArrayList<>();
    private EditText black_search;

    public static Intent createIntent(Context context) {
        return new Intent(context, CommonBlacklistActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_blacklist);
        blcak_list = (SwipeRecyclerView) findViewById(R.id.blcak_list);
        blcak_list.setLayoutManager(new LinearLayoutManager(this));
        blcak_list.setSwipeMenuCreator(swipeMenuCreator);
        blcak_list.setOnItemMenuClickListener(mMenuItemClickListener);
        // The adapter must exist before getList runs, because getList calls notifyDataSetChanged
        // on it; it is attached to the view further down.
        blackListAdapter = new BlackListAdapter(R.layout.item_black_list,friends);

        black_search = findViewById(R.id.black_search);

        getList();

        blcak_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position indexes friends directly, so it relies on the list and adapter
                // being in sync.
                UserInfoActivity.start(CommonBlacklistActivity.this,friends.get(position).getJid());
            }
        });

        blcak_list.setAdapter(blackListAdapter);

        black_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text filters the list; clearing the box restores the full list.
                if (!TextUtils.isEmpty(editable.toString())) {
                    getSearchList(editable.toString());
                } else {
                    getList();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again after onCreate's load, and on every return it reloads the list using
        // whatever the search box holds.
        String text = black_search.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            getSearchList(text);
        } else {
            getList();
        }
    }

    @Override
    public void back(View v) {
        finish();
    }


    private void getList() {
        friends.clear();

        List<FriendModel> models = FriendSql.queryEx(Variables.getInstance().getJid());

        // A null result is treated as an empty list.
        int size = models == null ? 0 : models.size();
        for (int i = 0; i < size; i++) {
            FriendModel model = models.get(i);

            // Rows without a friend jid are skipped, because ItemFriendVm is built from that jid.
            if (model.getFriend() != null) {

                if ("1".equals(model.getIsBlack())) {
                    friends.add(new ItemFriendVm(
                            this,
                            model.getFriend(),
                            model.getMemoName(),
                            model.getIsSecurity()));
                }
            }
        }

        blackListAdapter.notifyDataSetChanged();
    }

    private void getSearchList(String s) {
        friends.clear();

        // The filter rules match getList; only the query differs, matching the search text.
        List<FriendModel> models = FriendSql.queryLike(Variables.getInstance().getJid(), s);

        int size = models == null ? 0 : models.size();
        for (int i = 0; i < size; i++) {
            FriendModel model = models.get(i);

            if (model.getFriend() != null) {

                if ("1".equals(model.getIsBlack())) {
                    friends.add(new ItemFriendVm(
                            this,
                            model.getFriend(),
                            model.getMemoName(),
                            model.getIsSecurity()));
                }
            }
        }

        blackListAdapter.notifyDataSetChanged();
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // The delete item takes its width from a dimension resource and fills the row's
            // height.
            int width = getResources().getDimensionPixelSize(R.dimen.tab_new_width);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(CommonBlacklistActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setText(LanguageUtils.getString(R.string.reserve_item_del)).setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();
            // The row stays in the list until the cancel_black reply triggers getList.
            XmppManager.getInstance().cancelBlack(friends.get(adapterPosition).getJid());
        }
    };

    @Override
    public void onEventMainThread(BaseResponse baseResponse) {
        // Only cancel_black is handled, and it reloads the full list even while search text is
        // present.
        switch (baseResponse.getAction()) {
            case "cancel_black":
                getList();
                break;
        }
    }
}
