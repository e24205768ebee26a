/*
 * Holder for message rows that cannot be shown as normal content. It binds the item to the row
 * layout, listens only for clicks on the sender's head, and marks the item shown.
 */
package com.galvatra.mliao.ui.adapter.holder;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;

public class MsgErrHolder extends BaseViewHolder<ItemMsgContentData> {
    public MsgErrHolder(View itemView, BaseRecyclerAdapter adapter) {
        super(itemView, adapter);

        setChildListener(R.id.item_msg_rec_head);
    }

    @Override
    public void onRefreshHolder(@NonNull ItemMsgContentData data) {
        ViewDataBinding binding = getBinding();
        if(binding != null){
            binding.setVariable(BR.data, data);
            binding.executePendingBindings();
        }
        // The item is flagged shown even when no binding exists.
        data.setShow(true);
    }
}
