/*
 * Searches contacts and group chats as the user types and opens the chosen chat. Each text change
 * normalizes the query and passes it to both ContactsVm and GroupSearchVm. Their callbacks,
 * contactNotifyData and groupSearchNotifyData, switch each section's visibility flag and refresh
 * its adapter. Tapping a result opens a single or group chat for the current user's JID.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivitySearchsBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.ContactsAdapter;
import com.galvatra.mliao.ui.adapter.GroupSearchAdapter;
import com.galvatra.mliao.util.KeyboardUtils;
import com.galvatra.mliao.view.ContactsView;
import com.galvatra.mliao.view.GroupSearchView;
import com.galvatra.mliao.vm.ContactsVm;
import com.galvatra.mliao.vm.GroupSearchVm;
import com.galvatra.mliao.vm.ItemContactsVm;
import com.galvatra.mliao.vm.ItemGroupSearchVm;
import com.galvatra.mliao.vm.SearchsVm;

@LayoutId(R.layout.activity_searchs)
public class ForwardSearchsActivity extends BaseActivity<ActivitySearchsBinding> implements ContactsView, GroupSearchView{

    private SearchsVm mVm;
    private ContactsAdapter<ItemContactsVm> mContactsAdapter;
    private ContactsVm contactsVm;
    private GroupSearchAdapter<ItemGroupSearchVm> mGroupAdapter;
    private GroupSearchVm groupSearchVm;

    @Override
    protected void init() {
        super.init();
        mVm = new SearchsVm();
        mBinding.setVm(mVm);

        initAdapter();
        initEvent();

        // Starts the results scrolled to the top.
        mBinding.scrollView.smoothScrollTo(0, 0);
    }

    private void initAdapter() {
        contactsVm = new ContactsVm(this, this);
        mContactsAdapter = new ContactsAdapter<>(this, contactsVm.contacts);
        mBinding.contacts.setAdapter(mContactsAdapter);
        mBinding.contacts.setOnItemClickListener((parent, view, position, id) -> {
            // Opens a one-to-one chat between the current user and the tapped contact's JID.
            Intent start = ChatSingleActivity.createStartIntent(ForwardSearchsActivity.this, Variables.getInstance().getJid(),
                    contactsVm.contacts.get(position).getmUser().getJid());
            startActivity(start);
        });

        groupSearchVm = new GroupSearchVm(this, this);
        mGroupAdapter = new GroupSearchAdapter<>(this, groupSearchVm.groups);
        mBinding.groupChat.setAdapter(mGroupAdapter);
        mBinding.groupChat.setOnItemClickListener((parent, view, position, id) -> {
            // Opens the tapped group chat for the current user.
            Intent start = ChatGroupActivity.createStartIntent(ForwardSearchsActivity.this, Variables.getInstance().getJid(),
                    groupSearchVm.groups.get(position).getmGroupModel().getGroupJid());
            startActivity(start);
        });
    }

    private void initEvent() {
        mBinding.searchEdit.addTextChangedListener(textWatcher);
        mBinding.linParent.setOnTouchListener(onTouchListener);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The query is lowercased with spaces removed, e.g. "Ann Lee" becomes "annlee"; both
            // searches run on every edit.
            contactsVm.queryContactsNoteName(mVm.getSearchContent().toLowerCase().replace(" ", ""));
            groupSearchVm.queryGroupRelated(mVm.getSearchContent().toLowerCase().replace(" ",""));
        }
    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Moving focus to the parent layout takes it off the search field before the keyboard
            // is hidden.
            mBinding.linParent.setFocusable(true);
            mBinding.linParent.setFocusableInTouchMode(true);
            mBinding.linParent.requestFocus();
            KeyboardUtils.hideKeyboard(ForwardSearchsActivity.this, mBinding.linParent);
            // Returning false leaves the touch unconsumed, so it still reaches the views inside.
            return false;
        }
    };

    public void cancel(View view) {
        finish();
    }

    public void delete(View v) {
        // Clears the query and both result lists directly, without calling the notify callbacks.
        mVm.setSearchContent("");
        contactsVm.contacts.clear();
        groupSearchVm.groups.clear();
    }


    @Override
    public void contactNotifyData() {
        // A section is shown only while its result list is non-empty.
        if (contactsVm.contacts.size() == 0) {
            mVm.isShowContacts.set(false);

        } else {
            mVm.isShowContacts.set(true);
        }
        mContactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void groupSearchNotifyData() {
        if (groupSearchVm.groups.size() == 0) {
            mVm.isShowGroupChat.set(false);
        } else {
            mVm.isShowGroupChat.set(true);
        }
        mGroupAdapter.notifyDataSetChanged();
    }
}
