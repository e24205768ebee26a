/*
 * Probes whether audio recording works by setting up a MediaRecorder on the microphone, recording
 * AMR to a temporary file and then tearing everything down. It returns false only when setup or
 * start throws and the device reports a microphone; otherwise it returns true.
 */
package com.galvatra.mliao.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;

import java.io.File;

public class RecordAudioTest {
    public static boolean test(Context context) {

        MediaRecorder mRecorder = new MediaRecorder();
        File mTempFile = null;
        boolean available = true;
        try {
            mTempFile = File.createTempFile("permission", "test"); // 创建文件

            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//音频输入源
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);//设置输出格式
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//设置音频的编码格式
            mRecorder.setOutputFile(mTempFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // A failure on a device without a microphone still returns true.
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
                available = false;
            }
        } finally
        {
            try {
                // stop() throws if recording never started; cleanup must still run
                try {
                    mRecorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // release and the temp-file delete run whether or not recording started, so no
                // recorder or file is left behind.
                mRecorder.release();
                if (mTempFile != null && mTempFile.exists()) {
                    mTempFile.delete();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return available;
    }
}
