/*
 * Binds each string of the list into a text view of its row and shows an image beside only the row
 * whose position equals the selected index. The caller sets that index with setCheckIndex and must
 * refresh the rows itself, because the setter only stores the value.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;

import java.util.List;

@LayoutId(R.layout.item_auto_lock_time)
public class AutoLockTimeAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Starts at 0, so the first row carries the mark until another index is set; an index outside
     * the list marks no row.
     */
    private int mCheckIndex;

    public AutoLockTimeAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_lock_time, mData.get(position));
        ImageView iv_lock_time = (ImageView) holder.getView(R.id.iv_lock_time);
        // Both branches set the visibility because rows are recycled, and a reused row would
        // otherwise keep the mark from its earlier position.
        if (position == mCheckIndex) {
            iv_lock_time.setVisibility(View.VISIBLE);
        } else {
            iv_lock_time.setVisibility(View.GONE);
        }
    }

    public void setCheckIndex(int checkIndex) {
        mCheckIndex = checkIndex;
    }
}
