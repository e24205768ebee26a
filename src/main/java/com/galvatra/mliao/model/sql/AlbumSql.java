/*
 * Stores and reads album entries for a pair of user and target JIDs through the greenDAO session
 * from BaseApp. Reading also prunes the data: any matching row whose message is null is deleted
 * from the database and dropped from the returned list.
 */
package com.galvatra.mliao.model.sql;

import com.galvatra.mliao.model.AlbumModel;
import com.galvatra.mliao.model.AlbumModelDao;
import com.galvatra.mliao.ui.BaseApp;

import java.util.Iterator;
import java.util.List;

public class AlbumSql {

    public static void save(String userJid, String targetJId, long timStamp) {

        new AlbumModel(userJid, targetJId, timStamp).save();
    }


    public static List<AlbumModel> query(String userJid, String targetJid) {
        AlbumModelDao albumModelDao = BaseApp.getDaoSession().getAlbumModelDao();
        List<AlbumModel> list = albumModelDao.queryBuilder()
                .where(AlbumModelDao.Properties.UserJid.eq(userJid))
                .where(AlbumModelDao.Properties.TargetJid.eq(targetJid)).list();
        // Removing through the iterator keeps the loop valid while the list shrinks, and each
        // pruned row is deleted in the database first.
        Iterator<AlbumModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            AlbumModel next = iterator.next();
            if (next.getMsg() == null) {
                next.delete();
                iterator.remove();
            }
        }
        return list;
    }
}
