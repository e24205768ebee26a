/*
 * Binds one user's profile to views through data-binding getters, each of which falls back to an
 * empty or default value when no user is set. It plays the user's voice introduction through a
 * single MediaPlayer that an AsyncTask prepares, while a Timer writes the elapsed seconds into
 * playTime. It also toggles "special care" over XMPP, keeping the uuid of the pending request and
 * acting only on the response that carries that uuid. Playback begins in startPlayVoice and ends
 * in stopPlayVoice, either directly or through onCompletion. clear stops playback and releases the
 * player, so the model must not play again after it.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;
import android.databinding.Bindable;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.UserInfoUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.FriendHandleResponse;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class UserInfoVm extends BaseVm implements MediaPlayer.OnCompletionListener {

    private static final String TAG = "UserInfoVm";
    private static final int REQ_VOICE = 3004;
    public static final int VOICE_START_PLAY = 1;
    public static final int VOICE_STOP_PLAY = 0;
    /**
     * Holds VOICE_START_PLAY or VOICE_STOP_PLAY and is set only by startPlayVoice and
     * stopPlayVoice.
     */
    public final ObservableInt playState = new ObservableInt();
    /**
     * Set from the Timer thread with texts such as 0", 1", 2" for each second since playback
     * started.
     */
    public final ObservableField<String> playTime = new ObservableField<>();

    protected UserModel mUser;
    private Activity mActivity;
    private MediaPlayer mPlayer;
    private PlayTask mPlayTask;
    private Timer mPlayTimer;
    /**
     * Seeded in the constructor from the stored friend record, then changed only by a successful
     * add_concern or cancel_concern response.
     */
    private boolean specialCare;
    /**
     * Uuid of the concern request in flight. While it is non-empty addOrCancelCare sends nothing,
     * and it is cleared only when the matching response arrives.
     */
    private String mHandleUuid;

    public UserInfoVm(Activity activity, UserModel user) {
        mActivity = activity;
        mUser = user;
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(this);
        if (user != null) {
            // Looks up the friend record between the logged-in jid and this user. Special care is
            // true only when that record exists and its flag is exactly "1".
            FriendModel friendModel = FriendSql.query(Variables.getInstance().getJid(), user.getJid());
            specialCare = (friendModel != null && "1".equals(friendModel.getIsSpecialFriend()));
        }
    }

    public void setUserModel(UserModel user) {
        // A null user is ignored and the previous user kept. Otherwise notifyChange refreshes
        // every bindable getter at once.
        if (user != null) {
            mUser = user;
            notifyChange();
        }
    }

    public void startPlayVoice() {
        if (mUser == null) {
            return;
        }
        String path = mUser.getVoice();
        if (!TextUtils.isEmpty(path)) {
            // The state flips to playing before loading starts, so the view reacts immediately.
            playState.set(VOICE_START_PLAY);
            // A previous load is cancelled and replaced, so only the newest path is handed to the
            // shared player.
            if (mPlayTask != null) {
                mPlayTask.cancel(true);
            }
            mPlayTask = new PlayTask();
            mPlayTask.execute(PathUtils.getVoicePath(path));
            if (mPlayTimer != null) {
                mPlayTimer.cancel();
            }
            // A fresh Timer and PlayTimeTask restart the count at 0. The task fires immediately,
            // then every 1000 ms.
            mPlayTimer = new Timer();
            mPlayTimer.schedule(new PlayTimeTask(), 0l, 1000l);
        }
    }

    /**
     * Each step checks its own state first, so this can be called when nothing is playing;
     * onCompletion and clear both rely on that.
     */
    public void stopPlayVoice() {
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        if (mPlayTask != null) {
            mPlayTask.cancel(true);
            mPlayTask = null;
        }
        playState.set(VOICE_STOP_PLAY);
        if (mPlayTimer != null) {
            mPlayTimer.cancel();
            mPlayTimer = null;
        }
    }

    public void voiceIsEmpty() {

    }

    @Bindable
    public String getProvince() {
        return mUser == null ? "" : mUser.getProvince();
    }

    @Bindable
    public String getCity() {
        return mUser == null ? "" : mUser.getCity();
    }

    @Bindable
    public String getShowName() {
        // Delegates to FriendSql with the logged-in jid and the current user model.
        return FriendSql.queryMenoName(Variables.getInstance().getJid(), mUser);
    }

    @Bindable
    public String getVoice() {
        return mUser == null ? "" : mUser.getVoice();
    }

    @Bindable
    public boolean isExistMemoName() {
        return mUser != null && FriendSql.exsitMenoName(Variables.getInstance().getJid(), mUser.getJid());
    }

    @Bindable
    public String getNickName() {
        return mUser == null ? "" : mUser.getNickName();
    }

    @Bindable
    public String getAge() {
        // Shows "18" when there is no user or the stored age is empty.
        return mUser == null || TextUtils.isEmpty(mUser.getAge()) ? "18" : mUser.getAge();
    }

    @Bindable
    public boolean isMale() {
        // True only when sex is the string "0"; a missing user gives false.
        return mUser != null && "0".equals(mUser.getSex());
    }

    @Bindable
    public String getId() {
        return mUser == null ? "" : mUser.getId();
    }

    @Bindable
    public String getSign() {
        return mUser == null ? "" : mUser.getMotto();
    }

    @Bindable
    public String getHead() {
        return mUser == null ? "" : mUser.getHead();
    }

    @Bindable
    public Drawable getHeadDrawable() {
        return UserInfoUtils.getHeadDrawable(mActivity, mUser);
    }

    @Bindable
    public String getUserId() {
        // There are three cases: no user gives "", an empty user_id gives the no-id text, and
        // otherwise the id label is followed by the id. For example, user_id "123" yields the
        // label text then 123.
        return mUser == null ? "" :
                TextUtils.isEmpty(mUser.getUser_id()) ? LanguageUtils.getString(R.string.userInfoVm_no_mchatId)
                        : LanguageUtils.getString(R.string.userInfoVm_mchatId) + mUser.getUser_id();
    }

    public String getBackground() {
        return mUser == null ? "" : mUser.getBackground();
    }

    @Bindable
    public boolean isSpecialCare() {
        return specialCare;
    }

    private void setSpecialCare(boolean specialCare) {
        this.specialCare = specialCare;
        // binding id of the specialCare property
        notifyPropertyChanged(BR.specialCare);
    }

    public void receiveHandle(FriendHandleResponse response) {
        // These toasts depend only on the action, not on whether the uuid matches the pending
        // request.
        if ("receiveFriendAdd".equals(response.getAction())) {
            ToastUtils.toast(LanguageUtils.getString(R.string.reserve__dialog_suc));
        } else if ("add_black".equals(response.getAction()) || "cancel_black".equals(response.getAction())) {
            ToastUtils.toast(LanguageUtils.getString(R.string.reserve__dialog_suc));
        }
        // Only the response to this model's own concern request changes care state.
        if (!TextUtils.isEmpty(mHandleUuid) && mHandleUuid.equals(response.getUuid())) {
            // Cleared before the state is checked, so both success and failure allow a new
            // request.
            mHandleUuid = null;
            if (response.isState()) {
                switch (response.getAction()) {
                    case "add_concern":
                        ToastUtils.toast(BaseApp.getInstance().getResources().getString(R.string.concerns_success));
                        setSpecialCare(true);
                        break;
                    case "cancel_concern":
                        ToastUtils.toast(BaseApp.getInstance().getResources().getString(R.string.cancellation_concerns_success));
                        setSpecialCare(false);
                        break;
                }
            } else {
                // On failure the care state is left unchanged.
                ToastUtils.toast(LanguageUtils.getString(R.string.mark_fail));
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayVoice();
    }

    @Override
    public void clear() {
        super.clear();
        // Stops playback so the play task and the timer do not keep running after this model is
        // cleared, then releases the native player.
        stopPlayVoice();
        mPlayer.release();
    }

    /**
     * Sends the opposite of the current care state and stores the returned uuid. A user must be
     * set, since its jid is read.
     */
    public void addOrCancelCare() {
        if (TextUtils.isEmpty(mHandleUuid)) {
            if (specialCare) {
                mHandleUuid = XmppManager.getInstance().cancelConcern(mUser.getJid());
            } else {
                mHandleUuid = XmppManager.getInstance().addConcern(mUser.getJid());
            }
        }
    }

    private class PlayTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // reset returns the player to idle so a new data source is accepted. prepare is
            // synchronous, which is why this runs off the main thread.
            String path = params[0];
            if (!TextUtils.isEmpty(path)) {
                mPlayer.reset();
                try {
                    mPlayer.setDataSource(path);
                    mPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                mPlayer.start();
            }
            return null;
        }
    }

    private class PlayTimeTask extends TimerTask {
        /**
         * Counts ticks of a 1000 ms timer. Post-increment makes the first tick show 0", and the
         * third shows 2".
         */
        private int time = 0;

        @Override
        public void run() {
            playTime.set((time++) + "\"");
        }
    }

}
