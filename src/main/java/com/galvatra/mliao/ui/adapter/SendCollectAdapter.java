/*
 * List adapter for send-collect rows. Each row binds its ItemSendCollectVm into the generated
 * layout binding, then styles the circular head view with a fill colour and the item's head name
 * text.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemSendCollectBinding;
import com.galvatra.mliao.util.RandomUtils;
import com.galvatra.mliao.vm.ItemSendCollectVm;
import com.galvatra.mliao.widget.CircleTextImageView;

import java.util.List;

@LayoutId(R.layout.item_send_collect)
public class SendCollectAdapter extends AppBaseAdapter<ItemSendCollectVm> {
    public SendCollectAdapter(Context context, List<ItemSendCollectVm> data) {
        super(context, data);
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup parent) {
        ((ItemSendCollectBinding) holder.getBinding()).setVm(mData.get(position));
        CircleTextImageView circleTextImageView = (CircleTextImageView) holder.findViewById(R.id.head);
        // The colour comes from RandomUtils on every bind, not from the item, so it is chosen
        // again whenever the row is rebound.
        circleTextImageView.setFillColor(RandomUtils.getColorRandom());
        circleTextImageView.setText(mData.get(position).getHeadName());
    }
}
