/*
 * Pages through full-size images using one prebuilt ImageView per image, kept in mViews in the
 * same order as mData. A page view is attached only when it has no parent, and its original image
 * is loaded at that point. Each view shares the caller's click listener, while a long press opens
 * a dialog that either saves the shown bitmap to the media store or passes the image's thumbnail
 * to QqcodeUtil.scanImage.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.QqcodeUtil;
import com.galvatra.mliao.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 图片预览
 */
public class MomentAlbumPageAdapter extends PagerAdapter {

    private static final String TAG = MomentAlbumPageAdapter.class.getSimpleName();
    private Context mContext;
    private List<ImgModel> mData;
    private List<View> mViews = new ArrayList<>();
    private View.OnLongClickListener mLongListener;
    private View.OnClickListener mListener;

    public MomentAlbumPageAdapter(List<ImgModel> data, Context context,
                                  @NonNull View.OnClickListener onClickListener,
                                  View.OnLongClickListener onLongClickListener
                                  ) {
        super();
        mData = data;
        mContext = context;
        mListener = onClickListener;
        mLongListener = onLongClickListener;
        // Views are built right away, so mData must be non-null here; initViews reads its size
        // without a check.
        initViews();
    }


    public void setChildLongClickListener(View.OnLongClickListener listener) {
        mLongListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds every page view before the base notification, so the pager finds views that
        // match the new mData when it instantiates pages.
        initViews();
        super.notifyDataSetChanged();
    }

    private void initViews() {
        // The cached views are dropped and rebuilt one per item, so indexes in mViews line up with
        // mData again.
        mViews.clear();
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            mViews.add(createView(i));
        }
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 pages.
        return mData == null || mData.size() == 0 ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // position indexes mViews directly. After clearData empties mViews, pages can be
        // instantiated again only once notifyDataSetChanged has rebuilt them.
        ImageView img = (ImageView) mViews.get(position);

        // A view that is already attached is returned as is, without loading again or adding
        // again; adding a child that has a parent throws IllegalStateException.
        if (img != null && img.getParent() == null) {
            ImgModel msg = mData.get(position);
            ImgBindingAdapter.loadOriginal(img, msg.getThumbnail(), msg.getOriginal());
            container.addView(img);

        }
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The removed view stays cached in mViews and is attached again when the page comes back.
        container.removeView((View) object);
    }

    private View createView(final int index) {
        ImageView img = new ImageView(mContext);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setOnClickListener(mListener);

        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                ArrayList<ListHandleBean> list = new ArrayList<>();
                // The dialog's click position, not the 1 and 2 stored in these beans, picks the
                // action below: position 0 saves and any other position scans.
                list.add(new ListHandleBean(LanguageUtils.getString(R.string.save_image),1));
                list.add(new ListHandleBean(LanguageUtils.getString(R.string.save_qrcord),2));
                ListHandleDialog d = new ListHandleDialog(mContext, list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            // Saves the bitmap currently displayed. Any drawable that is not a
                            // BitmapDrawable is not saved.
                            if (!(((ImageView) v).getDrawable() instanceof BitmapDrawable)) {
                                return;
                            }
                            BitmapDrawable bd = (BitmapDrawable) ((ImageView) v).getDrawable();
                            Bitmap bitmap = bd.getBitmap();
                            // insertImage returns null when the insert fails, in which case no
                            // toast is shown.
                            if (MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, "title", "description") != null) {
                                ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_save_suc));
                            }
                        }else{
                            // index is fixed when the view is created, and the thumbnail URL of
                            // that item is scanned rather than the displayed bitmap.
                            new QqcodeUtil(mContext).scanImage(mData.get(index).getThumbnail());
                        }
                    }
                });
                d.show();
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
        return img;
    }

    public void clearData() {
        // Only the cached views are dropped; mData and the pager are left as they are.
        mViews.clear();
    }

}
