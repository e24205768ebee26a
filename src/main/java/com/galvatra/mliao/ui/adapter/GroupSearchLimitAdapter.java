/*
 * Shows the same group search rows as GroupSearchAdapter but caps the count at three, so only the
 * first three results appear.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ItemGroupSearchVm;

import java.util.List;

@LayoutId(R.layout.item_group_search_list)
public class GroupSearchLimitAdapter<T extends ItemGroupSearchVm> extends GroupSearchAdapter<T> {
    public GroupSearchLimitAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public int getCount() {
        int defCount = super.getCount();
        //最多显示3条
        defCount = defCount >= 3 ? 3 : defCount;
        return defCount;
    }
}
