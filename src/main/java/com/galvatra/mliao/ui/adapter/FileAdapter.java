package com.galvatra.mliao.ui.adapter;

import android.content.Context;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ItemFileVm;

import java.util.List;

@LayoutId(R.layout.item_file)
public class FileAdapter extends BaseRecyclerAdapter<ItemFileVm> {
    public FileAdapter(Context context, List<ItemFileVm> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binds the row model through variable id BR.vm of the item_file binding. setVariable
        // ignores an id the layout does not declare.
        holder.getBinding().setVariable(BR.vm,mData.get(position));
    }
}
