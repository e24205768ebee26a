package com.galvatra.mliao.xmpp.utils;

import android.text.TextUtils;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.bean.OfflineNewMessageBean;
import com.galvatra.mliao.event.OfflineMsgEvent;
import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.global.UploadLogManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.OfflineBean;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.model.LoginInfoModel;
import com.galvatra.mliao.model.OfflineModel;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.model.sql.OfflineSql;
import com.galvatra.mliao.pool.AsyncManager;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.xmpp.RetryHandler;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.analysis.AnalysisXml;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 拉取离线消息
 */
public class OfflineMsgUtils {
    private static final String TAG = OfflineMsgUtils.class.getSimpleName();
    private static boolean offlining = false;
    public static void getOfflineMsg(String jid) {
        // Only one fetch runs at a time. The flag is set before the task is queued, so a second
        // call made before the task starts is also refused. An empty jid is refused the same way.
        if (offlining || TextUtils.isEmpty(jid)) {
            BLog.e(TAG, "==============正在拉取离线消息，不需要重复拉取,jid:"+jid);
            return;
        }
        offlining = true;
        AsyncManager.runTask(() -> {
            String selfJid = JidFactory.deleteService(jid);
            if (TextUtils.isEmpty(selfJid)) {
                offlining = false;
                return;
            }
            boolean should_fetch_all = false;
            String host_url = null;
            String domain = null;
            boolean should_retry_fetch = false;
            // Runs until a response with code 1000 arrives. A message batch ends it through break,
            // and an empty batch ends it by leaving both flags false. A null body, another code or
            // an IOException sets should_retry_fetch and goes round again after a pause of
            // RetryHandler.INTERVAL_TIME.
            do {
                Call<OfflineNewMessageBean> fetch_v3 = null;
                // A retry waits, then asks HostManager for a host using the domain of the host that just
                // failed; the first pass takes the default host. If the URL cannot be parsed,
                // domain keeps its previous value.
                if (should_retry_fetch) {
                    should_retry_fetch = false;
                    try {
                        Thread.sleep(RetryHandler.INTERVAL_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    host_url = HostManager.getInstance().getImWebHost(domain);
                    try {
                        domain = new URL(host_url).getHost();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.isEmpty(host_url)) {
                    host_url = HostManager.getInstance().getImWebHost();
                    try {
                        domain = new URL(host_url).getHost();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    List<OfflineModel> modelList = OfflineSql.loadAll();
                    String savelist = "";
                    if (modelList != null) {
                        savelist = new Gson().toJson(modelList);
                    }
                    BLog.e(TAG, "==========================开始拉取 本地保存数据    ===    " + savelist);
                    // A time of 0 asks the server for everything; a saved 13-digit millisecond
                    // time from the per-user file replaces it.
                    long lastTime = 0L;
                    long savedTime = getOfflineTime();
                    if (savedTime > lastTime) {
                        lastTime = savedTime;
                        BLog.e(TAG, "==========================用本地SD卡时间去获取离线数据===" + lastTime);
                    }
                    LoginInfoModel user = LoginInfoSql.query();
                    if (user == null) {
                        offlining = false;
                        return;
                    }
                    OfflineBean offlineBean = new OfflineBean();
                    // The request jid comes from Variables, while selfJid from the argument keys
                    // the local OfflineModel rows.
                    offlineBean.jid = JidFactory.deleteService(Variables.getInstance().getJid());
                    offlineBean.last_message_timestamp = "" + lastTime;
                    offlineBean.token = user.getUserToken();
                    offlineBean.is_mobile = "1";
                    BLog.e(TAG, "==============离线请求参数：" + new Gson().toJson(offlineBean));
                    fetch_v3 = RetrofitConfig.offline_V3(host_url).fetchOfflineMessage_v3(offlineBean);
                    Response<OfflineNewMessageBean> response = fetch_v3.execute();

                    OfflineNewMessageBean body = response.body();
                    List<OfflineNewMessageBean.MessageInfo> msg_info;
                    // Only response code 1000 counts as success.
                    if (body != null && 1000 == body.getResponse_code()) {
                        BLog.e(TAG, "==============fetch offline result：" + body.getResponse_code() + ",url" + fetch_v3.request().url());
                        ArrayList<Message> messages = new ArrayList<>();
                        msg_info = body.getMsg_info();
                        if (msg_info != null && msg_info.size() > 0) {
                            int to = msg_info.size();
                            for (int i = 0; i < to; i++) {
                                OfflineNewMessageBean.MessageInfo messageInfo = msg_info.get(i);
                                parseMessage(messageInfo, messages, selfJid, fetch_v3);
                                //消息解析完毕
                            }
                            // All conversations are parsed first and handed to MessageHandle as
                            // one batch, followed by a single OfflineMsgEvent; nothing is posted
                            // when no item parsed.
                            if (messages != null && !messages.isEmpty()) {
                                MessageHandle.handle(messages);
                                EventBus.getDefault().post(new OfflineMsgEvent());
                            }
                            List<OfflineModel> afterModel = OfflineSql.loadAll();
                            String savea = "";
                            if (afterModel != null) {
                                savea = new Gson().toJson(afterModel);
                            }
                            BLog.e(TAG, "=========离线消息处理后 结束 更新本地保存数据    ===    " + savea);
                            break;
                        } else {
                            should_fetch_all = false;
                        }
                    } else {
                        BLog.e(TAG, "==============获取离线消息失败,url:" + fetch_v3.request().url());
                        // The flag stays set while the loop keeps retrying, so another
                        // getOfflineMsg call is refused during the retries.
                        final Exception exception = new Exception("response 返回空,,msg id:");
                        BLog.e(TAG, "==============获取离线消息失败,url:" + fetch_v3.request().url() + "   " + exception.getMessage());
                        UploadLogManager.getInstance().handleException(exception, fetch_v3.request().url().url().toString());
                        should_retry_fetch = true;
                    }
                } catch (IOException e) {
                    should_fetch_all = false;
                    e.printStackTrace();
                    should_retry_fetch = true;
                    // fetch_v3 stays null when the IOException is raised before the call is built.
                    if (fetch_v3 != null) {
                        UploadLogManager.getInstance().handleException(e, fetch_v3.request().url().url().toString());
                    }
                }
            } while (should_fetch_all || should_retry_fetch);

            offlining = false;
            BLog.i(TAG, "==============离线消息拉取完成");
        });

    }
    /**
     * 离线消息转成消息列表
     *  @param messageInfo
     * @param messages
     * @param selfJid
     * @param fetch_v3
     */
    private static void parseMessage(OfflineNewMessageBean.MessageInfo messageInfo, ArrayList<Message> messages, String selfJid, Call fetch_v3) {
        int msg_count = messageInfo.getMsg_count();
        int unReadCount = messageInfo.getStatus_msg_count();
        BLog.e(TAG, "&&&&&&&&&&&&&&解析会话开始  未读消息 =" + msg_count + " 未读状态 = " + unReadCount + "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
        List<String> private_items = new ArrayList<>();
        OfflineModel privateModel = null;
        Message privateMessage = null;
        List<String> single_items = new ArrayList<>();
        OfflineModel singleModel = null;
        Message singleMessage = null;
        List<String> groupMsgs = new ArrayList<>();
        OfflineModel groupModel = null;
        Message groupMessage = null;
        List<String> status_items = new ArrayList<>();
        List<String> official_items = new ArrayList<>();
        Long time = System.currentTimeMillis();
        if (messageInfo.getStatus_msgs() != null) {
            status_items.addAll(messageInfo.getStatus_msgs());

        }
        int statusCount = status_items.size();
        // Expected total for the conversation is msg_count plus status_msg_count minus the status
        // messages actually sent. Example: msg_count 10, status_msg_count 3, three status items
        // and four msgs give allMsgCount 10 and an unread count of 6. The result is not clamped
        // and goes negative when more items arrive than the counts cover.
        int allMsgCount = msg_count + unReadCount - statusCount;
        if (messageInfo.getMsgs() != null) {
            // Exactly one list is filled per conversation, chosen by session_type. Other values
            // and a null msgs list add nothing, though status messages are still parsed below.
            if ("1".equals(messageInfo.getSession_type())) {//私密聊天
                private_items.addAll(messageInfo.getMsgs());
                privateModel = getOfflineModel(selfJid, messageInfo.getPartner_id());
                int privateCount = allMsgCount - private_items.size();
                privateModel.setUnReadCount(privateCount);
            } else if ("0".equals(messageInfo.getSession_type())) {//单聊
                single_items.addAll(messageInfo.getMsgs());
                singleModel = getOfflineModel(selfJid, messageInfo.getPartner_id());
                singleModel.setUnReadCount(allMsgCount - single_items.size());
            } else if ("2".equals(messageInfo.getSession_type())) {//群组
                groupMsgs.addAll(messageInfo.getMsgs());
                groupModel = getOfflineModel(selfJid, messageInfo.getPartner_id());
                groupModel.setUnReadCount(allMsgCount - groupMsgs.size());
            } else if ("3".equals(messageInfo.getSession_type())) {
                // Type 3 items go into messages but get no OfflineModel or unread count.
                official_items.addAll(messageInfo.getMsgs());
            }
        }


        BLog.e(TAG, "解析私聊开始 =============================================== ");
        int privateSize = private_items.size();
        if (privateSize > 0) {
            privateMessage = parseMessageBody(private_items, messages, fetch_v3);
        }
        // The model, with the unread count set above, is stored only when the first item of the
        // list parsed; its last time is that first message's timestamp.
        if (privateMessage != null && privateModel != null) {
            privateModel.setLastTime(privateMessage.getTimestamp());
            OfflineSql.insertOrReplaceOfflineModel(privateModel);
            BLog.e(TAG, " ---私密聊天---最后一条消息时间 ---：" + new Gson().toJson(privateModel));
        }
        BLog.e(TAG, "解析私聊结束 ============   消息数量:  = " + privateSize + ",  时间：= " + (System.currentTimeMillis() - time));
        time = System.currentTimeMillis();
        BLog.e(TAG, "解析单聊开始 =============================================== ");
        int singSize = single_items.size();
        if (singSize > 0) {
            singleMessage = parseMessageBody(single_items, messages, fetch_v3);
        }
        if (singleMessage != null && singleModel != null) {
            singleModel.setLastTime(singleMessage.getTimestamp());
            OfflineSql.insertOrReplaceOfflineModel(singleModel);
            BLog.e(TAG, " ---普通聊天---最后一条消息时间 ---：" + new Gson().toJson(singleModel));
        }
        BLog.e(TAG, "解析单聊结束 ============  消息数量: = " + singSize + ",  时间：= " + (System.currentTimeMillis() - time));
        time = System.currentTimeMillis();
        BLog.e(TAG, "解析群聊开始 =============================================== ");
        int groupSize = groupMsgs.size();
        if (groupSize > 0) {
            groupMessage = parseMessageBody(groupMsgs, messages, fetch_v3);
        }
        if (groupMessage != null && groupModel != null) {
            groupModel.setLastTime(groupMessage.getTimestamp());
            OfflineSql.insertOrReplaceOfflineModel(groupModel);
            BLog.e(TAG, " ---群聊聊天---最后一条消息时间 ---：" + new Gson().toJson(groupModel));

        }
        BLog.e(TAG, "解析群聊结束 ============    消息数量: = " + groupSize + ",  时间：= " + (System.currentTimeMillis() - time));
        BLog.e(TAG, "解析消息状开始 =============================================== ");
        // Status messages are appended after the chat messages, then type 3 items, so
        // MessageHandle sees them in that order.
        if (statusCount > 0) {
            parseMessageBody(status_items, messages, fetch_v3);
        }
        //解析公众号
        BLog.e(TAG, "解析公众号开始 =============================================== ");
        if (official_items.size() > 0) {
            parseMessageBody(official_items, messages, fetch_v3);
        }
        BLog.e(TAG, "解析公众号结束 =============================================== ");

        // time is not reset after the group section, so this span covers status and type 3 parsing
        // together.
        BLog.e(TAG, "解析消息状结束  数量 : =" + statusCount + ",  时间：= " + (System.currentTimeMillis() - time));
        BLog.e(TAG, "&&&&&&&&&&&&&&&&&&&&&&&&&&&&  解析一条会话结束 未读消息 =" + msg_count + " 未读状态 = " + unReadCount + "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
    }


    /**
     * 离线消息转成消息列表
     * @param lists  一级消息列表
     * @param messages  返回的消息列表
     * @param fetch_v3
     * @return  第一条消息
     */
    public static Message parseMessageBody(List<String> lists, List<Message> messages, Call fetch_v3) {
        // Items that fail to parse are uploaded and skipped; the rest are still appended. fetch_v3
        // must be non-null because the catch reads its URL.
        Message message = null;
        int size = lists.size();
        for (int i = 0; i < size; i++) {
            StringReader reader = null;
            try {
                reader = new StringReader(lists.get(i));
                Message newMsg = AnalysisXml.offlineAnalysis(reader);
                // Only the message from index 0 is returned; if that item fails, null is returned
                // even when later items parsed.
                if (i == 0) {
                    message = newMsg;
                }
                messages.add(newMsg);
            } catch (Exception e) {
                e.printStackTrace();
                UploadLogManager.getInstance().handleException(e, fetch_v3.request().url().url().toString());
            } finally {
                if (reader != null)
                    reader.close();
            }
        }
        return message;
    }

    public static void setOfflining(boolean offlining) {
        OfflineMsgUtils.offlining = offlining;
    }


    /**
     * 如果本地没有对象
     *
     * @param userJid
     * @param partner_id
     * @return OfflineModel
     */
    public static OfflineModel getOfflineModel(String userJid, String partner_id) {
        // A new model gets the current millisecond time as its jid and is not stored here; the
        // caller inserts it.
        OfflineModel offlineModel = OfflineSql.fetchOfflineModelByPid(userJid, partner_id);
        if (offlineModel == null) {
            offlineModel = new OfflineModel();
            offlineModel.setJid(String.valueOf(System.currentTimeMillis()));
            offlineModel.setUserJid(userJid);
            offlineModel.setPartner_id(partner_id);
        }
        return offlineModel;
    }

    /**
     * Serialized by Gson, so the field names are the JSON keys of the sync payload; renaming one
     * changes what the server receives.
     */
    public static class SyncInfo {
        public String partner_id;
        public String is_group;
        public String is_private;
        public String count;
    }

    /**
     * 发送通知服务器
     */
    public static void sendSyncNew() {
        // An empty payload is sent here, unlike the JSON built by the overload.
        XmppManager.getInstance().sendSyncNew("");
    }

    /**
     * 发送通知服务器
     */
    public static void sendSyncNew(String partner_id) {
        SyncInfo syncInfo = new SyncInfo();
        syncInfo.partner_id = partner_id;
        // Group and private flags are fixed and count is empty whatever partner_id is passed.
        syncInfo.is_group = "1";
        syncInfo.is_private = "0";
        syncInfo.count = "";
        XmppManager.getInstance().sendSyncNew(new Gson().toJson(syncInfo));
    }

    /**
     * 最后离线时间
     *
     * @param offlineTime
     */

    public static void saveOfflineTime(long offlineTime) {
        //用SD卡保存最后离线时间
        offlineTime = offlineTime == 0 ? System.currentTimeMillis() : offlineTime;
        // Stored as plain decimal text. getOfflineTime only accepts exactly 13 characters, which
        // is why 0 is replaced by the current time first.
        String text = String.valueOf(offlineTime);
        writeFile(text);
    }

    /**
     * 从SD卡读取保存的离线消息时间
     *
     * @return the saved time
     */
    public static long getOfflineTime() {
        String recordTime = readFile();
        BLog.e(TAG, "==========用户清除缓存 读取本地保存的时间:  " + recordTime);
        // Any other length, a missing file or a read error gives 0, which means a full fetch.
        if (!TextUtils.isEmpty(recordTime) && recordTime.length() == 13) {
            //保存的是13位的时间戳
            return Long.valueOf(recordTime);
        } else {
            return 0;
        }
    }

    /**
     * 新建文件并写入最后离线时间
     *
     * @param text
     * @return boolean
     */
    public static boolean writeFile(String text) {
        boolean isSuccess = false;
        FileOutputStream out = null;
        try {
            //文件名称
            File file = new File(PathUtils.OFFLINE_MSG_TIME + "/" + Variables.getInstance().getJid() + ".txt");
            // The parent directory is not created here; if it is missing, createNewFile throws and
            // false is returned. There is one file per current jid.
            if (!file.exists()) {
                file.createNewFile();
            }
            // Append is false, so each write replaces the previous time rather than adding to it.
            out = new FileOutputStream(file, false);
            byte[] byteText = text.getBytes();
            out.write(byteText);
            isSuccess = true;
        } catch (IOException e) {
            BLog.e(TAG, "=====" + e.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
        return isSuccess;
    }

    /**
     * 从SD卡里边找出最后离线消息时间
     * @return String
     */
    public static String readFile() {
        // Same path as writeFile, so the time read belongs to the jid held in Variables at call
        // time.
        File file = new File(PathUtils.OFFLINE_MSG_TIME + "/" + Variables.getInstance().getJid() + ".txt");
        // 如果用户文件在SD卡中不存在，则返回空
        if (!file.exists()) {
            return null;
        }
        FileInputStream inputStream = null;
        String content = null;
        try {
            inputStream = new FileInputStream(file);
            if (inputStream != null) {
                int len = 0;
                byte[] buf = new byte[1024];
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                while ((len = inputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, len);
                }
                inputStream.close();
                outputStream.close();
                // Decoded with the platform charset; the stored digits are ASCII, so the charset
                // does not change them.
                content = new String(outputStream.toByteArray());
                return content;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }
}
