/*
 * Uploads a recorded voice clip and leaves the outcome to subclasses. sendVoice stops any playing
 * voice, clears the cancel flag and uploads the file with the stored upload token, then calls
 * upVoiceSuccess or upVoiceFail. cancelSendVoice sets the flag so that a later success is ignored,
 * and calls upVoiceCancel.
 */
package com.galvatra.mliao.vm;

import com.galvatra.mliao.bean.AudioBean;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.http.callback.HttpCallBack;
import com.galvatra.mliao.model.sql.UpFileSql;

import java.io.IOException;

public abstract class SendVoiceVm extends SoundRecVm {
    private static String TAG = "VoiceSendVm";
    private boolean isCancel;

    @Override
    public void sendVoice(final AudioBean bean) {
        //停止正在播放的语音
        cancelPlayVoice();
        try {
            // Reset on each send so that an earlier cancel does not suppress this upload's
            // success.
            isCancel = false;
            HttpManager.upAudioFile(UpFileSql.query().getUpFileToken(), UpFileSql.query().getUserJid(),
                    bean.getName(), bean.getPath(), new HttpCallBack<String>() {
                        @Override
                        public void success(String result) {
                            // Only success checks the flag; a failure that arrives after cancel
                            // still reaches upVoiceFail.
                            if (!isCancel) {
                                upVoiceSuccess(bean);
                            }
                        }

                        @Override
                        public void fail(String error) {
                            upVoiceFail(error);
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            // A local IO error is reported through the same failure path as a server failure.
            upVoiceFail(e.getMessage());

        }
    }

    public abstract void upVoiceSuccess(AudioBean bean);

    public abstract void upVoiceFail(String error);

    public void cancelSendVoice() {
        isCancel = true;
        upVoiceCancel();
    }

    public abstract void upVoiceCancel();
}
