/*
 * Lists addresses by name and street, with a check mark only on the row whose position equals the
 * stored check index.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AddressBean;

import java.util.List;

@LayoutId(R.layout.item_address)
public class AddressAdapter extends BaseRecyclerAdapter<AddressBean> {
    private int mCheckIndex;

    public AddressAdapter(Context context, List<AddressBean> data) {
        super(context, data);
    }

    /**
     * Only stores the index; the list must be refreshed before the mark moves.
     */
    public void setCheckIndex(int checkIndex) {
        mCheckIndex = checkIndex;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setText(R.id.item_address_name, mData.get(position).getName());
        holder.setText(R.id.item_address_street, mData.get(position).getStreet());
        // mCheckIndex starts at 0, so the first row shows the mark until another index is set.
        holder.setVisibility(R.id.item_address_check, position == mCheckIndex ? View.VISIBLE : View.GONE);
    }
}
