/*
 * Asks the user to confirm a forward. It shows the selected targets in a horizontal list, with an
 * optional thumbnail and an optional text preview. setImageUrl and setContent each show or hide
 * their own view, so only the parts that were given are displayed. Cancel and confirm share one
 * click handler. Confirm runs the listener registered with setConfirmListener, and either button
 * then dismisses the dialog.
 */
package com.galvatra.mliao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemForwardContentData;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.ui.adapter.SelectForwardAdapter;

import java.util.List;

public class AskForwardDialog extends Dialog {

    /**
     * Read at click time, so it may be set after construction. When it is null, confirm only
     * dismisses.
     */
    private View.OnClickListener mConfirmListener;

    public AskForwardDialog(@NonNull Context context, List<ItemForwardContentData> data) {
        super(context, R.style.forwardDialog);

        setContentView(R.layout.dialog_ask_forward);

        RecyclerView recycler = (RecyclerView) this.findViewById(R.id.dialog_forward_list);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        SelectForwardAdapter selectAdapter = new SelectForwardAdapter(context, data, R.layout.item_select_forward2);
        recycler.setAdapter(selectAdapter);

        // Only the confirm id reaches mConfirmListener. dismiss runs after the listener for both
        // buttons, so the listener is called while the dialog is still showing.
        View.OnClickListener listener = v -> {
            switch (v.getId()){
                case R.id.dialog_forward_confirm:
                    if (mConfirmListener != null){
                        mConfirmListener.onClick(v);
                    }
                    break;
            }
            dismiss();
        };

        this.findViewById(R.id.dialog_forward_cancel).setOnClickListener(listener);
        this.findViewById(R.id.dialog_forward_confirm).setOnClickListener(listener);

    }

    /**
     * 设置图片消息图片链接
     */
    public void setImageUrl(String imgUrl){
        ImageView img = (ImageView)this.findViewById(R.id.dialog_forward_img);
        // A null or empty URL hides the image with GONE, so its space collapses instead of leaving
        // a blank area.
        if (TextUtils.isEmpty(imgUrl)){
            img.setVisibility(View.GONE);
        }else{
            img.setVisibility(View.VISIBLE);
            ImgBindingAdapter.loadThumbnail(img, imgUrl);
        }
    }

    /**
     * 设置文字消息内容
     */
    public void setContent(String content){
        TextView text = (TextView)this.findViewById(R.id.dialog_forward_content);
        // Same rule as the image: null or empty content removes the text view from the layout.
        if (TextUtils.isEmpty(content)){
            text.setVisibility(View.GONE);
        }else{
            text.setVisibility(View.VISIBLE);
            text.setText(content);
        }
    }

    public void setConfirmListener(View.OnClickListener listener){
        mConfirmListener = listener;
    }

}
