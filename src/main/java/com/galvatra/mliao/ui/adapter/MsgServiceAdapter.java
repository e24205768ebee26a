/*
 * Adds one row kind to the chat adapter. Items of type 28 get their own view type, built from a
 * single data-bound list-item layout with a MsgServiceHolder. Every other item falls through to
 * the parent's type mapping and holder creation.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgData;

import java.util.List;

public class MsgServiceAdapter extends Msg2Adapter {

    private static final int RECEIVE_GALVATRA = 30;

    public MsgServiceAdapter(Context cxt, List<ItemMsgData> datas) {
        super(cxt, datas);
    }

    @Override
    public int getRealItemViewType(int position) {
        ItemMsgData data = getItemData(position);
        if (data.getItemType() == 28) {
            return RECEIVE_GALVATRA;
        }
        return super.getRealItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == RECEIVE_GALVATRA) {
            // Inflated with attachToParent false, because the RecyclerView adds the returned root
            // view itself.
            ViewDataBinding binding = DataBindingUtil.inflate(mInflater, R.layout.galvatra_list_item, parent, false);
            holder = new MsgServiceHolder(binding.getRoot(), binding, this);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

}
