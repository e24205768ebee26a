/*
 * Lists input key strings in a RecyclerView, each shown in a clickable item_input_key view. The
 * click target is registered once per holder when it is created, not on each bind.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;

import java.util.List;

@LayoutId(R.layout.item_input_key)
public class InputKeyAdapter extends BaseRecyclerAdapter<String> {
    public InputKeyAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public void afterCreateHolder(BaseViewHolder holder) {
        super.afterCreateHolder(holder);
        // The same view id holds the key text and receives clicks, so one registration here covers
        // every later bind of the holder.
        holder.setChildListener(R.id.item_input_key);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        String key = mData.get(position);
        // A null or empty key clears the view's text.
        if(!TextUtils.isEmpty(key)){
            holder.setText(R.id.item_input_key,key);
        } else {
            holder.setText(R.id.item_input_key,"");
        }
    }
}
