/*
 * Live search over contacts and group chats. Each edit of the search box normalizes the text and
 * passes it to ContactsVm and GroupSearchVm, which report back through contactNotifyData and
 * groupSearchNotifyData to redraw each list and set its section's visibility flag. init builds the
 * screen view model first, then the adapters, and attaches the text watcher last, so the watcher
 * only runs once both query view models exist. Tapping a row opens a single or group chat. The
 * "more" buttons pass the current text and a category code to ShowMoreDataActivity, and touching
 * the background takes focus away from the box and hides the keyboard.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivitySearchsBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.ContactsAdapter;
import com.galvatra.mliao.ui.adapter.GroupSearchLimitAdapter;
import com.galvatra.mliao.util.KeyboardUtils;
import com.galvatra.mliao.view.ChatRecordView;
import com.galvatra.mliao.view.ContactsView;
import com.galvatra.mliao.view.GroupSearchView;
import com.galvatra.mliao.view.MarkRecordView;
import com.galvatra.mliao.vm.ContactsVm;
import com.galvatra.mliao.vm.GroupSearchVm;
import com.galvatra.mliao.vm.ItemContactsVm;
import com.galvatra.mliao.vm.ItemGroupSearchVm;
import com.galvatra.mliao.vm.SearchsVm;

import java.util.Timer;
import java.util.TimerTask;

@LayoutId(R.layout.activity_searchs)
public class SearchsActivity extends BaseActivity<ActivitySearchsBinding> implements ContactsView, GroupSearchView, ChatRecordView, MarkRecordView {

    private SearchsVm mVm;
    private ContactsAdapter<ItemContactsVm> mContactsAdapter;
    private ContactsVm contactsVm;
    private GroupSearchVm groupSearchVm;
    private GroupSearchLimitAdapter<ItemGroupSearchVm> mGroupAdapter;//群聊
    /**
     * Both queries run after every edit, but only when the text is non-empty. Clearing the box by
     * hand leaves the last results on screen; only delete() empties the lists.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(mVm.getSearchContent())) {
                // The query is lowercased and every plain space is removed, so "Ab C" is sent as
                // "abc". Tabs and other whitespace are kept.
                contactsVm.queryContactsNoteName(mVm.getSearchContent().toLowerCase().replace(" ", ""));//通讯录
                groupSearchVm.queryGroupRelated(mVm.getSearchContent().toLowerCase().replace(" ", ""));//群聊
            }
        }
    };

    @Override
    protected void init() {
        super.init();

        mVm = new SearchsVm();
        mBinding.setVm(mVm);
        initAdapter();
        initEvent();

        mBinding.scrollView.smoothScrollTo(0,0);

    }

    private void initAdapter() {
        contactsVm = new ContactsVm(this, this);
        mContactsAdapter = new ContactsAdapter<>(this, contactsVm.contacts);
        mBinding.contacts.setAdapter(mContactsAdapter);
        // The clicked position indexes contactsVm.contacts, the same list the adapter was built
        // on, and opens a chat between the signed-in user's jid and that contact's jid.
        mBinding.contacts.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = ChatSingleActivity.
                    createStartIntent(this,
                            Variables.getInstance().getJid(),
                            contactsVm.contacts.get(position).getmUser().getJid());
            startActivity(intent);
        });

        //群聊
        groupSearchVm = new GroupSearchVm(this, this);
        mGroupAdapter = new GroupSearchLimitAdapter<>(this, groupSearchVm.groups);
        mBinding.groupChat.setAdapter(mGroupAdapter);
        // This works like the contact click: the position indexes groupSearchVm.groups, and the
        // group's jid becomes the chat target.
        mBinding.groupChat.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = ChatGroupActivity.createStartIntent(this, Variables.getInstance().getJid(), groupSearchVm.groups.get(position).getmGroupModel().getGroupJid());
            startActivity(intent);
        });



        // The search box is made focusable and given focus here, so the soft keyboard has a target
        // as soon as the screen opens.
        mBinding.searchEdit.setFocusable(true);
        mBinding.searchEdit.setFocusableInTouchMode(true);
        mBinding.searchEdit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mBinding.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mBinding.searchEdit, 0);
        //延迟后再次弹出软键盘
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mBinding.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mBinding.searchEdit, 0);
                timer.cancel();
            }

        }, 400); // 延迟400ms

    }

    private void initEvent() {
        mBinding.searchEdit.addTextChangedListener(textWatcher);
        // The root layout's touch listener is how a tap outside the search box hides the keyboard.
        mBinding.linParent.setOnTouchListener(onTouchListener);
    }

    public void cancel(View view) {
        finish();
    }

    /**
     * Clears the text and both result lists, then calls the two notify methods; since both lists
     * now have size 0, both sections hide and redraw empty.
     */
    public void delete(View view) {
        mVm.setSearchContent("");
        contactsVm.contacts.clear();
        groupSearchVm.groups.clear();
        contactNotifyData();
        groupSearchNotifyData();
    }

    /**
     * Category codes map as follows: "1" contacts, "2" group chats (moreGroupChat), "3" chat
     * records, "4" mark records. Each one passes the raw search text, without the lowercasing and
     * space removal that the watcher applies.
     */
    public void contactsMore(View view) {
        ShowMoreDataActivity.start(SearchsActivity.this, "1", mVm.getSearchContent());
    }

    public void moreGroupChat(View view) {
        ShowMoreDataActivity.start(SearchsActivity.this, "2", mVm.getSearchContent());
    }

    public void moreChatRecord(View view) {
        ShowMoreDataActivity.start(SearchsActivity.this, "3", mVm.getSearchContent());
    }

    public void moreMarkRecord(View view) {
        ShowMoreDataActivity.start(SearchsActivity.this, "4", mVm.getSearchContent());
    }

    /**
     * ContactsVm calls this after a query. An empty list hides the contacts section, a size of one
     * or more shows it, and the adapter is then redrawn.
     */
    @Override
    public void contactNotifyData() {
        if (contactsVm.contacts.size() == 0) {
            mVm.isShowContacts.set(false);
        } else {
            mVm.isShowContacts.set(true);
        }

        mContactsAdapter.notifyDataSetChanged();
    }

    /**
     * This is the group-chat counterpart: isShowGroupChat follows whether groupSearchVm.groups
     * holds anything.
     */
    @Override
    public void groupSearchNotifyData() {
        if (groupSearchVm.groups.size() == 0) {
            mVm.isShowGroupChat.set(false);
        } else {
            mVm.isShowGroupChat.set(true);
        }

        mGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Chat-record and mark-record callbacks have empty bodies here, so those results change
     * nothing on this screen.
     */
    @Override
    public void chatRecordNotifyData() {

    }

    @Override
    public void markRecordNotifyData() {

    }


    /**
     * Any touch on the root layout moves focus there from the search box and hides the keyboard.
     * Returning false leaves the event unconsumed, so normal touch handling still takes place.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mBinding.linParent.setFocusable(true);
            mBinding.linParent.setFocusableInTouchMode(true);
            mBinding.linParent.requestFocus();


            KeyboardUtils.hideKeyboard(SearchsActivity.this, mBinding.linParent);

            return false;
        }
    };
}
