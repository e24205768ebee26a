/*
 * Keeps lock passwords per user JID and lock type through the greenDAO session. save first calls
 * query(jid, type) to choose between inserting the given model and updating the stored one, and
 * delete uses the same lookup. The string-typed query selects a range of types for gesture or
 * password locks.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;

import com.galvatra.mliao.model.LockPswModel;
import com.galvatra.mliao.model.LockPswModelDao;
import com.galvatra.mliao.ui.BaseApp;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class LockPswSql {
    /**
     * When a row already exists for the jid and type, only its password is replaced, and only if
     * the new one is non-empty; other fields of the passed model are not copied. An empty new
     * password just re-runs update on the stored row.
     */
    public static void save(LockPswModel model) {
        LockPswModel lockPswModel = query(model.getJid(), model.getPswType());
        if (lockPswModel == null) {
            model.save();
        } else {
            if(!TextUtils.isEmpty(model.getLockPsw())){
                lockPswModel.setLockPsw(model.getLockPsw());
            }
            lockPswModel.update();
        }
    }

    /**
     * Loads all of the user's rows and picks the first whose type matches, in memory; null for an
     * empty JID or no match.
     */
    public static LockPswModel query(String userJid, int type) {
        LockPswModel lockPswModel = null;
        if(!TextUtils.isEmpty(userJid)) {
            List<LockPswModel> pswModelList = BaseApp.getDaoSession().getLockPswModelDao().queryBuilder()
                    .where(LockPswModelDao.Properties.Jid.eq(userJid))
                    .list();
            if (pswModelList == null || pswModelList.size() == 0) {
                return lockPswModel;
            }
            for (LockPswModel model : pswModelList) {
                if (model.getPswType() == type) {
                    lockPswModel = model;
                    break;
                }
            }
        }
        return lockPswModel;
    }

    public static void delete(String userJid, int type) {
        LockPswModel model = query(userJid,type);
        if(model != null){
            model.delete();
        }

    }
    public static List<LockPswModel> query(String userJid) {
            return TextUtils.isEmpty(userJid)? null : BaseApp.getDaoSession().getLockPswModelDao().queryBuilder()
                    .where(LockPswModelDao.Properties.Jid.eq(userJid))
                    .list();
    }

    /**
     * pwdType must be non-null since equals is called on it; a string other than the two known
     * ones adds no type filter, so all rows for the JID come back. Returns null for an empty JID.
     */
    public static List<LockPswModel> query(String userJid, String pwdType) {
        List<LockPswModel> list = null;
        if (!TextUtils.isEmpty(userJid)) {
            QueryBuilder<LockPswModel> queryBuilder = BaseApp.getDaoSession().getLockPswModelDao().queryBuilder()
                    .where(LockPswModelDao.Properties.Jid.eq(userJid));
            // gesture locks use types 1-4, password locks types 5-8
            if (pwdType.equals("type_gesture")) {
                queryBuilder.whereOr(LockPswModelDao.Properties.PswType.eq(1), LockPswModelDao.Properties.PswType.eq(2),
                        LockPswModelDao.Properties.PswType.eq(3), LockPswModelDao.Properties.PswType.eq(4));
            } else if (pwdType.equals("type_password")) {
                queryBuilder.whereOr(LockPswModelDao.Properties.PswType.eq(5), LockPswModelDao.Properties.PswType.eq(6),
                        LockPswModelDao.Properties.PswType.eq(7), LockPswModelDao.Properties.PswType.eq(8));
            }
            list = queryBuilder.list();
        }
        return list;
    }
}
