/*
 * Lists users with a head image and a name. The placeholder drawable is built per user by
 * UserInfoUtils, and the shown name is looked up through FriendSql with the current account's
 * getJid value.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.util.UserInfoUtils;

import java.util.List;

@LayoutId(R.layout.item_user)
public class ChoiceUserAdapter extends AppBaseAdapter<UserModel> {
    public ChoiceUserAdapter(Context context, List<UserModel> data) {
        super(context, data);
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup parent) {
        UserModel user = mData.get(position);
        // The drawable is built for this user on every bind and passed with the head value to the
        // image helper.
        Drawable headDrawable = UserInfoUtils.getHeadDrawable(mContext, user);
        ImgBindingAdapter.loadHeadThumb(holder.findViewById(R.id.item_user_head), user.getHead(), headDrawable);
        // The lookup runs on every bind, so rows that scroll back into view repeat it.
        holder.setText(R.id.item_user_nickname, FriendSql.queryMenoName(Variables.getInstance().getJid(), user));
    }
}
