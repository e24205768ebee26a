/*
 * Holds one tab's icon, label, dot and count views, plus its tag and title strings, for direct
 * field access.
 */
package com.galvatra.mliao.widget;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    public ImageView ivTabs;
    public TextView tvTabs;
    public ImageView ivDot;
    public TextView tv_count;
    public String tag;
    public String title;
}
