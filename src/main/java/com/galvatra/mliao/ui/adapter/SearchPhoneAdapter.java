/*
 * Shows found users as list rows, each with a nickname and a small head icon. The fallback head is
 * taken from the matching user in the local user table.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.UserInfoBean;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.util.UserInfoUtils;

import java.util.List;

@LayoutId(R.layout.item_phone_list)
public class SearchPhoneAdapter extends AppBaseAdapter<UserInfoBean> {

    public SearchPhoneAdapter(Context context, List<UserInfoBean> data) {
        super(context, data);
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup parent) {
        holder.setText(R.id.item_nick_name, mData.get(position).getNickname());
        // The small head icon URL is tried first. The fallback comes from the locally stored user
        // with the same jid, which is queried again on every bind.
        ImgBindingAdapter.loadHeadThumb(holder.findViewById(R.id.item_phone_head), mData.get(position).getHead_icon_small(),
                UserInfoUtils.getHeadDrawable(mContext, UserSql.queryUser(mData.get(position).getJid())));
    }
}
