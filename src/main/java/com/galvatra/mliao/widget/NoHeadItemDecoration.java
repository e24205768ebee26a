package com.galvatra.mliao.widget;

import android.content.Context;

/**
 * A {@link DividerItemDecoration} for a list whose first row is a header: no line under the
 * header.
 */
public class NoHeadItemDecoration extends DividerItemDecoration {

    public NoHeadItemDecoration(Context context) {
        super(context);
    }

    @Override
    protected boolean hasDivider(int position, int count) {
        return position > 0 && super.hasDivider(position, count);
    }
}
