/*
 * Shows a focusable, content-sized popup with a transparent background whose layout is a data
 * binding. setItemMsgData binds an ItemMsgContentData into it and can be called again to bind new
 * data.
 */
package com.galvatra.mliao.pop;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;

public class BurnTimePopWindow extends PopupWindow {

    private ViewDataBinding binding;

    public BurnTimePopWindow(Context context) {
        super(context);
        // With a null parent, LayoutInflater ignores the attach flag, so the root comes back
        // detached and becomes the window content.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pop_burn_time, null, true);
        setContentView(binding.getRoot());
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
    }

    public void setItemMsgData(ItemMsgContentData data) {
        // BR.data must match the variable id generated for pop_burn_time. Otherwise setVariable returns
        // false and nothing is bound.
        binding.setVariable(BR.data, data);
    }


}
