/*
 * Binds member-choice rows. Each row gets its vm through data binding, shows its index letter only
 * when flagged and loads the user's head. Taps on the row container reach the adapter's child
 * listener.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemChoiceMemberVm;

import java.util.List;

@LayoutId(R.layout.item_select_members)
public class SelectMembersAdapter extends ExtendAdapter<ItemChoiceMemberVm> {

    public SelectMembersAdapter(Context context, List<ItemChoiceMemberVm> data) {
        super(context, data);
    }

    @Override
    public void afterCreateHolder(BaseViewHolder holder) {
        super.afterCreateHolder(holder);
        holder.setChildListener(R.id.item_members_container);
    }

    @Override
    public void refreshHolder(BaseViewHolder holder, int position) {
        ItemChoiceMemberVm vm = mData.get(position);
        // BR.vm is the data-binding variable id for the row vm.
        holder.getBinding().setVariable(BR.vm, vm);
        // Set on every bind in both directions, so a recycled row never keeps another row's
        // letter.
        holder.findViewById(R.id.item_members_letter).setVisibility(vm.isShowLetter() ? View.VISIBLE : View.GONE);
        ImgBindingAdapter.loadUserHead(holder.findViewById(R.id.item_members_head), vm.getUser());
    }
}
