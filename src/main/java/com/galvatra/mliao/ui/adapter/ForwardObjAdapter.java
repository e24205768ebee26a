/*
 * Shows head thumbnails for a list of head strings, each passed to ImgBindingAdapter.loadHeadThumb
 * with the bx_default drawable as fallback.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;

import java.util.List;

@LayoutId(R.layout.item_forward_obj)
public class ForwardObjAdapter extends BaseRecyclerAdapter<String>{

    private Resources mResources;
    public ForwardObjAdapter(Context context, List<String> data) {
        super(context, data);
        // mContext is set by the base constructor, so Resources is read once here and reused on
        // every bind.
        mResources = mContext.getResources();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        String head = mData.get(position);
        // A drawable is fetched on every bind and handed over as the fallback.
        Drawable defaultHead = mResources.getDrawable(R.drawable.bx_default);
        ImgBindingAdapter.loadHeadThumb(holder.findViewById(R.id.item_forward_obj_head),head,defaultHead);
    }
}
