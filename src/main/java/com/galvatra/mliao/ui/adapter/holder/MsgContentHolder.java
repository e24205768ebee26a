/*
 * Base holder for message rows that have two data bindings. One is the outer item frame returned
 * by getBinding, and the other is the inner content layout passed in. A refresh pushes the item
 * into both bindings, adds the content object to the inner one, and then marks the item as shown.
 * Subclasses call super first and then adjust their own views.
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

public class MsgContentHolder extends BaseViewHolder<ItemMsgContentData> {
    /**
     * Inner content binding, kept apart from the frame binding; either may be null, and each is
     * updated only if present.
     */
    private final ViewDataBinding contentBinding;

    public MsgContentHolder(View itemView, ViewDataBinding binding,
                            BaseRecyclerAdapter adapter) {
        super(itemView, adapter);
        this.contentBinding = binding;
        setChildListener(R.id.item_msg_rec_head);
        setChildListener(R.id.item_msg_head);
        setChildListener(R.id.item_msg_send_state);//重发
        setChildListener(R.id.item_msg_burn_show);//阅读
        setChildListener(R.id.item_msg_check);//选择
        setChildListener(R.id.item_msg_content);//显示内容
        setChildListener(R.id.item_msg_background);//选择面板
        // The content view gets a long-press handler as well as the click handler set above.
        setChildLongListener(R.id.item_msg_content);

    }

    @Override
    public void onRefreshHolder(@NonNull ItemMsgContentData data) {
        ViewDataBinding binding = getBinding();

        if(binding != null){
            binding.setVariable(BR.data, data);
            // executePendingBindings applies the values now rather than on the next frame, so
            // views show this item before the recycled row is drawn.
            binding.executePendingBindings();
        }

        if(contentBinding != null){
            contentBinding.setVariable(BR.data, data);
            contentBinding.setVariable(BR.contentData, data.getContent());
            contentBinding.executePendingBindings();
        }
        // The shown flag is set after binding, whether or not either binding was present.
        data.setShow(true);
    }

}
