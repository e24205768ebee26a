/*
 * Shows phone-contact rows in two layouts: rows flagged to show an index letter use the list
 * layout, and all others use the plain contact layout. The view type chosen from each vm decides
 * which layout is inflated, and every bound row gets its vm and its default head image.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.widget.ImageView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ItemPhoneContactVm;

import java.util.List;

/**
 * 手机通讯录Adapter
 */
@LayoutId(R.layout.item_phone_contact_list)
public class PhoneContactAdapter extends BaseRecyclerAdapter<ItemPhoneContactVm> {

    private static final int TYPE_LETTER = 1;
    private static final int TYPE_NO_LETTER = 0;

    public PhoneContactAdapter(Context context, List<ItemPhoneContactVm> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is for rows that show the letter and 0 for the rest; getLayoutId maps the type
        // back to a layout.
        return mData.get(position).isShowLetter() ? TYPE_LETTER : TYPE_NO_LETTER;
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == TYPE_LETTER ? R.layout.item_phone_contact_list : R.layout.layout_phone_contact;
    }

    @Override
    public void afterCreateHolder(BaseViewHolder holder) {
        super.afterCreateHolder(holder);
        // Clicks on the row container and on its button are both routed to the adapter's child
        // listener.
        holder.setChildListener(R.id.item_phone_contact_container);
        holder.setChildListener(R.id.item_phone_contact_btn);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemPhoneContactVm vm = mData.get(position);
        ViewDataBinding binding = holder.getBinding();
        // BR.vm is the data-binding variable id. Every layout used here must declare that variable.
        binding.setVariable(BR.vm, vm);
        ((ImageView) holder.findViewById(R.id.item_phone_contact_head)).setImageDrawable(vm.getDefaultHead());
        // Applies the binding at once, so a recycled row shows the new vm before it is drawn
        // rather than on a later frame.
        binding.executePendingBindings();
    }
}
