/*
 * Fills a list of action labels, tinting each label with its bean's color, or restoring the text
 * view's original colors when the bean has none. The original colors are cached on the view
 * itself, so recycled rows can be reset.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;

import java.util.List;

public class ListHandleAdapter extends AppBaseAdapter<ListHandleBean> {
    public ListHandleAdapter(Context context, List<ListHandleBean> data, @LayoutRes int resLayout) {
        super(context, data, resLayout);
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup viewGroup) {
        ListHandleBean listHandleBean = mData.get(position);
        TextView textView = (TextView) holder.findViewById(R.id.msg_handling_text);

        textView.setText(listHandleBean.getTypeName());
        int color = listHandleBean.getColor();
        // The view's first colors are kept in its own tag on the first bind. A recycled view
        // tinted for one row can then be put back to its layout colors, where without the cache
        // the earlier tint would stay.
        ColorStateList defaultColors = (ColorStateList) textView.getTag(R.id.msg_handling_text);
        if (defaultColors == null) {
            defaultColors = textView.getTextColors();
            textView.setTag(R.id.msg_handling_text, defaultColors);
        }
        // A color of 0 means no custom color, so the cached defaults are applied.
        if (color != 0) {
            textView.setTextColor(color);
        } else {
            textView.setTextColor(defaultColors);
        }
    }
}
