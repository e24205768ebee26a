package com.galvatra.mliao.util;

import android.graphics.drawable.Drawable;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.BaseApp;

public class NewsModelUtils {

    /**
     * 获取新闻默认图标
     *
     * @return
     */
    public static Drawable getNewsDefault(int newsType) {
        switch (newsType) {
            case 2:
                return BaseApp.getInstance().getResources().getDrawable(R.mipmap.ic_group_head);
            case 5:
                return BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_mm_service);
            case 4:
            case 100:
                return BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_mm_order);
            case 9:
                return BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_set_head);
            case 7:
                return BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_bind_phone);
            case 10:
                return BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_set_info);
            case 12:
                return BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_set_psw);
            case 8:
                return BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_set_add_friend);
            case 11:
                return BaseApp.getInstance().getResources().getDrawable(R.mipmap.icon_set_info);
        }
        return null;
    }

    /**
     * 获取未读消息的字符串
     * @param unReadNum
     * @return
     */
    public static String getUnreadCountStr(int unReadNum){
        String unreadStr = String.valueOf(unReadNum);
        if (unReadNum > 99) {
            unreadStr = "99+";
        }
        return unreadStr;
    }

}
