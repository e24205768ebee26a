/*
 * Lists messages from one conversation that match a search: each row shows the message text with
 * the search content highlighted, plus a memo name and head image that are the same for every row.
 * The three strings are fixed in the constructor and have no setters, so different values need a
 * new adapter.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.util.StringFormatSmallUtils;

import java.util.List;

@LayoutId(R.layout.item_chat_related_list)
public class ChatRelatedAdapter extends AppBaseAdapter<MessageModel> {
    private String mMemo;
    private String mHead;
    private String mSearchContent;

    public ChatRelatedAdapter(Context context, List<MessageModel> data, String memo, String head, String SearchContent) {
        super(context, data);

        mMemo = memo;
        mHead = head;
        mSearchContent = SearchContent;
    }


    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup parent) {

       // MessageType.MSG_TYPE_LOCATION
        if (mData.get(position).getBodyType().equals("3")){
            // These messages show a fixed label, so the highlight step is skipped for them.
            holder.setText(R.id.chatRecord, mContext.getString(R.string.location));
        }else {
            // Other messages go through the formatting helper, which marks the search content in
            // the send_message color; a new helper is built on every bind.
            StringFormatSmallUtils stringFormatUtils = new StringFormatSmallUtils(
                    mContext,mData.get(position).getText(), mSearchContent
                    , R.color.send_message);
            SpannableStringBuilder greenContent = stringFormatUtils.getResult();
            holder.setText(R.id.chatRecord, greenContent);
        }

        // The memo name and head are shared by all rows, and the head is loaded with null as the
        // third argument.
        holder.setText(R.id.memoName, mMemo);
        ImgBindingAdapter.loadHeadThumb(holder.getView(R.id.head), mHead, null);
    }
}
