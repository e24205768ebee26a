/*
 * Friend-request list adapter built on AppBaseAdapter. refreshView hands each row's binding the
 * request vm at that position, so the layout draws everything from that vm.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemReqFriendBinding;
import com.galvatra.mliao.vm.ReqFriendVm;

import java.util.List;

@LayoutId(R.layout.item_req_friend)
public class ReqFriendAdapter extends AppBaseAdapter<ReqFriendVm> {

    public ReqFriendAdapter(Context context, List<ReqFriendVm> data) {
        super(context, data);
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup parent) {
        ItemReqFriendBinding binding = (ItemReqFriendBinding) holder.getBinding();
        binding.setReqVm(mData.get(position));
        // Forces the binding to apply now, so a reused row view shows the new request immediately.
        holder.getBinding().executePendingBindings();
    }
}
