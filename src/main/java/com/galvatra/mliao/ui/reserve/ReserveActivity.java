/*
 * Composes a reserved message and saves it on the server. init builds three things: the recipient
 * grid over the static selBeans list, a recorder that writes to a new .amr path, and nine option
 * rows held in mOptions and read by the OPT_ positions. Saving goes through several steps. save
 * checks the recipients and the content, and uploads the voice first when there is one.
 * sendReserve then builds a ReserveData JSON and sends it over XMPP. When the matching
 * ReserveResponse arrives, a local UrgentModel is stored and the screen closes. mSaving spans that
 * whole round trip, so further taps do nothing until an answer or a failure.
 */
package com.galvatra.mliao.ui.reserve;

import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.dialog.ReserveTimeDialog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.http.callback.HttpCallBack;
import com.galvatra.mliao.model.UpFileModel;
import com.galvatra.mliao.model.UrgentModel;
import com.galvatra.mliao.model.sql.UpFileSql;
import com.galvatra.mliao.ui.activity.BaseActivity;
import com.galvatra.mliao.util.BurnTimeUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.widget.TitleLayout;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.request.ReserveRequest;
import com.galvatra.mliao.xmpp.response.ReserveResponse;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a reserved (urgent) message: its recipients (friends and groups, picked in
 * {@link ReserveFriendsActivity}), a title, a text and/or a recorded voice, burn after reading,
 * and whether the server sends it by itself after a delay. What this device does once it has gone
 * out (hide privacy friends, hide all friends, delete the messages, sign out) is kept in a local
 * UrgentModel under the id the server gives it. Saved with query_type "add" of bx:urgent:message.
 */
@LayoutId(R.layout.activity_reserve)
public class ReserveActivity extends BaseActivity {

    /**
     * The recipients being picked. ReserveFriendsActivity starts from them and ReserveMembersAdapter
     * removes from them; emptied when this screen opens and closes.
     */
    public static final List<ReserveSelBean> selBeans = new ArrayList<>();

    /** Option rows, by position. */
    private static final int OPT_BURN = 0;
    /**
     * These positions must match the order in which initOptions adds the rows; if that order
     * changes, sendReserve and the response handler read the wrong switches.
     */
    private static final int OPT_BURN_TIME = 1;
    private static final int OPT_AUTO_SEND = 2;
    private static final int OPT_SEND_AFTER = 3;
    private static final int OPT_AFTER_SEND_TIP = 4;
    private static final int OPT_HIDE_PRIVATE = 5;
    private static final int OPT_HIDE_ALL = 6;
    private static final int OPT_DESTROY = 7;
    private static final int OPT_SIGN_OUT = 8;

    /**
     * Holds the rows' live state: the switches write isReserveOpen straight into these beans, and
     * chooseTime writes the picked text into a row's value.
     */
    private final List<ReserveItemBean> mOptions = new ArrayList<>();
    private OptionAdapter mOptionAdapter;
    private ReserveMembersAdapter mMembersAdapter;

    private EditText mTitleEdit;
    private EditText mContentEdit;
    private SoundRecord mRecord;
    private View mVoiceLayout;
    private TextView mVoiceDuration;
    private View mVoicePlay;
    private TextView mSave;

    /** Burn time in milliseconds. */
    private long mBurnTime = 30 * 1000;
    /** Delay of an auto-send message, seconds. */
    private int mDelay = 30 * 60;
    /**
     * Chosen once per screen in init; each recording writes to this same file, and deleting the
     * voice or closing the screen removes it.
     */
    private String mVoicePath;
    /**
     * The recording's length rounded to whole seconds, sent as the voice body's duration.
     */
    private int mVoiceSeconds;
    /**
     * True from the moment save's checks pass until saveFailed runs or an "add" ReserveResponse is
     * handled; responses that arrive while it is false are ignored.
     */
    private boolean mSaving;

    @Override
    protected void before() {
        super.before();
        // The list is static and outlives each screen, so recipients left over from an earlier
        // screen are dropped here.
        selBeans.clear();
    }

    @Override
    protected void init() {
        super.init();
        TitleLayout title = findViewById(R.id.reserve_title);
        title.setLeftClickListener(v -> finishActivity());

        RecyclerView members = findViewById(R.id.reserve_members);
        // Recipients are shown five to a row.
        members.setLayoutManager(new GridLayoutManager(this, 5));
        mMembersAdapter = new ReserveMembersAdapter(this, selBeans);
        members.setAdapter(mMembersAdapter);

        mTitleEdit = findViewById(R.id.reserve_title_edit);
        mContentEdit = findViewById(R.id.reserve_content);

        // The file name comes from PathUtils.createName plus the .amr extension.
        mVoicePath = PathUtils.getVoicePath(PathUtils.createName() + ".amr");
        mRecord = findViewById(R.id.reserve_record);
        mRecord.setFilePath(mVoicePath);
        mRecord.setOnRecordEnd(this::onRecordEnd);
        mVoiceLayout = findViewById(R.id.reserve_voice_layout);
        mVoiceDuration = findViewById(R.id.reserve_voice_duration);
        mVoicePlay = findViewById(R.id.reserve_voice_play);
        // Stays hidden until onRecordEnd accepts a recording; hasVoice depends on this visibility.
        mVoiceLayout.setVisibility(View.GONE);

        RecyclerView options = findViewById(R.id.reserve_options);
        options.setLayoutManager(new LinearLayoutManager(this));
        initOptions();
        mOptionAdapter = new OptionAdapter();
        options.setAdapter(mOptionAdapter);

        mSave = findViewById(R.id.reserve_save);
        setViewClickListener(R.id.reserve_save);
        setViewClickListener(R.id.reserve_voice_play);
        setViewClickListener(R.id.reserve_voice_delete);
        // selBeans was just cleared, so this shows the plain label and the empty background.
        mMemberChange();
    }

    private void initOptions() {
        mOptions.add(new ReserveItemBean(getString(R.string.reserve_option_burn), null,
                ReserveItemBean.TYPE_ITEM_2, false));
        mOptions.add(new ReserveItemBean(getString(R.string.reserve_option_burn_time),
                BurnTimeUtils.burnTimeToText(mBurnTime), ReserveItemBean.TYPE_ITEM_1, false));
        mOptions.add(new ReserveItemBean(getString(R.string.reserve_option_auto_send), null,
                ReserveItemBean.TYPE_ITEM_2, false));
        mOptions.add(new ReserveItemBean(getString(R.string.reserve_option_send_after),
                BurnTimeUtils.getReserveTime().get(0), ReserveItemBean.TYPE_ITEM_1, false));
        mOptions.add(new ReserveItemBean(getString(R.string.reserve_option_after_send), null,
                ReserveItemBean.TYPE_ITEM_3, false));
        mOptions.add(new ReserveItemBean(getString(R.string.reserve_option_hide_private), null,
                ReserveItemBean.TYPE_ITEM_2, false));
        mOptions.add(new ReserveItemBean(getString(R.string.reserve_option_hide_all), null,
                ReserveItemBean.TYPE_ITEM_2, false));
        mOptions.add(new ReserveItemBean(getString(R.string.reserve_option_destroy), null,
                ReserveItemBean.TYPE_ITEM_2, false));
        mOptions.add(new ReserveItemBean(getString(R.string.reserve_option_sign_out), null,
                ReserveItemBean.TYPE_ITEM_2, false));
        // Takes the delay from the text shown in the send-after row, which is the first entry of
        // getReserveTime. This way the value matches what the row displays rather than the field's
        // 30-minute initial value.
        mDelay = BurnTimeUtils.getReserveTimeValue(mOptions.get(OPT_SEND_AFTER).getReserveValue());
    }

    /**
     * The recipients changed (added through the picker or removed from the strip): the save
     * button shows their count.
     */
    public void mMemberChange() {
        int size = selBeans.size();
        // With no recipients the button shows the plain label and the _n background; otherwise the
        // count is appended, so three recipients read as done(3).
        if (size == 0) {
            mSave.setText(getString(R.string.done));
            mSave.setBackgroundResource(R.drawable.shape_cylinder_main_n);
        } else {
            mSave.setText(getString(R.string.done) + "(" + size + ")");
            mSave.setBackgroundResource(R.drawable.shape_cylinder_main_p);
        }
    }

    /**
     * The picker's result replaces the recipients.
     */
    public void onEventMainThread(ReserveEvent event) {
        // The picker's list replaces the recipients rather than adding to them; a null list leaves
        // no recipients.
        selBeans.clear();
        if (event.selects != null) {
            selBeans.addAll(event.selects);
        }
        // The whole grid is redrawn because any number of entries may have changed.
        mMembersAdapter.notifyDataSetChanged();
        mMemberChange();
    }

    private void onRecordEnd() {
        File file = new File(mVoicePath);
        // A missing or empty file means nothing was recorded, and the voice row keeps its current
        // state.
        if (!file.exists() || file.length() == 0) {
            return;
        }
        mVoiceSeconds = readSeconds(mVoicePath);
        // readSeconds returns 0 for recordings under half a second and for unreadable files;
        // deleting the file here keeps hasVoice false.
        if (mVoiceSeconds <= 0) {
            // too short to be kept
            file.delete();
            return;
        }
        // For example, seven seconds is shown as 7".
        mVoiceDuration.setText(mVoiceSeconds + "\"");
        mVoiceLayout.setVisibility(View.VISIBLE);
    }

    private static int readSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata holds milliseconds, which are rounded to the nearest second: 2600
            // becomes 3 and 1400 becomes 1. A missing value gives 0.
            return duration == null ? 0 : (int) Math.round(Long.parseLong(duration) / 1000d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Runs on the success path and the failure path alike, so the retriever is freed
                // either way.
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    private boolean hasVoice() {
        // Both checks are needed: the visibility is set by onRecordEnd and cleared by a delete,
        // while the file itself may have been removed.
        return mVoiceLayout.getVisibility() == View.VISIBLE && new File(mVoicePath).exists();
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.reserve_voice_play:
                // Plays the file at the path given to the recorder; the play button stays selected
                // while playback runs.
                mRecord.startPlayRecord(new SoundRecord.onPlayEnd() {
                    @Override
                    public void onStart() {
                        mVoicePlay.setSelected(true);
                    }

                    @Override
                    public void onEnd() {
                        mVoicePlay.setSelected(false);
                    }
                });
                break;
            case R.id.reserve_voice_delete:
                // Deleting the file and hiding the row makes hasVoice false; a new recording
                // reuses the same path.
                new File(mVoicePath).delete();
                mVoiceSeconds = 0;
                mVoiceLayout.setVisibility(View.GONE);
                break;
            case R.id.reserve_save:
                save();
                break;
        }
    }

    private void save() {
        // Taps while a save is still pending are ignored.
        if (mSaving) {
            return;
        }
        if (selBeans.isEmpty()) {
            ToastUtils.toast(LanguageUtils.getString(R.string.reserve_no_member));
            return;
        }
        String text = mContentEdit.getText().toString().trim();
        boolean voice = hasVoice();
        // A title alone is not enough; the message needs text, a voice recording, or both.
        if (TextUtils.isEmpty(text) && !voice) {
            ToastUtils.toast(LanguageUtils.getString(R.string.reserve_no_content));
            return;
        }
        // Set before the asynchronous upload. Every later branch either calls saveFailed or
        // reaches the response handler, and both clear the flag.
        mSaving = true;
        showLoading();
        if (voice) {
            // The upload token is read from the local database. If there is none, a new token is
            // requested and this attempt fails, so the user has to save again.
            UpFileModel upFile = UpFileSql.query();
            if (upFile == null || TextUtils.isEmpty(upFile.getUpFileToken())) {
                // the token arrives later; the user saves again
                XmppManager.getInstance().getUpFileToken();
                saveFailed();
                return;
            }
            try {
                // On success the uploaded url becomes the voice body; a failure clears the pending
                // state through saveFailed.
                HttpManager.upAudioFile(upFile.getUpFileToken(), Variables.getInstance().getJid(),
                        PathUtils.localPathNameSubstring(mVoicePath), mVoicePath, new HttpCallBack<String>() {
                            @Override
                            public void success(String url) {
                                sendReserve(text, url);
                            }

                            @Override
                            public void fail(String error) {
                                saveFailed();
                            }
                        });
            } catch (IOException e) {
                e.printStackTrace();
                saveFailed();
            }
        } else {
            // With no voice, the upload step is skipped.
            sendReserve(text, null);
        }
    }

    private void saveFailed() {
        // Resets the flag so the save button works again.
        mSaving = false;
        dismissLoading();
        ToastUtils.toast(LanguageUtils.getString(R.string.reserve_add_fail));
    }

    /**
     * Sends the message to the server; its answer comes back as a ReserveResponse "add".
     */
    private void sendReserve(String text, String voiceUrl) {
        ReserveData data = new ReserveData();
        String title = mTitleEdit.getText().toString().trim();
        // An empty title falls back to the text, cut to 20 characters: a 25-character text gives
        // its first 20. A voice-only message uses the voice title string.
        if (TextUtils.isEmpty(title)) {
            title = !TextUtils.isEmpty(text) ? (text.length() > 20 ? text.substring(0, 20) : text)
                    : getString(R.string.reserve_voice_title);
        }
        data.title = title;
        boolean autoSend = mOptions.get(OPT_AUTO_SEND).isReserveOpen();
        data.auto_send = autoSend ? "1" : "0";
        // Now in epoch seconds plus the delay: a delay of 1800 at time 1,000,000 gives 1,001,800.
        // It is sent even when auto send is off.
        data.trigger_time = String.valueOf(System.currentTimeMillis() / 1000 + mDelay);
        data.body = new ArrayList<>();
        // When both are present, the text body (type "0") is added before the voice body (type
        // "1").
        if (!TextUtils.isEmpty(text)) {
            ReserveData.ReserveBody body = new ReserveData.ReserveBody();
            body.body_type = "0";
            body.content = text;
            data.body.add(body);
        }
        if (voiceUrl != null) {
            ReserveData.ReserveBody body = new ReserveData.ReserveBody();
            body.body_type = "1";
            body.content = voiceUrl;
            body.duration = String.valueOf(mVoiceSeconds);
            data.body.add(body);
        }
        // Burn applies equally to every recipient; burn_time is mBurnTime in milliseconds when
        // burn is on and 0 when it is off.
        boolean burn = mOptions.get(OPT_BURN).isReserveOpen();
        data.to_info = new ArrayList<>();
        for (ReserveSelBean bean : selBeans) {
            ReserveData.ReserveInfo info = new ReserveData.ReserveInfo();
            // Type 0 is a friend and sends to the member's jid; any other type sends to the
            // group's jid.
            if (bean.type == 0) {
                info.to = bean.memberVm.getJid();
                info.group_chat = "0";
            } else {
                info.to = bean.groupVm.getGroup().getGroupJid();
                info.group_chat = "1";
            }
            info.is_burn = burn ? "1" : "0";
            info.burn_time = String.valueOf(burn ? mBurnTime : 0);
            data.to_info.add(info);
        }
        // The server's answer comes back as a ReserveResponse, handled in the method below.
        XmppManager.getInstance().getReserveAbout(ReserveRequest.RESERVE_ADD, new Gson().toJson(data));
    }

    public void onEventMainThread(ReserveResponse response) {
        // Ignores answers to other query types, such as get_list, and any answer that arrives when
        // no save is pending.
        if (!mSaving || !ReserveRequest.RESERVE_ADD.equals(response.getQuery_type())) {
            return;
        }
        mSaving = false;
        dismissLoading();
        // A false state, missing data or an empty total_id all count as failure; mSaving is
        // already cleared, so the user can try again.
        if (!response.isState() || response.getData() == null || TextUtils.isEmpty(response.getData().total_id)) {
            ToastUtils.toast(LanguageUtils.getString(R.string.reserve_add_fail));
            return;
        }
        UrgentModel model = new UrgentModel();
        // a row of its own (the model's id starts at 1)
        model.setId(null);
        model.setUserJid(Variables.getInstance().getJid());
        // total_id is the key through which later UrgentEvents find this row.
        model.setTotalId(response.getData().total_id);
        // Saved with mDelay, in epoch seconds; this clock is read when the answer arrives, a
        // little later than the one used for trigger_time.
        model.setTime(System.currentTimeMillis() / 1000);
        model.setDelaytime(mDelay);
        model.setAutoSend(mOptions.get(OPT_AUTO_SEND).isReserveOpen());
        // The after-send actions are kept only in this local model; they are not part of the
        // ReserveData sent to the server.
        model.setHidePrivate(mOptions.get(OPT_HIDE_PRIVATE).isReserveOpen());
        model.setHideAll(mOptions.get(OPT_HIDE_ALL).isReserveOpen());
        model.setDestroy(mOptions.get(OPT_DESTROY).isReserveOpen());
        model.setSignOut(mOptions.get(OPT_SIGN_OUT).isReserveOpen());
        model.save();
        ToastUtils.toast(LanguageUtils.getString(R.string.reserve_add_success));
        finishActivity();
    }

    private void chooseTime(int position) {
        // The burn-time row offers the burn list; any other row, here the send-after row, offers
        // the reserve times.
        ArrayList<String> items = position == OPT_BURN_TIME ? BurnTimeUtils.getBurnSelectList()
                : BurnTimeUtils.getReserveTime();
        ReserveTimeDialog dialog = new ReserveTimeDialog(this, items);
        dialog.setTitle(mOptions.get(position).getReserveTitle());
        dialog.reserve_time_save.setOnClickListener(v -> {
            // The picked text is converted back into the matching field and also stored as the
            // row's value, so the display and the value agree.
            String value = items.get(dialog.selItem);
            if (position == OPT_BURN_TIME) {
                mBurnTime = BurnTimeUtils.burnTextToTime(value);
            } else {
                mDelay = BurnTimeUtils.getReserveTimeValue(value);
            }
            mOptions.get(position).setReserveValue(value);
            mOptionAdapter.notifyItemChanged(position);
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When isReturn is false, the recipients and the recording file are removed; otherwise
        // both are left in place.
        if (!isReturn) {
            selBeans.clear();
            new File(mVoicePath).delete();
        }
    }

    /**
     * The option rows: TYPE_ITEM_1 a title with a value that opens a time picker, TYPE_ITEM_2 a
     * title with a switch, TYPE_ITEM_3 a section title.
     */
    private class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The bean's item type doubles as the view type that onCreateViewHolder uses to pick a
            // layout.
            return mOptions.get(position).getItemType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout;
            switch (viewType) {
                case ReserveItemBean.TYPE_ITEM_1:
                    layout = R.layout.item_reserve_value;
                    break;
                case ReserveItemBean.TYPE_ITEM_2:
                    layout = R.layout.item_reserve_switch;
                    break;
                // TYPE_ITEM_3, and any other type, gets the tip layout, which only binds a title.
                default:
                    layout = R.layout.item_reserve_tip;
                    break;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            // A plain anonymous holder, so onBindViewHolder looks up the child views on every
            // bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ReserveItemBean bean = mOptions.get(position);
            View itemView = holder.itemView;
            ((TextView) itemView.findViewById(R.id.item_reserve_title)).setText(bean.getReserveTitle());
            switch (bean.getItemType()) {
                case ReserveItemBean.TYPE_ITEM_1:
                    ((TextView) itemView.findViewById(R.id.item_reserve_value)).setText(bean.getReserveValue());
                    // The position is read when the row is clicked, so it stays correct after the
                    // list changes.
                    itemView.setOnClickListener(v -> chooseTime(holder.getAdapterPosition()));
                    break;
                case ReserveItemBean.TYPE_ITEM_2:
                    CompoundButton check = itemView.findViewById(R.id.item_reserve_switch);
                    // The old listener is removed before setChecked, so a recycled switch does not
                    // write its previous state into the newly bound bean.
                    check.setOnCheckedChangeListener(null);
                    check.setChecked(bean.isReserveOpen());
                    check.setOnCheckedChangeListener((buttonView, isChecked) -> bean.setReserveOpen(isChecked));
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mOptions.size();
        }
    }
}
