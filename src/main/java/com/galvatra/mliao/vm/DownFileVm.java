/*
 * Tracks one message attachment's download for binding: state holds one of the STATE_ constants
 * and currentSize the bytes received. The constructor resolves a local path. initFileState then
 * either attaches to a DownFileTask already running for the same URL or infers the state from the
 * file on disk. downFile starts a DownMsgFileTask with the message's AES key, and the task reports
 * back through the DownFileStateListener callbacks, which update the two observables.
 */
package com.galvatra.mliao.vm;

import android.databinding.ObservableInt;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.task.DownFileTask;
import com.galvatra.mliao.task.DownMsgFileTask;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.MD5Utils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.ToastUtils;

import java.io.File;

public class DownFileVm extends BaseVm implements DownFileTask.DownFileStateListener {

    public static final int STATE_NO_DOWN = 0;
    public static final int STATE_DOWNING = 1;
    public static final int STATE_PAUSE_DOWN = 2;
    public static final int STATE_COMPLETE_DOWN = 3;
    public static final int STATE_DOWN_FAIL = 4;

    public final ObservableInt currentSize = new ObservableInt(0);
    public final ObservableInt state = new ObservableInt();

    public final String fileName;
    public final int fileMaxSize;
    private final String downUrl;
    private String path;

    private DownFileTask mTask;

    private MessageModel mModel;

    public DownFileVm(@NonNull MessageModel model) {
        mModel = model;
        // Integer.valueOf throws NumberFormatException when the stored file size is not an integer
        // string.
        fileMaxSize = Integer.valueOf(model.getFileSize());
        fileName = mModel.getFileName();
        downUrl = mModel.getFileUrl();
        // Message type 1 uses the model's saved path; other types, and a type-1 message with no
        // saved path, fall back to a path named from the MD5 of the file URL.
        if (model.getMsgType() == 1) {
            path = model.getSavePath();
        } else {
            path = PathUtils.getFilePath(MD5Utils.getMD5(model.getFileUrl()));
        }
        if (TextUtils.isEmpty(path)) {
            path = PathUtils.getFilePath(MD5Utils.getMD5(model.getFileUrl()));
        }
        if (TextUtils.isEmpty(path)) {
            ToastUtils.toast(LanguageUtils.getString(R.string.toast_utils_file_err));
        } else {
            initFileState();
        }
    }

    /**
     * 初始化文件状态
     */
    private void initFileState() {
        // Looking up a task by URL lets a reopened screen follow a download that is still running
        // instead of starting another.
        mTask = DownFileTask.getDownFileTask(downUrl);
        if (mTask != null) {
            state.set(STATE_DOWNING);
            mTask.setStateListener(this);
        } else {
            File f = new File(path);
            if (f == null) {
                ToastUtils.toast(LanguageUtils.getString(R.string.toast_utils_file_err));
            } else if (!f.exists()) {
                state.set(STATE_NO_DOWN);
            } else if (f.length() < fileMaxSize) {
                state.set(STATE_PAUSE_DOWN);
                currentSize.set((int) f.length());
            } else {
                state.set(STATE_COMPLETE_DOWN);
            }
        }
    }

    public String getFilePath() {
        return path;
    }

    /**
     * Stores and persists the path on the message model; the path field returned by getFilePath
     * keeps its constructor value.
     */
    public void setFilePath(String path) {
        mModel.setSavePath(path);
        mModel.update();
    }

    public void downFile() {
        if (mModel != null) {
            // Downloads whose declared size exceeds 26214400 are refused with a toast, and the
            // state is left unchanged.
            if (fileMaxSize > 26214400) {
                ToastUtils.toastLong(BaseApp.getInstance().getString(R.string.tip_file_too_large));
            } else {
                mTask = new DownMsgFileTask(mModel.getFileUrl(), Long.valueOf(mModel.getFileSize()), mModel.getAesKey());
                mTask.setStateListener(this);
                mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                state.set(STATE_DOWNING);
            }
        }
    }

    /**
     * Requires mTask to be set, either by downFile or by attaching to a running task; cancel(true)
     * may interrupt the worker thread.
     */
    public void cancel() {
        if (!mTask.isCancelled()) {
            mTask.cancel(true);
        }
    }

    @Override
    public void onProgress(long progress) {
        currentSize.set((int) progress);
    }

    @Override
    public void onCancel() {
        // A cancelled download shows as paused, matching how initFileState reads a partial file
        // later.
        state.set(STATE_PAUSE_DOWN);
    }

    @Override
    public void onSuccess(String path) {
        ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_download_suc));
        state.set(STATE_COMPLETE_DOWN);
    }

    @Override
    public void onFail() {
        ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_download_fail));
        state.set(STATE_DOWN_FAIL);
    }
}
