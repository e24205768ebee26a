/*
 * List adapter whose rows are data-bound: each refresh hands the item's view model to the row
 * binding, which fills the row.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemChatRecordListBinding;
import com.galvatra.mliao.vm.ItemChatRecordVm;

import java.util.List;

@LayoutId(R.layout.item_chat_record_list)
public class ChatRecordAdapter <T extends ItemChatRecordVm> extends AppBaseAdapter<T> {


    public ChatRecordAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup parent) {
        // The generic T narrows items to chat-record view models, so the item is read as
        // ItemChatRecordVm directly and the binding is cast to the class generated for the item
        // layout.
        ItemChatRecordVm vm = mData.get(position);
        ((ItemChatRecordListBinding) holder.getBinding()).setVm(vm);
    }
}
