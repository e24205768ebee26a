/*
 * Shows moment comments through data binding. The comment text view is set up once per holder so
 * that links inside the bound text respond to taps.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemMomentCommentBinding;
import com.galvatra.mliao.vm.MomentCommentVm;

import java.util.List;

@LayoutId(R.layout.item_moment_comment)
public class MomentCommentAdapter extends BaseRecyclerAdapter<MomentCommentVm> {

    public MomentCommentAdapter(Context context, List<MomentCommentVm> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        TextView contentView = (TextView) holder.findViewById(R.id.item_comment_content);
        // Done at creation rather than at bind because the movement method belongs to the view and
        // survives recycling; without it, clickable spans in the comment would not react to
        // touches.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        MomentCommentVm bean = mData.get(position);
        // The cast holds because the LayoutId annotation makes item_moment_comment the row layout.
        ItemMomentCommentBinding binding = (ItemMomentCommentBinding) holder.getBinding();
        binding.setVm(bean);

    }
}
