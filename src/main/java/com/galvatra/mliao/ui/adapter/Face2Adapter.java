/*
 * Shows emoji strings through a data-bound row and registers two tappable children per created
 * holder. When the last item is the string "-1", that row shows its image view; every other row
 * hides it.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemFaceBinding;

import java.util.List;

@LayoutId(R.layout.item_face)
public class Face2Adapter extends BaseRecyclerAdapter<String> {

    public Face2Adapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public void afterCreateHolder(BaseViewHolder holder) {
        super.afterCreateHolder(holder);
        holder.setChildListener(R.id.item_face_img);
        holder.setChildListener(R.id.item_face);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemFaceBinding binding = (ItemFaceBinding) holder.getBinding();
        // The binding may be null, so only the emoji update is guarded while the visibility step
        // below still runs.
        if (binding != null) {
            binding.setEmoji(mData.get(position));
           binding.executePendingBindings();
        }

        // Both conditions must hold, so a "-1" anywhere but the last position still hides the
        // image; visibility is set in both branches because holders are recycled.
        if (position == mData.size() - 1 && mData.get(position).equals("-1")) {
            holder.setVisibility(R.id.item_face_img, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.item_face_img, View.GONE);
        }
    }
}
