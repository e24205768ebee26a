/*
 * Shows one page of emoji strings in a grid, binding each string to the item layout and passing
 * taps to a FacePageAdapter.FaceChoiceListener. A trailing "-1" entry marks the extra cell whose
 * image view is shown.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemFaceBinding;

import java.util.List;

//每页的表情的adapter
@LayoutId(R.layout.item_face)
public class FaceAdapter extends AppBaseAdapter<String> {

    private FacePageAdapter.FaceChoiceListener mListener;

    public FaceAdapter(Context context, List<String> data) {
        super(context, data);
        // The callback reads mListener at click time, so a listener set after construction still
        // gets taps; with none set, taps are ignored.
        setChildClickListener(new ChildClickListener() {
            @Override
            public void childOnClick(View parentView, View childView, int position) {
                if (mListener != null) {
                    mListener.choiceFace(mData.get(position));
                }
            }
        });
    }

    public void setFaceChoiceListener(FacePageAdapter.FaceChoiceListener listener) {
        mListener = listener;
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup parent) {
        ItemFaceBinding binding = (ItemFaceBinding) holder.getBinding();
        binding.setEmoji(mData.get(position));
        // The image shows only when the last item is "-1", e.g. a page of 20 faces plus "-1" at
        // position 20; every other row hides it, so recycled views are reset.
        if (position == mData.size() - 1 && mData.get(position).equals("-1")) {
            holder.setVisibility(R.id.item_face_img, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.item_face_img, View.GONE);
        }
        //设置子view监听
        holder.setChildListener(R.id.item_face_layout);
    }
}
