/*
 * Lists friends sorted by their natural order and tracks where each first-letter section starts.
 * initLetterIndex maps each letter to the position of its first item and flags only that item to
 * show the letter header. The constructor and notifyDataSetChanged both sort and then rebuild the
 * index, so positions from getLetterIndex match the rows drawn. refreshView binds the model,
 * toggles the header, registers click and long-click and loads the head image.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemFriendsListBinding;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemFriendVm;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@LayoutId(R.layout.item_friends_list)
public class FriendsAdapter<T extends ItemFriendVm> extends AppBaseAdapter<T> {
    //存放首字母的索引
    private HashMap<String, Integer> letterIndex;

    public FriendsAdapter(Context context, List<T> data) {
        super(context, data);
        Collections.sort(mData);
        initLetterIndex();
    }

    //初始化首字母到索引
    private void initLetterIndex() {
        letterIndex = new HashMap<>();
        final int count = getCount();
        for (int i = 0; i < count; i++) {
            T itemFriendVm = mData.get(i);
            String currentLetter = itemFriendVm.letter;
            //记录首字母第一次出现的位置
            if (!(letterIndex.containsKey(currentLetter) && letterIndex.get(currentLetter) < i)) {
                letterIndex.put(currentLetter, i);
                itemFriendVm.setShowLetter(true);
            } else {
                itemFriendVm.setShowLetter(false);
            }

        }

    }

    @Override
    public void notifyDataSetChanged() {
        // Sorting and reindexing before the base notify keeps positions and showLetter flags in
        // step with the rows drawn.
        Collections.sort(mData);
        initLetterIndex();
        super.notifyDataSetChanged();
    }

    public Integer getLetterIndex(String letter) {
        // Returns null for a letter no item has.
        return letterIndex.get(letter);
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup parent) {
        ItemFriendVm model = mData.get(position);
        ((ItemFriendsListBinding) holder.getBinding()).setVm(model);
        // Non-first items get GONE, so a recycled row can't keep a header.
        holder.setVisibility(R.id.item_friends_letter, model.isShowLetter() ? View.VISIBLE : View.GONE);
        //长按/点击事件
        holder.setChildLongListener(R.id.item_friends_container);
        holder.setChildListener(R.id.item_friends_container);
        //头像加载方式
        Log.e("ImgBindingAdapter","user:"+model.getUser().getNickName()+"   head:"+model.getUser().getHead());
        ImgBindingAdapter.loadUserHeadEx(holder.findViewById(R.id.item_friends_head), model.getUser());
    }
}
