/*
 * Collects the file paths of JPEG and PNG images from external MediaStore storage, newest taken
 * first. The work runs in the background, and the list is handed to the registered callback on the
 * main thread. Rows whose file is missing or empty are skipped. The loop stops once the list holds
 * more than 1000 entries, so at most 1001 paths are returned. The result is null when the query
 * gives no cursor.
 */
package com.galvatra.mliao.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.galvatra.mliao.ui.BaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TakeAlbumTask extends AsyncTask<Void, Void, ArrayList<String>> {
    /**
     * Optional. It must be set before execute to receive the result, and onPostExecute does
     * nothing when it is null.
     */
    private TakeAlbumCallBack mCallBack;

    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        Context context = BaseApp.getInstance();
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png", "image/jpg"},
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            ArrayList<String> paths = new ArrayList<>();
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                File file = new File(path);
                // Missing or zero-length files are skipped before the size check, so they never
                // count toward the limit.
                if (file.exists() && file.length() != 0) {
                    paths.add(path);
                } else {
                    continue;
                }
                int max = 1000;
                // The check runs after an add, so the loop breaks when the list reaches 1001
                // paths.
                if (paths.size() > max) {
                    break;
                }
            }
            cursor.close();
            return paths;
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<String> albums) {
        super.onPostExecute(albums);
        if (mCallBack != null) {
            // albums is null when the MediaStore query returned no cursor.
            mCallBack.onResult(albums);
        }
    }

    public interface TakeAlbumCallBack {
        void onResult(List<String> albums);
    }

    public void setTakeAlbumCallBack(TakeAlbumCallBack callBack) {
        mCallBack = callBack;
    }
}
