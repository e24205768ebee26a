/*
 * A swipeable full-screen viewer over a list of album entries. One PhotoView per entry is built up
 * front, in the constructor and again on each notifyDataSetChanged, and instantiateItem loads the
 * original image into a view whenever it is attached. Each view passes taps to the supplied
 * listener, and on long press it offers to save the image or scan it as a QR code. Saving a GIF
 * downloads the original through Glide on a background task and copies it into the app's image
 * folder. The gallery insert and media scan are then posted back to the main thread.
 */
package com.galvatra.mliao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.dialog.LoadingDialog;
import com.galvatra.mliao.model.AlbumModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.pool.AsyncManager;
import com.galvatra.mliao.util.ImageSaveUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.QqcodeUtil;
import com.galvatra.mliao.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends PagerAdapter {
    @SuppressWarnings("unused")
    private static final String TAG = "AlbumAdapter";
    /**
     * Indexes line up with mViews: position i in both refers to the same entry, and createView
     * captures i for its long-press actions.
     */
    private List<AlbumModel> mData;
    private Context mContext;
    /**
     * One view per data entry, indexed by pager position and rebuilt by initViews.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    private ImageView.ScaleType mCurrentScaleType;
    /**
     * Main-looper handler that saveGifFile uses to return dialog and gallery work from its
     * background task.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View.OnClickListener mListener;

    public AlbumAdapter(List<AlbumModel> data, Context context, @NonNull View.OnClickListener listener) {
        this.mData = data;
        this.mContext = context;
        this.mListener = listener;
        initViews();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Views are rebuilt after the base notification, so each entry gets a new PhotoView that
        // loads its image again on first attach.
        initViews();
    }

    private void initViews() {
        mViews.clear();
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            View view = createView(i);
            mViews.add(view);
        }
    }

    @Override
    public int getCount() {
        // Null or empty data both give zero pages.
        return mData == null || mData.size() == 0 ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        PhotoView img = null;
        // With no prebuilt views, a bare PhotoView with no image and no listeners is added so the
        // pager still has a page object.
        if (mViews == null || mViews.size() == 0) {
            img = new PhotoView(mContext);
            container.addView(img);
        } else {
            img = (PhotoView) mViews.get(position);
            // The image is loaded only when the view has no parent, on first attach or after
            // destroyItem removed it, so a page that comes back into range loads again.
            if (img != null && img.getParent() == null) {
                MessageModel msg = mData.get(position).getMsg();
                Log.e("dym", "thumbnail:" + msg.getThumbnail() + " orig:" + msg.getOriginalUrl());
                // The image is loaded by message id through loadMsgOriginal; the thumbnail and
                // original URLs are only logged.
                ImgBindingAdapter.loadMsgOriginal(img, msg.getId());
            }
            container.addView(img);
        }
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View img = (View) object;
        // The view is only detached; it stays in mViews and is reused when the page returns.
        container.removeView(img);
    }

    /**
     * size holds the entry's index in mData, and the long-press actions capture it to look up that
     * entry's message.
     */
    private View createView(int size) {
        PhotoView img = new PhotoView(mContext);
        img.setOnClickListener(mListener);
        img.setLongClickable(true);
        img.setClickable(true);
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ArrayList<ListHandleBean> list = new ArrayList<>();
                list.add(new ListHandleBean(LanguageUtils.getString(R.string.save_image), 1));
                list.add(new ListHandleBean(LanguageUtils.getString(R.string.save_qrcord), 2));
                // The menu is shown only when the context is an Activity that is neither finishing
                // nor destroyed; otherwise returning false leaves the long press unconsumed.
                if (mContext == null || !(mContext instanceof Activity) || ((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
                    return false;
                }
                ListHandleDialog listHandleDialog = new ListHandleDialog(mContext, list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the save entry and any other position is the QR scan,
                        // matching the order in which the two items were added.
                        if (position == 0) {
                            // 如果是gif就直接保存源文件
                            if (((ImageView)v).getDrawable() instanceof GifDrawable) {
                                saveGifFile(size);
                                return;
                            }
                            // A BitmapDrawable has its bitmap inserted into the gallery; any other
                            // drawable is not saved.
                            if (!(((ImageView) v).getDrawable() instanceof BitmapDrawable)) {
                                return;
                            }
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) ((ImageView) v).getDrawable();
                            Bitmap bitmap = bitmapDrawable.getBitmap();
                            // insertImage returns null when it fails, so the success toast appears
                            // only for a non-null result, and a failed insert shows nothing.
                            if (MediaStore.Images.Media.insertImage(
                                    mContext.getContentResolver(), bitmap, "title",
                                    "description") != null) {
                                ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_save_suc));
                            }
                        } else {
                            // The QR scan uses the original of the message stored for this entry;
                            // if that message is not in the database, scanImage receives null.
                            MessageModel model = MessageSql.queryFromId(mData.get(size).getMsgId());
                            String url = null;
                            if (model != null) {
                                url = model.getOriginal();
                            }
                            new QqcodeUtil(mContext)
                                    .scanImage(url);
                        }
                    }
                });
                listHandleDialog.show();
                return true;
            }
        });

        return img;
    }

    private void saveGifFile(int position) {
        // The dialog is shown on the calling thread, and each exit path of the task posts its
        // dismissal back through handler.
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        AsyncManager.runTask(() -> {
            try {
                // Runs on a worker thread, where the database lookup and the blocking Glide
                // download are allowed.
                MessageModel model = MessageSql.queryFromId(mData.get(position).getMsgId());
                if (model == null) {
                    handler.post(loadingDialog::dismiss);
                    return;
                }
                String url = model.getOriginal();
                FutureTarget<File> futureTarget = Glide
                        .with(mContext)
                        .asFile()
                        .load(url)
                        .submit();
                // get() blocks until Glide has the file; any failure from the download lands in
                // the outer catch, which only dismisses the dialog.
                File file = futureTarget.get();
                String fileName = PathUtils.createName(true);
                File newFile = new File(PathUtils.getImgPath(fileName));
                // The downloaded file is copied to a new path under the app image folder, named by
                // PathUtils, so the gallery gets the original GIF bytes.
                boolean result = ImageSaveUtils.saveGifFile(file.getPath(), newFile.getPath());
                // Dismissal always runs on the main thread; the gallery insert, scan and toast
                // follow only when the copy reported success.
                handler.post(() -> {
                    loadingDialog.dismiss();
                    if (result) {
                        try {

                            // The copy is inserted into MediaStore by path; a
                            // FileNotFoundException is logged, and the scan and success toast
                            // still run afterwards.
                            MediaStore.Images.Media.insertImage(
                                    mContext.getContentResolver(), newFile.getAbsolutePath(), fileName, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }
                        notifySystemGallery(mContext, newFile);
                        ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_save_suc));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(() -> {
                    loadingDialog.dismiss();
                });
            }
        });
    }

    private void notifySystemGallery(Context context, File file) {
        // On KitKat and later, the file itself is scanned and its resulting URI is broadcast as a
        // scan request. Older versions instead broadcast media-mounted for the file's folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context,
                    new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent =
                                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            context.sendBroadcast(mediaScanIntent);
                        }
                    });
        } else {
            String relationDir = file.getParent();
            File file1 = new File(relationDir);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(file1.getAbsoluteFile())));
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
    }

    public void clearData() {
        // Only the prebuilt views are dropped. getCount still follows mData, so instantiateItem
        // then falls back to bare PhotoViews.
        mViews.clear();
    }
}
