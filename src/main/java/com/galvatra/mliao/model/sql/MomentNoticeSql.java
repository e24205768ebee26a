/*
 * Keeps moment notice rows (MomentNoticeModel) per user with a read flag, plus MomentPushModel
 * records that are loaded and deleted by a key given as userJid. Unread notices are found by
 * IsRead 0 and marked read one row at a time.
 */
package com.galvatra.mliao.model.sql;

import com.galvatra.mliao.model.MomentNoticeModel;
import com.galvatra.mliao.model.MomentNoticeModelDao;
import com.galvatra.mliao.model.MomentPushModel;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.ui.BaseApp;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MomentNoticeSql {

    public static void save(String jid, String targetJid) {
        MomentNoticeModel noticeModel = new MomentNoticeModel();
        noticeModel.setUserJid(jid);
        noticeModel.setTargetJid(targetJid);
        noticeModel.save();
    }

    public static List<MomentNoticeModel> queryUnRead(String jid) {
        // Newest first by Id; greenDAO returns an empty list when nothing matches.
        return BaseApp.getDaoSession().getMomentNoticeModelDao().queryBuilder()
                .where(MomentNoticeModelDao.Properties.UserJid.eq(jid))
                .where(MomentNoticeModelDao.Properties.IsRead.eq(0))
                .orderDesc(MomentNoticeModelDao.Properties.Id)
                .list();
    }

    /**
     * Each notice is updated on its own, with no transaction around the loop.
     */
    public static void readAll(String jid) {
        List<MomentNoticeModel> modelList = queryUnRead(jid);
        for (int i = 0, size = modelList.size(); i < size; i++) {
            MomentNoticeModel noticeModel = modelList.get(i);
            noticeModel.setIsRead(true);
            noticeModel.update();
        }
    }

    /**
     * 保存朋友圈推送记录
     *
     * @param jid     当前用户
     * @param pushJid 推送对应的jid
     */
    public static void saveNoticePush(String jid, String pushJid) {
        MomentPushModel pushModel = new MomentPushModel(jid, pushJid);
        pushModel.save();
    }

    public static void deleteNoticePush(String userJid) {
        // Deletes by primary key; the notice rows are not touched.
        BaseApp.getDaoSession().getMomentPushModelDao().deleteByKey(userJid);
    }

    public static MomentPushModel queryNoticePush(String userJid) {
        return BaseApp.getDaoSession().getMomentPushModelDao().load(userJid);
    }

    /**
     * Clears the MomentNoticeModel table. Push rows are left as they are.
     */
    public static void deleteAll() {
        QueryBuilder<MomentNoticeModel> noticeQueryBuilder = BaseApp.getDaoSession().getMomentNoticeModelDao().queryBuilder();
        noticeQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
