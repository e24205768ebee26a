package com.galvatra.mliao.task;

/**
 * Holds the listener of a new version's apk download (UpgradeActivity builds one): progress in
 * percent, cancel, the saved file or a failure.
 */
public class UpgradeDownTask {

    public interface DownFileStateListener {

        /**
         * Percent done, 0 to 100.
         */
        void onProgress(int curProgress);

        void onCancel();

        void onSuccess(String filePath);

        void onFail();
    }
}
