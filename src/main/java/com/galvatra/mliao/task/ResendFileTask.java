/*
 * Re-delivers a chat message's media by asking the server to renew each stored time-limited URL
 * and, when that yields nothing, uploading the local file again. doInBackground loads the upload
 * token, strips the service part from the message's user JID and dispatches on body type to one
 * method per media kind. Each of these first calls resend, which parses uuid and timestamp from
 * the URL in getUpFileData, drops links that are too old in getRequestBean, posts an update
 * request and rewrites the URL with replaceUrl. fileToken and jid are set at the start of
 * doInBackground and read by every later helper, so the helpers only work after that point. The
 * new URLs are then written back into the model and persisted.
 */
package com.galvatra.mliao.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.galvatra.mliao.bean.BaseResponseBean;
import com.galvatra.mliao.bean.UpdateFileBean;
import com.galvatra.mliao.bean.UpdateFileRequestBean;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UpFileModel;
import com.galvatra.mliao.model.sql.UpFileSql;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class ResendFileTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Query keys looked for in stored URLs. Their lengths, computed once in the static block, give
     * the offset from a key to the start of its value.
     */
    private static final String TIMESTAMP = "timestamp=";
    private static final String UUID = "uuid=";
    private static final int UUID_LENGTH;
    private static final int TIMESTAMP_LENGTH;
    /**
     * Set at the start of doInBackground and used by getRequestBean and by every upload call.
     */
    private String fileToken;
    /**
     * User JID with its service part removed by JidFactory, sent with every upload and update
     * request.
     */
    private String jid;
    private static final String CONTENT_TYPE_IMG = "image/jpeg";
    private static final String CONTENT_TYPE_VOICE = "audio/amr";
    /**
     * Also used as the content type for generic files in resendFile.
     */
    private static final String CONTENT_TYPE_VIDEO = "application/octet-stream";
    private MessageModel model;

    static {
        UUID_LENGTH = UUID.length();
        TIMESTAMP_LENGTH = TIMESTAMP.length();
    }

    public ResendFileTask(MessageModel model) {
        if (model == null) {
            throw new NullPointerException("MessageModel is null");
        }
        this.model = model;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        fileToken = null;
        UpFileModel upFileModel = UpFileSql.query();
        if (upFileModel != null) {
            fileToken = upFileModel.getUpFileToken();
        }
        // Without an upload token nothing can be renewed or uploaded, so the task ends here with
        // null rather than false.
        if (TextUtils.isEmpty(fileToken)) {
            return null;
        }
        jid = JidFactory.deleteService(model.getUserJid());

        try {
            // Body type "1" goes to voice, "4" to image, "2" to video and "5" to generic file. Any
            // other type is reported as false.
            switch (model.getBodyType()) {
                case "1":
                    return resendAudio();
                case "4":
                    return resendImg();
                case "2":
                    return resendVideo();
                case "5":
                    return resendFile();
                default:
                    return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the renewed URL, or null when the URL is empty or unparsable, the link is expired,
     * the response has no body or the status is not "0". The callers treat null as the signal to
     * re-upload the local file.
     */
    private String resend(String url) {
        UpdateFileRequestBean bean;
        try {
            bean = getRequestBean(url);
            if (bean == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            Call<BaseResponseBean<UpdateFileBean>> request
                    = RetrofitConfig.logService().updateFile(bean);
            Response<BaseResponseBean<UpdateFileBean>> response
                    = request.execute();

            BaseResponseBean<UpdateFileBean> result = response.body();
            if (result == null) {
                return null;
            }
            // Only status "0" counts as success. Any other status falls through to the final
            // return null.
            if ("0".equals(result.getStatus())) {
                return replaceUrl(result.getData(), url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    private boolean resendAudio() throws IOException {
        // The old link is renewed first, and the local voice file is uploaded again with the
        // message's AES key only if that gives an empty result.
        String voiceUrl = resend(model.getVoiceUrl());
        if (TextUtils.isEmpty(voiceUrl)) {
            String voice = model.getVoice();
            if (TextUtils.isEmpty(voice)) {
                return false;
            }
            voiceUrl = HttpManager.upImgTimeLimitFile(fileToken, jid, CONTENT_TYPE_VOICE,
                    PathUtils.getFileName(voice), model.getAesKey(), new File(voice));
        }
        model.setVoiceUrl(voiceUrl);
        model.update();
        return true;
    }

    private boolean resendImg() throws IOException {
        // Thumbnail and original are handled in that order. A missing local fallback for either
        // one returns false before any field of the model is changed.
        String thuUrl = resend(model.getThumbUrl());
        String oriUrl = null;
        if (TextUtils.isEmpty(thuUrl)) {
            String thumbnail = model.getThumbnail();
            if (TextUtils.isEmpty(thumbnail)) {
                return false;
            }
            thuUrl = HttpManager.upImgTimeLimitFile(fileToken, jid, CONTENT_TYPE_IMG,
                    PathUtils.getFileName(thumbnail), model.getAesKey(), new File(thumbnail));
        }
        oriUrl = resend(model.getOriginalUrl());
        if (TextUtils.isEmpty(oriUrl)) {
            String original = model.getOriginal();
            if (TextUtils.isEmpty(original)) {
                return false;
            }
            oriUrl = HttpManager.upImgTimeLimitFile(fileToken, jid, CONTENT_TYPE_IMG,
                    PathUtils.getFileName(original), model.getAesKey(), new File(original));
        }
        model.setThumbUrl(thuUrl);
        model.setOriginalUrl(oriUrl);
        // Image results are persisted with save, while the other media methods use update.
        model.save();
        return true;
    }

    private boolean resendVideo() throws IOException {
        String thuUrl = resend(model.getThumbUrl());
        if (TextUtils.isEmpty(thuUrl)) {
            String thumbnail = model.getThumbnail();
            if (TextUtils.isEmpty(thumbnail)) {
                return false;
            }
            thuUrl = HttpManager.upImgTimeLimitFile(fileToken, jid, CONTENT_TYPE_IMG,
                    PathUtils.getFileName(thumbnail), model.getAesKey(), new File(thumbnail));
        }
        String videoUrl = resend(model.getVideoUrl());
        if (TextUtils.isEmpty(videoUrl)) {
            String video = model.getVideoSavePath();
            if (TextUtils.isEmpty(video)) {
                return false;
            }
            videoUrl = HttpManager.upImgTimeLimitFile(fileToken, jid, CONTENT_TYPE_VIDEO,
                    PathUtils.getFileName(video), model.getAesKey(), new File(video));
        }
        // Both the thumbnail and the original URL fields receive the thumbnail URL, and the video
        // URL is stored separately.
        model.setThumbUrl(thuUrl);
        model.setOriginalUrl(thuUrl);
        model.setVideoUrl(videoUrl);
        model.update();
        return true;
    }

    private Boolean resendFile() throws IOException {
        String fileurl = resend(model.getFileUrl());
        if (TextUtils.isEmpty(fileurl)) {
            String file = model.getSavePath();
            if (TextUtils.isEmpty(file)) {
                return false;
            }
            // Generic files are uploaded with the octet-stream content type.
            fileurl = HttpManager.upImgTimeLimitFile(fileToken, jid, CONTENT_TYPE_VIDEO,
                    PathUtils.getFileName(file), model.getAesKey(), new File(file));
        }
        model.setFileUrl(fileurl);
        model.update();
        return true;
    }

    /**
     * Swaps the old uuid and timestamp values for the ones the server returned. Example:
     * "f?uuid=ab&timestamp=100" with "cd" and "200" becomes "f?uuid=cd&timestamp=200".
     * String.replace changes every occurrence of the old text, not just the query value.
     */
    private String replaceUrl(UpdateFileBean bean, String url) {
        String uuid;

        int uuidIndex = url.indexOf(UUID);
        // The uuid value runs up to the first "&" after "uuid=", and the timestamp runs to the end
        // of the URL, so the timestamp must be the last parameter.
        uuid = url.substring(uuidIndex + UUID_LENGTH, url.indexOf("&", uuidIndex));
        String timestamp = url.substring(url.indexOf(TIMESTAMP) + TIMESTAMP_LENGTH, url.length());

        return url.replace(uuid, bean.getUuid()).replace(timestamp, bean.getTimestamp());
    }

    /**
     * Builds the update request from the URL's uuid and timestamp, stamped with the current time
     * in seconds and the upload token. It returns null for an empty or unparsable URL and for an
     * expired link. Long.valueOf throws on a non-numeric timestamp, and resend catches that.
     */
    private UpdateFileRequestBean getRequestBean(String url) throws Exception {
        UpdateFileRequestBean bean = null;
        if (!TextUtils.isEmpty(url)) {
            UpdateFileBean data = getUpFileData(url);
            if (data != null) {
                long timeStamp = Long.valueOf(data.getTimestamp());
                long duration = System.currentTimeMillis() / 1000 - timeStamp;
                // Example: a timestamp of 1000 with the current time at 604001 gives 603001
                // seconds. That is above the 603000 limit, so no request is built and the caller
                // uploads the file again.
                if (duration > 603000L) {
                    // 过期
                    return null;
                }
                String currentTime = String.valueOf(System.currentTimeMillis() / 1000);
                bean = new UpdateFileRequestBean(data, currentTime, fileToken);
            }
        }
        return bean;
    }

    /**
     * Splits the URL into uuid and timestamp and pairs them with the stripped jid. A parse
     * failure, such as no "&" after the uuid so that indexOf gives -1 and substring throws, is
     * caught here and yields null.
     */
    private UpdateFileBean getUpFileData(String url) {
        UpdateFileBean bean = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                String uuid;
                int uuidIndex = url.indexOf(UUID);
                uuid = url.substring(uuidIndex + UUID_LENGTH, url.indexOf("&", uuidIndex));
                String timestamp = url.substring(url.indexOf(TIMESTAMP) + TIMESTAMP_LENGTH, url.length());
                bean = new UpdateFileBean(uuid, timestamp, jid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }
}
