/*
 * Backs a chat screen for one conversation, identified by user jid, chat jid and chat type, and
 * leaves only getTitle to subclasses. Every outgoing message (text, image, voice, video, location,
 * card, file, reply, screenshot notice) starts from getBaseMsg, gets its kind-specific fields, and
 * goes through sendMsg. sendMsg stamps, stores and shows the message, then sends it on an
 * AsyncManager worker and marks failures. Image, video and file batches are prepared on background
 * tasks before reaching sendMsg. Burn-after-reading settings, favourites, deletion, recall,
 * download control and chat background lookup are delegated to repositories and SQL helpers.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.data.ChatFuncData;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.ItemMsgData;
import com.galvatra.mliao.data.MsgData;
import com.galvatra.mliao.data.MsgRecFileData;
import com.galvatra.mliao.data.MsgReplyData;
import com.galvatra.mliao.data.MsgSendFileData;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.HttpUpFileManager;
import com.galvatra.mliao.model.BurnModel;
import com.galvatra.mliao.model.ChatBackgroundModel;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.MsgSettingModel;
import com.galvatra.mliao.model.sql.ChatBackgroundSql;
import com.galvatra.mliao.model.sql.CollectSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.MsgSettingSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.model.utils.SendMsgUtils;
import com.galvatra.mliao.pool.AsyncManager;
import com.galvatra.mliao.repository.BurnSettingRep;
import com.galvatra.mliao.repository.CollectRep;
import com.galvatra.mliao.repository.MsgRepository;
import com.galvatra.mliao.repository.SendMsgRepository;
import com.galvatra.mliao.task.DownFileTask;
import com.galvatra.mliao.task.DownMsgFileTask;
import com.galvatra.mliao.util.ImageSaveUtils;
import com.galvatra.mliao.util.JsonUtil;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.MsgModelUtils;
import com.galvatra.mliao.util.MsgUtils;
import com.galvatra.mliao.util.TextTransferUtil;
import com.galvatra.mliao.vo.MessageData;
import com.galvatra.mliao.vo.SelectFriendItem;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.response.BaseResponse;
import com.luck.picture.lib.entity.LocalMedia;
import com.mabeijianxi.smallvideorecord2.LocalMediaCompress;
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class ChatMsgVm extends ViewModel {

    private static final String TAG = ChatMsgVm.class.getSimpleName();

    protected int mAfType;//高级功能模式

    /**
     * Identity of this conversation, set in the constructor and passed to every getBaseMsg call
     * and to the per-chat repositories.
     */
    protected String mUserJid;
    protected String mChatJid;
    protected String mChatType;

    /**
     * Shared instance that performs the network send inside sendMsg's background task.
     */
    private SendMsgRepository mSendRep;
    /**
     * Per-chat message list source; onCleared sets it to null, which is why sendMsg and resend
     * check it before use.
     */
    private MsgRepository mMsgRep;
    private BurnSettingRep mBurnSettingRep;
    private CollectRep mCollectRep;

    /**
     * Created lazily by getChatFuncData; getSendText reads the field directly, so the input data
     * must first be obtained through that getter.
     */
    private ChatFuncData mChatFuncData;

    /**
     * Send repository is a shared singleton, while the message, burn and collect repositories are
     * created fresh for this chat and released in onCleared.
     */
    public ChatMsgVm(String userJid, String chatJid, String chatType) {
        this.mSendRep = SendMsgRepository.getInstance();

        this.mUserJid = userJid;
        this.mChatJid = chatJid;
        this.mChatType = chatType;
        this.mMsgRep = new MsgRepository(userJid, chatJid, chatType);
        this.mBurnSettingRep = new BurnSettingRep(userJid, chatJid, chatType);
        this.mCollectRep = new CollectRep();
    }

    public abstract String getTitle();

    /**
     * A per-chat personal background wins; only if it is missing or empty is the user's global
     * background used, and null is returned when neither is set.
     */
    @Nullable
    public String getBackground(){
        String background = null;
        ChatBackgroundModel model = ChatBackgroundSql.query(mUserJid, mChatJid);
        if (model != null && !TextUtils.isEmpty(model.getPersonalBackground())) {
            background = model.getPersonalBackground();
        } else {
            model = ChatBackgroundSql.queryAll(mUserJid);
            if (model != null && !TextUtils.isEmpty(model.getAllBackground())) {
                background = model.getAllBackground();
            }
        }
        return background;
    }

    //语音播放过
    public void setAudioPlayed(long msgId) {
        // Marks the stored message as played and persists it; an id with no stored message is
        // ignored.
        MessageModel msg = MessageSql.queryFromId(msgId);
        if (msg != null) {
            msg.setIsPlay(true);
            msg.update();
        }
    }

    /**
     * Created on first call and reused afterwards, so every caller shares the same input state.
     */
    public ChatFuncData getChatFuncData() {
        if(mChatFuncData == null){
            mChatFuncData = new ChatFuncData();
        }
        return mChatFuncData;
    }

    // ====================== 阅后即焚 ==============================
    //获取阅后即焚时间
    public LiveData<Long> getBurnTime(){
        return mBurnSettingRep.getBurnTime();
    }

    //获取阅后即焚设置
    public LiveData<BurnModel> getBurn(){
        return mBurnSettingRep.getBurn();
    }

    //设置阅后即焚时间
    public boolean setBurnTime(long time){
        // Returns true only when the value changes or none is loaded yet; e.g. old 30 and new 30
        // returns false and writes nothing.
        Long oldTime = mBurnSettingRep.getBurnTime().getValue();
        if(oldTime == null || time != oldTime){
            mBurnSettingRep.setBurnTime(time);
            return true;
        }
        return false;
    }

    //设置群阅后即焚时间
    public boolean setGroupBurnTime(long time){
        // Compares against the same burn time LiveData as setBurnTime but writes through the group
        // setter.
        Long oldTime = mBurnSettingRep.getBurnTime().getValue();
        if(oldTime == null || time != oldTime){
            mBurnSettingRep.setGroupBurnTime(time);
            return true;
        }
        return false;
    }

    // ====================== 消息 ==============================

    public LiveData<MsgData> getMsgObserve(){
        return mMsgRep.getMsgLiveData();
    }

    public LiveData<Integer> getUnReadCount(){
        return mMsgRep.getUnReadCount();
    }

    public void readMsg(){
        // Marks this chat's news entries read, then broadcasts "readNews" so listeners elsewhere
        // can refresh counts.
        NewsSql.readNews(mUserJid, mChatJid, MsgUtils.toNewsType(mChatType));
        ResponseTransferBroadcast.sendBroadcast(new BaseResponse("readNews"));
    }

    public void loadMsg() {
        mMsgRep.loadMoreMsg();
    }

    /**
     * 加载回复消息
     */
    public LiveData<MsgData> loadRepliedMsg(MsgReplyData body) {
        return mMsgRep.loadRepliedMsg(body);
    }

    // ============================= 发送信息 ===================================
    public void sendText(String text){
        MessageModel msg = getBaseMsg(mUserJid, mChatJid, mChatType, "0");
        msg.setText(text);
        sendMsg(msg);
    }

    public void sendText(){
        // Takes the text from the shared input data and clears it there before building the
        // message.
        String text = getSendText();
        MessageModel msg = getBaseMsg(mUserJid, mChatJid, mChatType, "0");
        msg.setText(text);
        sendMsg(msg);
    }

    private String getSendText(){
        //取出输入框文本并清空
        String text = mChatFuncData.getText();
        mChatFuncData.setText("");
        // Null or empty text comes back unchanged; otherwise surrounding whitespace is trimmed,
        // e.g. "  hi " becomes "hi".
        if (!TextUtils.isEmpty(text)) {
            text = text.trim();
        }
        return text;
    }

    /**
     * 发送相册
     */
    public void sendAlbum(@NonNull List<LocalMedia> selectList) {
        // Runs on a background task; each picture is saved through ImageSaveUtils and sent as its
        // own image message. A null result skips that item, and an exception is printed while the
        // loop carries on with the rest.
        AsyncManager.runTask(() -> {
            ImgModel imgBean;
            final int size = selectList.size();
            for (int i = 0; i < size; i++) {
                LocalMedia media = selectList.get(i);
                try {
                    imgBean = ImageSaveUtils.saveImage(media.getPath());
                    if (imgBean != null) {
                        sendImage(imgBean.getThumbnail(), imgBean.getOriginal(), imgBean.getThuWidth(), imgBean.getThuHeight());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getmAfType() {
        return mAfType;
    }

    public void setmAfType(int afType) {
        this.mAfType = afType;
    }

    /**
     * 发送视频
     */
    public void sendLocalVideo(final LocalMedia localMedia) {
        AsyncManager.runTask(() -> {
            try {
                // Default of 15 is kept when the source file does not exist.
                int framerate = 15;
                File file = new File(localMedia.getPath());
                if (file.exists()) {
                    long length = file.length();
                    // Larger files get a lower frame rate: 15,000,000 bytes falls in the second
                    // band and gets 20, while 60,000,000 bytes reaches the else branch and gets
                    // 10.
                    if (length < 10000000) {//10M
                        framerate = 25;
                    } else if (10000000 <= length && length < 20000000) {//10M  20M
                        framerate = 20;
                    } else if (20000000 <= length && length < 50000000) {//20M  50M
                        framerate = 15;
                    } else {
                        framerate = 10;
                    }
                }
                LocalMediaConfig config = new LocalMediaConfig.Buidler()
                        .setVideoPath(localMedia.getPath())
                        .captureThumbnailsTime(1)
                        .doH264Compress(new AutoVBRMode())
                        .setFramerate(framerate)
                        .setScale(1.0f)
                        .build();
                // A null compression result means nothing is sent for this video.
                OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();
                if (onlyCompressOverBean != null) {
                    File imagefile = new File(onlyCompressOverBean.getPicPath());
                    File videofile = new File(onlyCompressOverBean.getVideoPath());
                    // Duration is read from the original file, and the retriever is released in
                    // finally even if setDataSource throws.
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    int time = 0;
                    String duration;
                    try {
                        mmr.setDataSource(localMedia.getPath());
                        duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    } finally {
                        mmr.release();
                    }
                    if (!TextUtils.isEmpty(duration)) {
                        // The duration string is in milliseconds and is parsed as a float then
                        // truncated, e.g. "12345" gives 12345; empty or null leaves 0.
                        time = (int) Float.valueOf(duration).floatValue();
                    }
                    localMedia.setWidth(time);
                    ImgModel imgBean = ImageSaveUtils.saveCameraImage(onlyCompressOverBean.getPicPath());
                    // Sends only when both the compressed video and its cover image exist; the
                    // size is the compressed file's byte length as a string.
                    if (imagefile != null && imagefile.exists() && videofile != null && videofile.exists()) {
                        sendVideo(onlyCompressOverBean.getVideoPath(), videofile.getName(), time, String.valueOf(videofile.length()), imgBean.getThumbnail(), imgBean.getOriginal(), imgBean.getThuWidth(), imgBean.getThuHeight());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                BLog.e("----------", e.toString());
            }
        });
    }


    /**
     * 发送图片
     *
     * @param thumbnailPath 缩略图路径
     */
    public void sendImage(@NonNull String thumbnailPath, @NonNull String rawPath,
                          int width, int height) {
        // Each image message gets its own key string from getUUID before the paths and thumbnail
        // size are set.
        MessageModel msg = getBaseMsg(mUserJid, mChatJid, mChatType, "4");
        msg.setAesKey(TextTransferUtil.getUUID());
        msg.setThumbnail(thumbnailPath);
        msg.setOriginal(rawPath);
        msg.setThuWidth(width);
        msg.setThuHeight(height);
        sendMsg(msg);
    }

    /**
     * 发送音频
     *
     * @param path 音频路径
     */
    public void sendAudio(@NonNull String path, long second) {
        MessageModel msg = getBaseMsg(mUserJid, mChatJid, mChatType, "1");
        msg.setVoice(path);
        // Duration is cast from long to int to fit the voice time field.
        msg.setVoiceTime((int) second);
        msg.setAesKey(TextTransferUtil.getUUID());
        sendMsg(msg);
    }

    /**
     * 下载音频
     */
    public void downAudio(ItemMsgContentData data) {
        mMsgRep.downAudio(data);
    }

    /**
     * 发送视频
     *
     * @param videoPath   视频路径
     * @param videoTime   视频时间
     * @param thumbnailPath 缩略图路径
     */
    public void sendVideo(String videoPath, String videoName, int videoTime, String videoSize,
                          @NonNull String thumbnailPath, @NonNull String originalPath,
                          int width, int height) {
        // The message is built and passed to sendMsg on a background task, so sendMsg's save runs
        // off the caller's thread here.
        AsyncManager.runTask(() -> {
            MessageModel msg = getBaseMsg(mUserJid, mChatJid, mChatType, "2");
            msg.setVideoSavePath(videoPath);
            msg.setVideoSize(videoSize);
            msg.setVideoName(videoName);
            msg.setVideoTime(String.valueOf(videoTime));
            msg.setThumbnail(thumbnailPath);
            msg.setOriginal(originalPath);
            msg.setThuWidth(width);
            msg.setThuHeight(height);
            msg.setAesKey(TextTransferUtil.getUUID());
            sendMsg(msg);
        });
    }

    /**
     * 发送位置
     */
    public void sendLocation(@NonNull AddressBean addressBean) {
        MessageModel msg = getBaseMsg(mUserJid, mChatJid, mChatType, "3");
        // The whole address bean is serialized to JSON and carried as the message text.
        msg.setText(JSON.toJSONString(addressBean));
        sendMsg(msg);
    }

    /**
     * 发送名片
     */
    public void sendPersonCard(SelectFriendItem selectItem) {
        MessageData messageData = new MessageData();
        messageData.setJid(selectItem.getJid());
        // The card carries only the selected friend's jid, serialized by JsonUtil into the data
        // field.
        String data = JsonUtil.object2JsonString(messageData);
        MessageModel msg = getBaseMsg(mUserJid, mChatJid, mChatType, "24");
        msg.setData(data);
        sendMsg(msg);
        // A non-empty comment follows as a separate text message sent after the card.
        if (!TextUtils.isEmpty(selectItem.getComment())) {
            MessageModel commentMsg = SendMsgUtils.sendText(mUserJid, mChatJid, "0", mChatType, selectItem.getComment());
            sendMsg(commentMsg);
        }
    }

    /**
     * 销毁密聊(对方退出密聊)
     */
    public void sendQuitMosaic() {
        // Only chat type "3" sends this notice; any other type logs a warning and returns.
        if (!"3".equals(mChatType)) {
            BLog.w(TAG, "不是私密消息，不用发退出私密聊天提示");
            return;
        }
        MessageModel model = getBaseMsg(mUserJid, mChatJid, mChatType, "51");
        model.setText("对方退出马赛克聊天");
        sendMsg(model);
    }

    /**
     * 发送文件
     */
    public void sendFile(ArrayList<ItemFileVm> files) {
        // Null or empty list returns at once without scheduling a task.
        if (files == null || files.isEmpty()) {
            return;
        }
        AsyncManager.runTask(() -> {
            int size = files.size();
            for (int i = 0; i < size; i++) {
                ItemFileVm item = files.get(i);
                sendFile(item.getFileName(), String.valueOf(item.getSize()), item.getFilePath());
            }
        });
    }

    /**
     * 取消发送文件
     */
    public void cancelUp(@NonNull ItemMsgContentData data) {
        // The content is cast to send-file data, and the upload keyed by its local path is
        // cancelled; null content does nothing.
        MsgSendFileData sendFileData = (MsgSendFileData) data.getContent();
        if (sendFileData != null) {
            HttpUpFileManager.cancelUp(sendFileData.getLocalPath());
        }
    }

    /**
     * 取消下载文件或下载文件
     */
    public void cancelOrDownFile(@NonNull MsgRecFileData fileData, DownFileTask.DownFileStateListener downFileStateListener) {
        // Tasks are looked up by file URL, so tapping again finds the download already running for
        // that file.
        DownFileTask downFileTask = DownFileTask.getDownFileTask(fileData.getFileUrl());
        // In progress means cancel; not yet downloaded means start or resume; already downloaded
        // and idle falls through doing nothing.
        if (fileData.getDoing()) {//取消下载
            if (downFileTask != null) {
                downFileTask.cancel(true);
            }
        } else if (!fileData.getDown()) {//下载
            fileData.setDoing(true);
            if (downFileTask == null) {
                // A new task gets the URL, size and key and runs on the shared thread pool, so
                // several downloads can proceed in parallel.
                downFileTask = new DownMsgFileTask(fileData.getFileUrl(), fileData.size, fileData.aesKey);
                downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            // The listener is attached whether the task was just created or already existed.
            downFileTask.setStateListener(downFileStateListener);
        }
    }




    /**
     * Each file message gets its own key string; the local path is stored as save path for the
     * upload.
     */
    private void sendFile(String fileName, String fileSize, String filePath){
        MessageModel msg = getBaseMsg(mUserJid, mChatJid, mChatType, "5");
        msg.setFileName(fileName);
        msg.setFileSize(fileSize);
        msg.setSavePath(filePath);
        msg.setAesKey(TextTransferUtil.getUUID());
        sendMsg(msg);
    }

    public void sendReply(@NonNull ItemMsgContentData data, @Nullable String repliedContent) {
        String repliedBodyType;
        // Maps the replied item's view type to the body type stored in the reply, e.g. item type
        // 19 gives "4" and 23 gives "13"; any unlisted type falls back to "0".
        switch (data.getItemType()) {
            case 15:
                repliedBodyType = "0";
                break;
            case 16:
                repliedBodyType = "1";
                break;
            case 17:
                repliedBodyType = "2";
                break;
            case 18:
                repliedBodyType = "3";
                break;
            case 19:
                repliedBodyType = "4";
                break;
            case 20:
                repliedBodyType = "5";
                break;
            case 21:
                repliedBodyType = "6";
                break;
            case 22:
                repliedBodyType = "7";
                break;
            case 23:
                repliedBodyType = "13";
                break;
            case 24:
                repliedBodyType = "21";
                break;
            case 25:
                repliedBodyType = "24";
                break;
            default:
                repliedBodyType = "0";
        }
        // The reply text comes from the input box, which getSendText clears; the target is the
        // replied message's track id and sender.
        MessageModel msg = getBaseMsg(mUserJid, mChatJid, mChatType, "13");
        msg.setText(getSendText());
        msg.setTargetid(data.trackId);
        msg.setUser(data.senderJid);
        msg.setType(repliedBodyType);
        msg.setReferenceContent(repliedContent);
        sendMsg(msg);
    }

    public void deleteMsg(ItemMsgData msg) {
        mMsgRep.deleteMsg(msg);
    }

    /**
     * Looks for a collect record keyed by the global current jid, the message's chat jid and track
     * id; a message no longer in the database gives false.
     */
    public boolean hasCollect(long msgId) {
        MessageModel messageModel = MessageSql.queryFromId(msgId);
        if (messageModel != null) {
            String userJid = Variables.getInstance().getJid();
            return CollectSql.queryCollect(userJid, messageModel.getChatJid(), messageModel.getTrackId()) != null;
        }
        return false;
    }

    public LiveData<Boolean> collect(long msgId){
        return mCollectRep.collect(msgId);
    }

    public LiveData<Boolean> cancelCollect(long msgId){
        return mCollectRep.cancelCollect(msgId);
    }

    public void deleteMsg(List<ItemMsgData> msg) {
        mMsgRep.deleteMsg(msg);
    }

    public void takeBack(ItemMsgData msg){
        // Recall is sent over XMPP using the stored message's track id and chat details; an id
        // with no stored message is ignored.
        MessageModel msgModel = MessageSql.queryFromId(msg.msgId);
        if(msgModel != null){
            String senderJid = MsgModelUtils.getSenderJid(msgModel);
            XmppManager.getInstance().sendCancelMsg(msgModel.getTrackId(), msgModel.getUserJid(), senderJid,
                    msgModel.getUserJid(), msgModel.getChatJid(), msgModel.getChatType());
        }
    }

    /**
     * 重发消息
     */
    public void resend(ItemMsgData data) {
        // The old list entry is removed first, then the same stored message is sent again; since
        // it already has an id, sendMsg updates rather than inserts.
        MessageModel msg = MessageSql.queryFromId(data.msgId);
        if (msg != null && mMsgRep != null) {
            mMsgRep.removeMsg(data);
            sendMsg(msg);
        }
    }

    /**
     * 发送
     */
    protected void sendMsg(@NonNull MessageModel msg) {
        // Every send resets the state to 0 and the time to now, which also applies to resends.
        msg.setSendState(0);
        msg.setTime(System.currentTimeMillis());

        //高级功能，有权限且开启伪装模式，则需要隐藏该好友
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
            boolean isAwakeHeightMode = AdvanceFunctionManager.getInstance().isCamouflageMode() || AdvanceFunctionManager.getInstance().isHighCamouflageMode();
            if (isAwakeHeightMode) {
                boolean isPrivacyFriend = AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().getJid(), mChatJid);
                if (isPrivacyFriend) {
                    msg.setFake(1);
                }
            }
        }

        // A null id means a new message and is inserted; a resend already has an id and is updated
        // in place.
        if (msg.getId() == null) {
            msg.save();
        } else {
            msg.update();
        }
        if (mMsgRep != null) {
            // Pushes the pending message into the list before the network send so it appears at
            // once.
            mMsgRep.addSendMsg(msg);
        }
        // The network send runs on AsyncManager's send pool; any exception sets state -1, persists
        // it and pushes the message again so the list shows the failure.
        AsyncManager.sendMsg(() -> {
            try {
                mSendRep.sendMsg(msg);
            } catch (IOException e) {
                e.printStackTrace();
                msg.setSendState(-1);
                msg.update();
                // The field is copied locally because onCleared may set it to null while this task
                // is still running.
                MsgRepository rep = mMsgRep;
                if (rep != null) {
                    rep.addSendMsg(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                msg.setSendState(-1);
                msg.update();
                MsgRepository rep = mMsgRep;
                if (rep != null) {
                    rep.addSendMsg(msg);
                }
            }
        });
    }

    /**
     * Protected hook; subclasses can override how the base message is built, and every send method
     * in this class goes through it.
     */
    protected MessageModel getBaseMsg(@NonNull String userJid, @NonNull String chatJid,
                                   @NonNull String chatType, @NonNull String bodyType) {
        return SendMsgUtils.getBaseMsg(userJid, chatJid, chatType, bodyType);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Releases both repositories, and nulling mMsgRep makes pending send callbacks skip the
        // list update.
        mMsgRep.onCleared();
        mCollectRep.onCleared();

        mMsgRep = null;
    }

    /**
     * 发送截屏消息
     */
    public void sendTextScreen() {
        // Sends the notice only when there is no setting row or its screenshot-prompt flag is
        // false; the text comes from a localized string resource.
        MsgSettingModel msgSettingModel = MsgSettingSql.queryMsgSetting(mUserJid, mChatJid);
        if (msgSettingModel == null || !msgSettingModel.getIsScreenshotPrompt()) {
            MessageModel model = getBaseMsg(mUserJid, mChatJid, mChatType, "23");
            model.setText(LanguageUtils.getString(R.string.msgModelUtils_screenshot));
            sendMsg(model);
        }
    }
}
