package com.galvatra.mliao.util.cache;

import android.content.Context;
import android.util.Log;

import com.galvatra.mliao.util.MD5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Small file cache: each key is one file in the app's cache folder "ACache". Values survive
 * restarts until removed (or until the system clears the cache folder).
 */
public class ACache {
    private static final String TAG = "ACache";
    private static final String DIR_NAME = "ACache";
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        if (!mDir.exists() && !mDir.mkdirs()) {
            Log.e(TAG, "cannot create " + mDir);
        }
    }

    /**
     * The cache of this app; the same instance for the same folder.
     */
    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * Stores the bytes under key, replacing an earlier value.
     */
    public synchronized void put(String key, byte[] value) {
        if (key == null || value == null) {
            return;
        }
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        File file = fileOf(key);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "put " + key, e);
            file.delete();
        } finally {
            close(out);
        }
    }

    /**
     * The bytes stored under key, or null.
     */
    public synchronized byte[] getAsBinary(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            while (offset < data.length) {
                int read = in.read(data, offset, data.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            return data;
        } catch (IOException e) {
            Log.e(TAG, "get " + key, e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Deletes the value under key; true when something was removed.
     */
    public synchronized boolean remove(String key) {
        return key != null && fileOf(key).delete();
    }

    /**
     * Keys (user jids) become file names through their MD5, so "/" or "@" never reach the file
     * system.
     */
    private File fileOf(String key) {
        return new File(mDir, MD5Utils.getMD5(key));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
