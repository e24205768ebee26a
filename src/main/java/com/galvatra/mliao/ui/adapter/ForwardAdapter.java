/*
 * Lists ItemChoiceNewsVm rows in a RecyclerView, binding each to item_forward and giving type-3
 * news a left icon with its title. notifyData sorts the rows by their natural order before
 * refreshing.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemForwardBinding;
import com.galvatra.mliao.vm.ItemChoiceNewsVm;

import java.util.Collections;
import java.util.List;

@LayoutId(R.layout.item_forward)
public class ForwardAdapter extends BaseRecyclerAdapter<ItemChoiceNewsVm> {
    public ForwardAdapter(Context context, List<ItemChoiceNewsVm> data) {
        super(context, data);
    }

    public void notifyData() {
        // Sorts mData in place with ItemChoiceNewsVm's compareTo.
        Collections.sort(mData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemChoiceNewsVm model = mData.get(position);
        ((ItemForwardBinding) holder.getBinding()).setVm(model);
        // Runs pending bindings now, so the text set below is applied after the bound values.
        holder.getBinding().executePendingBindings();

        TextView root = (TextView) holder.getView(R.id.item_forward_title);
        // Holders are recycled, so the else branch clears an icon a type-3 row left behind; other
        // rows keep the bound title text.
        if (model.getNewsModel().getType() == 3) {
            root.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_mosaic_left, 0, 0, 0);
            // setCompoundDrawablePadding takes pixels, so the gap is 10 px.
            root.setCompoundDrawablePadding(10);
            root.setText(model.getTitle());
        } else {
            root.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

}
