/*
 * Shows a full-width bar with delete and forward views whose click listeners callers attach. It
 * also reports the bar's height so a caller can position the window before showing it.
 */
package com.galvatra.mliao.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galvatra.mliao.R;

public class MoreMsgCheckPopWindow extends PopupWindow {
    private int contentViewHeight;
    private View delete;
    private View forward;

    public MoreMsgCheckPopWindow(Context context) {
        super(context);
        View contentView = View.inflate(context, R.layout.pop_more_msg_check, null);
        // Measuring with unspecified specs before the view is attached gives its natural height.
        // It is read only once here, so later content changes do not alter getContentViewHeight.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        contentViewHeight = contentView.getMeasuredHeight();
        delete = contentView.findViewById(R.id.more_msg_check_delete);
        forward = contentView.findViewById(R.id.more_msg_check_forward);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
    }

    public int getContentViewHeight() {
        return contentViewHeight;
    }

    public void setDeleteListener(View.OnClickListener listener) {
        delete.setOnClickListener(listener);
    }

    public void setForwardListener(View.OnClickListener listener) {
        forward.setOnClickListener(listener);
    }
}
