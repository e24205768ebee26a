/*
 * Static helpers over the IntrusionModel table, reached through the application's greenDAO
 * session: saving one or many records, listing records newest first, selecting records not yet
 * uploaded, and deleting every row. The login query also loads the current user through UserSql
 * and does the match on user id or phone in Java after the database query.
 */
package com.galvatra.mliao.model;

import android.text.TextUtils;

import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.BaseApp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class IntrusionSql {
    public static void saveIntrusions(List<IntrusionModel> intrusions) {
        // A null list counts as empty, and saveIntrusion skips null entries.
        int size = intrusions == null ? 0 : intrusions.size();
        for (int i = 0; i < size; i++) {
            saveIntrusion(intrusions.get(i));
        }
    }

    public static void saveIntrusion(IntrusionModel intrusionModel) {
        if (intrusionModel != null) {
            intrusionModel.save();
        }
    }

    public static List<IntrusionModel> query(Integer limit) {
        return query(limit, null);
    }

    public static List<IntrusionModel> queryLoginUnUpload() {
        // Returns null rather than an empty list when no user is stored for the current jid, so
        // callers must handle both.
        UserModel userModel = UserSql.queryUser(Variables.getInstance().getJid());
        if (userModel == null) {
            return null;
        }

        QueryBuilder<IntrusionModel> qb = BaseApp.getDaoSession().getIntrusionModelDao().queryBuilder();
        qb.where(IntrusionModelDao.Properties.HasUpload.eq(0));
        qb.where(IntrusionModelDao.Properties.Fail_type.eq("1"));
        qb.where(IntrusionModelDao.Properties.ThumbNailPath.notEq(""));
        List<IntrusionModel> intrusionModels = qb.list();
        // keep only records whose user name matches the current user's id or phone
        List<IntrusionModel> filterModels = new ArrayList<>();
        for (IntrusionModel model : intrusionModels) {
            String userId = userModel.getUser_id();
            String phone = userModel.getTel();
            // A record matches when its user name equals the user id, or else appears anywhere
            // inside the phone string; for example, phone "12345" matches user name "2345". A
            // blank value on either side never matches.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(model.getUser_name()) && userId.equals(model.getUser_name())) {
                filterModels.add(model);
            } else if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(model.getUser_name()) && phone.contains(model.getUser_name())) {
                filterModels.add(model);
            }
        }
        return filterModels;
    }

    public static List<IntrusionModel> queryLockUnUpload() {
        QueryBuilder<IntrusionModel> qb = BaseApp.getDaoSession().getIntrusionModelDao().queryBuilder();
        qb.where(IntrusionModelDao.Properties.HasUpload.eq(0));
        qb.where(IntrusionModelDao.Properties.Fail_type.eq("2"));
        qb.where(IntrusionModelDao.Properties.ThumbNailPath.notEq(""));
        return qb.list();
    }

    public static List<IntrusionModel> query(Integer limit, String userId) {
        QueryBuilder<IntrusionModel> qb = BaseApp.getDaoSession().getIntrusionModelDao().queryBuilder();
        // A null limit returns every row. The built SQL applies LIMIT after ORDER BY, so limit 5
        // yields the five records with the highest create_time.
        if (limit != null) {
            qb.limit(limit);
        }
        // A null or empty userId means no owner filter.
        if (!TextUtils.isEmpty(userId)) {
            qb.where(IntrusionModelDao.Properties.UserJid.eq(userId));
        }
        qb.orderDesc(IntrusionModelDao.Properties.Create_time);
        List<IntrusionModel> intrusionModels = qb.list();
        if (intrusionModels != null) {
            intrusionModels.size();
        }
        return intrusionModels;
    }

    public static void deleteIntrusions() {
        BaseApp.getDaoSession().getIntrusionModelDao().queryBuilder().buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
