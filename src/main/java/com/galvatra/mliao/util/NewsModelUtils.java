/*
 * Picks the default avatar drawable for a NewsModel type and formats an unread count for display,
 * capping it at "99+".
 */
package com.galvatra.mliao.util;

import android.graphics.drawable.Drawable;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.ui.BaseApp;

public class NewsModelUtils {

    /**
     * 获取新闻默认图标
     *
     * @return
     */
    public static Drawable getNewsDefault(int newsType) {
        switch (newsType) {
            case NewsModel.TYPE_GROUP_MESSAGE:
                return BaseApp.getInstance().getResources().getDrawable(R.mipmap.ic_group_head);
            case NewsModel.TYPE_MM_SERVICE:
                return BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_mm_service);
            case NewsModel.TYPE_CRM_ORDER:
            // TYPE_CRM_ORDER falls through to TYPE_MCHAT_SERVICE, so both get icon_mm_order.
            case NewsModel.TYPE_MCHAT_SERVICE:
                return BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_mm_order);
            case NewsModel.TYPE_SET_HEAD:
                return BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_set_head);
            case NewsModel.TYPE_BIND:
                return BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_bind_phone);
            case NewsModel.TYPE_SET_NAME:
                return BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_set_info);
            case NewsModel.TYPE_SET_PSW:
                return BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_set_psw);
            case NewsModel.TYPE_ADD_FRIEND:
                return BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_set_add_friend);
            case NewsModel.TYPE_SET_ID:
                // TYPE_SET_ID reuses the icon_set_info drawable that TYPE_SET_NAME also returns.
                return BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_set_info);
        }
        // Types without a case, including TYPE_SINGLE_MESSAGE, return null, so callers need their
        // own fallback.
        return null;
    }

    /**
     * 获取未读消息的字符串
     * @param unReadNum
     * @return
     */
    public static String getUnreadCountStr(int unReadNum){
        String unreadStr = String.valueOf(unReadNum);
        // Example: 99 stays "99" and 100 becomes "99+"; zero and negative counts come back as
        // their plain digits.
        if (unReadNum > 99) {
            unreadStr = "99+";
        }
        return unreadStr;
    }

}
