/*
 * Uploads crash logs from the CrashHandler directory on a new background thread each time upload
 * is called. Each file takes two steps: first the file itself is uploaded, then on success the
 * returned path and the file name are sent to uploadLog, whose callback receives the file.
 */
package com.galvatra.mliao.vm;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.bean.UploadLogBean;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.http.callback.HttpCallBack;
import com.galvatra.mliao.http.callback.UploadLogCallBack;
import com.galvatra.mliao.util.CrashHandler;

import java.io.File;

public class UploadLogVm extends BaseVm implements Runnable {
    private static final String TAG = "UploadLogVm";

    public UploadLogVm() {

    }

    public void upload() {
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        try {
            //先检测有没有log
            File file = new File(CrashHandler.getInstance().getPath());
            if (!file.exists()) {
                BLog.i(TAG, "没有异常log");
                return;
            }
            // listFiles returns null when the path is not a readable directory, and that ends the
            // run quietly.
            File[] files = file.listFiles();
            if (files == null) return;
            //最多上传5个文件
            long size = files.length > 5 ? 5 : files.length;
            for (int i = 0; i < size; i++) {
                final File logFile = files[i];
                HttpManager.newUpFile(logFile.getName(), logFile.getAbsolutePath(), "text/plain", new HttpCallBack<String>() {
                    @Override
                    public void success(String path) {
                        BLog.i(TAG, "上传log到服务器成功");
                        UploadLogBean bean = new UploadLogBean(path, logFile.getName());
                        HttpManager.uploadLog(bean, new UploadLogCallBack(logFile));
                    }

                    @Override
                    public void fail(String error) {
                        BLog.i(TAG, "上传log失败：" + error);
                    }
                }, "test_token", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
