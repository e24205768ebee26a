/*
 * Shows a list of users as avatars only, binding each UserModel at its position to the image view
 * in the dial members layout.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;

import java.util.List;

@LayoutId(R.layout.agora_group_dial_members)
public class AgoraGroupDialAdapter extends BaseRecyclerAdapter<UserModel> {

    public AgoraGroupDialAdapter(Context context, List<UserModel> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The image view's id has the same name as the layout; no text or click handling is bound.
        ImgBindingAdapter.loadUserHead(holder.findViewById(R.id.agora_group_dial_members), mData.get(position));
    }
}
