/*
 * Builds one mixed list of local videos and pictures for the chat picker in the background and
 * passes it to a callback on the main thread. Both static loaders fill LocalMedia objects whose
 * duration field holds the file's last-modified time and whose mime type is TYPE_VIDEO or
 * TYPE_PICTURE. doInBackground appends videos before photos and sorts on that field in descending
 * order, so the newest files come first whatever their kind. Pictures of 5 MiB or more and videos
 * of 80 MiB or more are left out. The static loaders take any Context and can also be called on
 * their own.
 */
package com.galvatra.mliao.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.galvatra.mliao.ui.BaseApp;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TakeChatAlbumTask extends AsyncTask<Void, Void, ArrayList<LocalMedia>> {
    /**
     * 数据源为视频
     */
    public static final int TYPE_VIDEO = 2;
    /**
     * 数据源为图片
     */
    public static final int TYPE_PICTURE = 1;
    private TakeAlbumCallBack mCallBack;

    @Override
    protected ArrayList<LocalMedia> doInBackground(Void... params) {
        Context context = BaseApp.getInstance();
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.addAll(getAllLocalVideos(context));
        list.addAll(getAllLocalPhotos(context));
        // Sorts on the duration field, which both loaders fill with lastModified, larger values
        // first. Collections.sort is stable, so items with equal times keep videos ahead of
        // photos.
        Collections.sort(list, new Comparator<LocalMedia>() {
            @Override
            public int compare(LocalMedia o1, LocalMedia o2) {
                if (o2.getDuration() == o1.getDuration()) {
                    return 0;
                } else if (o1.getDuration() > o2.getDuration()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<LocalMedia> albums) {
        super.onPostExecute(albums);
        if (mCallBack != null) {
            mCallBack.onResult(albums);
        }
    }

    public interface TakeAlbumCallBack {
        void onResult(List<LocalMedia> albums);
    }

    public void setTakeAlbumCallBack(TakeAlbumCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 获取外部存储内所有图片
     */
    public static List<LocalMedia> getAllLocalPhotos(Context context) {
        List<LocalMedia> imageBeanList = new ArrayList<LocalMedia>();
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE};
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"image/jpeg", "image/png", "image/jpg"};
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc ";

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LocalMedia imageBean = new LocalMedia();
                long size = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));

                // The path is read from DATA as a blob, and its last byte is dropped when it is
                // turned into a String.
                byte[] data = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                String filePath = new String(data, 0, data.length - 1);

                File file = new File(filePath);
                // The limit is 5 * 1024 * 1024 = 5242880 bytes, so an image of exactly that size
                // is excluded.
                if (size < 1024 * 1024 * 5) {//小于5M才显示
                    // File.lastModified returns 0 for a missing file, so such images are still
                    // listed but sort after every existing file.
                    long date = file.lastModified();
                    imageBean.setDuration(date);
                    imageBean.setPath(filePath);
                    imageBean.setMimeType(TYPE_PICTURE);
                    imageBeanList.add(imageBean);
                }
            }
            cursor.close();
        }
        return imageBeanList;
    }

    /**
     * 获取外部存储内所有视频
     */
    public static List<LocalMedia> getAllLocalVideos(Context context) {
        String[] projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE
        };
        String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC ";
        // The selection uses the Images MIME_TYPE constant, which names the mime_type column
        // shared by all MediaStore media, so it also works against the video table.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"video/mp4", "video/avi", "video/rmvb", "video/flv", "video/mkv"};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, sortOrder);
        List<LocalMedia> videoBeanList = new ArrayList<LocalMedia>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long size = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    // The limit is 80 * 1024 * 1024 = 83886080 bytes, and only smaller videos are
                    // kept.
                    if (size < 1024 * 1024 * 80) {
                        LocalMedia videoBean = new LocalMedia();
                        String filePath = cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        long duration = cursor.getInt(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        File file = new File(filePath);
                        // For a missing file the duration field is not set here and keeps whatever
                        // value LocalMedia starts with.
                        if (file.exists()) {
                            long date = file.lastModified();
                            videoBean.setDuration(date);
                        }
                        videoBean.setPath(filePath);
                        videoBean.setMimeType(TYPE_VIDEO);

                        // This reads the same DATA column again, so the path and the compress path
                        // hold the same value.
                        String videoPath = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.DATA));
                        videoBean.setCompressPath(videoPath);
                        videoBeanList.add(videoBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return videoBeanList;
    }
}
