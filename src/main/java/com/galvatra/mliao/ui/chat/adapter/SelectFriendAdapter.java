/*
 * Binds the two row kinds of the friend picker. Section headers show their letter, and friend rows
 * show the friend through data binding, with the avatar loaded by Glide.
 */
package com.galvatra.mliao.ui.chat.adapter;

import com.galvatra.mliao.base.BaseBindingViewHolder;
import com.galvatra.mliao.base.SectionAdapter;
import com.galvatra.mliao.databinding.ItemSelectFriendListBinding;
import com.galvatra.mliao.databinding.ItemSelectFriendTopBinding;
import com.galvatra.mliao.di.module.GlideApp;
import com.galvatra.mliao.util.UserInfoUtils;
import com.galvatra.mliao.vo.FriendItem;
import com.galvatra.mliao.vo.FriendSection;

import java.util.List;

public class SelectFriendAdapter extends SectionAdapter<FriendSection> {

    public SelectFriendAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseBindingViewHolder helper, FriendSection item) {
        ItemSelectFriendTopBinding binding = (ItemSelectFriendTopBinding) helper.getBinding();
        binding.setLetter(item.header);
        // Applies the binding at once so a recycled header shows the new letter before it is
        // drawn.
        binding.executePendingBindings();
    }

    @Override
    protected void convert(BaseBindingViewHolder helper, FriendSection item) {
        FriendItem friend = item.t;
        ItemSelectFriendListBinding binding = (ItemSelectFriendListBinding) helper.getBinding();
        // If the head image fails to load, Glide shows a drawable built from the friend's name and
        // background instead. convert expects t to be set, since friend is dereferenced at once.
        GlideApp.with(mContext)
                .load(friend.getHead())
                .error(UserInfoUtils.getHeadDrawable(mContext, friend.getName(), friend.getBackground()))
                .into(binding.ivHead);
        binding.setFriend(friend);
        binding.executePendingBindings();
    }


}
