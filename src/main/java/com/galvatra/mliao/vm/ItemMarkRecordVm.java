/*
 * Describes one chat in a search over collected messages. Title and avatar come from the group or
 * the friend, depending on the message type. The summary line either counts the matching records
 * or shows the single record's body with the search text highlighted. Titles and heads are queried
 * from the database on every getter call rather than cached.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.CollectModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.StringFormatSmallUtils;

import java.util.List;

@SuppressWarnings("ALL")
public class ItemMarkRecordVm extends BaseVm {
    private Context mContext;
    private NewsModel mNews;
    private List<CollectModel> modelList;
    public final Drawable defaultHead;
    public String memoName;
    public SpannableStringBuilder markRecord;
    private String mSearchContent;

    public ItemMarkRecordVm(Context context, @NonNull NewsModel data, List<CollectModel> modelList, String searchContent) {
        mContext = context;
        mNews = data;
        this.modelList = modelList;
        defaultHead = context.getResources().getDrawable(R.drawable.bx_default);
        this.mSearchContent = searchContent;
    }

    @Bindable
    public String getMemoName() {
        // 2: 群聊
        if (NewsModel.TYPE_GROUP_MESSAGE == mNews.getType()) {
            // A group missing from the database yields an empty title rather than null.
            GroupModel group = GroupSql.queryGroup(mNews.getChatJid());
            return group == null ?"":group.getGroupName();
        } else {
            // For non-group chats, the title is the memo name looked up by the message's user jid
            // and chat jid.
            return FriendSql.queryMenoName(mNews.getUserJid(), mNews.getChatJid());
        }
    }

    @Bindable
    public SpannableStringBuilder getMarkRecord() {
        if (modelList != null) {
            // More than one record shows a count followed by the strip_related_mark_record text,
            // with no highlighting. For example, 3 records shows "3" plus that text.
            if(modelList.size() > 1 ){
                return SpannableStringBuilder.valueOf(modelList.size() + mContext.getString(R.string.strip_related_mark_record));
            }else{
                StringFormatSmallUtils stringFormatUtils = new StringFormatSmallUtils(mContext, modelList.get(0).getBody(), mSearchContent, R.color.send_message);
                markRecord = stringFormatUtils.getResult();
                // A body longer than 30 characters is cut to 30 characters plus "...", so a
                // 45-character body becomes 33 characters. It is then highlighted again, because
                // String.valueOf keeps only the plain text and drops the earlier spans.
                if(markRecord.length()>30){
                    markRecord = SpannableStringBuilder.valueOf(String.valueOf(markRecord).substring(0, 30)+"...");
                    StringFormatSmallUtils stringFormatSmallUtils = new StringFormatSmallUtils(mContext, String.valueOf(markRecord), mSearchContent, R.color.send_message);
                    markRecord = stringFormatSmallUtils.getResult();
                }
            }
        }
        // Returns a fresh copy each time. When modelList is null, markRecord keeps whatever an
        // earlier call stored, or null if there was none.
        return markRecord == null ? null : SpannableStringBuilder.valueOf(markRecord);//没有内容返回null
    }

    @Bindable
    public String getHead() {
        // 2: 群聊
        if (NewsModel.TYPE_GROUP_MESSAGE == mNews.getType()) {
            GroupModel group = GroupSql.queryGroup(mNews.getChatJid());
            return group==null ? "" : group.getGroupHead();
           } else {
            UserModel user = UserSql.queryUser(mNews.getChatJid());
            return user==null ? "" : user.getHead();
        }
    }

    @Bindable
    public Drawable getDefaultHead() {
        return defaultHead;
    }

    public List<CollectModel> getModelList() {
        return modelList;
    }

    public void setModelList(List<CollectModel> list) {
        this.modelList = list;
    }

    public NewsModel getmNews() {
        return mNews;
    }

    public void setmNews(NewsModel model) {
        this.mNews = model;
    }
}
