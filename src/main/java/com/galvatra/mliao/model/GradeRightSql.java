/*
 * Static helpers over the session's GradeRightModelDao that treat jid and grade together as the
 * lookup key. save updates the row that query finds for the incoming pair, or inserts a new one
 * when there is none. queryAll lists one jid's rows by grade, and delete removes every row for a
 * jid in one statement.
 */
package com.galvatra.mliao.model;

import android.text.TextUtils;
import android.util.Log;

import com.galvatra.mliao.ui.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class GradeRightSql {

    private static final String TAG = GradeRightSql.class.getSimpleName();

    public static GradeRightModel query(String jid, String grade) {
        GradeRightModel gradeRightModel = null;
        // A null or empty jid or grade skips the query and returns null, the same result as no
        // match.
        if (!TextUtils.isEmpty(jid) && !TextUtils.isEmpty(grade)) {
            List<GradeRightModel> list = BaseApp.getDaoSession().getGradeRightModelDao().queryBuilder()
                    .where(GradeRightModelDao.Properties.Jid.eq(jid))
                    .where(GradeRightModelDao.Properties.Grade.eq(grade))
                    .list();
            if (list != null && list.size() != 0) {
                // Only the first row is returned; with several rows for the pair, the one picked
                // is whichever the query lists first.
                gradeRightModel = list.get(0);
            }
        }
        return gradeRightModel;
    }

    public static List<GradeRightModel> queryAll(String userJid) {
        List<GradeRightModel> rightModelList = null;
        // A null or empty userJid returns null, while a non-empty one always returns a list,
        // possibly empty.
        if (!TextUtils.isEmpty(userJid)) {
            // Rows come sorted by GRADE ascending as text, so "10" sorts before "9".
            rightModelList = BaseApp.getDaoSession().getGradeRightModelDao()
                    .queryBuilder().where(GradeRightModelDao.Properties.Jid.eq(userJid))
                    .orderAsc(GradeRightModelDao.Properties.Grade)
                    .list();
            if (rightModelList == null) {
                rightModelList = new ArrayList<>();
            }
        }

        return rightModelList;
    }

    public static void save(final GradeRightModel gradeRightModel) {
        Log.e(TAG, "grade:" + gradeRightModel.getGrade() + " exprite:" + gradeRightModel.getExpire());
        // The lookup uses the incoming jid and grade, so a model with an empty jid or grade never
        // matches and always leads to an insert.
        GradeRightModel gradeRight = query(gradeRightModel.getJid(), gradeRightModel.getGrade());
        if (gradeRight == null) {
            // A fresh object is saved instead of the argument, so the caller's model gets no id
            // from the insert.
            GradeRightModel newModel = new GradeRightModel();
            newModel.setGrade(gradeRightModel.getGrade());
            newModel.setActive_time(gradeRightModel.getActive_time());
            newModel.setEnable(gradeRightModel.getEnable());
            newModel.setExpire(gradeRightModel.getExpire());
            newModel.setExpire_time(gradeRightModel.getExpire_time());
            newModel.setJid(gradeRightModel.getJid());
            boolean success = newModel.save();
            Log.e(TAG, "insert:" + success);
        } else {
            gradeRight.setGrade(gradeRightModel.getGrade());
            gradeRight.setActive_time(gradeRightModel.getActive_time());
            gradeRight.setEnable(gradeRightModel.getEnable());
            gradeRight.setExpire(gradeRightModel.getExpire());
            gradeRight.setExpire_time(gradeRightModel.getExpire_time());
            gradeRight.setJid(gradeRightModel.getJid());
            // Updates by the found row's id; jid and grade are rewritten with the same values they
            // were found by.
            BaseApp.getDaoSession().getGradeRightModelDao().update(gradeRight);
        }
    }

    public static void delete(String userJid) {
        // One DELETE for all rows with this jid; entities already loaded stay in the DAO's
        // identity scope and are not detached.
        BaseApp.getDaoSession().getGradeRightModelDao().queryBuilder()
                .where(GradeRightModelDao.Properties.Jid.eq(userJid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
