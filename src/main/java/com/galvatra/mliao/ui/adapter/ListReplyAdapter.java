/*
 * Shows each reserve bean's description as the single text of a list row, in the layout id passed
 * in by the caller.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.reserve.ReserveBean;

import java.util.List;

public class ListReplyAdapter extends AppBaseAdapter<ReserveBean> {

    public ListReplyAdapter(Context context, List<ReserveBean> data, @LayoutRes int resLayout) {
        super(context, data, resLayout);
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup viewGroup) {
        ReserveBean reserveBean = mData.get(position);
        // The layout given to the constructor must contain a TextView with this id; it is the only
        // view bound per row.
        TextView textView = (TextView) holder.findViewById(R.id.msg_handling_text);

        textView.setText(reserveBean.reserveDesc);
    }
}
