/*
 * Binds each selected reservation entry in a recycler list to a single head image, with every row
 * using the reserve_group_sel layout. A bean with type 0 is drawn from its member's user, falling
 * back to a per-user drawable from UserInfoUtils. Any other type is drawn from its group's head,
 * falling back to the shared group drawable loaded once in the constructor.
 */
package com.galvatra.mliao.ui.reserve;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.util.UserInfoUtils;

import java.util.List;

public class ReserveSelAdapter extends BaseRecyclerAdapter<ReserveSelBean> {
    /**
     * Fallback image for group rows. It is loaded once in the constructor and reused by every bind
     * instead of being fetched per row.
     */
    private Drawable mGroupHead;


    public ReserveSelAdapter(Context context, List<ReserveSelBean> data) {
        super(context, data);
        mGroupHead = context.getResources().getDrawable(R.drawable.ic_group_head);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.reserve_group_sel;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ReserveSelBean selBean = mData.get(position);
        View view = holder.findViewById(R.id.reserve_group_sel_head);
        // Type 0 marks a member entry and reads memberVm. Any other value reads groupVm, so the
        // field that matches the bean's type must be set.
        if (selBean.type == 0) {
            UserModel userModel = selBean.memberVm.getUser();
            Drawable defaultHead = UserInfoUtils.getHeadDrawable(mContext, userModel);
            ImgBindingAdapter.loadHeadThumb(view, userModel.getHead(), defaultHead);
        } else {
            ImgBindingAdapter.loadHeadThumb(holder.getView(R.id.reserve_group_sel_head), selBean.groupVm.getGroup().getGroupHead(),
                    mGroupHead);
        }
    }
}
