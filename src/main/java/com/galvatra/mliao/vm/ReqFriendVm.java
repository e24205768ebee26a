/*
 * Presents one incoming friend request for binding. The constructor fills name, head, sex and
 * content from the request and the locally stored user, and marks the request as added when its
 * type is "subscribed". isPlay toggles playback of the request's voice clip with a lazily created
 * MediaPlayer. agree confirms the request over XMPP and saves it as subscribed, and toUserInfo
 * opens the sender's profile.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.FriendRequestModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.activity.UserInfoActivity;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.StringUtils;
import com.galvatra.mliao.util.UserInfoUtils;
import com.galvatra.mliao.xmpp.XmppManager;

import java.io.IOException;

public class ReqFriendVm extends BaseVm {
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> content = new ObservableField<>();
    public FriendRequestModel reqModel;
    private long time;
    public final ObservableBoolean isAdd = new ObservableBoolean();
    public final ObservableBoolean isCheck = new ObservableBoolean();
    public final Drawable errorHead;
    public final String head;
    public final boolean isMale;
    public final ObservableBoolean isShow = new ObservableBoolean(false);
    private MediaPlayer mPlayer;

    public ReqFriendVm(Context context, @NonNull FriendRequestModel reqModel) {
        this.reqModel = reqModel;
        // A request already of type "subscribed" is shown as added; agree sets the same type, so
        // the flag and the stored model stay in step.
        if ("subscribed".equals(reqModel.getType())) {
            isAdd.set(true);
        }
        // The sender may be unknown locally. In that case head is empty and isMale defaults to
        // true, while errorHead is still computed from the null user.
        UserModel userModel = UserSql.queryUser(reqModel.getFrom());
        this.errorHead = UserInfoUtils.getHeadDrawable(context, userModel);
        if (userModel != null) {
            name.set(userModel.getNickName());
            this.head = userModel.getHead();
            // Sex "0" counts as male; any other value, including null, counts as not male.
            this.isMale = "0".equals(userModel.getSex());
        } else {
            this.head = "";
            this.isMale = true;
        }
        time = reqModel.getTime();
        // content stays null when the request carries no text.
        if (!TextUtils.isEmpty(reqModel.getContent())) {
            content.set(reqModel.getContent());
        }
    }

    public void isPlay(View view) {
        // The check flag flips first and then decides the branch: on starts playback, off stops
        // it.
        toggleCheck();
        if (isCheck.get()) {
            // Without a URL nothing is played.
            if (!TextUtils.isEmpty(reqModel.getUrl())) {
                if (mPlayer == null) {
                    mPlayer = new MediaPlayer();
                }
                // reset returns a reused player to its idle state so that a new data source can be
                // set.
                mPlayer.reset();
                // The clip is read from a local voice path derived from the URL's file name.
                String path = PathUtils.getVoicePath(StringUtils.getUrlFileName(reqModel.getUrl()));
                try {
                    mPlayer.setDataSource(path);
                    mPlayer.prepare();
                    mPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If loading fails, the check flag is cleared so the UI shows the clip as not
                    // playing.
                    isCheck.set(false);
                }
            }
        } else if (mPlayer != null) {
            mPlayer.stop();
        }

    }

    public void agree(View view) {
        // Confirms over XMPP first, then updates and persists the local model so the list keeps
        // showing the request as added.
        XmppManager.getInstance().confirmAdd(reqModel.getFrom(), reqModel.getContent());
        isAdd.set(true);
        reqModel.setType("subscribed");
        reqModel.save();
        Toast.makeText(view.getContext(), BaseApp.getInstance().getString(R.string.add_success), Toast.LENGTH_SHORT).show();
    }

    public void toUserInfo(View view) {
        UserInfoActivity.start(view.getContext(), reqModel.getFrom());
    }

    private void toggleCheck() {
        isCheck.set(!isCheck.get());
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
