/*
 * Lists the messages passed in through the intent for one chat name and head image, and hands the
 * search text to the adapter in lower case. before() reads every extra, and initView uses all of
 * them, so it depends on before() having run first. Tapping a row opens that message's chat: chat
 * type "0" opens ChatSingleActivity, and any other type opens ChatGroupActivity.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityChatRelatedBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.ui.adapter.ChatRelatedAdapter;
import com.galvatra.mliao.view.ChatRecordView;
import com.galvatra.mliao.vm.ChatRecordVm;

import java.io.Serializable;
import java.util.List;

@LayoutId(R.layout.activity_chat_related)
public class ChatRelatedActivity extends BaseActivity<ActivityChatRelatedBinding> implements ChatRecordView {
    private ChatRecordVm mVm;
    private static final String CHATNAME = "chatName";
    private static final String HEAD = "head";
    private static final String MODELLIST = "modelList";
    private static final String SEARCHCONTENT = "searchContent";
    private String chatName;
    private String head;
    private List<MessageModel> modelList;
    private String searchContent;
    private ChatRelatedAdapter mAdapter;


    /**
     * The list is sent as a Serializable extra, so the List passed in must itself be serializable,
     * for example an ArrayList of serializable models. searchContent must be non-null, because
     * initView lower-cases it.
     */
    public static void start(Context context, String chatName, String head, List<MessageModel> modelList, String searchContent) {
        Intent starter = new Intent(context, ChatRelatedActivity.class);
        starter.putExtra(CHATNAME, chatName);
        starter.putExtra(HEAD, head);
        starter.putExtra(MODELLIST, (Serializable) modelList);
        starter.putExtra(SEARCHCONTENT, searchContent);
        context.startActivity(starter);
    }

    @Override
    protected void before() {
        super.before();
        Intent intent = getIntent();
        chatName = intent.getStringExtra(CHATNAME);
        head = intent.getStringExtra(HEAD);
        modelList = (List<MessageModel>) intent.getSerializableExtra(MODELLIST);
        searchContent = intent.getStringExtra(SEARCHCONTENT);
    }

    @Override
    protected void init() {
        super.init();
        mVm = new ChatRecordVm(this, this);
        mBinding.setVm(mVm);
        initView();
    }

    private void initView() {
        mBinding.title.setMidText(chatName);
        mAdapter = new ChatRelatedAdapter(this, modelList, chatName, head, searchContent.toLowerCase());
        mBinding.chatRelated.setAdapter(mAdapter);
        // Uses the row position directly as an index into modelList, so adapter rows must match
        // modelList one to one.
        mBinding.chatRelated.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent;
            if (modelList.get(position).getChatType().equals("0")) {
                intent = ChatSingleActivity.createStartIntent(this, Variables.getInstance().getJid(),
                        modelList.get(position).getChatJid());
            } else {
                intent = ChatGroupActivity.createStartIntent(this, Variables.getInstance().getJid(),
                        modelList.get(position).getChatJid());
            }
            startActivity(intent);
        });
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void chatRecordNotifyData() {

    }
}
