/*
 * Shows group search results, binding each ItemGroupSearchVm and showing the group name and
 * member-name row by the model's isShowGroupname and isShowMembername flags.
 * GroupSearchLimitAdapter reuses it with a capped count.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemGroupSearchListBinding;
import com.galvatra.mliao.vm.ItemGroupSearchVm;

import java.util.List;

@LayoutId(R.layout.item_group_search_list)
public class GroupSearchAdapter<T extends ItemGroupSearchVm> extends AppBaseAdapter<T> {
    public GroupSearchAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public void refreshView(int position, AppBaseAdapter<T>.BaseViewHolder holder, ViewGroup parent) {
        ItemGroupSearchVm groupSearchVm = mData.get(position);
        ((ItemGroupSearchListBinding) holder.getBinding()).setVm(groupSearchVm);
        TextView tv_groupname = (TextView) holder.findViewById(R.id.groupname);
        LinearLayout lin_membername = (LinearLayout) holder.findViewById(R.id.lin_membername);
       // Both branches set visibility, so a recycled row never keeps the previous item's state.
       if(groupSearchVm.isShowGroupname.get()){
           tv_groupname.setVisibility(View.VISIBLE);
       }else {
           tv_groupname.setVisibility(View.GONE);
       }
       if(groupSearchVm.isShowMembername.get()){
           lin_membername.setVisibility(View.VISIBLE);
       }else {
           lin_membername.setVisibility(View.GONE);
       }

    }
}
