/*
 * Lists friends in the vms' natural order, binds each vm to its row and loads the friend's head
 * image with Glide. The list is sorted on construction and again in notifyData, so callers that
 * change the data should refresh through notifyData to keep the rows ordered.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemPrivacyFriendListBinding;
import com.galvatra.mliao.di.module.GlideApp;
import com.galvatra.mliao.util.UserInfoUtils;
import com.galvatra.mliao.vm.ItemFriendVm;

import java.util.Collections;
import java.util.List;

@LayoutId(R.layout.item_privacy_friend_list)
public class PrivacyFriendAdapter<T extends ItemFriendVm> extends BaseRecyclerAdapter<T> {

    public PrivacyFriendAdapter(Context context, List<T> data) {
        super(context, data);
        // Collections.sort requires the element type to be Comparable, so ItemFriendVm's compareTo
        // defines the order.
        Collections.sort(mData);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemFriendVm itemFriendVm = mData.get(position);
        ((ItemPrivacyFriendListBinding) holder.getBinding()).setVm(itemFriendVm);
        GlideApp.with(mContext).load(itemFriendVm.getUser().getHead())
                .error(UserInfoUtils.getHeadDrawable(mContext, itemFriendVm.getUser().getNickName(), itemFriendVm
                        .getUser().getBackground())).into(((ItemPrivacyFriendListBinding) holder.getBinding()).ivHead);
        holder.getBinding().executePendingBindings();
    }

    public void notifyData() {
        Collections.sort(mData);
        notifyDataSetChanged();
    }
}
