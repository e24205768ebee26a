/*
 * Saves a batch of images through ImageSaveUtils off the main thread and hands the results to a
 * listener on the main thread.
 */
package com.galvatra.mliao.task;

import android.os.AsyncTask;

import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.util.ImageSaveUtils;

import java.util.ArrayList;
import java.util.List;

public class CompressedPictureTask extends AsyncTask<String, Void, List<ImgModel>> {

    private CompressedPictureListener mListener;

    public CompressedPictureTask(CompressedPictureListener listener) {
        super();
        mListener = listener;
    }

    @Override
    protected List<ImgModel> doInBackground(String... strings) {
        // A null or empty argument list yields null rather than an empty list, so the listener
        // must handle both cases.
        int length = strings == null ? 0 : strings.length;
        if (length == 0) {
            return null;
        }
        List<ImgModel> beans = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            // A path that throws or yields null is skipped, so the result can be shorter than the
            // input, or empty.
            try {
                ImgModel bean = ImageSaveUtils.saveImage(strings[i]);
                if (bean != null) {
                    beans.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return beans;
    }


    @Override
    protected void onPostExecute(List<ImgModel> list) {
        super.onPostExecute(list);
        // The listener is optional; without one the results are dropped.
        if (mListener != null) {
            mListener.onResult(list);
        }
    }

    public interface CompressedPictureListener {
        void onResult(List<ImgModel> images);
    }

}
