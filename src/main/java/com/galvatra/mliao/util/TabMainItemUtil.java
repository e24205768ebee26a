/*
 * Turns two parallel resource-id arrays into an ordered list of TabMineBean rows, then trims that
 * list against stored records. getTabMainBeans creates one bean per index, with flags chosen by
 * position. It then removes the password, id, nickname and head rows whose NewsSql.query for the
 * current jid and matching NewsModel type returns null. Last, it clears the bottom flag on the
 * circle row when that row ends up first. Each call rebuilds the list and repeats up to four
 * queries.
 */
package com.galvatra.mliao.util;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.TabMineBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.sql.NewsSql;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Each position in itemImageId pairs with the same position in itemName. getTabMainBeans also
 * picks its flags by index, so reordering or inserting an entry changes every index-based case
 * below.
 */
public class TabMainItemUtil {
    public static int[] itemImageId = new int[]{
            R.mipmap.tab_mine_pwd,
            R.mipmap.tab_mine_mchatid,
            R.mipmap.tab_mine_nickname,
            R.mipmap.tab_mine_head,
            R.mipmap.tab_mine_circle,
            R.mipmap.tab_mine_mark,
            R.mipmap.tab_mine_info,
            R.mipmap.tab_mine_qcord,
            R.mipmap.tab_mine_setting,
            R.mipmap.tab_mine_security,
            R.mipmap.tab_mine_feedback,
            R.mipmap.tab_mine_about,
    };

    public static int[] itemName = new int[]{
            R.string.tab_mine_pwd,
            R.string.tab_mine_mchatid,
            R.string.tab_mine_nickname,
            R.string.tab_mine_head,
            R.string.tab_mine_circle,
            R.string.tab_mine_mark,
            R.string.tab_mine_info,
            R.string.tab_mine_qcord,
            R.string.tab_mine_setting,
            R.string.tab_mine_security,
            R.string.tab_mine_feedback,
            R.string.tab_mine_about,
    };

    public static List<TabMineBean> getTabMainBeans() {
        List<TabMineBean> tabMineBeans = new ArrayList<>();
        // The loop length comes from itemImageId alone, so itemName must be at least as long, or
        // itemName[i] throws.
        int size = itemImageId.length;
        for (int i = 0; i < size; i++) {
            TabMineBean bean;
            // Indexes 3, 6 and 11 get false, 0, false, and indexes 4 and 8 get true, 0, true.
            // Index 7 is the only one with a nonzero fourth argument, and every other index gets
            // false, 0, true.
            if (i == 3) {
                bean = new TabMineBean(itemImageId[i], itemName[i], false, 0, false);
            } else if (i == 8 || i == 4 ) {

                bean = new TabMineBean(itemImageId[i], itemName[i], true, 0, true);
            } else if (i == 6) {
                bean = new TabMineBean(itemImageId[i], itemName[i], false,  0, false);
            } else if (i == 7) {
                bean = new TabMineBean(itemImageId[i], itemName[i], true, R.mipmap.icon_qr_name_card, false);
            } else if(i == 11) {
                bean = new TabMineBean(itemImageId[i], itemName[i],  false,0, false);
            } else {
                bean = new TabMineBean(itemImageId[i], itemName[i], false,0, true);
            }
            tabMineBeans.add(bean);
        }
        // Removing through the Iterator lets the list shrink while it is walked, without a
        // ConcurrentModificationException. This pass matches rows by image id rather than by
        // index.
        Iterator<TabMineBean> it = tabMineBeans.iterator();
        while (it.hasNext()) {
            TabMineBean bean = it.next();
            if (bean.getImageId() == R.mipmap.tab_mine_pwd) {
                NewsModel pwd = NewsSql.query(Variables.getInstance().getJid(), NewsModel.TYPE_SET_PSW);
                if (pwd == null) {
                    it.remove();
                }
            } else if (bean.getImageId() == R.mipmap.tab_mine_mchatid) {
                NewsModel mchatId = NewsSql.query(Variables.getInstance().getJid(), NewsModel.TYPE_SET_ID);
                if (mchatId == null) {
                   it.remove();
                }
            } else if (bean.getImageId() == R.mipmap.tab_mine_nickname) {
                NewsModel name = NewsSql.query(Variables.getInstance().getJid(), NewsModel.TYPE_SET_NAME);
                if (name == null) {
                    it.remove();
                }
            } else if (bean.getImageId() == R.mipmap.tab_mine_head) {
                NewsModel head = NewsSql.query(Variables.getInstance().getJid(), NewsModel.TYPE_SET_HEAD);
                if (head == null) {
                    it.remove();
                }
            }
        }
        // The eight rows from circle onward are never removed, so get(0) always succeeds. Circle
        // comes first only when all four conditional rows were dropped, for example when none of
        // the four records exists.
        if (tabMineBeans.get(0).getImageId() == R.mipmap.tab_mine_circle) {
            tabMineBeans.get(0).setShowBottom(false);
        }
        return tabMineBeans;
    }
}
