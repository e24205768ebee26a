/*
 * Builds call-record entities and lists a user's call records, newest row id first.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;

import com.galvatra.mliao.model.CallsModel;
import com.galvatra.mliao.model.CallsModelDao;
import com.galvatra.mliao.ui.BaseApp;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CallsModelSql {

    /**
     * Fills a new entity from the arguments and returns it without writing it to the database; the
     * type argument is stored through setTimeLong.
     */
    public static CallsModel saveCallsModel(String userJid, String chatJid, long time, String type, String bodyType) {
        CallsModel callsModel = new CallsModel();
        callsModel.setUserJid(userJid);
        callsModel.setChatJid(chatJid);
        callsModel.setTime(time);
        callsModel.setTimeLong(type);
        callsModel.setBodyType(bodyType);
        return callsModel;
    }


    public static List<CallsModel> queryAll(String userJid) {
        // An empty or null user JID yields null, not an empty list.
        if (TextUtils.isEmpty(userJid)) {
            return null;
        }

        CallsModelDao callsModelDao = BaseApp.getDaoSession().getCallsModelDao();
        QueryBuilder<CallsModel> queryBuilder = callsModelDao.queryBuilder().where(CallsModelDao.Properties.UserJid.eq
                (userJid)).orderDesc(CallsModelDao.Properties.Id);
        return queryBuilder.list();
    }

}
