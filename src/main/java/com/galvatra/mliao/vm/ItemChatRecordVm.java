/*
 * Builds the data for one chat search result row from a NewsModel conversation and the messages
 * that matched the search text. The constructor loads a default head drawable for single and
 * stranger chats only. The bindable getters look up the group or user each time they are called,
 * giving the name and head image: the group name and group head for group chats, and the friend
 * memo name and user head otherwise. getChatRecord gives either a count of matches or the single
 * matched message with the search text highlighted.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.StringFormatSmallUtils;
import com.galvatra.mliao.util.UserInfoUtils;

import java.util.List;

public class ItemChatRecordVm extends BaseVm {

    private List<MessageModel> modelList;
    private NewsModel mNews;
    private Context mContext;
    private String mSearchContent;

    /**
     * Keeps the last single-message preview; getChatRecord returns this again when modelList is
     * null.
     */
    public SpannableStringBuilder chatRecord;
    public Drawable defaultHead;
    public String memoName;

    public ItemChatRecordVm(Context context, @NonNull NewsModel news, List<MessageModel> mlist, String searchcontent) {
        this.mContext = context;
        this.mNews = news;
        this.modelList = mlist;
        // For group messages defaultHead stays null.
        if (NewsModel.TYPE_SINGLE_MESSAGE == mNews.getType() || NewsModel.TYPE_STRANGER_MESSAGE == mNews.getType()) {
            defaultHead = UserInfoUtils.getHeadDrawable(context, UserSql.queryUser(mNews.getChatJid()));
        }
        this.mSearchContent = searchcontent;
    }

    @Bindable
    public String getMemoName() {
        String memoName = "";
        if (NewsModel.TYPE_GROUP_MESSAGE == mNews.getType()) {
            GroupModel group = GroupSql.queryGroup(mNews.getChatJid());
            memoName = group == null ? "" : group.getGroupName();
        } else {
            // Non-group chats take the memo name that FriendSql stores for the pair of the user's
            // jid and the chat jid.
            memoName = FriendSql.queryMenoName(mNews.getUserJid(), mNews.getChatJid());
        }
        return memoName;
    }

    @Bindable
    public SpannableStringBuilder getChatRecord() {
        if (modelList != null) {
            if (modelList.size() > 1) {
                // With two or more matches only the count is shown, e.g. 3 followed by the
                // related_chat_records string.
                return SpannableStringBuilder.valueOf(modelList.size() + mContext.getString(R.string.related_chat_records));
            } else {
                StringFormatSmallUtils stringFormatUtils = new StringFormatSmallUtils(mContext,
                        modelList.get(0).getText(), mSearchContent,
                        R.color.send_message);
                // The formatter highlights mSearchContent inside the message text using the
                // send_message color.
                chatRecord = stringFormatUtils.getResult();
                // 字符串太长时截取
                if (chatRecord.length() > 30) {
                    // String.valueOf drops the spans, so the cut text is formatted again to
                    // restore the highlight; a 45-character message becomes its first 30
                    // characters plus "..." (33 in all).
                    chatRecord = SpannableStringBuilder
                            .valueOf(String.valueOf(chatRecord).substring(0, 30) + "...");
                    StringFormatSmallUtils stringFormatUtils2 = new StringFormatSmallUtils(mContext,
                            String.valueOf(chatRecord), mSearchContent,
                            R.color.send_message);
                    chatRecord = stringFormatUtils2.getResult();
                }
            }
        }
        return chatRecord == null ? null : SpannableStringBuilder.valueOf(chatRecord);
    }

    @Bindable
    public String getHead() {
        // Returns an empty string when the group or user is not in the local database.
        String head = "";
        if (NewsModel.TYPE_GROUP_MESSAGE == mNews.getType()) {
            GroupModel group = GroupSql.queryGroup(mNews.getChatJid());
            head = group == null ? "" : group.getGroupHead();
        } else {
            UserModel userModel = UserSql.queryUser(mNews.getChatJid());
            head = userModel == null ? "" : userModel.getHead();
        }
        return head;
    }

    @Bindable
    public Drawable getDefaultHead() {
        return defaultHead;
    }

    public List<MessageModel> getModelList() {
        return modelList;
    }

    public void setModelList(List<MessageModel> modelList) {
        this.modelList = modelList;
    }

    public NewsModel getmNews() {
        return mNews;
    }

    public void setmNews(NewsModel mNews) {
        this.mNews = mNews;
    }
}
