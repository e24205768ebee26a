package com.galvatra.mliao.ui.adapter;

import android.content.Context;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.HeadVm;

import java.util.List;

@LayoutId(R.layout.item_head)
public class HeadAdapter<T extends HeadVm> extends BaseRecyclerAdapter<T> {

    public HeadAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binds the row model through variable id BR.vm of the item_head binding. setVariable
        // ignores an id the layout does not declare.
        holder.getBinding().setVariable(BR.vm, mData.get(position));
    }


}
