/*
 * Picks the head image for a private-chat row from the chat partner's stored background colour.
 * The partner is looked up in the local user table by the row's chat jid. The colour string then
 * selects one of several bundled mipmap icons, which is set on the row's head view.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;

import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.vm.ItemNewsVm;

import java.util.List;

/**
 * 私聊消息列表Adapter，头像按用户背景色显示
 */
@LayoutId(R.layout.item_news)
public class NewsPrivateAdapter extends NewsAdapter {

    public NewsPrivateAdapter(Context context, List<ItemNewsVm> data) {
        super(context, data);
    }

    @Override
    public void refreshHead(BaseViewHolder holder, ItemNewsVm vm) {
        // A row whose jid has no stored user gets the default icon, as does any background string
        // not listed below. Matching is exact, so a colour written in another case or format also
        // falls through to the default.
        UserModel user = UserSql.queryUser(vm.getNewsModel().getChatJid());
        String background = user == null ? "" : user.getBackground();
        int backDrawable;
        switch (background) {
            case "#b0a4e3":
                backDrawable = R.mipmap.icon_purple;
                break;
            case "#88ada6":
                backDrawable = R.mipmap.icon_dark_green;
                break;
            case "#ffb3a7":
                backDrawable = R.mipmap.icon_bare_pink;
                break;
            case "#a4e2c6":
                backDrawable = R.mipmap.icon_light_green;
                break;
            case "#ffc773":
                backDrawable = R.mipmap.icon_yellows;
                break;
            case "#a0d8ef":
                backDrawable = R.mipmap.icon_light_blue;
                break;
            case "#eebbcb":
                backDrawable = R.mipmap.icon_pink;
                break;
            case "#a1afc9":
            default:
                backDrawable = R.mipmap.icon_dark_blue;
        }
        holder.setImage(R.id.item_news_head, backDrawable);
    }
}
