/*
 * Fills each row with a friend's name and head image using the BaseQuickAdapter library, which
 * calls convert with the row's item for each bound row; the row layout comes from the constructor.
 */
package com.galvatra.mliao.ui.adapter;

import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemFriendVm;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<ItemFriendVm, BaseViewHolder> {


    public BlackListAdapter(int layoutResId, List<ItemFriendVm> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemFriendVm item) {
        helper.setText(R.id.black_list_name, item.name);
        // The head image is loaded from the item's user object rather than from a plain field.
        ImgBindingAdapter.loadUserHead(helper.getView(R.id.black_list_head),
                item.getUser());
    }
}
