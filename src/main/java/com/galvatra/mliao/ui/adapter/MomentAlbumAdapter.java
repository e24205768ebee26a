/*
 * Lays out a moment's image album, with the number of images deciding the cell size: one image is
 * shown large, two side by side, and any other count as small squares. Every row in one list
 * shares a view type, since the type depends on the total count, not on the position. Each image
 * view carries the whole list and its own index in tags, so a child click handler can open the
 * album at the tapped image.
 */
package com.galvatra.mliao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;

import java.util.List;

/**
 * Description: moment图片相册
 */
@LayoutId(R.layout.item_moment_album)
public class MomentAlbumAdapter extends BaseRecyclerAdapter<ImgModel> {

    private static final String TAG = MomentAlbumAdapter.class.getSimpleName();
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_SINGLE = 1;
    private static final int TYPE_DOUBLE = 2;

    /**
     * Screen size is read once in the constructor, which needs an Activity context for the window
     * manager lookup.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    public MomentAlbumAdapter(Context context, List<ImgModel> data) {
        super(context, data);
        Point size = new Point();
        ((Activity)context).getWindowManager().getDefaultDisplay().getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.setChildListener(R.id.item_moment_album_img);

        int width;
        int height;
        // On a 1080-pixel-wide screen: single is 648 by 388, double is 410 by 539, default is 194
        // by 194, with each cast truncating toward zero.
        switch (viewType) {
            case TYPE_SINGLE:
                width  = (int)(mScreenWidth * 0.6);
                height = (int)(width * 0.6);
                break;
            case TYPE_DOUBLE:
                width  = (int)(mScreenWidth * 0.38);
                height = (int)(width / 0.76);
                break;
            default:
                width  = (int)(mScreenWidth * 0.18);
                height = width;
        }

        ImageView img = (ImageView) holder.findViewById(R.id.item_moment_album_img);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.width  = width;
        layoutParams.height = height;
        // Sizes are set at creation, since all holders in one list share the same type and so the
        // same size.
        img.setLayoutParams(layoutParams);

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = getItemCount();
        int type;
        // A count of 1 gives single, 2 gives double; 0 and 3 or more fall to the square default.
        switch (itemCount) {
            case 1:
                type = TYPE_SINGLE;
                break;
            case 2:
                type = TYPE_DOUBLE;
                break;
            default:
                type = TYPE_DEFAULT;
        }

        return type;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImgModel bean = mData.get(position);

        ImageView img = (ImageView) holder.findViewById(R.id.item_moment_album_img);
        // The whole list and this index are stored on the view so a click handler can read both
        // straight from the clicked view.
        img.setTag(R.id.img_original_url, mData);
        img.setTag(R.id.img_index, position);

        ImgBindingAdapter.loadThumbnail(img, bean.getThumbnail());
    }

}
