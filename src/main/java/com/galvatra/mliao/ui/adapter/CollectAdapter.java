/*
 * Lists collected items through a data-bound row, then draws the round head as text on a colored
 * circle: the text is the item's head name, and the fill color comes from RandomUtils on each
 * bind.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemCollectBinding;
import com.galvatra.mliao.util.RandomUtils;
import com.galvatra.mliao.vm.ItemCollectVm;
import com.galvatra.mliao.widget.CircleTextImageView;

import java.util.List;

@LayoutId(R.layout.item_collect)
public class CollectAdapter extends AppBaseAdapter<ItemCollectVm> {

    public CollectAdapter(Context context, List<ItemCollectVm> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup parent) {

        ((ItemCollectBinding) holder.getBinding()).setVm(mData.get(position));
        CircleTextImageView circleTextImageView = (CircleTextImageView) holder.findViewById(R.id.head);
        // A new color is picked on every bind, so a row can change color when it scrolls back into
        // view.
        circleTextImageView.setFillColor(RandomUtils.getColorRandom());
        CircleTextImageView circleTextImageView1 = (CircleTextImageView) holder.findViewById(R.id.head);
        // The same head view gets its text after its color; both lookups use the same id.
        circleTextImageView1.setText(mData.get(position).getHeadName());

    }
}
