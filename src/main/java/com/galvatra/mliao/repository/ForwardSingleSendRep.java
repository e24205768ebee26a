/*
 * Builds the preview text and image for a forward of stored messages, then sends a new copy of
 * each one to another chat. The list `forwardMsg` comes from the parent class and is filled from
 * the message ids passed to the constructor. `forwardSend` picks a path for each message by its
 * body type. Text and personal-card copies are built, saved and sent at once. Types "5", "4", "1"
 * and "2" first run a `ResendFileTask` and are built and sent only when that task finishes on the
 * main thread. A copy is always saved before `XmppManager.sendMsg` is called, because the send
 * looks the message up by the id that `save` gives it.
 */
package com.galvatra.mliao.repository;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AudioBean;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.utils.SendMsgUtils;
import com.galvatra.mliao.task.ResendFileTask;
import com.galvatra.mliao.task.UpFileTask;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.response.MessageResponse;

import java.util.List;

/**
 * 转发管理器
 */

public class ForwardSingleSendRep extends ForwardSendRep {

    public ForwardSingleSendRep(@NonNull List<Long> msgId,
                                @NonNull String userJid) {
        super(msgId, userJid);
    }

    @Override
    public String initForwardContent() {
        String text;
        if (forwardMsg.size() == 1) {
            MessageModel messageModel = forwardMsg.get(0);
            switch (messageModel.getBodyType()) {
                case "1":
                    text = LanguageUtils.getString(R.string.voice);
                    break;
                case "2":
                    text = LanguageUtils.getString(R.string.video);
                    break;
                case "3":
                    text = LanguageUtils.getString(R.string.position);
                    break;
                case "4":
                    text = null;
                    break;
                case "24":
                    text = LanguageUtils.getString(R.string.card);
                    break;
                default:
                    text = messageModel.getText();
                    break;
            }
        } else {
            text = LanguageUtils.getString(R.string.forwardSingleSendRep_start) + forwardMsg.size() + LanguageUtils.getString(R.string.forwardSingleSendRep_end);

        }
        return text;
    }

    @Override
    public String initForwardImgUrl() {
        String imgUrl;
        if (forwardMsg.size() == 1) {
            MessageModel messageModel = forwardMsg.get(0);
            if ("4".equals(messageModel.getBodyType())) {
                imgUrl = TextUtils.isEmpty(messageModel.getThumbnail()) ? messageModel.getThumbUrl() : messageModel.getThumbnail();
            } else {
                imgUrl = null;
            }
        } else {
            imgUrl = null;
        }
        return imgUrl;
    }

    @Override
    public void forwardSend(@NonNull String userJid, @NonNull String chatJid, @NonNull String chatType, long burnTime) {
        for (int i = 0, imax = forwardMsg.size(); i < imax; i++) {
            MessageModel messageModel = forwardMsg.get(i);
            switch (messageModel.getBodyType()) {
                case "0":
                case "13":
                    //普通文本
                    sendText(userJid, chatJid, chatType, messageModel.getText(), burnTime);
                    break;
                case "5":
                case "4":
                case "1":
                case "2":
                    checkFile(userJid, chatJid, chatType, burnTime, messageModel);
                    break;
                case "24":
                    sendPersonalCard(userJid, chatJid, chatType, messageModel.getData(), burnTime);
                    break;
                case "3":
                    // 位置
                    sendLocation(userJid, chatJid, chatType, messageModel.getText());
                    break;
            }
        }
    }


    private void sendLocation(@NonNull String userJid, @NonNull String chatJid, @NonNull String chatType,
                              @NonNull String text) {
        MessageModel messageModel = SendMsgUtils.getBaseMsg(userJid, chatJid, chatType, "3");
        messageModel.setText(text);

        messageModel.save();
        XmppManager.getInstance().sendMsg(messageModel.getId());
    }


    private void sendPersonalCard(@NonNull String userJid, @NonNull String chatJid, @NonNull String chatType,
                                  @NonNull String data, long burnTime) {
        MessageModel messageModel = SendMsgUtils.sendMsgWithData(userJid, chatJid, chatType, "24", data);
        if (burnTime > 0) {
            messageModel.setBurn(true);
            messageModel.setBurnTime(burnTime);
        }
        messageModel.setType("chat");
        messageModel.save();
        XmppManager.getInstance().sendMsg(messageModel.getId());
    }

    private void sendText(@NonNull String userJid, @NonNull String chatJid,
                          @NonNull String chatType, String text, long burnTime) {
        MessageModel messageModel = SendMsgUtils.sendText(userJid, chatJid, "0", chatType, text);
        if (burnTime > 0) {
            messageModel.setBurn(true);
            messageModel.setBurnTime(burnTime);
        }
        messageModel.setType("chat");
        messageModel.save();
        XmppManager.getInstance().sendMsg(messageModel.getId());
    }

    private void sendFile(String userJid,
                          String chatJid,
                          String chatType,
                          String fileName,
                          String fileSize,
                          String fileUrl,
                          String path,
                          MessageModel messageModel) {
        MessageModel fileMessage = SendMsgUtils.sendFile(userJid, chatJid,
                chatType, fileName, fileSize, fileUrl, path);
        fileMessage.setAesKey(messageModel.getAesKey());
        fileMessage.save();
        MessageResponse response = new MessageResponse("sendMessage", fileMessage.getId(), fileMessage.getChatJid());
        ResponseTransferBroadcast.sendBroadcast(response);
        /*开始上传*/
        UpFileTask task = new UpFileTask(fileMessage.getId());
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /*检查文件*/
    private void checkFile(@NonNull String userJid,
                           @NonNull String chatJid,
                           @NonNull String chatType,
                           long burnTime,
                           MessageModel messageModel) {
        // `ResendFileTask` gets the source message. The override below runs on the main thread
        // once the task is done, and it builds the copy from fields the source already holds, such
        // as its URLs and save paths.
        ResendFileTask task = new ResendFileTask(messageModel) {
            @Override
            protected void onPostExecute(Boolean result) {
                MessageModel localMsg = null;
                switch (messageModel.getBodyType()) {
                    case "5":
                        // The file copy is built field by field rather than through a
                        // `SendMsgUtils` helper. `setIsUp(true)` is set together with the source's
                        // file URL.
                        localMsg = new MessageModel();
                        localMsg.setUserJid(userJid);
                        localMsg.setChatJid(chatJid);
                        localMsg.setChatType(chatType);
                        localMsg.setIsRead(1);
                        localMsg.setSendState(0);
                        localMsg.setMsgType(1);
                        localMsg.setTime(System.currentTimeMillis());
                        localMsg.setFileName(messageModel.getFileName());
                        localMsg.setFileUrl(messageModel.getFileUrl());
                        localMsg.setFileSize(messageModel.getFileSize());
                        localMsg.setSavePath(messageModel.getSavePath());
                        localMsg.setIsUp(true);
                        localMsg.setBodyType("5");
                        break;
                    case "1":
                        // The audio bean is built from the file name part of the source voice
                        // path, and the source's duration is added to it. The copy is marked with
                        // `setTranspond("1")` and keeps the source voice URL.
                        AudioBean audioBean = new AudioBean(PathUtils.getFileName(messageModel.getVoice()));
                        int voiceTime = messageModel.getVoiceTime();
                        audioBean.setTime(voiceTime);
                        localMsg = SendMsgUtils.sendAudio(userJid, chatJid, chatType, audioBean);
                        localMsg.setTranspond("1");
                        localMsg.setIsUp(true);
                        localMsg.setCancel(false);
                        localMsg.setVoiceUrl(messageModel.getVoiceUrl());
                        break;
                    case "2":
                        // The video copy is built field by field, like the file case. It carries
                        // the source's video, thumbnail, original and save-path fields, the
                        // thumbnail size and the video length, so the same stored and uploaded
                        // media is reused.
                        localMsg = new MessageModel();
                        localMsg.setUserJid(userJid);
                        localMsg.setChatJid(chatJid);
                        localMsg.setChatType(chatType);
                        localMsg.setIsRead(1);
                        localMsg.setSendState(0);
                        localMsg.setMsgType(1);
                        localMsg.setTime(System.currentTimeMillis());
                        localMsg.setFileName(messageModel.getFileName());

                        localMsg.setVideoName(messageModel.getVideoName());
                        localMsg.setVideoSize(messageModel.getVideoSize());
                        localMsg.setVideoUrl(messageModel.getVideoUrl());
                        localMsg.setThumbUrl(messageModel.getThumbUrl());
                        localMsg.setOriginalUrl(messageModel.getOriginalUrl());
                        localMsg.setVideoSavePath(messageModel.getVideoSavePath());
                        localMsg.setVideoTime(messageModel.getVideoTime());
                        localMsg.setIsUp(true);
                        localMsg.setBodyType("2");
                        localMsg.setThumbnail(messageModel.getThumbnail());
                        localMsg.setOriginal(messageModel.getOriginal());
                        localMsg.setThuWidth(messageModel.getThuWidth());
                        localMsg.setThuHeight(messageModel.getThuHeight());
                        localMsg.setSavePath(messageModel.getSavePath());
                        break;
                    case "4":
                        // The image is rebuilt from the source's local thumbnail, its original and
                        // the thumbnail width and height, and the remote thumbnail and original
                        // URLs are copied onto it.
                        ImgModel imgModel = new ImgModel(messageModel.getThumbnail(),
                                messageModel.getOriginal(),
                                messageModel.getThuWidth(),
                                messageModel.getThuHeight());
                        localMsg = SendMsgUtils.sendImg(userJid, chatJid, chatType, imgModel);
                        localMsg.setThumbUrl(messageModel.getThumbUrl());
                        localMsg.setOriginalUrl(messageModel.getOriginalUrl());
                        break;
                }
                // `localMsg` stays null only for a body type with no case above. The copy takes
                // the source AES key, and here any nonzero `burnTime` turns burning on. The copy
                // is then saved and sent.
                if (localMsg != null) {
                    localMsg.setAesKey(messageModel.getAesKey());
                    if (burnTime != 0) {
                        localMsg.setBurnTime(burnTime);
                        localMsg.setBurn(true);
                    }
                    localMsg.save();
                    XmppManager.getInstance().sendMsg(localMsg.getId());
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


}
