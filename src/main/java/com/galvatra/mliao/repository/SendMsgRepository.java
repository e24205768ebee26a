/*
 * Sends chat messages. It first uploads any attached media to the file server, then hands the
 * message id to XmppManager for delivery. sendMsg picks the upload by body type, and each upload
 * needs a token from getUpFileToken. Each upload writes the returned URLs into the MessageModel
 * and persists them with update() before the send. Generic files (type "5") go through an
 * UpFileProgressTask, whose listener posts progress as UpMsgFileEvent and sends the message only
 * once the upload succeeds. The upload token is cached in memory, backed by UpFileSql, and
 * refreshed through XmppManager as it ages.
 */
package com.galvatra.mliao.repository;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.event.UpMsgFileEvent;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.http.HttpUpFileManager;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UpFileModel;
import com.galvatra.mliao.model.sql.UpFileSql;
import com.galvatra.mliao.task.UpFileProgressTask;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.xmpp.XmppManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.net.ssl.SSLException;

public class SendMsgRepository extends XmppRepository {
    private static final String TAG = SendMsgRepository.class.getSimpleName();
    /**
     * MIME types passed to each upload; video and generic files share the binary octet-stream
     * type.
     */
    private static final String CONTENT_TYPE_IMG = "image/jpeg",
            CONTENT_TYPE_FILE = "application/octet-stream",
            CONTENT_TYPE_VOICE = "audio/amr",
            CONTENT_TYPE_VIDEO = "application/octet-stream";

    /**
     * Eager singleton, built when the class loads, so the constructor's token lookup runs at that
     * moment.
     */
    private static final SendMsgRepository instance = new SendMsgRepository();

    /**
     * Upload token and the epoch-millisecond time it was obtained; both are compared against
     * System.currentTimeMillis() to judge the token's age.
     */
    private String mUpFileToken;
    private long mTokenTime;

    private SendMsgRepository() {
        // Loads a token from the database into memory, or asks the server for one, so a token is
        // already being fetched before the first upload needs it.
        getUpFileToken();
    }

    public static SendMsgRepository getInstance() {
        return instance;
    }

    /**
     * 发送消息
     *
     * @param messageModel 消息数据
     * @throws IOException 发送异常
     */
    public void sendMsg(@NonNull MessageModel messageModel) throws IOException {
        // For types "4", "2" and "1" the upload runs synchronously and the send follows only if it
        // returns; any IOException it throws skips the send and reaches the caller.
        switch (messageModel.getBodyType()) {
            case "4":
                upImage(messageModel);
                sendMsgToService(messageModel);
                break;
            case "2":
                upVideo(messageModel);
                sendMsgToService(messageModel);
                break;
            case "1":
                upAudio(messageModel);
                sendMsgToService(messageModel);
                break;
            // No send here: the upload finishes in the background and the listener's onSuccess
            // performs the send.
            case "5":
                upFile(messageModel);
                break;
            // Other body types carry no attachment and are sent directly.
            default:
                sendMsgToService(messageModel);
                break;
        }
    }

    /**
     * 上传图片到文件服务器
     *
     * @param messageModel 消息实体
     * @throws IOException 上传异常
     */
    private void upImage(@NonNull MessageModel messageModel) throws IOException {
        String upToken = getUpFileToken();
        // A null token means none was usable and a fetch has just been requested; SSLException is
        // an IOException, so it fits the declared throws.
        if (TextUtils.isEmpty(upToken)) {
            throw new SSLException("缺少上传文件token");
        }
        // The thumbnail and the original are each uploaded with the same token, sender jid and AES
        // key; the returned strings replace the local paths as the stored URLs.
        String thumb = messageModel.getThumbnail();
        File file = new File(thumb);
        if (file.exists()) {
            thumb = HttpManager.upImgTimeLimitFile(upToken, messageModel.getUserJid(), CONTENT_TYPE_IMG,
                    PathUtils.getFileName(messageModel.getThumbnail()), messageModel.getAesKey(), file);
        } else {
            throw new FileNotFoundException("没有找到文件：" + messageModel.getThumbnail());
        }

        String original = messageModel.getOriginal();
        file = new File(original);
        if (file.exists()) {
            original = HttpManager.upImgTimeLimitFile(upToken, messageModel.getUserJid(), CONTENT_TYPE_IMG,
                    PathUtils.getFileName(messageModel.getOriginal()), messageModel.getAesKey(), file);
        } else {
            throw new FileNotFoundException("没有找到文件：" + messageModel.getOriginal());
        }
        // URLs are written only after both uploads return, so a missing original leaves the model
        // unchanged even if the thumbnail already went up.
        messageModel.setThumbUrl(thumb);
        messageModel.setOriginalUrl(original);
        messageModel.update();
    }

    /**
     * 上传语音到文件服务器
     *
     * @param messageModel 消息实体
     * @throws IOException 上传异常
     */
    private void upAudio(@NonNull MessageModel messageModel) throws IOException {
        String upToken = getUpFileToken();
        if (TextUtils.isEmpty(upToken)) {
            throw new SSLException("缺少上传文件token");
        }
        String url = messageModel.getVoice();
        File file = new File(url);
        if (file.exists()) {
            // Unlike images, the remote name comes from PathUtils.localPathNameSubstring rather
            // than getFileName.
            url = HttpManager.upImgTimeLimitFile(upToken, messageModel.getUserJid(), CONTENT_TYPE_VOICE,
                    PathUtils.localPathNameSubstring(messageModel.getVoice()), messageModel.getAesKey(), file);
        } else {
            throw new FileNotFoundException("没有找到文件：" + messageModel.getVoice());
        }
        messageModel.setVoiceUrl(url);
        messageModel.update();
    }

    /**
     * 上传视频到文件服务器
     *
     * @param messageModel 消息实体
     * @throws IOException 上传异常
     */
    private void upVideo(@NonNull MessageModel messageModel) throws IOException {
        String upToken = getUpFileToken();
        if (TextUtils.isEmpty(upToken)) {
            throw new SSLException("缺少上传文件token");
        }

        // Uploads the message's thumbnail and original through the image path first; that path
        // looks up the token again and persists the image URLs before the video goes up.
        upImage(messageModel);

        File file = new File(messageModel.getVideoSavePath());
        String url = HttpManager.upImgTimeLimitFile(upToken, messageModel.getUserJid(), CONTENT_TYPE_VIDEO,
                messageModel.getVideoName(), messageModel.getAesKey(), file);
        messageModel.setVideoUrl(url);
        // isUp is set here and in the file upload's success branch, each time after the media URL
        // is stored.
        messageModel.setIsUp(true);
        messageModel.update();
    }

    /**
     * 上传文件到文件服务器
     *
     * @param messageModel 消息实体
     * @throws IOException 上传异常
     */
    private void upFile(@NonNull MessageModel messageModel) throws IOException {
        String upToken = getUpFileToken();
        if (TextUtils.isEmpty(upToken)) {
            throw new SSLException("缺少上传文件token");
        }
        String path = messageModel.getSavePath();
        // The returned task continues in the background, so this method returns before the upload
        // ends.
        UpFileProgressTask task = HttpUpFileManager.upFile(path, messageModel.getFileName(), CONTENT_TYPE_FILE,
                messageModel.getAesKey(), messageModel.getUserJid(), upToken);

        // State 0 is posted before the listener is attached; the listener then posts 1 for
        // progress, 2 for success, 3 for cancel and 4 for failure, all keyed by the message id.
        EventBus.getDefault().post(new UpMsgFileEvent(messageModel.getId(), 0L, 0L, (byte) 0));
        task.setListener(new UpFileProgressTask.UpFileStateListener() {
            @Override
            public void onProgress(long total, long current) {
                EventBus.getDefault().post(new UpMsgFileEvent(messageModel.getId(),
                        total, current, (byte) 1));
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().post(new UpMsgFileEvent(messageModel.getId(), 0L, 0L, (byte) 3));
                // Cancel and failure both mark send state -1 and persist it, and no message is
                // sent.
                messageModel.setSendState(-1);
                messageModel.update();
            }

            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new UpMsgFileEvent(messageModel.getId(), 0L, 0L, (byte) 2));
                // The URL is built from the file name through PathUtils rather than taken from the
                // upload, and the model is persisted before the send.
                messageModel.setFileUrl(PathUtils.getUpFileUrl(messageModel.getFileName()));
                messageModel.setIsUp(true);
                messageModel.update();
                sendMsgToService(messageModel);
            }

            @Override
            public void onFail() {
                EventBus.getDefault().post(new UpMsgFileEvent(messageModel.getId(), 0L, 0L, (byte) 4));
                messageModel.setSendState(-1);
                messageModel.update();
            }
        });
    }

    /**
     * 获取上传token
     *
     * @return token
     */
    private String getUpFileToken() {
        // 6.84E6 ms is 114 minutes and 6.12E6 ms is 102 minutes. A non-empty cached token is
        // returned while younger than 114 minutes. Past 102 minutes a server refresh is also requested without
        // waiting. Example: a token fetched 105 minutes ago is returned and a refresh is sent.
        if (!TextUtils.isEmpty(mUpFileToken) && System.currentTimeMillis() - mTokenTime < 6.84E6) {
            if (System.currentTimeMillis() - mTokenTime > 6.12E6) {
                XmppManager.getInstance().getUpFileToken();
            }
            return mUpFileToken;
        }
        // Fallback when the memory cache is empty or too old: a stored token under the same
        // 114-minute limit is copied into memory. Example: a stored token 105 minutes old is
        // returned here without the early refresh, and the next call takes the cached branch and
        // requests a new one.
        UpFileModel upFileModel = UpFileSql.query();
        if (upFileModel != null) {
            if (!TextUtils.isEmpty(upFileModel.getUpFileToken()) &&
                    System.currentTimeMillis() - upFileModel.getTime() < 6.84E6) {
                mUpFileToken = upFileModel.getUpFileToken();
                mTokenTime = upFileModel.getTime();
                return mUpFileToken;
            }
        }
        BLog.i(TAG, "没有可用token，重新去服务器获取");
        // With nothing usable, a fetch is requested and null is returned, so the calling upload
        // throws and this send fails.
        XmppManager.getInstance().getUpFileToken();
        return null;
    }

    /**
     * 将消息发送到聊天服务
     *
     * @param messageModel 消息实体
     */
    private void sendMsgToService(@NonNull MessageModel messageModel) {
        // Only the message id is handed over; every upload path has already persisted its URLs
        // with update() by this point.
        XmppManager.getInstance().sendMsg(messageModel.getId());
    }
}
