/*
 * Turns one moment comment into styled text and decides what a tap on it does. The constructor
 * stores the signed-in user's id without its service part and builds the text once, and getContent
 * hands back that same builder. Each name comes from the local user table, falling back to the raw
 * JID. Each name is wrapped in a clickable span that colours it and opens that user's page through
 * the view.
 */
package com.galvatra.mliao.vm;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.CommentModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.view.MomentCommentView;
import com.galvatra.mliao.xmpp.factory.JidFactory;

public class MomentCommentVm extends BaseVm {
    private CommentModel mBean;
    private SpannableStringBuilder mContent;
    private MomentCommentView mView;
    private String mUserId;

    public MomentCommentVm(CommentModel bean, MomentCommentView view) {
        mBean = bean;
        mView = view;
        mUserId = JidFactory.deleteService(Variables.getInstance().getJid());
        initContent();
    }

    private void initContent() {
        // With a null comment nothing is built and getContent returns null.
        if (mBean != null) {
            mContent = new SpannableStringBuilder();
            final String userJid = JidFactory.createJidNoResource(mBean.getUser_id());
            UserModel user = UserSql.queryUser(userJid);
            SpannableString spUserName;
            if (user != null) {
                spUserName = new SpannableString(user.getNickName());
            } else {
                spUserName = new SpannableString(userJid);
            }
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#36a9ce"));
                }

                @Override
                public void onClick(View widget) {
                    mView.toUserActivity(userJid);
                }
            };
            // The span covers the whole name with exclusive bounds, so text appended after it is
            // not clickable.
            spUserName.setSpan(clickSpan, 0, spUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mContent.append(spUserName);
            String replyJid = mBean.getReply_user_id();
            if (!TextUtils.isEmpty(mBean.getReply_user_id())) {
                // A reply id without the "@mc" suffix gets it appended, so the self and friend
                // checks below compare like with like.
                if (!replyJid.contains("@mc")) {
                    replyJid = replyJid + "@mc";
                }
            }
            // The reply prefix and the target's name appear only when the target is the signed-in
            // user or a friend of theirs. With no target, or any other target, the text is just
            // name, colon, content; for example a reply to a stranger reads "Ann:hello".
            if (TextUtils.isEmpty(replyJid) ||
                    !(mUserId.equals(JidFactory.deleteService(replyJid)) ||
                            FriendSql.isFriend(Variables.getInstance().getJid(), replyJid))) {
                mContent.append(":");
                mContent.append(mBean.getContent());
            } else {
                // The target's JID is rebuilt from the raw reply id rather than from replyJid.
                final String replyId = JidFactory.createJidNoResource(mBean.getReply_user_id());
                UserModel replyUser = UserSql.queryUser(replyId);
                mContent.append(LanguageUtils.getString(R.string.momentsActivity_reply));
                SpannableString spReplyUser;
                if (replyUser != null) {
                    spReplyUser = new SpannableString(replyUser.getNickName());
                } else {
                    spReplyUser = new SpannableString(replyId);
                }
                ClickableSpan clickReply = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#36a9ce"));
                    }

                    @Override
                    public void onClick(View widget) {
                        mView.toUserActivity(replyId);
                    }
                };
                spReplyUser.setSpan(clickReply, 0, spReplyUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mContent.append(spReplyUser);
                mContent.append(":");
                mContent.append(mBean.getContent());

            }
        }
    }

    public void clickContent() {
        // A tap on one's own comment asks to delete it by moment and comment id, and a tap on
        // anyone else's asks to reply to its author.
        if (mUserId.equals(mBean.getUser_id())) {
            mView.askDelete(mBean.getPub_id(), mBean.getId());
        } else {
            mView.askReply(mBean.getPub_id(), mBean.getUser_id());
        }
    }

    public SpannableStringBuilder getContent() {
        return mContent;
    }

    public String getId() {
        // Returns an empty string when no comment was given.
        return mBean == null ? "" : mBean.getId();
    }
}
