/*
 * List adapter that hands each area-code entry to the row binding as its data variable and lets
 * the layout display it.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.AreaCodeData;

import java.util.List;

@LayoutId(R.layout.item_country)
public class CountryAdapter extends AppBaseAdapter<AreaCodeData> {
    public CountryAdapter(Context context, List<AreaCodeData> data) {
        super(context, data);
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup parent) {
        ViewDataBinding binding = holder.getBinding();
        // BR.data is the generated binding variable id for the item data
        binding.setVariable(BR.data, mData.get(position));
        // Applying the bindings at once keeps a reused row from showing the previous entry until
        // the next frame.
        binding.executePendingBindings();
    }
}
