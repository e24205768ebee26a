/*
 * Binds a video row. With a data binding, the fill is left to that binding. With a null binding,
 * onRefreshHolder loads the thumbnail by message ID, sizes the picture from the stored thumb width
 * and height when the content is a MsgImageData, and writes the display time. Two child ids take
 * clicks and one takes long clicks.
 */
package com.galvatra.mliao.ui.adapter.holder;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgImageData;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.mvvm.MsgBindingAdapter;
import com.galvatra.mliao.util.TimeUtils;

/**
 * Video message row: the picture and the play button open the player; the picture is the
 * long-click target. A content layout without a binding of its own is filled here.
 */
public class MsgVideoHolder extends MsgContentHolder {
    private final ViewDataBinding mContent;

    public MsgVideoHolder(View itemView, ViewDataBinding binding, BaseRecyclerAdapter adapter) {
        super(itemView, binding, adapter);
        mContent = binding;
        setChildListener(R.id.item_msg_video_img);
        setChildListener(R.id.item_msg_video_play);
        setChildLongListener(R.id.item_msg_video_img);
    }

    @Override
    public void onRefreshHolder(@NonNull ItemMsgContentData data) {
        super.onRefreshHolder(data);
        if (mContent == null) {
            View img = findViewById(R.id.item_msg_video_img);
            if (img != null) {
                // The thumbnail is loaded by msgId whatever the content type; only the default
                // size needs MsgImageData fields, so it is set only for that type.
                ImgBindingAdapter.loadMsgThumb(img, data.msgId);
                if (data.getContent() instanceof MsgImageData) {
                    MsgImageData image = (MsgImageData) data.getContent();
                    MsgBindingAdapter.setImgDefaultSize(img, image.thumbWidth, image.thumbHeight);
                }
            }
            TextView time = findViewById(R.id.msg_time);
            if (time != null) {
                time.setText(TimeUtils.getShowMsgTime(data.getMsgTime()));
            }
        }
    }
}
