/*
 * Binds a message row whose content is MsgServiceData. The constructor registers the card
 * container with the base holder for both click and long click. onRefreshHolder lets the base
 * class bind first, then fills the title, text, thumbnail and message time, each only if that view
 * exists in the inflated layout.
 */
package com.galvatra.mliao.ui.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgServiceData;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.ui.adapter.holder.MsgContentHolder;
import com.galvatra.mliao.util.TimeUtils;

/**
 * A service account's notice card (galvatra_list_item): picture, title, text and time; a click on
 * the card opens its page.
 */
public class MsgServiceHolder extends MsgContentHolder {

    public MsgServiceHolder(View itemView, ViewDataBinding binding, BaseRecyclerAdapter adapter) {
        super(itemView, binding, adapter);
        setChildListener(R.id.item_msg_service_container);
        setChildLongListener(R.id.item_msg_service_container);
    }

    @Override
    public void onRefreshHolder(@NonNull ItemMsgContentData data) {
        super.onRefreshHolder(data);
        // Rows with any other content keep only what the base class bound; the cast below relies
        // on this check.
        if (!(data.getContent() instanceof MsgServiceData)) {
            return;
        }
        MsgServiceData service = (MsgServiceData) data.getContent();
        TextView title = findViewById(R.id.item_msg_service_title);
        if (title != null) {
            title.setText(service.title);
        }
        TextView text = findViewById(R.id.item_msg_service_text);
        if (text != null) {
            text.setText(service.text);
        }
        View img = findViewById(R.id.item_msg_service_img);
        if (img != null) {
            ImgBindingAdapter.loadThumbnail(img, service.imgUrl);
        }
        TextView time = findViewById(R.id.item_msg_service_time);
        if (time != null) {
            // The time comes from the row's message data, not from the service content.
            time.setText(TimeUtils.getShowMsgTime(data.getMsgTime()));
        }
    }
}
