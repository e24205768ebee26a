package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.GalvatraInfoBean;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.vm.ItemNewsVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.google.gson.Gson;

import java.util.List;

/**
 * Conversation list row. The title style, content, head and title text all depend on the news
 * model type, so every branch sets its views explicitly. Recycled holders would otherwise keep a
 * previous row's values.
 */
@LayoutId(R.layout.item_news)
public class NewsAdapter extends BaseRecyclerAdapter<ItemNewsVm> {


    public NewsAdapter(Context context, List<ItemNewsVm> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemNewsVm vm = mData.get(position);
        refreshHead(holder, vm);
        TextView name = holder.getView(R.id.item_news_title);
        name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Type 3 gets a green title with a leading icon. Every other type is reset to black with
        // no icon.
        if (vm.getNewsModel().getType() == 3) {
            name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pri_chat, 0, 0, 0);
            name.setTextColor(Color.parseColor("#20A59A"));
        } else {
            name.setTextColor(Color.parseColor("#000000"));
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Type 5 rows always show empty content.
        if (vm.getNewsModel().getType() == 5) {
            holder.setText(R.id.item_news_content, "");
        } else {
            holder.setText(R.id.item_news_content, vm.getContent());
        }
        holder.setBackgroundResource(R.id.item_news_container, vm.isTop() ? R.color.newAdapter_press : R.drawable.slt_bg_white);
        holder.setText(R.id.item_news_time, vm.getTime());
        holder.findViewById(R.id.item_news_at).setVisibility(vm.isAt() ? View.VISIBLE : View.GONE);
        int count = vm.getUnReadCount();
        // Counts above 99 are capped for display. For example, 150 shows as "99+" and 7 shows as
        // "7".
        holder.setText(R.id.item_news_count, (count > 99 ? "99+" : String.valueOf(count)));
        // A zero count hides the badge but keeps its space (INVISIBLE).
        holder.findViewById(R.id.item_news_count).setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        // The divider is hidden only under the last row.
        holder.setVisibility(R.id.item_news_line, position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        if (vm.getNewsModel().getType() == 4) {
            name.setText(LanguageUtils.getString(R.string.crmOrderActivity_title)+"（"+vm.getNewsModel().getChatJid()+"）");
        } else if (vm.getNewsModel().getType() == 5) {
            name.setText(LanguageUtils.getString(R.string.mm_service));
        }else if (vm.getNewsModel().getType() == 100) {
            String groupJid = vm.getNewsModel().getGroupJid();
            if (!TextUtils.isEmpty(groupJid)) {
                String[] nameWithAvatar = groupJid.split("-");
                if (nameWithAvatar != null && nameWithAvatar.length == 2) {
                    name.setText(nameWithAvatar[0]);
                    ImgBindingAdapter.loadHeadThumb(holder.findViewById(R.id.item_news_head), nameWithAvatar[1], vm.getDefaultHead());
                }
            }else {
                name.setText("");
                GalvatraInfoBean bInfo = new GalvatraInfoBean();
                bInfo.id = "3";
                bInfo.data = new GalvatraInfoBean.GalvatraData();
                bInfo.data.account = JidFactory.deleteService(vm.getNewsModel().getChatJid());
                Gson gson = new Gson();
                String account = gson.toJson(bInfo);
                XmppManager.getInstance().bindBLInfo(account);
            }
        } else {
            name.setText(vm.getTitle());
        }
    }

    /**
     * The head is loaded from the item's head, falling back to its default head. Subclasses may
     * override this.
     */
    public void refreshHead(BaseViewHolder holder, ItemNewsVm vm) {
        ImgBindingAdapter.loadHeadThumb(holder.findViewById(R.id.item_news_head), vm.getHead(), vm.getDefaultHead());
    }
}
