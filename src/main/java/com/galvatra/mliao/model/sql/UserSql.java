/*
 * Reads and writes cached user profiles in the user table, whose primary key is the jid. Lookups
 * either strip the resource part or pass the jid through AppUtils.checkNull. Search matches the
 * nickname or its pinyin, and update merges the profile of a group member into the stored user.
 */
package com.galvatra.mliao.model.sql;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.bxlib.utils.PinYinUtils;
import com.galvatra.mliao.bean.GroupMemberBean;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.UserModelDao;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.AppUtils;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.List;

public class UserSql {
    public static UserModel queryUser(String jid) {
        UserModel user = null;
        if (TextUtils.isEmpty(jid)) {
            return user;
        }
        // load uses the bare jid, so a jid that carries a resource still finds the user row.
        jid = JidFactory.deleteResource(jid);
        user = BaseApp.getDaoSession().getUserModelDao().load(jid);
        return user;
    }

    public static List<UserModel> queryUserBySearch(@NonNull String search) {
        List<UserModel> users = null;
        if (TextUtils.isEmpty(search)) {
            return users;
        }
        // The search text is wrapped in % for SQLite LIKE, so % or _ typed by the user act as
        // wildcards, and ASCII letters match regardless of case.
        users = BaseApp.getDaoSession().getUserModelDao().queryBuilder()
                .whereOr(UserModelDao.Properties.NickName.like("%" + search + "%")
                        , UserModelDao.Properties.NickNamePY.like("%" + search + "%")).list();

        return users;
    }

    public static boolean isExist(String jid) {
        return BaseApp.getDaoSession().getUserModelDao().queryBuilder()
                .where(UserModelDao.Properties.Jid.eq(AppUtils.checkNull(jid))).count() > 0;
    }

    public static String queryNickName(@NonNull String jid) {
        List<UserModel> result = BaseApp.getDaoSession().getUserModelDao().queryBuilder()
                .where(UserModelDao.Properties.Jid.eq(AppUtils.checkNull(jid))).list();
        String nickName = null;
        if (result != null && result.size() != 0) {
            nickName = result.get(0).getNickName();
        }
        return nickName;
    }

    /**
     * Creates the user when absent. Otherwise it overwrites nickname, pinyin, both head urls and
     * background with values taken from the member, then saves.
     */
    public static void update(GroupMemberBean member) {
        UserModel user = BaseApp.getDaoSession().getUserModelDao().load(member.getJid());
        if (user == null) {
            user = new UserModel();
            user.setJid(member.getJid());
        }
        user.setNickName(member.getNickname());
        user.setNickNamePY(PinYinUtils.getPingYin(member.getNickname()));
        user.setHead(AppUtils.replaceUrl(member.getHead_icon_small()));
        user.setHeadOriginal(AppUtils.replaceUrl(member.getHead_icon_normal()));
        user.setBackground(member.getHead_background_color());
        user.save();
    }
}
