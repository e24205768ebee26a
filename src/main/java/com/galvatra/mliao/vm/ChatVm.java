/*
 * Runs one chat screen. It keeps the in-memory message list that ChatView renders, and it builds
 * and stores each kind of outgoing message. Each stored message is either handed to XmppManager by
 * id or marked failed when there is no network. History is read in pages on a background AsyncTask
 * and prepended, and loaded or received messages are then marked read. Marking a message read
 * stamps the read time that a one-second Timer uses to count down burn-after-reading messages and
 * delete them. The state field switches between input panels, the nested AudioVm runs
 * press-to-record voice input, and the album methods keep a numbered selection of local pictures,
 * or a single video, for sending.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.bean.AudioBean;
import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.bean.RevertBean;
import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.BurnModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.MsgSettingModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.BurnSql;
import com.galvatra.mliao.model.sql.CollectSql;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupMemberSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.MsgSettingSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.model.utils.SendMsgUtils;
import com.galvatra.mliao.task.CompressedPictureTask;
import com.galvatra.mliao.task.TakeChatAlbumTask;
import com.galvatra.mliao.task.UpVideoTask;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.ChineseStringUtils;
import com.galvatra.mliao.util.JsonUtil;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.MediaManager;
import com.galvatra.mliao.util.MsgModelUtils;
import com.galvatra.mliao.util.TextTransferUtil;
import com.galvatra.mliao.util.TimeUtils;
import com.galvatra.mliao.util.ToastUtil;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.AudioView;
import com.galvatra.mliao.view.ChatView;
import com.galvatra.mliao.vo.MessageData;
import com.galvatra.mliao.vo.SelectFriendItem;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/*
 * 聊天ViewModel.
 */


public class ChatVm extends BaseVm {

    /**************************************************************************
     * 常量
     **************************************************************************/
    private static final String TAG = "ChatVm";
    /**
     * Page size for history queries; queryMsgList uses it both as the row limit and as the step of
     * the offset, and onPostExecute compares the list size against it.
     */
    public static final int QUERY_COUNT = 15;
    /**
     * Action codes carried by the ListHandleBean entries that getListHandleBean builds for a
     * message's action menu.
     */
    public static final int MSG_HANDLE_DELETE = 1;
    public static final int MSG_HANDLE_COPY = 2;
    public static final int MSG_HANDLE_FORWARD = 3;
    public static final int MSG_HANDLE_CANCEL = 4;
    public static final int MSG_HANDLE_COLLECT = 5;
    public static final int MSG_HANDLE_REVERT = 6;
    public static final int MSG_HANDLE_CANCEL_SEND = 7;
    public static final int MSG_HANDLE_MORE = 8;


    /**************************************************************************
     * 枚举
     **************************************************************************/

    public enum ChatState {
        /**
         * Input panel states held in state; setState turns a repeated choice of the current
         * non-normal state into showSoft, and moer is the value that turnMore and toggleFunction
         * set.
         */
        burn, picture, speak, emoji, function, normal, showSoft, moer
    }

    /**************************************************************************
     * 变量
     **************************************************************************/

    protected MessageDao messageDao;

    /**
     * Jid of the signed-in user and of the chat partner or group; together with mChatType they key
     * the message, burn and title queries in this class.
     */
    protected String mUserJid;
    protected String mChatJid;

    /**
     * Text bound as the screen title; setTitle overwrites this default from the constructor,
     * except for a group chat whose group row is not found.
     */
    public final ObservableField<String> title = new ObservableField<>("标题");

    /**
     * Current input panel; isSpeak mirrors whether it equals speak and is updated in the same
     * setState call.
     */
    public final ObservableField<ChatState> state = new ObservableField<>(ChatState.normal);
    public final ObservableBoolean isSpeak = new ObservableBoolean();
    public final ObservableBoolean pressSpeak = new ObservableBoolean();
    /**
     * Current text of the input box, read and written through getContent and setContent; sendText
     * and sendRevert use it as the message body.
     */
    protected String mEditContent;
    protected ChatView mChatView;
    private AudioVm mAudioVm;

    /**
     * Chat type string; setTitle treats "0" as a one-to-one chat, while getNickName, collect and
     * hasCancel treat "1" as a group.
     */
    protected String mChatType;
    /**
     * Messages on screen, oldest first; most methods that add, remove or reorder entries follow up
     * with a notify call on mChatView so the adapter stays in step.
     */
    public final ArrayList<MessageModel> msgList = new ArrayList<>();
    /**
     * Non-null while a history query is running; initMsg and loadMoreMsg start nothing while it is
     * set, and onPostExecute resets it to null.
     */
    private QueryMsgTask mQueryTask;
    /**
     * Zero-based index of the next history page; queryMsgList post-increments it and initMsg
     * resets it to 0.
     */
    protected int page;
    /**
     * Drives the once-per-second burn countdown started in the constructor; clear() cancels it.
     */
    private Timer mTimer;
    public ObservableBoolean showFunctionOne = new ObservableBoolean(true);
    public ObservableBoolean showFunctionTwo = new ObservableBoolean(false);
    public ObservableBoolean showEdit = new ObservableBoolean(true);
    /**
     * Burn mode for this chat; saveBurnTime sets it true for a positive time, and sendMsg and
     * sendVideo read the saved burn time only while it is set.
     */
    public ObservableBoolean isBurn = new ObservableBoolean(false);

    /**
     * Id of the message whose remaining burn time is shown in the view, or -1 for none;
     * showCountTime sets it and each countdown tick reads it.
     */
    private long showCountDownMsgId = -1;
    /**
     * Quoted message used by the next sendRevert; only getRevertContent assigns it, through
     * setRevertBean, so it has to run for the quoted message first.
     */
    private RevertBean revertBean;
    /**
     * Id of the message whose action dialog is open, or -1; when that message's burn countdown
     * reaches zero the dialog is dismissed through mHandler.
     */
    private long mShowHandleId = -1;
    public boolean canSendVoice;
    /**
     * mAlbums holds the local media offered in the picture panel; mSelectAlbums holds the chosen
     * items in tap order, each numbered through setNum.
     */
    private ArrayList<LocalMedia> mAlbums = new ArrayList<>();
    private ArrayList<LocalMedia> mSelectAlbums = new ArrayList<>();

    /**************************************************************************
     * 逻辑方法
     **************************************************************************/
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatches on the main looper. what 1 removes the models carried in obj from msgList
            // (nothing when obj is null) and refreshes album and list. what 2 closes the action
            // dialog. Any other what treats obj as a message id.
            switch (msg.what) {
                case 1:
                    ArrayList<MessageModel> models = (ArrayList<MessageModel>) msg.obj;
                    if (models != null && models.size() > 0) {
                        msgList.removeAll(models);
                    }
                    mChatView.refreshAlbum();
                    mChatView.notifyData();
                    break;
                case 2:
                    mChatView.dismissHandleDialog();
                    break;
                default:
                    // A message still sending (state 0) is switched to failed (-1), saved and
                    // moved to the bottom through refreshMsg; a message in any other state is left
                    // alone.
                    MessageModel model = MessageSql.queryFromId((Long) msg.obj);
                    if (model != null && model.getSendState() == 0) {
                        model.setSendState(-1);
                        model.update();
                        ChatVm.this.refreshMsg(model.getId());
                    }

                    break;
            }
        }
    };

    public void setMessageDao(MessageDao messageDao) {
        this.messageDao = messageDao;
    }

    /**
     * The countdown timer starts here and may call mChatView on each tick, so the view must be
     * set before it.
     */
    public ChatVm(ChatView chatView, String chatType, String userJid, String chatJid) {
        mChatType = chatType;
        mUserJid = userJid;
        mChatJid = chatJid;
        mChatView = chatView;
        // setTitle reads the jids and the chat type, so those fields have to be assigned before it
        // runs.
        setTitle();
        startCountDown();
    }

    /**
     * A Timer ticks once per second from the moment the view model is created, until clear()
     * cancels it. Each tick posts the scan of msgList and the model fields to mHandler, so it runs
     * on the main thread. All list removals are handed to mHandler so they happen on the main thread.
     */
    private void startCountDown() {
        // Delay 0 and period 1000 ms, so the first scan runs right away and then once per second.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The Timer thread only posts; countDown itself runs on the main looper, on the
                // same thread as the other changes to msgList and the calls into mChatView.
                mHandler.post(this::countDown);
            }

            private void countDown() {
                int count = msgList.size();
                ArrayList<MessageModel> expiredModels = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    MessageModel model = msgList.get(i);
                    if (model.getBurn()) {
                        // A burn message that was never read has not started counting, so the
                        // tracked one shows its full burn time, e.g. burnTime 30000 is shown as 30
                        // seconds.
                        if (model.getReadTime() == 0) {
                            if (showCountDownMsgId != -1 && showCountDownMsgId == model.getId()) {
                                mChatView.showCountDownTime(TimeUtils.secondToTime(model.getBurnTime() / 1000));
                            }
                        } else {
                            // Remaining whole seconds since reading. A message read 12 s ago with
                            // burnTime 30000 gives (30000 - 12000) / 1000 = 18. Division truncates
                            // toward zero, so the value reads 0 from one second before expiry to
                            // one second after it, then -1 for the next second.
                            long countDown = ((model.getReadTime() + model.getBurnTime() - System.currentTimeMillis()) / 1000);
                            if (countDown == 0 && !model.getIsAdvanceBurn()) {
                                // An empty what-1 message carries no obj, so the handler removes
                                // nothing and only refreshes album and list. One is sent on every
                                // tick for each read burn message, plus a second one while
                                // countDown is 0 and the message is not an advance burn.
                                mHandler.sendEmptyMessage(1);
                            }
                            mHandler.sendEmptyMessage(1);

                            // Once the message behind the open action dialog has run out, the
                            // dialog is closed on the main thread.
                            if (countDown <= 0 && (mShowHandleId != -1) && (mShowHandleId == model.getId())) {
                                mHandler.sendEmptyMessage(2);
                            }
                            // Deleted from storage once countDown is -2 or lower, so at least two
                            // seconds past expiry. Removal from msgList waits for the handler
                            // message sent after the loop, so the indexes in this loop stay valid.
                            if (countDown < -1) {
                                expiredModels.add(model);
                                model.delete();
                            }
                            // Negative values are passed to secondToTime as they are while the
                            // message waits for deletion.
                            if (showCountDownMsgId != -1 && showCountDownMsgId == model.getId()) {
                                mChatView.showCountDownTime(TimeUtils.secondToTime(countDown));
                            }
                        }
                    }
                }
                // All models that expired on this tick travel in one what-1 message and are
                // removed together.
                if (expiredModels.size() > 0) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = expiredModels;
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            }
        }, 0, 1000);
    }

    public void turnSpeak() {
        setState(ChatState.speak);
    }

    public void turnEmoji(View view) {
        setState(ChatState.emoji);
    }

    /**
     * The album is loaded once, asynchronously, the first time the picture panel opens while it is
     * empty; refreshAlbum runs when the task reports back.
     */
    public void turnPicture() {
        if (mAlbums.isEmpty()) {
            initAlbum();
        }
        setState(ChatState.picture);
    }

    public void turnBurn(View view) {
        setState(ChatState.burn);
    }

    public void turnFunction(View view) {
        setState(ChatState.function);
    }

    public void turnMore() {
        setState(ChatState.moer);
    }

    /**
     * Switches to the soft keyboard and always returns false.
     */
    public boolean turnShowSoft() {
        setState(ChatState.showSoft);
        return false;
    }

    /**
     * Has the same effect as turnMore: both set moer.
     */
    public void toggleFunction(View view) {
        setState(ChatState.moer);
    }

    private void setState(ChatState s) {
        // Choosing the panel that is already open switches to the keyboard instead, e.g. tapping
        // emoji while in emoji gives showSoft; normal is never toggled this way.
        if (s != ChatState.normal && state.get() == s) {
            s = ChatState.showSoft;
        }
        state.set(s);
        // The keyboard is shown only for showSoft and hidden for every other state.
        if (s == ChatState.showSoft) {
            mChatView.showSoftInput();
        } else {
            mChatView.hideSoftInput();
        }
        isSpeak.set(s == ChatState.speak);
        // hideAllChoose is called only for burn, normal and showSoft, while showMessageEnd is
        // called for every state except normal.
        if (state.get() == ChatState.burn || state.get() == ChatState.normal || state.get() == ChatState.showSoft) {
            mChatView.hideAllChoose(state.get());
        }
        if (state.get() != ChatState.normal) {
            mChatView.showMessageEnd();
        }
    }

    public boolean isShowNormal() {
        return state.get() == ChatState.normal;
    }

    public void hintFunction() {
        setState(ChatState.normal);
    }

    public void sendText() {
        // Body type "0" is plain text; setContent("") clears the box only after the text has been
        // passed into the model.
        MessageModel model = SendMsgUtils.sendText(mUserJid, mChatJid, "0", mChatType, mEditContent);
        setContent("");
        sendMsg(model);
    }

    public void sendRevert() {
        // Uses revertBean from the last getRevertContent call, so the quote must be prepared
        // before sending.
        MessageModel model = SendMsgUtils.sendRevert(mUserJid, mChatJid, mChatType, mEditContent, revertBean);
        setContent("");
        sendMsg(model);
    }

    public void sendImage(ImgModel bean) {
        MessageModel model = SendMsgUtils.sendImg(mUserJid, mChatJid, mChatType, bean);
        sendMsg(model);
    }

    public void sendVoice(AudioBean bean) {
        MessageModel model = SendMsgUtils.sendAudio(mUserJid, mChatJid, mChatType, bean);
        // A new voice message starts as not uploaded, before sendMsg stores it.
        model.setIsUp(false);
        sendMsg(model);
    }

    /**
     * 重发消息
     *
     * @param position
     */
    public void resend(int position) {
        // The message is taken out at its position and appended again later, so a resent message
        // moves to the bottom of the list.
        MessageModel model = msgList.remove(position);
        // Body type "2" is the video type set by sendVideo. Such a message is reset to an
        // outgoing, sending state and uploaded again instead of going through sendMsg. XMPP sends
        // it only after the upload reports success.
        if ("2".equals(model.getBodyType())) {
            model.setIsRead(1);
            model.setSendState(0);
            model.setMsgType(1);
            model.setTime(System.currentTimeMillis());
            // With no network the message is stored as failed (-1) before the upload task starts.
            if (!Variables.getInstance().isNetWork().get()) {
                model.setSendState(-1);
                model.update();
            }
            msgList.add(model);
            mChatView.notifyDataToPosition(msgList.size() - 1);
            UpVideoTask task = new UpVideoTask(model);
            // Keyed by video name, so a later task for the same file replaces this one and
            // cancleTaks reaches the newest.
            taskHashMap.put(model.getVideoName(), task);
            task.setUpFileStateListener(new UpVideoTask.UpVideoStateListener() {
                @Override
                public void onProgress(long value) {
                }

                @Override
                public void onCancel() {
                    model.setSendState(-1);
                    model.update();
                    mChatView.notifyData();
                }

                @Override
                public void onSuccess() {
                    XmppManager.getInstance().sendMsg(model.getId());
                }

                @Override
                public void onFail() {
                    model.setSendState(-1);
                    model.update();
                    mChatView.notifyData();
                }
            });
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Other body types are prepared by SendMsgUtils.resend and have their cancel flag
            // cleared. sendMsg then re-applies burn settings, saves, appends and sends the message
            // or marks it failed.
            SendMsgUtils.resend(model);
            model.setIsCancel(false);
            Timber.e("trackId = " + model.getTrackId() + "id" + model.getId());
            sendMsg(model);
        }
    }

    public void sendLocation(AddressBean bean) {
        // Location messages use body type "3" with the AddressBean serialized as JSON text.
        MessageModel model = SendMsgUtils.sendText(mUserJid, mChatJid, "3", mChatType, JSON.toJSONString(bean));
        sendMsg(model);
    }

    public void sendSnapchatText(String text) {
        // Body type "9" text goes through the same sendMsg path as plain text.
        MessageModel model = SendMsgUtils.sendText(mUserJid, mChatJid, "9", mChatType, text);
        sendMsg(model);
    }

    public void sendSnapchatImg(ImgModel bean) {
        MessageModel model = SendMsgUtils.sendSnapchatImg(mUserJid, mChatJid, mChatType, bean);
        sendMsg(model);
    }

    public void sendPersonCard(SelectFriendItem item) {
        // The card payload carries only the friend's jid. It is sent as body type "24", and a
        // non-empty comment follows as a separate "0" text, so the card always comes first.
        MessageData messageData = new MessageData();
        messageData.setJid(item.getJid());
        String data = JsonUtil.object2JsonString(messageData);
        MessageModel model = SendMsgUtils.sendMsgWithData(mUserJid, mChatJid, mChatType, "24", data);
        sendMsg(model);
        if (!TextUtils.isEmpty(item.getComment())) {
            MessageModel comment = SendMsgUtils.sendText(mUserJid, mChatJid, "0", mChatType, item.getComment());
            sendMsg(comment);
        }
    }

    public void setBurnTime(String content) {
        // Burn time notices use body type "50" and chat type "0" whatever mChatType is; sendMsg
        // never marks a "50" message as burning.
        MessageModel model = SendMsgUtils.sendText(mUserJid, mChatJid, "50", "0", content);
        sendMsg(model);
    }

    public void saveBurnTime(long time) {
        // Stored for this user, chat and chat type; isBurn then turns on for any positive time and
        // off for zero or less.
        saveBurnTimeDao(time);
        isBurn.set(time > 0);
    }

    protected void saveBurnTimeDao(long time) {
        BurnSql.save(mUserJid, mChatJid, mChatType, time, 0);
    }

    public void sendVideo(File videoFile, String videoPath, String imagePath, String imageName, ImgModel bean, int time) {
        // Video messages are built here instead of in SendMsgUtils: isRead 1, sendState 0 and
        // msgType 1 mark an outgoing message that is still sending.
        MessageModel model = new MessageModel();
        model.setUserJid(mUserJid);
        model.setChatJid(mChatJid);
        model.setChatType(mChatType);
        model.setIsRead(1);
        model.setSendState(0);
        model.setMsgType(1);
        model.setTime(System.currentTimeMillis());
        model.setFileName(imageName);
        // Each video message gets its own random UUID as its aesKey.
        model.setAesKey(TextTransferUtil.getUUID());

        model.setVideoName(videoFile.getName());
        model.setVideoSize(videoFile.length() + "");
        model.setVideoUrl("");
        model.setVideoSavePath(videoPath);
        model.setVideoTime(time + "");
        model.setIsUp(false);
        model.setBodyType("2");
        model.setThumbnail(bean.getThumbnail());
        model.setOriginal(bean.getOriginal());
        model.setThuWidth(bean.getThuWidth());
        model.setThuHeight(bean.getThuHeight());
        model.setSavePath(imagePath);
        // burnTimeEx is in seconds and is stored as ms, e.g. 30 becomes 30000. Because the body
        // type is "2", any saved BurnModel turns burn on here, without the burnTimeEx > 0 test
        // that sendMsg makes.
        if (isBurn.get()) {
            BurnModel burnModel = queryBurn();
            if (burnModel != null) {
                model.setBurnTime(burnModel.getBurnTimeEx() * 1000L);
                model.setBurn(!"50".equals(model.getBodyType()));
            } else {
                model.setBurn(false);
                model.setBurnTime(0);
            }
        }
        // Saved and shown before the upload starts; the XMPP send waits for onSuccess.
        model.save();
        msgList.add(model);
        if (!Variables.getInstance().isNetWork().get()) {
            model.setSendState(-1);
            model.update();
        }
        mChatView.notifyDataToPosition(msgList.size() - 1);
        // The upload starts whatever the network state; onCancel and onFail mark the message
        // failed and refresh the list.
        UpVideoTask task = new UpVideoTask(model);
        taskHashMap.put(model.getVideoName(), task);
        task.setUpFileStateListener(new UpVideoTask.UpVideoStateListener() {
            @Override
            public void onProgress(long value) {
            }

            @Override
            public void onCancel() {
                model.setSendState(-1);
                model.update();
                mChatView.notifyData();
            }

            @Override
            public void onSuccess() {
                XmppManager.getInstance().sendMsg(model.getId());
            }

            @Override
            public void onFail() {
                model.setSendState(-1);
                model.update();
                mChatView.notifyData();
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Upload tasks keyed by video file name; entries are added by sendVideo and resend and are
     * never removed in this class.
     */
    private HashMap<String, UpVideoTask> taskHashMap = new HashMap<>();

    /**
     * Cancels the upload registered under that video name; an unknown name does nothing, and the
     * map entry is kept.
     */
    public void cancleTaks(String videoName) {
        BLog.e(TAG, "--------------------cancleTaks");
        if (taskHashMap.containsKey(videoName)) {
            UpVideoTask upVideoTask = taskHashMap.get(videoName);
            if (upVideoTask != null) {
                upVideoTask.cancel(true);
            }
        }
    }

    public void sendTextScreen() {
        // Screenshot notice, body type "23": burn is forced off, and because sendMsg is bypassed
        // the chat's burn settings are never applied to it.
        MessageModel model = SendMsgUtils.sendText(mUserJid, mChatJid, "23", mChatType, "在聊天中截屏了");
        model.setBurn(false);
        setContent("");
        model.save();
        msgList.add(model);
        if (!Variables.getInstance().isNetWork().get()) {
            model.setSendState(-1);
            model.update();
        } else {
            XmppManager.getInstance().sendMsg(model.getId());
        }
        mChatView.notifyDataToPosition(msgList.size() - 1);
    }

    /**
     * Central send path: apply burn settings, save, append, then send through XMPP or mark the
     * message failed, and finally scroll the view to the new last row.
     */
    protected void sendMsg(MessageModel model) {
        if (isBurn.get()) {
            BurnModel burnModel = queryBurn();
            // The advance-burn flag comes from the signed-in user's message settings for this
            // chat.
            MsgSettingModel msgSettingModel = MsgSettingSql.queryMsgSetting(Variables.getInstance().getJid(), model.getChatJid());
            if (msgSettingModel != null && msgSettingModel.getIsBurnPrompt()) {
                model.setIsAdvanceBurn(true);
            }
            // burnTimeEx is in seconds, e.g. 10 gives burnTime 10000 ms; a missing row or a zero
            // time turns burn off for this message.
            if (burnModel != null && burnModel.getBurnTimeEx() > 0) {
                model.setBurnTime(burnModel.getBurnTimeEx() * 1000L);
                model.setBurn(!"50".equals(model.getBodyType()));
            } else {
                model.setBurn(false);
                model.setBurnTime(0);
            }
        }
        model.save();
        msgList.add(model);
        // With no network the message is marked failed at once, and only resend will try it again.
        if (!Variables.getInstance().isNetWork().get()) {
            model.setSendState(-1);
            model.update();
        } else {
            // XMPP receives only the id, which is read after the model has been saved.
            XmppManager.getInstance().sendMsg(model.getId());
        }
        mChatView.notifyDataToPosition(msgList.size() - 1);
    }

    public BurnModel queryBurn() {
        return BurnSql.query(mUserJid, mChatJid, mChatType);
    }

    public void setShowHandleMsgId(long id) {
        // The view records which message's action dialog is open, so the countdown can close it
        // when that message burns.
        mShowHandleId = id;
    }

    public void initMsg() {
        // Only one history query runs at a time; a call made while one is running is ignored, not
        // queued.
        if (mQueryTask == null) {
            page = 0;
            mQueryTask = new QueryMsgTask(QueryMsgTask.TYPE_INIT);
            mQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void loadMoreMsg() {
        if (mQueryTask == null) {
            mQueryTask = new QueryMsgTask(QueryMsgTask.TYPE_MORE);
            mQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void loadAllMoreMsg(int type) {
        // Loads every message of the given type for this chat and replaces the list. The local
        // msgList hides the field, hence this.msgList; a null or empty result leaves the screen
        // untouched and sends no notify.
        List<MessageModel> msgList = MessageSql.queryChatRoomMessages(mUserJid, mChatJid, type);
        int size = msgList == null ? 0 : msgList.size();

        if (size > 0) {
            this.msgList.clear();
            this.msgList.addAll(msgList);
            mChatView.notifyDataToPosition(size - 1);
        }
    }

    public List<MessageModel> queryMsgList() {
        // Offset is page * QUERY_COUNT before the increment, e.g. page 2 skips 30 rows. This runs
        // on the worker thread of QueryMsgTask.
        return MessageSql.queryMessages(mUserJid, mChatJid, QUERY_COUNT, (page++) * QUERY_COUNT, mChatType);
    }

    public MessageModel queryMsg(long id) {
        return MessageSql.queryFromId(id);
    }

    @Bindable
    public String getContent() {
        return mEditContent;
    }

    public void setContent(String content) {
        mEditContent = content;
        // BR.content is the one notified whenever the edit content changes.
        notifyPropertyChanged(BR.content);
    }

    /**
     * Press-and-hold voice recording. down starts recording and a one-second timer, and move
     * updates the lock and cancel previews. up then cancels, locks or sends. A locked recording is
     * finished by sendAudio, called directly or when the timer reaches 60 seconds.
     */
    public class AudioVm extends BaseVm {
        /********************************************
         * 变量
         *******************************************/
        private static final int STATE_NO = 0;
        /**
         * mRecordingState is STATE_NO while idle and STATE_ING from an accepted press until
         * clearState.
         */
        private static final int STATE_ING = 1;
        private int mRecordingState;
        private AudioView mView;
        /**
         * Preview flags set by move while the finger is down; up reads them to decide between
         * cancel, lock and send.
         */
        public final ObservableBoolean preLockAudio = new ObservableBoolean();
        public final ObservableBoolean preCancelAudio = new ObservableBoolean();
        /**
         * Elapsed recording time in seconds, advanced by CountDownTime.
         */
        public final ObservableInt audioTime = new ObservableInt(0);
        /**
         * Horizontal offset of the finger from the press point.
         */
        public final ObservableFloat translationX = new ObservableFloat();
        private float mDownX;
        private boolean mLockAudio;
        private boolean mCancelAudio;
        private MediaManager mManager;
        /**
         * Time of the last accepted press; it serves both the 500 ms repeat guard and the 1000 ms
         * minimum length.
         */
        private long mLastDownTime;

        /********************************************
         * 逻辑方法
         *******************************************/
        private Timer mTimer;

        /**
         * CountDownTime posts what 1 at 60 seconds; this main-thread handler then stops the
         * recording and sends it.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sendAudio();
            }
        };

        private AudioVm(AudioView view) {
            mView = view;
            mManager = new MediaManager();
        }

        public boolean down(float x) {
            // A press is accepted only while idle and more than 500 ms after the last accepted
            // one; it then switches the panel to speak and starts recording.
            if (noRecording() && !isPreventRepClick()) {
                mRecordingState = STATE_ING;
                mDownX = x;
                audioTime.set(0);
                turnSpeak();
                startRecording();
                return true;
            }
            return false;
        }

        private boolean isPreventRepClick() {
            // Presses at 0 and 300 ms: the second is refused and the timestamp stays at 0, so a
            // press at 600 ms is accepted. clearState resets it to 0, so the first press after a
            // recording always passes.
            if (System.currentTimeMillis() - mLastDownTime > 500) {
                mLastDownTime = System.currentTimeMillis();
                return false;
            }
            return true;
        }

        private void startRecording() {

            // Any earlier timer is cancelled before a new one is made.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            // If recording cannot start, a toast appears when an activity is current, and the
            // timer is not scheduled.
            if (!mManager.radioStart()) {
                if (BaseApp.getInstance().getCurrentActivity() != null) {
                    ToastUtil.showShort(BaseApp.getInstance().getCurrentActivity(), BaseApp.getInstance().getCurrentActivity().getString(R.string.tip_recording_failed));
                }
                return;
            }
            // The first tick runs at once, then once per second.
            mTimer.schedule(new CountDownTime(), 0, 1000);
        }

        private boolean noRecording() {
            return mRecordingState == STATE_NO;
        }

        public void move(float x, float y) {
            if (isRecording()) {
                // Once locked, finger movement no longer changes the previews or the offset.
                if (!mLockAudio) {
                    preLockAudio.set(isPreLockAudio(x, y));
                    preCancelAudio.set(isPreCancel(x, y));
                    translationX.set(x - mDownX);
                }
            }
        }

        private boolean isPreLockAudio(float x, float y) {
            // The y < x and x < y terms make lock and cancel mutually exclusive: (-50, -150)
            // previews lock, (-250, -50) previews cancel, and (-250, -300) previews lock only.
            return y < -100 && y < x;
        }

        private boolean isPreCancel(float x, float y) {
            return x < -200 && x < y;
        }

        private boolean isRecording() {
            return mRecordingState == STATE_ING;
        }

        public void up() {
            // Releasing after the lock is ignored, so the recording keeps running until sendAudio
            // or cancelAudio.
            if (isRecording() && !mLockAudio) {
                if (preCancelAudio.get()) {
                    mCancelAudio = true;
                } else if (preLockAudio.get()) {
                    // Locking returns before radioStop, so the recorder and its timer keep
                    // running.
                    mLockAudio = true;
                    notifyPropertyChanged(BR.lockAudio);
                    return;
                }
                AudioBean audio = mManager.radioStop();
                if (!mCancelAudio) {
                    // A release under 1000 ms after the press, e.g. at 700 ms, counts as too
                    // short: the file is deleted, a hint is shown and nothing is sent.
                    if (System.currentTimeMillis() - mLastDownTime < 1000) {
                        try {
                            File file = new File(audio.getPath());
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mView.toastHint(LanguageUtils.getString(R.string.chatActivity_vm_toast_hint));
                    } else if (audio != null) {
                        File file = new File(audio.getPath());
                        // A missing or empty recording file gives an error toast instead of a
                        // message.
                        if (!file.exists() || file.length() == 0) {
                            ToastUtils.toast(LanguageUtils.getString(R.string.chatActivity_vm_toast_error));
                        } else {
                            sendVoice(audio);
                        }
                    }
                }
                // Every release handled here, whether cancelled, too short or sent, ends by
                // resetting state and hiding the audio view.
                clearState();
                mView.hideAudioView();
            }
        }

        public void cancelAudio() {
            // Stops and discards the recording without sending it.
            if (mManager != null) {
                mManager.radioStop();
                clearState();
            }
            mView.hideAudioView();
        }

        public void sendAudio() {

            // Used for locked recordings and for the 60-second limit; a null result from radioStop
            // shows an error toast instead of sending.
            AudioBean audio = mManager.radioStop();
            if (audio == null) {
                mView.toastHint(LanguageUtils.getString(R.string.chatActivity_vm_toast_error));
            } else {
                sendVoice(audio);
            }
            clearState();
            mView.hideAudioView();
        }

        private void clearState() {
            // mTimer must be non-null here, so this runs only after startRecording has created it;
            // it is set to null afterwards.
            mRecordingState = STATE_NO;
            preCancelAudio.set(false);
            preLockAudio.set(false);
            mCancelAudio = false;
            mLockAudio = false;
            // BR.lockAudio is the one notified whenever mLockAudio changes, here and in up().
            notifyPropertyChanged(BR.lockAudio);
            mLastDownTime = 0;
            audioTime.set(0);
            mTimer.cancel();
            mTimer = null;
        }

        @Bindable
        public boolean isLockAudio() {
            return mLockAudio;
        }

        private class CountDownTime extends TimerTask {
            /**
             * Seconds counted by this task, starting at 0.
             */
            private int time;

            @Override
            public void run() {
                // Ticks at 0 to 59 s set audioTime to 0 through 59 because of the post-increment;
                // the tick at 60 s asks the handler to send, and clearState cancels the timer.
                if (time == 60) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    audioTime.set(time++);
                }
            }
        }
    }

    public void refreshMsg(long id) {
        // Reloads the message by id. If it is on screen it is moved to the bottom, matched through
        // MessageModel equality, and otherwise appended; private messages are never added.
        MessageModel msg = queryMsg(id);
        if (msg != null) {
            BLog.e("---", "status" + msg.getSendState() + "type" + msg.getMsgType());
            if (!msg.getPrivateMsg()) {
                if (msgList.contains(msg)) {
                    msgList.remove(msg);
                    msgList.add(msg);
                    mChatView.notifyData();
                } else {
                    msgList.add(msg);
                    mChatView.notifyDataToPosition(msgList.size() - 1);
                }
            }
        }
    }

    public void showCountTime(int position) {
        // -1 stops the remaining-time display.
        if (position == -1) {
            showCountDownMsgId = -1;
        } else {
            MessageModel model = msgList.get(position);
            if (model != null) {
                showCountDownMsgId = model.getId();
                long countTime;
                if (model.getReadTime() == 0) {
                    countTime = model.getBurnTime() / 1000;
                    // An unread message shows its full burn time; the same value is passed again
                    // just below.
                    mChatView.showCountDownTime(TimeUtils.secondToTime(model.getBurnTime() / 1000));
                } else {
                    // Remaining seconds since reading, e.g. burnTime 30000 read 12000 ms ago gives
                    // 18.
                    countTime = (model.getBurnTime() - (System.currentTimeMillis() - model.getReadTime())) / 1000;
                }
                mChatView.showCountDownTime(TimeUtils.secondToTime(countTime));
            }
        }
    }

    public void recMsg(long id) {
        // Drops the first on-screen entry with this id, then reloads it from storage, appends it
        // and marks it read. If the reload is missing or private, the entry stays removed and no
        // notify is sent.
        for (int i = 0; i < msgList.size(); i++) {
            if (id == msgList.get(i).getId()) {
                msgList.remove(i);
                break;
            }
        }
        MessageModel msg = queryMsg(id);
        if (msg != null && !msg.getPrivateMsg()) {
            msgList.add(msg);
            sendRead(msg);
            mChatView.notifyDataToPosition(msgList.size() - 1);
        }
    }

    public MessageModel getListMsg(long id) {
        // Linear search of the on-screen list; returns the first match or null.
        int count = msgList.size();
        for (int i = 0; i < count; i++) {
            if (msgList.get(i).getId() == id) {
                return msgList.get(i);
            }
        }
        return null;
    }

    public boolean deleteMsg(long id) {
        // Removes from the list and from storage; returns false when the id is not on screen.
        MessageModel msg = getListMsg(id);
        if (msg == null) {
            return false;
        } else {
            msgList.remove(msg);
            msg.delete();
            mChatView.notifyData();
            return true;
        }
    }

    public boolean deleteMsg(List<Long> ids) {
        // Ids not on screen are skipped, and any non-empty list returns true even when nothing was
        // found.
        if (ids == null || ids.isEmpty()) return false;
        int size = ids.size();
        for (int i = 0; i < size; i++) {
            MessageModel msg = getListMsg(ids.get(i));
            if (msg != null) {
                msgList.remove(msg);
                msg.delete();
            }
        }
        mChatView.notifyData();
        return true;
    }

    public void copyMsgContent(long id) {
        MessageModel msg = getListMsg(id);
        if (msg != null) {
            // Only messages on screen can be copied; an unknown id does nothing.
            mChatView.copy(msg.getText());
        }
    }

    public String getRevertNickName(long id) throws UnsupportedEncodingException {
        // Returns "" when the id is not on screen and null when no stored message matches its
        // trackId. Otherwise it returns the name with ":", e.g. "Alice:"; names over 10 characters
        // are cut to 10 by ChineseStringUtils.substring and end in "...:".
        MessageModel msg = getListMsg(id);
        if (msg == null) {
            return "";
        } else {
            MessageModel messageModel = MessageSql.queryTrackId(msg.getTrackId());
            String nickName;
            if (messageModel == null) {
                return null;
            } else {

                if (getNickName(messageModel).length() > 10) {
                    nickName = ChineseStringUtils.substring(getNickName(messageModel), 10) + "...:";
                } else {
                    nickName = getNickName(messageModel) + ":";
                }
                return nickName;
            }
        }
    }

    public String getRevertContent(long id) {
        // Returns the quote preview and, as a side effect, prepares revertBean for sendRevert. The
        // quoted sender is userJid for own messages (msgType 1), the group sender in a group, and
        // chatJid in a one-to-one chat.
        MessageModel msg = getListMsg(id);
        if (msg == null) {
            return "";
        } else {
            MessageModel messageModel = MessageSql.queryTrackId(msg.getTrackId());
            String content = "";
            String userJid = "";
            if (messageModel.getMsgType() == 1) {
                userJid = messageModel.getUserJid();
            } else {
                if ("1".equals(messageModel.getChatType())) {
                    userJid = messageModel.getSender();
                } else {
                    userJid = messageModel.getChatJid();
                }
            }
            // Only these body types produce a preview and a revertBean; any other type returns ""
            // and leaves the previous revertBean in place.
            switch (messageModel.getBodyType()) {
                case "0":
                case "13":
                    content = messageModel.getText();
                    setRevertBean(messageModel.getTrackId(), userJid, "0", messageModel.getText());
                    break;
                case "1":
                    content = LanguageUtils.getString(R.string.chatActivity_vm_audio);
                    setRevertBean(messageModel.getTrackId(), userJid, "1", "");
                    break;
                case "2":
                    content = LanguageUtils.getString(R.string.chatActivity_vm_video);
                    setRevertBean(messageModel.getTrackId(), userJid, "2", "");
                    break;
                case "4":
                    content = LanguageUtils.getString(R.string.chatActivity_vm_image);
                    setRevertBean(messageModel.getTrackId(), userJid, "4", "");
                    break;
                case "5":
                    content = LanguageUtils.getString(R.string.chatActivity_vm_file);
                    setRevertBean(messageModel.getTrackId(), userJid, "5", "");
                    break;
            }
            return content;
        }
    }

    private void setRevertBean(String trackId, String user, String bodyType, String content) {
        revertBean = new RevertBean(trackId, user, bodyType, content);
    }

    public void takeBack(long id) {
        MessageModel msg = getListMsg(id);
        if (msg == null) {
            return;
        } else {
            // A message may be recalled only inside the time window of cancelMsg; otherwise a
            // toast says it cannot be recalled.
            if (cancelMsg(msg)) {
                mChatView.showLoading();
                String receiver = MsgModelUtils.getSender(msg).getJid();
                XmppManager.getInstance().sendCancelMsg(msg.getTrackId(), msg.getUserJid(), receiver, msg.getUserJid(), msg.getChatJid(), msg.getChatType());
            } else {
                ToastUtils.toast(BaseApp.getInstance().getString(R.string.irrevocable));
            }
        }
    }

    protected boolean cancelMsg(@NonNull MessageModel msg) {
        // 480000 ms is eight minutes: a message sent 300000 ms ago may be recalled, one sent
        // 540000 ms ago may not.
        return (System.currentTimeMillis() - msg.getTime()) < 480000;
    }


    public boolean isCollect(MessageModel msgModel) {
        // A message counts as collected when any CollectSql row has its trackId.
        return CollectSql.queryTrackId(msgModel.getTrackId()) != null;
    }

    public void collectMsg(MessageModel msgModel) {
        collect(msgModel);
        // The collect request goes out first, then the animation is posted to the main thread.
        mHandler.post(() -> mChatView.startCollectAnim());
    }

    public void collect(MessageModel msgModel) {
        CollectBean collectBean = new CollectBean();
        collectBean.setBody(msgModel.getText());
        collectBean.setBody_type(msgModel.getBodyType());
        collectBean.setSend_time(String.valueOf(msgModel.getTime()));
        collectBean.setChat_jid(msgModel.getChatJid());
        collectBean.setUser_jid(msgModel.getUserJid());

        // In a group the target is the signed-in user for own messages and the sender otherwise;
        // in a one-to-one chat it is the chat partner.
        if ("1".equals(msgModel.getChatType())) {
            if (msgModel.getMsgType() == 1) {
                collectBean.setTarget_jid(msgModel.getUserJid());
            } else {
                collectBean.setTarget_jid(msgModel.getSender());
            }
        } else {
            collectBean.setTarget_jid(msgModel.getChatJid());
        }
        // Burn messages are collected with type "2" and all others with type "1".
        if (msgModel.getBurn()) {
            collectBean.setType("2");
        } else {
            collectBean.setType("1");
        }
        collectBean.setMsg_id(msgModel.getTrackId());
        // The request is sent through XmppManager with action "add".
        XmppManager.getInstance().collection("add", collectBean);
    }

    public void collectAnim() {
        mChatView.startCollectAnim();
    }

    @Override
    public void clear() {
        super.clear();
        // Stops the burn countdown; the AudioVm timer is not touched here.
        mTimer.cancel();
    }

    private String getNickName(MessageModel model) {
        String jid;
        // Group names come first from the group member table, keyed by the chat jid with its
        // service part removed, then the memo name, then the user table, and finally the raw jid.
        if ("1".equals(model.getChatType())) {
            if (model.getMsgType() == 1) {
                jid = model.getUserJid();
            } else {
                jid = model.getSender();
            }

            String nickName;
            if (GroupMemberSql.queryMember(JidFactory.deleteService(model.getChatJid()), jid).getNickName() != null && !TextUtils.isEmpty(GroupMemberSql.queryMember(JidFactory.deleteService(model.getChatJid()), jid).getNickName())) {
                nickName = GroupMemberSql.queryMember(JidFactory.deleteService(model.getChatJid()), jid).getNickName();
            } else {
                if (FriendSql.exsitMenoName(Variables.getInstance().getJid(), jid)) {
                    nickName = FriendSql.query(Variables.getInstance().getJid(), jid).getMemoName();
                } else {
                    UserModel userModel = UserSql.queryUser(jid);
                    if (userModel == null) {
                        nickName = jid;
                    } else {//此时通讯录中没有该好友的信息，从本地好友表中取
                        nickName = userModel.getNickName();
                    }
                }
            }
            return nickName;
        } else {
            // In a one-to-one chat, the name is the memo name for the partner's messages, then the
            // user table's nickname, then the jid.
            if (model.getMsgType() == 1) {
                jid = model.getUserJid();
            } else {
                jid = model.getChatJid();
            }

            UserModel userModel = UserSql.queryUser(jid);
            String nickName;
            // 自己发出的消息不使用备注名
            if (model.getMsgType() != 1 && FriendSql.exsitMenoName(Variables.getInstance().getJid(), jid)) {
                nickName = FriendSql.query(Variables.getInstance().getJid(), jid).getMemoName();
            } else if (userModel == null) {
                nickName = jid;
            } else {//此时通讯录中没有该好友的信息，从本地好友表中取
                nickName = userModel.getNickName();
            }
            return nickName;
        }

    }

    public void setTitle() {

        // One-to-one title: a memo name over 8 characters is cut to 8 and followed by "...".
        if ("0".equals(mChatType)) {
            if (FriendSql.queryMenoName(mUserJid, mChatJid).length() > 8) {
                title.set(FriendSql.queryMenoName(mUserJid, mChatJid).substring(0, 8) + "...");
            } else {
                title.set(FriendSql.queryMenoName(mUserJid, mChatJid));
            }
        } else {
            GroupModel groupModel = GroupSql.queryGroup(mChatJid);
            if (groupModel != null) {
                StringBuilder builder = new StringBuilder(32);
                // Group title: the name, cut to 8 characters plus "..." when longer, then the
                // member count in brackets, e.g. "ABCDEFGHIJ" with 5 members gives
                // "ABCDEFGH...(5)".
                int length = groupModel.getGroupName().length();

                if (length > 8) {
                    builder.append(groupModel.getGroupName().substring(0, 8)).append("...");
                } else {
                    builder.append(groupModel.getGroupName());
                }
                // A null member list is shown as 3.
                builder.append("(").append(groupModel.getMembers() == null ? 3 : groupModel.getMembers().size()).append(")");
                title.set(builder.toString());
            }
        }

    }

    /**
     * Runs one history page query off the main thread and merges the result in onPostExecute,
     * which runs on the main thread.
     */
    private class QueryMsgTask extends AsyncTask<Void, Void, List<MessageModel>> {
        private static final int TYPE_INIT = 0;
        private static final int TYPE_MORE = 1;
        private int type;

        public QueryMsgTask(int type) {
            this.type = type;
        }

        @Override
        protected List<MessageModel> doInBackground(Void... params) {
            // Advances page as a side effect, so each run reads the next page.
            return queryMsgList();
        }

        @Override
        protected void onPostExecute(List<MessageModel> messages) {
            // An initial load replaces the list and scrolls to the last row. A load-more prepends
            // and positions at size - count, which equals the number of rows just added, e.g. 30 -
            // 15 = 15. A page comes newest first, so it is reversed to keep the list oldest first.
            if (type == TYPE_INIT) {
                msgList.clear();
            }
            int count = msgList.size();
            Collections.reverse(messages);
            msgList.addAll(0, messages);
            // Marks unread received messages as read on another task, working from a snapshot of
            // the updated list.
            sendReadList();
            if (type == TYPE_INIT && msgList.size() > 0) {
                mChatView.notifyDataToPosition(msgList.size() - 1);
            } else {
                // Load-more, or an initial load that found nothing: it positions the view only
                // when more than one page is on screen.
                if (msgList.size() > QUERY_COUNT) {
                    mChatView.notifyDataToPosition(msgList.size() - count);
                } else {
                    mChatView.notifyData();
                }
            }
            // Releases the guard so initMsg or loadMoreMsg can start the next query.
            mQueryTask = null;
        }
    }

    public List<ListHandleBean> getListHandleBean(int position) {
        // Builds the action menu: collect first, then copy, forward, reply, withdraw, delete or
        // cancel-send, and "more" always last.
        MessageModel msg = msgList.get(position);
        ArrayList<ListHandleBean> list = new ArrayList<>();
        if (hasCollect(msg)) {
            // messageDao must have been set through setMessageDao before this runs for a text
            // message; its result picks the collect or uncollect label.
            CollectBean collectBean = messageDao.fetchMark(msg.getTrackId());
            if (collectBean == null) {
                list.add(0, new ListHandleBean(BaseApp.getInstance().getString(R.string.collection), MSG_HANDLE_COLLECT));
            } else {
                list.add(0, new ListHandleBean(BaseApp.getInstance().getString(R.string.cancel_collection), MSG_HANDLE_COLLECT));
            }
        }
        if (hasCopy(msg)) {
            list.add(new ListHandleBean(BaseApp.getInstance().getString(R.string.copy), MSG_HANDLE_COPY));
        }
        if (hasForward(msg)) {
            list.add(new ListHandleBean(BaseApp.getInstance().getString(R.string.forward), MSG_HANDLE_FORWARD));
        }
        if (hasRevert(msg)) {
            list.add(new ListHandleBean(BaseApp.getInstance().getString(R.string.revert), MSG_HANDLE_REVERT));
        }
        if (hasCancel(msg)) {
            list.add(new ListHandleBean(BaseApp.getInstance().getString(R.string.withdraw), MSG_HANDLE_CANCEL));
        }
        if (hasDelete(msg)) {
            // An own message still sending (state 0) offers cancel-send instead of delete.
            if (msg.getMsgType() == 1 && msg.getSendState() == 0 && msg.getMsgType() == 1) {
                list.add(new ListHandleBean(BaseApp.getInstance().getString(R.string.cancel), MSG_HANDLE_CANCEL_SEND));
            } else {
                list.add(new ListHandleBean(BaseApp.getInstance().getString(R.string.delete), MSG_HANDLE_DELETE));
            }
        }

        list.add(new ListHandleBean(LanguageUtils.getString(R.string.chatActivity_vm_more), MSG_HANDLE_MORE));
        return list;
    }

    private boolean hasCollect(MessageModel msg) {
        if (msg == null) {
            BLog.i(TAG, "hasCollect,msg is null");
            return false;
        }

        String body_type = msg.getBodyType();
        if (TextUtils.isEmpty(body_type)) {
            BLog.i(TAG, "hasCollect,msg body is null");
            return false;
        }

        // Only plain text ("0") can be collected.
        return "0".equals(body_type);
    }

    protected boolean hasForward(MessageModel msg) {
        if (msg == null) {
            BLog.i(TAG, "hasForward,msg is null");
            return false;
        }
        String body_type = msg.getBodyType();
        if (TextUtils.isEmpty(body_type)) {
            BLog.i(TAG, "hasForward,msg body is null");
            return false;
        }
        // Text, voice, video, image and card types can always be forwarded.
        switch (body_type) {
            case "0":
            case "1":
            case "2":
            case "4":
            case "24":
                return true;
            case "5":
                // Files ("5") can be forwarded only when the saved file exists; an empty path
                // falls through to false.
                if (!TextUtils.isEmpty(msg.getSavePath())) {
                    File file = new File(msg.getSavePath());
                    return file.exists();
                }
        }
        return false;
    }

    protected boolean hasDelete(MessageModel msg) {
        if (msg == null) {
            BLog.i(TAG, "hasDelete,msg is null");
            return false;
        }
        // Any non-null message can be deleted.
        return true;
    }

    protected boolean hasCopy(MessageModel msg) {
        if (msg == null) {
            BLog.i(TAG, "hasCopy,msg is null");
            return false;
        }
        String body_type = msg.getBodyType();
        if (TextUtils.isEmpty(body_type)) {
            BLog.i(TAG, "hasCopy,msg body is null");
            return false;
        }
        // Only plain text ("0") can be copied.
        return "0".equals(body_type);
    }

    protected boolean hasRevert(MessageModel msg) {
        if (msg == null) {
            BLog.i(TAG, "hasRevert,msg is null");
            return false;
        }
        String body_type = msg.getBodyType();
        if (TextUtils.isEmpty(body_type)) {
            BLog.i(TAG, "hasRevert,msg body is null");
            return false;
        }
        // These body types can be quoted in a reply; getRevertContent handles the same set.
        switch (body_type) {
            case "0":
            case "5":
            case "2":
            case "1":
            case "13":
            case "4":
                return true;
        }
        return false;
    }

    protected boolean hasCancel(MessageModel msg) {
        // Own messages can always be withdrawn here; the eight-minute limit is enforced later by
        // takeBack. A received message can be withdrawn only in a group owned by the signed-in
        // user, and only when it has no title.
        boolean canSendRecall = msg.getMsgType() == 1;
        if (!canSendRecall) {
            if (!TextUtils.isEmpty(msg.getTitle())) {
                canSendRecall = false;
            } else {
                if ("1".equals(msg.getChatType())) {
                    GroupModel groupModel = GroupSql.queryGroup(msg.getChatJid());
                    if (groupModel != null && mUserJid.equals(groupModel.getOwnerJid())) {//群主可以撤回群成员的消息
                        canSendRecall = true;
                    } else {
                        canSendRecall = false;
                    }
                }
            }
        }
        return canSendRecall;
    }

    public AudioVm getAudioVm() {
        // Created on first use; mChatView is passed as the AudioView that shows hints and hides
        // the recorder.
        if (mAudioVm == null) {
            mAudioVm = new AudioVm(mChatView);
        }
        return mAudioVm;
    }

    protected void sendReadList() {
        // Each call starts a new task over a fresh snapshot of msgList.
        new SendReadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void sendRead(MessageModel model) {
        // Skips missing messages, decrypt failures, own messages (msgType 1) and messages already
        // read.
        if (model != null && !model.getDecryptErr() && model.getMsgType() != 1 && model.getIsRead() != 1) {
            switch (model.getBodyType()) {
                case "0":
                case "1":
                case "2":
                case "5":
                case "3":
                case "4":
                case "6":
                case "9":
                case "1009":
                case "10":
                case "27":
                case "7":
                case "13":
                case "24":

                    model.setIsRead(1);
                    // The read time set here is what starts the burn countdown for this message in
                    // startCountDown.
                    model.setReadTime(System.currentTimeMillis());
                    model.update();
                    XmppManager.getInstance().sendReadMsg(model.getTrackId());
                    break;
            }
        }
    }

    private class SendReadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Copied when the task is created, on the caller's thread, so the worker loops over a list
         * that later changes to msgList cannot alter.
         */
        private final List<MessageModel> srcList = new ArrayList<>(msgList);

        @Override
        protected Void doInBackground(Void... params) {
            for (int i = 0; i < srcList.size(); i++) {
                MessageModel model = srcList.get(i);
                // Messages without a trackId cannot produce a read receipt and are skipped.
                if (model != null && !TextUtils.isEmpty(model.getTrackId())) {
                    sendRead(model);
                }
            }
            return null;
        }
    }

    public void initAlbum() {
        TakeChatAlbumTask task = new TakeChatAlbumTask();
        task.setTakeAlbumCallBack(new TakeChatAlbumTask.TakeAlbumCallBack() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // The album is replaced wholesale; a null or empty result leaves it empty, and the
                // view refreshes either way.
                mAlbums.clear();
                if (result != null && !result.isEmpty()) {
                    mAlbums.addAll(result);
                }
                mChatView.refreshAlbum();
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void sendCheckAlbum() {
        // Loading stays visible until sendAlbum's compression callback dismisses it.
        mChatView.showLoading();
        // Selecting more than one item closes the panel after sending; a single item leaves it
        // open.
        if (mSelectAlbums.size() > 1) {
            hintFunction();
        }
        ArrayList<String> imagesPaths = new ArrayList<>();
        for (int i = 0; i < mSelectAlbums.size(); i++) {
            imagesPaths.add(mSelectAlbums.get(i).getPath());
        }
        // Every album item is unchecked before the selection is cleared, so no stale tick marks
        // remain.
        for (int i = 0; i < mAlbums.size(); i++) {
            mAlbums.get(i).setChecked(false);
        }
        sendAlbum(imagesPaths);
        mSelectAlbums.clear();
        mChatView.refreshAlbum();
        // BR.selectAlbums is notified whenever the selection changes.
        notifyPropertyChanged(BR.selectAlbums);
    }

    public void sendVideoEnd() {
        // Resets the album selection after a video is sent, without sending anything itself.
        for (int i = 0; i < mAlbums.size(); i++) {
            mAlbums.get(i).setChecked(false);
        }
        mSelectAlbums.clear();
        mChatView.refreshAlbum();
        notifyPropertyChanged(BR.selectAlbums);
    }

    public void clickAlbum(int index) {
        String path = mAlbums.get(index).getPath();
        int mimeType = mAlbums.get(index).getMimeType();
        //存在视频
        if (mSelectAlbums.size() == 1 && mSelectAlbums.get(0).getMimeType() == TakeChatAlbumTask.TYPE_VIDEO) {
            if (mSelectAlbums.get(0).getPath().contains(path)) {
                mAlbums.get(index).setChecked(false);
                mSelectAlbums.remove(0);
                notifyPropertyChanged(BR.selectAlbums);
                mChatView.refreshAlbum();
            } else {
                ToastUtil.showLong(BaseApp.getInstance(), LanguageUtils.getString(R.string.toastUtils_send_video));
                mChatView.refreshAlbum();
            }
        } else if (mSelectAlbums.size() >= 1 && mimeType != mSelectAlbums.get(0).getMimeType()) {
            ToastUtil.showLong(BaseApp.getInstance(), LanguageUtils.getString(R.string.toastUtils_choose_video_picture));
            mChatView.refreshAlbum();
        } else {
            int position = -1;  //当前图片索引
            // Looks for the tapped item in the selection: pictures are matched on getPath and
            // videos on getCompressPath, counting a match when the stored path contains the tapped
            // path.
            for (int i = 0; i < mSelectAlbums.size(); i++) {
                if (mSelectAlbums.get(i).getMimeType() == TakeChatAlbumTask.TYPE_PICTURE) {
                    String originalPath = mSelectAlbums.get(i).getPath();
                    if (!TextUtils.isEmpty(originalPath)) {
                        if (originalPath.contains(path)) {
                            position = i;
                        }
                    }
                } else if (mSelectAlbums.get(i).getMimeType() == TakeChatAlbumTask.TYPE_VIDEO) {
                    String originalPath = mSelectAlbums.get(i).getCompressPath();
                    if (!TextUtils.isEmpty(originalPath)) {
                        if (originalPath.contains(path)) {
                            position = i;
                        }
                    }
                }
            }
            if (position == -1) {
                // At most 9 items can be selected; the tenth tap shows a toast.
                if (mSelectAlbums.size() >= 9) {
                    ToastUtils.toast(LanguageUtils.getString(R.string.chatActivity_vm_toast_must));
                } else {
                    mAlbums.get(index).setChecked(true);
                    // Selection numbers are 1-based in tap order, so the third item chosen shows
                    // 3.
                    mAlbums.get(index).setNum(mSelectAlbums.size() + 1);
                    mSelectAlbums.add(mAlbums.get(index));
                }
            } else {
                mAlbums.get(index).setChecked(false);
                mSelectAlbums.remove(position);
                // After a removal the rest are renumbered in order, e.g. A1 B2 C3 becomes A1 C2
                // once B is removed.
                for (int i = 0; i < mSelectAlbums.size(); i++) {
                    mSelectAlbums.get(i).setNum(i + 1);
                    if (mSelectAlbums.get(i).getNum() == 0) {
                        mSelectAlbums.get(i).setNum(1);
                    }

                }
            }
            notifyPropertyChanged(BR.selectAlbums);
            mChatView.refreshAlbum();
        }
    }

    public ArrayList<LocalMedia> getAlbums() {
        // Returns the live list, not a copy.
        return mAlbums;
    }

    @Bindable
    public ArrayList<LocalMedia> getSelectAlbums() {
        return mSelectAlbums;
    }

    public void setSelectAlbums(List<LocalMedia> selectAlbums) {
        // Replaces the selection and refreshes the album, without notifying BR.selectAlbums.
        mSelectAlbums.clear();
        if (selectAlbums != null) {
            mSelectAlbums.addAll(selectAlbums);
        }
        mChatView.refreshAlbum();
    }

    private void sendAlbum(List<String> imgPaths) {
        // With no paths nothing is compressed or sent.
        if (imgPaths == null || imgPaths.size() == 0) {
            return;
        }

        // Each compressed ImgModel is sent through sendImage in list order, then loading is
        // dismissed; a null result sends nothing.
        new CompressedPictureTask(list -> {
            int sizeImage = (list == null) ? 0 : list.size();
            for (int i = 0; i < sizeImage; i++) {
                sendImage(list.get(i));
            }
            mChatView.dismissLoading();
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                imgPaths.toArray(new String[imgPaths.size()]));
    }

}
