/*
 * Holder for hint rows in the message list. It binds the item to the row layout, and when the
 * item's name equals the localized "not friend" text, it redraws that text with its last six
 * characters in blue. Clicks on the background and on the hint text are forwarded.
 */
package com.galvatra.mliao.ui.adapter.holder;

import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgData;
import com.galvatra.mliao.util.LanguageUtils;

public class MsgHintHolder extends BaseViewHolder<ItemMsgData> {
    public MsgHintHolder(View itemView, BaseRecyclerAdapter adapter) {
        super(itemView, adapter);

        setChildListener(R.id.item_msg_background);
        setChildListener(R.id.item_msg_hint);
    }

    @Override
    public void onRefreshHolder(@NonNull ItemMsgData itemMsgData) {
        // Super runs first, then this holder's own binding, so the hint text below overrides
        // anything the binding wrote to that view.
        super.onRefreshHolder(itemMsgData);

        ViewDataBinding binding = getBinding();
        if(binding != null){
            binding.setVariable(BR.data, itemMsgData);
            binding.executePendingBindings();
        }
        // The match is against the same localized resource used for the text, so it follows the
        // current language.
        if(LanguageUtils.getString(R.string.msgAdapter_not_friend).equals(itemMsgData.getItemName())){
            TextView tv_content = (TextView) getView(R.id.item_msg_hint);
            String content = LanguageUtils.getString(R.string.msgAdapter_not_friend);
            SpannableStringBuilder textSetting = new SpannableStringBuilder(content);
            // The span covers the last six characters: for a 20-character string it runs from
            // index 14 to 20. A string shorter than six characters gives a negative start, and
            // setSpan throws. EXCLUSIVE_INCLUSIVE lets text appended at the end take the color
            // too.
            textSetting.setSpan(new ForegroundColorSpan(Color.BLUE), content.length() - 6, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_content.setText(textSetting);
        }
    }
}
