package com.galvatra.mliao.http;

import android.os.AsyncTask;

import com.galvatra.mliao.task.UpFileProgressTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat-file uploads in progress, by local file path, so a sent file's upload can be cancelled
 * from the chat. A task removes itself when it ends or is cancelled.
 */
public class HttpUpFileManager {
    private static final Map<String, UpFileProgressTask> UP_LIST = new HashMap<>();

    private HttpUpFileManager() {
    }

    /**
     * Starts uploading the file at path under fileName with the upload token, and returns the task
     * so the caller can listen to it.
     */
    public static UpFileProgressTask upFile(String path, String fileName, String contentType, String aesKey,
                                            String jid, String token) {
        UpFileProgressTask task = new UpFileProgressTask(path, fileName, contentType, aesKey, jid);
        synchronized (UP_LIST) {
            UP_LIST.put(path, task);
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, token);
        return task;
    }

    /**
     * Cancels the upload of the file at path, if one runs.
     */
    public static void cancelUp(String path) {
        UpFileProgressTask task;
        synchronized (UP_LIST) {
            task = UP_LIST.get(path);
        }
        if (task != null) {
            task.cancel(true);
        }
    }

    public static void remove(String path) {
        synchronized (UP_LIST) {
            UP_LIST.remove(path);
        }
    }
}
