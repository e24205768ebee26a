/*
 * Shows a list of users as avatars only, loading each UserModel's head image into the item's head
 * view. No text or click handling is bound here.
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

@LayoutId(R.layout.item_group_chat_members)
public class AgoraGroupChatAdapter extends BaseRecyclerAdapter<UserModel> {

    public AgoraGroupChatAdapter(Context context, List<UserModel> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The whole user model is handed to loadUserHead, which picks the image to show.
        ImgBindingAdapter.loadUserHead(holder.findViewById(R.id.item_members_head), mData.get(position));
    }
}
