/*
 * Stores and reloads moments with greenDAO, keeping each moment's comments, thumbs and images in
 * their own tables, linked only by the moment id. Saving works downward: the moment row first,
 * then its comment and thumb lists, then its images stamped with the moment id. Notices save their
 * moment and comment first and keep only the two ids. Queries work back up, filling each loaded
 * moment's lists from the child tables and each notice's moment and comment from those stored ids.
 * Deletes remove child rows by moment id before the moment rows, and every DAO comes from the
 * shared BaseApp session.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;

import com.galvatra.mliao.model.CommentModel;
import com.galvatra.mliao.model.CommentModelDao;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.ImgModelDao;
import com.galvatra.mliao.model.MomentBackgroundModel;
import com.galvatra.mliao.model.MomentBackgroundModelDao;
import com.galvatra.mliao.model.MomentModel;
import com.galvatra.mliao.model.MomentModelDao;
import com.galvatra.mliao.model.MomentNoticeContentModel;
import com.galvatra.mliao.model.MomentNoticeContentModelDao;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.ThumbModel;
import com.galvatra.mliao.model.ThumbModelDao;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.AppUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MomentSql {

    /**
     * A null list counts as zero items, so nothing is saved; null elements are skipped by the
     * single-item overload.
     */
    public static void saveMoment(List<MomentModel> models) {
        int size = 0;
        if (models != null) {
            size = models.size();
        }
        for (int i = 0; i < size; i++) {
            MomentModel model = models.get(i);
            saveMoment(model);
        }
    }

    /**
     * Comments and thumbs are saved as received, with no link set to this moment, so queryComment
     * and queryThumb find them only if their Pub_id already holds this moment's id; images, by
     * contrast, are given the moment id in saveImg.
     */
    public static void saveMoment(MomentModel model) {
        if (model != null) {
            model.save();
            saveComment(model.getCommentlist());
            saveThumb(model.getThumblist());
            saveImg(model.getUrl(), model.getId());
        }
    }

    public static void saveComment(List<CommentModel> models) {
        int size = 0;
        if (models != null) {
            size = models.size();
        }
        for (int i = 0; i < size; i++) {
            CommentModel model = models.get(i);
            saveComment(model);
        }

    }

    public static void saveComment(CommentModel model) {
        if (model != null) {
            model.save();
        }
    }

    public static void saveThumb(List<ThumbModel> models) {
        int size = 0;
        if (models != null) {
            size = models.size();
        }
        for (int i = 0; i < size; i++) {
            ThumbModel model = models.get(i);
            saveThumb(model);
        }

    }

    public static void saveThumb(ThumbModel model) {
        if (model != null) {
            model.save();
        }
    }

    public static void saveImg(List<ImgModel> models, String id) {
        int size = 0;
        if (models != null) {
            size = models.size();
        }
        for (int i = 0; i < size; i++) {
            ImgModel model = models.get(i);
            saveImg(model, id);
        }

    }

    public static void saveImg(ImgModel model, String id) {
        if (model != null) {
            // MomentId ties the image to its moment; queryImg and deleteImg look images up by this
            // column, so an image saved under another id would not come back with this moment.
            model.setMomentId(id);
            // Both URLs go through AppUtils.replaceUrl before saving, so the stored row holds the
            // returned value rather than the one received.
            model.setThumbnail(AppUtils.replaceUrl(model.getThumbnail()));
            model.setOriginal(AppUtils.replaceUrl(model.getOriginal()));
            model.save();
        }
    }

    public static void saveMomentNotice(List<MomentNoticeContentModel> models) {
        int size = 0;
        if (models != null) {
            size = models.size();
        }
        for (int i = 0; i < size; i++) {
            MomentNoticeContentModel model = models.get(i);
            saveMomentNotice(model);
        }

    }

    /**
     * The moment and comment are saved before the notice so their ids can be copied onto it; the
     * notice row keeps only these ids and queryNotice rebuilds the objects from them. When either
     * part is null, its id field keeps whatever value it already had.
     */
    public static void saveMomentNotice(MomentNoticeContentModel model) {
        if (model != null) {
            MomentModel moment = model.getPublish();
            if (moment != null) {
                saveMoment(moment);
                model.setMomentId(moment.getId());
            }
            CommentModel comment = model.getComment();
            if (comment != null) {
                saveComment(comment);
                model.setCommentId(comment.getId());
            }
            model.save();
        }
    }

    public static List<MomentModel> queryMoments(Integer limit) {
        return queryMoments(limit, null);
    }

    /**
     * A null limit returns every match, and an empty or null userId drops the user filter.
     * greenDAO applies the limit after the descending Id order even though it is set first here,
     * so a limit of 10 gives the first ten rows of that order.
     */
    public static List<MomentModel> queryMoments(Integer limit, String userId) {
        QueryBuilder<MomentModel> queryBuilder = BaseApp.getDaoSession().getMomentModelDao()
                .queryBuilder();
        if (limit != null) {
            queryBuilder.limit(limit);
        }
        if (!TextUtils.isEmpty(userId)) {
            queryBuilder.where(MomentModelDao.Properties.User_id.eq(userId));
        }
        queryBuilder.orderDesc(MomentModelDao.Properties.Id);
        List<MomentModel> list = queryBuilder.list();
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        // Each loaded moment costs three more queries to fill its lists, so 5 moments mean 16
        // queries in all; a list is null only when the moment's id is empty.
        for (int i = 0; i < size; i++) {
            MomentModel momentModel = list.get(i);
            momentModel.setCommentlist(queryComment(momentModel.getId()));
            momentModel.setThumblist(queryThumb(momentModel.getId()));
            momentModel.setUrl(queryImg(momentModel.getId()));
        }
        return list;
    }

    /**
     * Loads by primary key and fills the same three lists as queryMoments; gives null for an empty
     * id or when no row has that key.
     */
    public static MomentModel queryMoment(String id) {
        MomentModel moment = null;
        if (!TextUtils.isEmpty(id)) {
            moment = BaseApp.getDaoSession().getMomentModelDao().load(id);
            if (moment != null) {
                moment.setCommentlist(queryComment(moment.getId()));
                moment.setThumblist(queryThumb(moment.getId()));
                moment.setUrl(queryImg(moment.getId()));
            }
        }

        return moment;
    }

    /**
     * Gives null rather than an empty list when pubId is empty, so callers and the moment setters
     * may receive null.
     */
    public static List<ThumbModel> queryThumb(String pubId) {
        List<ThumbModel> list = null;
        if (!TextUtils.isEmpty(pubId)) {
            list = BaseApp.getDaoSession().getThumbModelDao().queryBuilder()
                    .where(ThumbModelDao.Properties.Pub_id.eq(pubId)).list();
        }
        return list;
    }

    public static List<CommentModel> queryComment(String pubId) {
        List<CommentModel> list = null;
        if (!TextUtils.isEmpty(pubId)) {
            list = BaseApp.getDaoSession().getCommentModelDao().queryBuilder()
                    .where(CommentModelDao.Properties.Pub_id.eq(pubId)).list();
        }
        return list;
    }

    /**
     * Primary-key lookup used when rebuilding notices; null for an empty id or a missing row.
     */
    public static CommentModel queryCommentFromId(String id) {
        CommentModel commentModel = null;
        if (!TextUtils.isEmpty(id)) {
            commentModel = BaseApp.getDaoSession().getCommentModelDao().load(id);
        }
        return commentModel;
    }

    public static List<ImgModel> queryImg(String pubId) {
        List<ImgModel> list = null;
        if (!TextUtils.isEmpty(pubId)) {
            list = BaseApp.getDaoSession().getImgModelDao().queryBuilder()
                    .where(ImgModelDao.Properties.MomentId.eq(pubId))
                    .list();
        }
        return list;
    }

    /**
     * Each notice's comment and moment are reloaded from its stored ids; an empty id leaves that
     * field null, and a found moment comes with its comments, thumbs and images.
     */
    public static List<MomentNoticeContentModel> queryNotice(String userId) {
        List<MomentNoticeContentModel> models = BaseApp.getDaoSession().getMomentNoticeContentModelDao().queryBuilder()
                .where(MomentNoticeContentModelDao.Properties.User_id.eq(userId)).list();
        int size = 0;
        if (models != null) {
            size = models.size();
        }
        for (int i = 0; i < size; i++) {
            MomentNoticeContentModel model = models.get(i);
            model.setComment(queryCommentFromId(model.getCommentId()));
            model.setPublish(queryMoment(model.getMomentId()));
        }
        return models;
    }

    /**
     * If several background rows share the userId, the first one in the returned list is used;
     * null when none match or userId is empty.
     */
    public static MomentBackgroundModel queryBg(String userId) {
        MomentBackgroundModel model = null;
        if (!TextUtils.isEmpty(userId)) {
            List<MomentBackgroundModel> models = BaseApp.getDaoSession().getMomentBackgroundModelDao().queryBuilder()
                    .where(MomentBackgroundModelDao.Properties.User_id.eq(userId)).list();
            if (models != null && !models.isEmpty()) {
                model = models.get(0);
            }
        }
        return model;
    }

    /**
     * Child rows are removed first because their moment ids are read from the moment table, which
     * the final step empties; reversing the order would leave no ids to delete by.
     */
    public static void deleteMoments() {
        List<MomentModel> momentModels = queryMoments(null);
        int size = 0;
        if (momentModels != null) {
            size = momentModels.size();
        }
        for (int i = 0; i < size; i++) {
            MomentModel model = momentModels.get(i);
            String pubId = model.getId();
            deleteComments(pubId);
            deleteThumbs(pubId);
            deleteImg(pubId);
        }
        QueryBuilder<MomentModel> queryBuilder = BaseApp.getDaoSession().getMomentModelDao().queryBuilder();
        // Bulk SQL delete of every moment row; objects already loaded stay cached in the session
        // because the delete does not detach them.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Children are removed only when the moment row loads, so the id must match an existing moment
     * for anything to be deleted.
     */
    public static void deleteMoment(String id) {
        if (!TextUtils.isEmpty(id)) {
            MomentModel model = queryMoment(id);
            if (model != null) {
                deleteComments(id);
                deleteThumbs(id);
                deleteImg(id);
                model.delete();
            }
        }
    }

    public static void deleteComments(String pubId) {
        if (!TextUtils.isEmpty(pubId)) {
            QueryBuilder<CommentModel> queryBuilder = BaseApp.getDaoSession().getCommentModelDao().queryBuilder()
                    .where(CommentModelDao.Properties.Pub_id.eq(pubId));
            // Removes every comment under the moment in one SQL statement without detaching cached
            // comment objects.
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Removes one comment by its own Id, whereas deleteComments removes all comments under a
     * moment.
     */
    public static void deleteComment(String comId) {
        if (!TextUtils.isEmpty(comId)) {
            QueryBuilder<CommentModel> queryBuilder = BaseApp.getDaoSession().getCommentModelDao().queryBuilder()
                    .where(CommentModelDao.Properties.Id.eq(comId));
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public static void deleteThumbs(String pubId) {
        if (!TextUtils.isEmpty(pubId)) {
            QueryBuilder<ThumbModel> queryBuilder = BaseApp.getDaoSession().getThumbModelDao().queryBuilder()
                    .where(ThumbModelDao.Properties.Pub_id.eq(pubId));
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Removes one thumb by its own Id, whereas deleteThumbs removes all thumbs under a moment.
     */
    public static void deleteThumb(String id) {
        if (!TextUtils.isEmpty(id)) {
            QueryBuilder<ThumbModel> queryBuilder = BaseApp.getDaoSession().getThumbModelDao().queryBuilder()
                    .where(ThumbModelDao.Properties.Id.eq(id));
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public static void deleteImg(String pubId) {
        if (!TextUtils.isEmpty(pubId)) {
            QueryBuilder<ImgModel> queryBuilder = BaseApp.getDaoSession().getImgModelDao().queryBuilder()
                    .where(ImgModelDao.Properties.MomentId.eq(pubId));
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Clears every notice row; the moments and comments they point to are left in place.
     */
    public static void deleteMomentNotice() {
        QueryBuilder<MomentNoticeContentModel> queryBuilder = BaseApp.getDaoSession().getMomentNoticeContentModelDao().queryBuilder();
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteNoticeFromId(String id) {
        if (!TextUtils.isEmpty(id)) {
            // Deletes the single notice whose primary key is id; an empty id does nothing.
            BaseApp.getDaoSession().getMomentNoticeContentModelDao().deleteByKey(id);
        }
    }

    /**
     * Clears only the MomentModel table.
     */
    public static void deleteAll() {
        // Comments, thumbs, images and notices stay in their tables; deleteMoments is the variant
        // that also clears a moment's children.
        QueryBuilder<MomentModel> queryBuilder = BaseApp.getDaoSession().getMomentModelDao().queryBuilder();
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
