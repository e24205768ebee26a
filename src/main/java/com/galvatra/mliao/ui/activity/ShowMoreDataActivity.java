/*
 * Shows the full result list for one category of a search (contacts, groups, chat records or
 * marked records) and lets the user refine it. The launcher passes a type code "1" to "4" and the
 * starting search text. before() stores them, and init() builds the single view model and adapter
 * pair for that code, then registers the text watcher. Each edit of the search text is
 * lower-cased, stripped of spaces and sent to that view model. The matching ...NotifyData
 * callback, reached through the view interface this activity hands to the view model, toggles the
 * title and redraws the list. Tapping a row opens the chat, related-results screen or collection
 * for that row.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityShowMoreDataBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.adapter.ChatRecordAdapter;
import com.galvatra.mliao.ui.adapter.ContactsAdapter;
import com.galvatra.mliao.ui.adapter.GroupSearchAdapter;
import com.galvatra.mliao.ui.adapter.MarkRecordAdapter;
import com.galvatra.mliao.util.KeyboardUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.view.ChatRecordView;
import com.galvatra.mliao.view.ContactsView;
import com.galvatra.mliao.view.GroupSearchView;
import com.galvatra.mliao.view.MarkRecordView;
import com.galvatra.mliao.vm.ChatRecordVm;
import com.galvatra.mliao.vm.ContactsVm;
import com.galvatra.mliao.vm.GroupSearchVm;
import com.galvatra.mliao.vm.ItemChatRecordVm;
import com.galvatra.mliao.vm.ItemContactsVm;
import com.galvatra.mliao.vm.ItemGroupSearchVm;
import com.galvatra.mliao.vm.ItemMarkRecordVm;
import com.galvatra.mliao.vm.MarkRecordVm;
import com.galvatra.mliao.vm.SearchsVm;

@LayoutId(R.layout.activity_show_more_data)
public class ShowMoreDataActivity extends BaseActivity<ActivityShowMoreDataBinding> implements ContactsView, GroupSearchView, ChatRecordView, MarkRecordView {

    /**
     * Intent extra keys shared by start() and before(); changing one side alone makes before()
     * read null.
     */
    private static final String TYPE = "type";
    private static final String SEARCHCONTENT = "searchContent";

    /**
     * Page-level view model bound to the layout; it holds the current search text and the
     * isShow... flags set by the notify callbacks.
     */
    private SearchsVm mVm;

    /**
     * initView() creates only the view model and adapter that match type, and the other three
     * pairs stay null, so every branch on type must touch only its own pair.
     */
    private ContactsVm contactsVm;
    private ContactsAdapter<ItemContactsVm> mContactsAdapter;
    private GroupSearchVm groupSearchVm;
    private GroupSearchAdapter<ItemGroupSearchVm> mGroupAdapter;
    private ChatRecordVm chatRecordVm;
    private ChatRecordAdapter<ItemChatRecordVm> mChatRecordAdapter;
    private MarkRecordVm markRecordVm;
    private MarkRecordAdapter<ItemMarkRecordVm> mMarkRecordAdapter;

    /**
     * Category code from the launching intent: "1" contacts, "2" groups, "3" chat records, "4"
     * marked records, as dispatched in initView(), the watcher and delete().
     */
    private String type;
    /**
     * Search text at launch; editing the field does not change it, so row taps in category "3"
     * pass this launch text to ChatRelatedActivity.
     */
    private String searchContent;

    /**
     * type should be one of "1" to "4", because initView() and the watcher call equals() on it; a
     * missing extra leaves it null.
     */
    public static void start(Context context, String type, String searchContent) {
        Intent intent = new Intent(context, ShowMoreDataActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(SEARCHCONTENT, searchContent);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        Intent intent = getIntent();
        type = intent.getStringExtra(TYPE);
        searchContent = intent.getStringExtra(SEARCHCONTENT);
    }

    @Override
    protected void init() {
        super.init();
        mVm = new SearchsVm();
        mBinding.setVm(mVm);
        // Starts the page scrolled to the top.
        mBinding.scrollView.smoothScrollTo(0, 0);
        // initView() runs before initEvent() because the watcher calls into the view model that
        // initView() creates; registering the watcher first could reach a null field.
        initView();
        initEvent();
    }

    private void initEvent() {
        mBinding.searchEdit.addTextChangedListener(textWatcher);
        mBinding.linParent.setOnTouchListener(onTouchListener);
    }


    private void initView() {
        // Seeds the page view model with the launch text before choosing the category branch.
        mVm.setSearchContent(searchContent);
        if (type.equals("1")) {
            mBinding.tvTitle.setText(LanguageUtils.getString(R.string.showMoreDataActivity_type_one));
            contactsVm = new ContactsVm(this, this);
            mContactsAdapter = new ContactsAdapter<>(this, contactsVm.contacts);
            mBinding.moreList.setAdapter(mContactsAdapter);
            // position indexes the contacts list the adapter was built on; the chat opens between
            // the logged-in user's jid from Variables and the tapped contact's jid.
            mBinding.moreList.setOnItemClickListener((parent, view, position, id) -> {
                Intent start = ChatSingleActivity.createStartIntent(ShowMoreDataActivity.this, Variables.getInstance().getJid(), contactsVm.contacts.get(position).getmUser().getJid());
                startActivity(start);
            });
        } else if (type.equals("2")) {
            mBinding.tvTitle.setText(LanguageUtils.getString(R.string.showMoreDataActivity_type_two));
            groupSearchVm = new GroupSearchVm(this, this);
            mGroupAdapter = new GroupSearchAdapter<>(this, groupSearchVm.groups);
            mBinding.moreList.setAdapter(mGroupAdapter);
            // Opens the group chat identified by the tapped group's jid.
            mBinding.moreList.setOnItemClickListener((parent, view, position, id) -> {
                Intent start = ChatGroupActivity.createStartIntent(ShowMoreDataActivity.this, Variables.getInstance().getJid(), groupSearchVm.groups.get(position).getmGroupModel().getGroupJid());
                startActivity(start);
            });
        } else if (type.equals("3")) {
            mBinding.tvTitle.setText(LanguageUtils.getString(R.string.showMoreDataActivity_type_thr));
            chatRecordVm = new ChatRecordVm(this, this);
            mChatRecordAdapter = new ChatRecordAdapter<>(this, chatRecordVm.chatRecords);
            mBinding.moreList.setAdapter(mChatRecordAdapter);
            mBinding.moreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Either way, a record holding more than one matching message goes to
                    // ChatRelatedActivity with its name, avatar, message list and the search text,
                    // while a single match opens the conversation directly.
                    if (2 == chatRecordVm.chatRecords.get(position).getmNews().getType()) {//群组聊天记录
                        if (chatRecordVm.chatRecords.get(position).getModelList().size() > 1) {
                            ChatRelatedActivity.start(ShowMoreDataActivity.this, chatRecordVm.chatRecords.get(position).getMemoName(), chatRecordVm.chatRecords.get(position).getHead(), chatRecordVm.chatRecords.get(position).getModelList(), searchContent);
                        } else {
                            Intent start = ChatGroupActivity.createStartIntent(ShowMoreDataActivity.this, Variables.getInstance().getJid(), chatRecordVm.chatRecords.get(position).getmNews().getChatJid());
                            startActivity(start);
                        }
                    } else {//单聊聊天记录
                        if (chatRecordVm.chatRecords.get(position).getModelList().size() > 1) {
                            ChatRelatedActivity.start(ShowMoreDataActivity.this, chatRecordVm.chatRecords.get(position).getMemoName(), chatRecordVm.chatRecords.get(position).getHead(), chatRecordVm.chatRecords.get(position).getModelList(), searchContent);
                        } else {
                            Intent start = ChatSingleActivity.createStartIntent(ShowMoreDataActivity.this, Variables.getInstance().getJid(), chatRecordVm.chatRecords.get(position).getmNews().getChatJid());
                            startActivity(start);
                        }
                    }
                }
            });
        } else if (type.equals("4")) {
            mBinding.tvTitle.setText(LanguageUtils.getString(R.string.showMoreDataActivity_type_for));
            markRecordVm = new MarkRecordVm(this, this);
            mMarkRecordAdapter = new MarkRecordAdapter<>(this, markRecordVm.markRecords);
            mBinding.moreList.setAdapter(mMarkRecordAdapter);
            mBinding.moreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Type 2 news is passed to CollectActivity with flag "1" and any other type
                    // with "0", together with the user's jid and the chat jid.
                    if (2 == markRecordVm.markRecords.get(position).getmNews().getType()) {
                        CollectActivity.start(ShowMoreDataActivity.this, Variables.getInstance().getJid(), markRecordVm.markRecords.get(position).getmNews().getChatJid(), "1");
                    } else {
                        CollectActivity.start(ShowMoreDataActivity.this, Variables.getInstance().getJid(), markRecordVm.markRecords.get(position).getmNews().getChatJid(), "0");
                    }
                }
            });
        }
    }

    /**
     * Re-runs the search for the active category after every edit; only afterTextChanged does any
     * work.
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
            // The query is read from mVm, not from the Editable, and is normalised by lower-casing
            // and removing spaces, so "Tom Lee" is sent as "tomlee". A type outside "1" to "4"
            // sends nothing.
            if (type.equals("1")) {
                contactsVm.queryMoreContactsNoteName(mVm.getSearchContent().toLowerCase().replace(" ", ""));
            } else if (type.equals("2")) {
                groupSearchVm.queryGroupRelated(mVm.getSearchContent().toLowerCase().replace(" ", ""));
            } else if (type.equals("3")) {
                chatRecordVm.queryMoreChatRecord(mVm.getSearchContent().toLowerCase().replace(" ", ""));
            } else if (type.equals("4")) {
                markRecordVm.queryMoreMarkRecord(mVm.getSearchContent().toLowerCase().replace(" ", ""));
            }

        }
    };

    /**
     * Tapping the root layout makes it focusable and requests focus, which moves focus off the
     * search field, and then hides the keyboard. Returning false leaves the touch unconsumed so
     * normal handling still runs.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mBinding.linParent.setFocusable(true);
            mBinding.linParent.setFocusableInTouchMode(true);
            mBinding.linParent.requestFocus();
            KeyboardUtils.hideKeyboard(ShowMoreDataActivity.this, mBinding.linParent);
            return false;
        }
    };

    /**
     * Empties the search text and the result list of the active category only, because the other
     * categories' view models were never created.
     */
    public void delete(View view) {
        mVm.setSearchContent("");
        if (type.equals("1")) {
            contactsVm.contacts.clear();
        } else if (type.equals("2")) {
            groupSearchVm.groups.clear();
        } else if (type.equals("3")) {
            chatRecordVm.chatRecords.clear();
        } else if (type.equals("4")) {
            markRecordVm.markRecords.clear();
        }
    }

    public void cancel(View view) {
        this.finish();
    }

    /**
     * When results exist it shows the title and divider and sets the contacts flag; an empty list
     * hides them and clears the flag. The adapter is then asked to redraw. The other three
     * callbacks follow the same pattern with their own list and flag.
     */
    @Override
    public void contactNotifyData() {
        if (contactsVm.contacts.size() > 0) {
            mBinding.tvTitle.setVisibility(View.VISIBLE);
            mBinding.line.setVisibility(View.VISIBLE);
            mVm.isShowContacts.set(true);
        } else {
            mBinding.tvTitle.setVisibility(View.GONE);
            mBinding.line.setVisibility(View.GONE);
            mVm.isShowContacts.set(false);
        }
        mContactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void groupSearchNotifyData() {
        if (groupSearchVm.groups.size() > 0) {
            mBinding.tvTitle.setVisibility(View.VISIBLE);
            mBinding.line.setVisibility(View.VISIBLE);
            mVm.isShowGroupChat.set(true);
        } else {
            mBinding.tvTitle.setVisibility(View.GONE);
            mBinding.line.setVisibility(View.GONE);
            mVm.isShowGroupChat.set(false);
        }
        mGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void chatRecordNotifyData() {
        if (chatRecordVm.chatRecords.size() > 0) {
            mBinding.tvTitle.setVisibility(View.VISIBLE);
            mBinding.line.setVisibility(View.VISIBLE);
            mVm.isShowChatRecord.set(true);
        } else {
            mBinding.tvTitle.setVisibility(View.GONE);
            mBinding.line.setVisibility(View.GONE);
            mVm.isShowChatRecord.set(false);
        }
        mChatRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void markRecordNotifyData() {
        if (markRecordVm.markRecords.size() > 0) {
            mBinding.tvTitle.setVisibility(View.VISIBLE);
            mBinding.line.setVisibility(View.VISIBLE);
            mVm.isShowMarkRecord.set(true);
        } else {
            mBinding.tvTitle.setVisibility(View.GONE);
            mBinding.line.setVisibility(View.GONE);
            mVm.isShowMarkRecord.set(false);
        }
        mMarkRecordAdapter.notifyDataSetChanged();
    }
}
