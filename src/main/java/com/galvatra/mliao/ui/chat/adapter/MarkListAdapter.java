/*
 * Binds collected-message rows. Each item's message is looked up through its msg_id, and a
 * burn-flagged message hides the avatar and shows a fixed title instead of the sender name.
 */
package com.galvatra.mliao.ui.chat.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseDataBindingAdapter;
import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.databinding.ItemMarkListBinding;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.util.LanguageUtils;

import java.util.List;

public class MarkListAdapter extends BaseDataBindingAdapter<CollectBean, ItemMarkListBinding> {
    public MarkListAdapter(int layoutResId, @Nullable List<CollectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ItemMarkListBinding binding, CollectBean item) {
        MessageModel messageModel = MessageSql.queryTrackId(item.getMsg_id());
        // Rows are recycled, so fill colour, visibility and name are set on every bind, and each
        // branch resets what the other branch changes.
        binding.head.setFillColor(mContext.getResources().getColor(R.color.btn_main_n));
        if(messageModel != null && messageModel.getBurn()) {
            binding.head.setVisibility(View.INVISIBLE);
            binding.name.setText(LanguageUtils.getString(R.string.markListActivity_title));
        }else {
            binding.head.setVisibility(View.VISIBLE);
            binding.head.setText(item.getName());
            binding.name.setText(item.getName());
        }
        binding.setItem(item);
    }
}
