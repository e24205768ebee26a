/*
 * Lets the user pick one or more chat targets and forwards a single message to each of them.
 * before() builds that message, mMsg, either from a stored message id or from a local image or
 * file path being shared. init() binds the view model's recent-target list, search results and
 * current selection to adapters. The selection in mVm.addList is mirrored as an avatar strip
 * through the parallel lists mForwards and mForwardIndex. Confirming the dialog picks a send
 * helper from mMsg's body type. Each helper builds a new MessageModel, applies setMsg for private,
 * group and burn settings, saves it, and then either sends it over XMPP or starts an upload task.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AudioBean;
import com.galvatra.mliao.bean.ForwardObjBean;
import com.galvatra.mliao.databinding.ActivityForwardListBinding;
import com.galvatra.mliao.dialog.ForwardDialog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.BurnModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.BurnSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.model.utils.SendMsgUtils;
import com.galvatra.mliao.task.ResendFileTask;
import com.galvatra.mliao.task.UpFileTask;
import com.galvatra.mliao.ui.adapter.ChoiceGroupListAdapter;
import com.galvatra.mliao.ui.adapter.ForwardAdapter;
import com.galvatra.mliao.ui.adapter.ForwardObjAdapter;
import com.galvatra.mliao.ui.adapter.FriendsAdapter;
import com.galvatra.mliao.util.ImageSaveUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.TextTransferUtil;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.ForwardListView;
import com.galvatra.mliao.vm.ForwardListVm;
import com.galvatra.mliao.widget.DividerItemDecoration;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.response.MessageResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.activity_forward_list)
public class ForwardListActivity extends BaseActivity<ActivityForwardListBinding> implements BaseRecyclerAdapter.ItemClickListener, ForwardListView {
    private static final String MSGTEXT = "msgText";
    /**
     * Intent extra key for the database id of an existing message to forward.
     */
    private static final String MSG_ID = "MSG_ID";
    /**
     * Intent extra key for a local path to share; when it is present, before() uses it instead of
     * MSG_ID.
     */
    public static final String SHARE_IMAGE = "share_image";
    /**
     * Request code passed to NewChatActivity; onActivityResult only acts on results carrying it.
     */
    public static final int REQUEST_CODE = 6000;
    private ForwardListVm mVm;

    private FriendsAdapter mSearchAdapter;
    /**
     * Message being forwarded; it stays null if a shared file does not exist or image saving
     * throws, which is why onActivityResult checks it.
     */
    private MessageModel mMsg;

    private String msgText;
    public String filePath;
    /**
     * Group JID from the intent; when it is non-empty, setMsg stamps it onto every outgoing copy.
     */
    String groupJid;

    private ChoiceGroupListAdapter mGroupAdapter;

    /**
     * Avatar values of the currently selected targets, in the order mResultAdapter shows them.
     */
    private ArrayList<String> mForwards = new ArrayList<>();
    /**
     * Parallel to mForwards: the index in mVm.addList of each shown avatar. Targets whose user or
     * group record is missing are skipped, so an avatar position and its addList index can differ.
     */
    private ArrayList<Integer> mForwardIndex = new ArrayList<>();
    private ForwardObjAdapter mResultAdapter;
    /**
     * Forwards a stored message; groupJid may be null, as the annotation allows.
     */
    public static void start(Context context, long id, @Nullable String groupJid) {
        Intent i = new Intent(context, ForwardListActivity.class);
        i.putExtra(MSG_ID, id);
        i.putExtra("GROUP_JID", groupJid);
        context.startActivity(i);
    }

    /**
     * Shares any local file, stored under SHARE_IMAGE whatever its type; before() tells images
     * from other files by the path text.
     */
    public static void start(Context context, String filePath) {
        Intent i = new Intent(context, ForwardListActivity.class);
        i.putExtra(SHARE_IMAGE, filePath);
        context.startActivity(i);
    }



    @Override
    protected void before() {
        super.before();
        filePath = getIntent().getStringExtra(SHARE_IMAGE);
        if (TextUtils.isEmpty(filePath)){
            // No share path means an existing message is forwarded; if the extra is missing, the
            // id defaults to 0.
            mMsg = MessageSql.queryFromId(getIntent().getLongExtra(MSG_ID, 0));
        } else {
            // This is a substring test, so "a.png.txt" also counts as an image; body type "4"
            // matches the image branch in showForwardDialog.
            if (filePath.contains(".png") || filePath.contains(".jpg")){ //分享图片
                try {
                    // Thumbnail and original data from the saved image are copied into the new
                    // message; any exception leaves mMsg null.
                    ImgModel imgBean = ImageSaveUtils.saveCameraImage(filePath);
                    mMsg = new MessageModel();
                    mMsg.setUserJid(Variables.getInstance().getJid());
                    // A fresh UUID becomes the AES key; setImg, shareFile and sendFile copy this
                    // same key into every forwarded copy.
                    mMsg.setAesKey(TextTransferUtil.getUUID());
                    mMsg.setBodyType("4");
                    mMsg.setSavePath(filePath);
                    mMsg.setThumbnail(imgBean.getThumbnail());
                    mMsg.setOriginal(imgBean.getOriginal());
                    mMsg.setThuWidth(imgBean.getThuWidth());
                    mMsg.setThuHeight(imgBean.getThuHeight());
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else { //文件
                // A non-image path is only wrapped when the file exists; otherwise mMsg stays
                // null.
                File file = new File(filePath);
                if (file != null && file.exists()){
                    mMsg = new MessageModel();
                    mMsg.setUserJid(Variables.getInstance().getJid());
                    mMsg.setAesKey(TextTransferUtil.getUUID());
                    mMsg.setBodyType("5");
                    mMsg.setFileName(file.getName());
                    mMsg.setSavePath(filePath);
                    // Stored as a decimal string of the byte length, e.g. a 2048-byte file becomes
                    // "2048".
                    mMsg.setFileSize(file.length() + "");
                }
            }
        }
    }

    @Override
    protected void init() {
        super.init();
        groupJid = getIntent().getStringExtra("GROUP_JID");

        // This activity implements ForwardListView, so the callbacks below, notifySearch,
        // notifyResult and showForwardDialog, are what the view model reaches through this
        // argument.
        mVm = new ForwardListVm(this, this);
        mBinding.setVm(mVm);

        mBinding.forwardList.setLayoutManager(new LinearLayoutManager(this));
        // The main target list is backed by mVm.items; its clicks come back to onItemClick below.
        ForwardAdapter forwardAdapter = new ForwardAdapter(this, mVm.items);
        mBinding.forwardList.setAdapter(forwardAdapter);
        forwardAdapter.notifyData();
        forwardAdapter.setItemClick(this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this);
        dividerItemDecoration.setMargin(24, 0, 24, 0);
        mBinding.forwardList.addItemDecoration(dividerItemDecoration);

        mSearchAdapter = new FriendsAdapter<>(this, mVm.searchResult);
        mBinding.forwardFriendList.setAdapter(mSearchAdapter);
        mSearchAdapter.setChildClickListener(new AppBaseAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View parent, View childView, int position) {
                // Only taps on the row container select a contact; the search text is then
                // cleared.
                if (childView.getId() == R.id.item_friends_container) {
                    mVm.clickSearchResult(position);
                    mVm.setSearchContent("");
                }
            }
        });

        mGroupAdapter = new ChoiceGroupListAdapter(this, mVm.searchGroupResult);
        mBinding.forwardGroupList.setAdapter(mGroupAdapter);
        mBinding.forwardGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mVm.clickSearchGroupResult(position);
                mVm.setSearchContent("");
            }
        });

        // Horizontal strip showing the avatars of the selected targets.
        mBinding.forwardAddList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mResultAdapter = new ForwardObjAdapter(this, mForwards);
        mBinding.forwardAddList.setAdapter(mResultAdapter);
        mResultAdapter.setItemClick(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The avatar position is mapped back to its index in the view model's selection.
                int index = mForwardIndex.get(position);
                // Both parallel lists are cut at the same position so they stay aligned; the
                // addList index was read first because removal shifts later entries.
                mForwards.remove(position);
                mForwardIndex.remove(position);
                mResultAdapter.notifyDataSetChanged();
                // Example: addList [A,B,C] where B has no user record gives mForwards [A,C] and
                // mForwardIndex [0,2]; tapping avatar 1 removes addList index 2. notifyResult then
                // rebuilds both lists from the new addList.
                mVm.removeResult(index);
                notifyResult();
            }
        });
    }

    @Override
    public void onItemClick(View itemView, int position) {
        mVm.clickItem(position);
    }
    @Override
    public void showForwardDialog(List<ForwardObjBean> beans) {
        ForwardDialog dialog = new ForwardDialog(this, mMsg, beans);
        dialog.setConfirmListener(v -> {
            int size = beans.size();
            for (int i = 0; i < size; i++) {
                ForwardObjBean bean = beans.get(i);
                switch (mMsg.getBodyType()) {
                    case "0":
                        sendText(mMsg.getText(), bean);
                        break;
                    case "24":
                        sendPersonalCard(bean);
                        break;
                    case "4":
                    case "1":
                    case "2":
                        // One ResendFileTask per target. On failure it shows error code "601" and
                        // finishes; on success it builds the copy that matches the body type.
                        new ResendFileTask(mMsg) {
                            @Override
                            protected void onPostExecute(Boolean success) {
                                super.onPostExecute(success);
                                if(!success) {
                                    ToastUtils.toastErrorCode("601");
                                    ForwardListActivity.this.finish();
                                } else {
                                    switch (ForwardListActivity.this.mMsg.getBodyType()){
                                        case "1":
                                            sendVoice(ForwardListActivity.this.mMsg, bean);
                                            break;
                                        case "2":
                                            sendVideo(bean.getSenderJid(), bean.getReceiveJid(), bean.getType(), bean);
                                            break;
                                        case "4":
                                            setImg(ForwardListActivity.this.mMsg, bean);
                                            break;
                                    }
                                }
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        break;
                    case "5":
                        // A file that already has a remote URL is resent and then sent with
                        // sendFile. A file without one, such as a freshly shared file from
                        // before(), goes straight to shareFile, which starts its upload.
                        if (!TextUtils.isEmpty(mMsg.getFileUrl())) {
                            new ResendFileTask(mMsg){
                                @Override
                                protected void onPostExecute(Boolean success) {
                                    super.onPostExecute(success);
                                    if(!success) {
                                        ToastUtils.toastErrorCode("601");
                                        ForwardListActivity.this.finish();
                                    } else {
                                        sendFile(bean.getSenderJid(), bean.getReceiveJid(),
                                                bean.getType(),
                                                ForwardListActivity.this.mMsg.getFileName(),
                                                ForwardListActivity.this.mMsg.getFileSize(),
                                                ForwardListActivity.this.mMsg.getFileUrl(),
                                                ForwardListActivity.this.mMsg.getSavePath(), bean);
                                    }
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            shareFile(bean.getSenderJid(), bean.getReceiveJid(),
                                    bean.getType(),
                                    mMsg.getFileName(),
                                    mMsg.getFileSize(),
                                    mMsg.getFileUrl(),
                                    mMsg.getSavePath(), bean);
                        }
                        break;
                }
            }
            // Runs right after the loop has started any ResendFileTasks; their onPostExecute
            // callbacks run later.
            finish();
        });
        dialog.setCancelListener(v -> {
            // Cancelling clears the view model's selection, so a later confirm starts from an
            // empty addList.
            mVm.resetData();
            mVm.addList.clear();
        });
        dialog.show();
    }

    private void sendText(String content, ForwardObjBean bean) {
        // setMsg must run before save() so that the private, group and burn settings are stored
        // and sent with the message.
        MessageModel msgModel = SendMsgUtils.sendText(bean.getSenderJid(), bean.getReceiveJid(), "0", bean.getType(), content);
        setMsg(msgModel, bean);
        msgModel.save();
        XmppManager.getInstance().sendMsg(msgModel.getId());
    }

    private void sendPersonalCard(ForwardObjBean bean) {
        // The card payload is mMsg's data, passed as is under body type "24".
        MessageModel msgModel = SendMsgUtils.sendMsgWithData(bean.getSenderJid(), bean.getReceiveJid(), bean.getType(), "24", mMsg.getData());
        setMsg(msgModel, bean);
        msgModel.save();
        XmppManager.getInstance().sendMsg(msgModel.getId());
    }

    /**
     * Adjusts a new copy before saving: it marks the copy private when the target bean is private,
     * stamps groupJid, and applies any burn setting stored for this sender, chat and chat type.
     */
    private void setMsg(final MessageModel msgModel, ForwardObjBean bean){
        if (bean.isPrivate()) {
            msgModel.setPrivateMsg(true);
        }
        if (!TextUtils.isEmpty(groupJid)) {
            msgModel.setGroup(groupJid);
        }
        String fromId = msgModel.getUserJid();
        String toId = msgModel.getChatJid();
        // Private messages look up their burn setting under chat type "3"; the copy's own chat
        // type is left unchanged.
        String chatType = msgModel.getPrivateMsg() ? "3" : msgModel.getChatType();
        BurnModel burnBean = BurnSql.query(fromId, toId, chatType);
        // Only a positive setting enables burning, scaled by 1000 (e.g. 10 becomes 10000); with no
        // record or 0, the copy keeps its defaults.
        if (burnBean != null && burnBean.getBurnTimeEx() > 0) {
            msgModel.setBurnTime(burnBean.getBurnTimeEx()*1000);
            msgModel.setBurn(true);
        }
    }

    private void setImg(MessageModel msg, ForwardObjBean bean){
        // The image is rebuilt from the source's local thumbnail and original data, and its remote
        // thumb and original URLs are copied below.
        ImgModel imgBean = new ImgModel(msg.getThumbnail(), msg.getOriginal(),
                msg.getThuWidth(), msg.getThuHeight());
        MessageModel msgModel = SendMsgUtils.sendImg(bean.getSenderJid(),
                bean.getReceiveJid(), bean.getType(), imgBean);
        msgModel.setAesKey(mMsg.getAesKey());
        msgModel.setThumbUrl(msg.getThumbUrl());
        msgModel.setOriginalUrl(msg.getOriginalUrl());
        setMsg(msgModel, bean);
        msgModel.save();
        XmppManager.getInstance().sendMsg(msgModel.getId());
    }

    private void shareFile(String userJid,String chatJid, String chatType, String fileName, String fileSize,
                           String fileUrl, String filePath, ForwardObjBean bean){
        MessageModel msgModel = SendMsgUtils.sendFile(userJid, chatJid, chatType, fileName,
                fileSize, fileUrl, filePath);
        setMsg(msgModel, bean);
        msgModel.setAesKey(mMsg.getAesKey());
        msgModel.setTime(System.currentTimeMillis());
        msgModel.save();
        //刷新页面
        MessageResponse response = new MessageResponse("sendMessage", msgModel.getId(), msgModel.getChatJid());
        ResponseTransferBroadcast.sendBroadcast(response);
        new UpFileTask(msgModel.getId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    private void sendFile(String userJid,String chatJid, String chatType, String fileName, String fileSize,
                          String fileUrl, String filePath, ForwardObjBean bean){
        MessageModel msgModel = SendMsgUtils.sendFile(userJid, chatJid, chatType, fileName,
                fileSize, fileUrl, filePath);
        setMsg(msgModel, bean);
        msgModel.setAesKey(mMsg.getAesKey());
        msgModel.setTime(System.currentTimeMillis());
        msgModel.save();
        //刷新页面
        MessageResponse response = new MessageResponse("sendMessage", msgModel.getId(), msgModel.getChatJid());
        ResponseTransferBroadcast.sendBroadcast(response);
        new UpFileTask(msgModel.getId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void sendVoice(MessageModel msg, ForwardObjBean bean){
        // The AudioBean takes the file name from the source's voice path plus its duration; the
        // copy also takes the source's AES key and voice URL.
        String filePath = msg.getVoice();
        String fileName = PathUtils.getFileName(filePath);
        AudioBean audioBean = new AudioBean(fileName);
        audioBean.setTime(msg.getVoiceTime());
        MessageModel messageModel = SendMsgUtils.sendAudio(bean.getSenderJid(), bean.getReceiveJid(),
                bean.getType(), audioBean);
        messageModel.setAesKey(msg.getAesKey());
        setMsg(messageModel, bean);
        // The copy is marked as forwarded ("1"), already uploaded and not cancelled before it is
        // saved and sent.
        messageModel.setTranspond("1");
        messageModel.setIsUp(true);
        messageModel.setCancel(false);
        messageModel.setVoiceUrl(msg.getVoiceUrl());
        messageModel.save();

        XmppManager.getInstance().sendMsg(messageModel.getId());
    }

    private void sendVideo(String userJid, String chatJid, String chatType, ForwardObjBean bean) {
        // Builds the video copy field by field rather than through SendMsgUtils. Sender, chat and
        // chat type come from the target bean; the video, thumbnail and path fields come from
        // mMsg.
        MessageModel messageModel = new MessageModel();
        messageModel.setUserJid(userJid);
        messageModel.setChatJid(chatJid);
        messageModel.setChatType(chatType);
        messageModel.setIsRead(1);
        messageModel.setSendState(0);
        messageModel.setMsgType(1);
        messageModel.setTime(System.currentTimeMillis());
        messageModel.setFileName(mMsg.getFileName());
        messageModel.setAesKey(mMsg.getAesKey());
        messageModel.setVideoName(mMsg.getVideoName());
        messageModel.setVideoSize(mMsg.getVideoSize());
        messageModel.setVideoUrl(mMsg.getVideoUrl());
        messageModel.setThumbUrl(mMsg.getThumbUrl());
        messageModel.setOriginalUrl(mMsg.getOriginalUrl());
        messageModel.setVideoSavePath(mMsg.getVideoSavePath());
        messageModel.setVideoTime(mMsg.getVideoTime());
        messageModel.setIsUp(true);
        messageModel.setBodyType("2");//消息类型：视频
        messageModel.setThumbnail(mMsg.getThumbnail());
        messageModel.setOriginal(mMsg.getOriginal());
        messageModel.setThuWidth(mMsg.getThuWidth());
        messageModel.setThuHeight(mMsg.getThuHeight());
        messageModel.setSavePath(mMsg.getSavePath());
        setMsg(messageModel, bean);
        messageModel.save();
        XmppManager.getInstance().sendMsg(messageModel.getId());
    }

    @Override
    public void notifySearch() {
        mSearchAdapter.notifyDataSetChanged();
    }
    @Override
    public void notifyGroupSearch() { }


    /**
     * Click handler that opens NewChatActivity for a result; the chosen targets come back through
     * onActivityResult.
     */
    public void createNewChat(View view) {
        NewChatActivity.startForResult(this, REQUEST_CODE, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this screen's request code with NewChatActivity.RESULT_CODE; the targets
        // arrive as a serialized list under "choiceResult".
        if (requestCode == REQUEST_CODE && resultCode == NewChatActivity.RESULT_CODE){
            if (data == null) return;
            List<ForwardObjBean> beans = (List<ForwardObjBean>) data.getSerializableExtra("choiceResult");
            // The dialog needs a non-null mMsg, because every send path reads it.
            if (beans != null && mMsg !=null){
                showForwardDialog(beans);
            }
        }
    }

    @Override
    public void notifyResult() {
        mForwards.clear();
        mForwardIndex.clear();
        int size = mVm.addList.size();
        for (int i = 0; i < size; i++) {
            if ("1".equals(mVm.addList.get(i).getType())){
                GroupModel groupModel = GroupSql.queryGroup(mVm.addList.get(i).getReceiveJid());
                if (groupModel != null) {
                    mForwards.add(groupModel.getGroupHead());
                    mForwardIndex.add(i);
                }
            } else {
                UserModel userModel = UserSql.queryUser(mVm.addList.get(i).getReceiveJid());
                if (userModel != null) {
                    mForwards.add(userModel.getHead());
                    mForwardIndex.add(i);
                }
            }
        }
        mResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close_from_top);
    }
}
