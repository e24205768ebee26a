/*
 * Binds each CrmOrder in a list to one order row through data binding, with the base adapter
 * calling convert for each row it shows.
 */
package com.galvatra.mliao.ui.crm.adapter;

import android.support.annotation.Nullable;

import com.galvatra.mliao.base.BaseDataBindingAdapter;
import com.galvatra.mliao.databinding.ItemOrderListBinding;
import com.galvatra.mliao.vo.CrmOrder;

import java.util.List;

public class CrmOrderAdapter extends BaseDataBindingAdapter<CrmOrder, ItemOrderListBinding> {
    public CrmOrderAdapter(int layoutResId, @Nullable List<CrmOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ItemOrderListBinding bind, CrmOrder crmOrder) {
        bind.setItem(crmOrder);
        // Applies the new item at once, so a reused row does not show the previous order for a
        // frame.
        bind.executePendingBindings();
    }
}
