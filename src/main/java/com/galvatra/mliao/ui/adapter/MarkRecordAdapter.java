/*
 * Binds each mark-record view model into its row through the generated binding for the item
 * layout, leaving what is displayed to the layout's own binding expressions.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemMarkRecordListBinding;
import com.galvatra.mliao.vm.ItemMarkRecordVm;

import java.util.List;

@LayoutId(R.layout.item_mark_record_list)
public class MarkRecordAdapter<T extends ItemMarkRecordVm> extends AppBaseAdapter<T> {

    public MarkRecordAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup parent) {
        ItemMarkRecordVm bean = mData.get(position);
        // The cast holds because the LayoutId annotation makes item_mark_record_list the row
        // layout, so its generated binding is what the holder carries.
        ItemMarkRecordListBinding binding = (ItemMarkRecordListBinding) holder.getBinding();
        binding.setVm(bean);
    }

}
