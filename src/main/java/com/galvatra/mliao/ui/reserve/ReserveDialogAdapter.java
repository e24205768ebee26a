/*
 * Binds each reserved message to a row showing its title, its text or voice body and a grid of
 * recipients. Auto-send entries also get a countdown to their trigger time and a cancel button.
 * Tapping a row sends every body to every recipient at once as text or voice messages, which are
 * saved locally and passed to XmppManager by id. It then posts an UrgentEvent and asks the owning
 * dialog to close through DialogDismiss. Each row's countdown timer is stored in the tag of its
 * time view, so a recycled holder can stop the earlier timer before a new one starts.
 */
package com.galvatra.mliao.ui.reserve;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.manager.VoicePlayManager;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.model.utils.SendMsgUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.ItemChoiceMemberVm;
import com.galvatra.mliao.vm.ItemGroupVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.reserve_dialog_item)
public class ReserveDialogAdapter extends BaseRecyclerAdapter<ReserveData> {
    /**
     * Holds the most recently started countdown; each holder's own timer is reached through its
     * view tag instead.
     */
    private CountDownTimer timer;
    private DialogDismiss dialogDismiss;
    /**
     * Rebuilt on every bind, so it ends up holding the grid adapter of the last bound row.
     */
    private ReserveSelAdapter mAdapter;

    public ReserveDialogAdapter(Context context, List<ReserveData> list, DialogDismiss dialogDismiss){
        super(context,list);
        this.dialogDismiss = dialogDismiss;
    }


    /**
     * Both body views are hidden first so a recycled row does not keep the text or audio of an
     * earlier item; initView then shows only the types this item has. initView runs once per
     * recipient with the same data, so each pass writes the same content. cancelCountDown runs
     * before autoSend so the timer of an earlier item stops writing into this row.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ReserveData data = mData.get(position);
        holder.setText(R.id.reserve_dialog_title, data.title);
        holder.getView(R.id.reserve_dialog_audio_layout).setVisibility(View.GONE);
        holder.getView(R.id.reserve_dialog_msg).setVisibility(View.GONE);
        int size = data.to_info.size();
        for (int i = 0; i < size; i++) {
            initView(holder, data);
        }

        initList(holder, data);

        cancelCountDown(holder);
        autoSend(holder, data, position);

        sendMsg(holder, data);
        
    }

    /**
     * Sends right away: for 2 recipients and 3 bodies, 6 messages go out. The chat type is "1" for
     * group recipients and "3" otherwise. burn_time and duration are parsed with Long.valueOf and
     * Integer.valueOf, which throw NumberFormatException on text that is not a number.
     */
    private void sendMsg(BaseViewHolder holder, ReserveData data) {

        holder.getView(R.id.reserve_dialog_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.to_info != null) {
                    int size = data.to_info.size();
                    for (int i = 0; i < size; i++) {
                        ReserveData.ReserveInfo info = data.to_info.get(i);
                        int infoSize = data.body.size();
                        for (int k = 0; k < infoSize; k++) {
                            ReserveData.ReserveBody body = data.body.get(k);
                            // Body type "0" is text; any other value is sent as voice.
                            if ("0".equals(body.body_type)) { //文本
                                boolean isBurn = false;
                                if ("1".equals(info.is_burn)) isBurn = true;

                                String chatType = "3";
                                if ("1".equals(info.group_chat)) chatType = "1";
                                else chatType = "3";

                                sendText(body.content,chatType,info.to,isBurn,Long.valueOf(info.burn_time));

                            } else {
                                boolean isBurn = false;
                                if ("1".equals(info.is_burn)) isBurn = true;

                                String chatType = "3";
                                if ("1".equals(info.group_chat)) chatType = "1";
                                else chatType = "3";

                                sendVoice(info.to, chatType, body.content, isBurn, Long.valueOf(info.burn_time), Integer.valueOf(body.duration));
                            }
                        }
                    }
                }

                // After a manual send, an auto-send entry gets a cancel_send request for its
                // total_id; any other entry only shows a success toast.
                if ("1".equals(data.auto_send)){
                    XmppManager.getInstance().getReserveAbout("cancel_send",new ReserveDialogAdapter.Cancle(data.total_id).toJson());
                }else {
                    ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_send_suc));
                }

                // Posts UrgentEvent with code 1 and the entry's total_id for subscribers
                // elsewhere, then closes the dialog.
                EventBus.getDefault().post(new UrgentEvent(1, data.total_id));
                dialogDismiss.onDialogDismiss();
            }
        });
    }

    /**
     * Shows the send panel only when auto_send is not "0". Entries already sent, and entries whose
     * trigger time has passed, show a static sent label with no click handler. Otherwise a
     * countdown starts, and the cancel button sends cancel_send, removes the row and closes the
     * dialog.
     */
    private void autoSend(BaseViewHolder holder, ReserveData data, int position) {
        if ("0".equals(data.auto_send)) holder.getView(R.id.reserve_dialog_send_layout).setVisibility(View.GONE);
        else {
            holder.getView(R.id.reserve_dialog_send_layout).setVisibility(View.VISIBLE);

            if ("1".equals(data.has_send)){ //表示已发过  不可做取消操作
                holder.getView(R.id.reserve_dialog_time_title).setVisibility(View.INVISIBLE);
                holder.getView(R.id.reserve_dialog_time_value).setVisibility(View.INVISIBLE);
                TextView textView = (TextView) holder.getView(R.id.reserve_dialog_cancle);
                textView.setText(LanguageUtils.getString(R.string.reserve__dialog_send));
                textView.setOnClickListener(null);
            }else {
                try {
                    // trigger_time is in seconds and is compared with the current time divided
                    // down to seconds. A trigger 1000 seconds from now gives last = 1000 and a
                    // 1000000 ms timer. If parsing fails, no countdown starts, but the cancel
                    // listener below is still set.
                    long trigger_time = Long.valueOf(data.trigger_time);
                    long now = System.currentTimeMillis() / 1000;
                    int last = (int) (trigger_time - now);
                    if (last < 0) {
                        holder.getView(R.id.reserve_dialog_time_title).setVisibility(View.INVISIBLE);
                        holder.getView(R.id.reserve_dialog_time_value).setVisibility(View.INVISIBLE);
                        TextView textView = (TextView) holder.getView(R.id.reserve_dialog_cancle);
                        textView.setText(LanguageUtils.getString(R.string.reserve__dialog_send));
                        textView.setOnClickListener(null);
                        return;
                    } else
                        getCountDownTime(last,holder);
                }catch (Exception e){

                }
                // Only still-pending entries reach this point; the early return above leaves
                // overdue rows without a listener.
                holder.getView(R.id.reserve_dialog_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XmppManager.getInstance().getReserveAbout("cancel_send",new ReserveDialogAdapter.Cancle(data.total_id).toJson());
                        mData.remove(position);
                        notifyDataSetChanged();
                        dialogDismiss.onDialogDismiss();
                    }
                });
            }
        }
    }

    /**
     * Sets up the row's body views from each body entry. Because there is one text view and one
     * audio layout, the last body of each type decides what they show. The voice duration becomes
     * the seek bar's maximum.
     */
    private void initView(BaseViewHolder holder,ReserveData info) {
        int infoSize = info.body.size();
        for (int i = 0; i < infoSize; i++) {
            ReserveData.ReserveBody body = info.body.get(i);

            if ("0".equals(body.body_type)) {
                TextView msg = (TextView)holder.getView(R.id.reserve_dialog_msg);
                msg.setVisibility(View.VISIBLE);
                msg.setText(body.content);
            } else {
                holder.getView(R.id.reserve_dialog_audio_layout).setVisibility(View.VISIBLE);

                SeekBar seekBar = (SeekBar) holder.findViewById(R.id.reserve_dialog_progress);
                seekBar.setMax(Integer.valueOf(body.duration));

                holder.getView(R.id.reserve_dialog_audio_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plays the cached file named after the last part of the URL; if it is not
                        // on disk, only a download is started, and nothing plays until the next
                        // tap.
                        String fileName = PathUtils.urlNameSubstring(body.content);
                        String filePath = PathUtils.getVoicePath(fileName);
                        File file = new File(filePath);
                        if (!file.exists()) {
                            RetrofitConfig.fileService().newDownFile(body.content);
                        } else {
                            VoicePlayManager.getInstance().setAudioPlayType(0);
                            // The listener shows icon_send_start while playing and switches back
                            // to icon_send_stop on pause or completion; on completion the seek bar
                            // also returns to 0.
                            VoicePlayManager.getInstance().startPlay(file.getPath(), 0, new VoicePlayManager.VoicePlayListener() {
                                @Override
                                public void onStart() {
                                    holder.getView(R.id.reserve_dialog_audio).setBackgroundResource(R.drawable.icon_send_start);
                                }

                                @Override
                                public void onProgress(int progress) {
                                    // progress 是播放到第几秒
                                    seekBar.setProgress(progress);
                                }

                                @Override
                                public void onCompletion() {
                                    seekBar.setProgress(0);
                                    holder.getView(R.id.reserve_dialog_audio).setBackgroundResource(R.drawable.icon_send_stop);
                                }

                                @Override
                                public void onPause() {
                                    holder.getView(R.id.reserve_dialog_audio).setBackgroundResource(R.drawable.icon_send_stop);
                                }
                            });

                        }
                    }
                });
            }
        }
    }

    /**
     * Ticks once a second for last seconds. Days are folded into hours, so 90061000 ms left (1
     * day, 1 hour, 1 minute, 1 second) shows "  25:1:1", and with no hours left 125000 ms shows "
     * 2:5". Fields are not zero-padded.
     */
    private void getCountDownTime(int last, BaseViewHolder holder) {
        timer = new CountDownTimer(last * 1000L,1000){

            @Override
            public void onTick(long millisUntilFinished) {
                long day = millisUntilFinished/(1000*24*60*60);//单位天
                long hour = (millisUntilFinished - day*(1000*24*60*60))/(1000*60*60);//单位时
                long minute = (millisUntilFinished - day*(1000*24*60*60) - hour*(1000*60*60))/(1000*60);
                long second = (millisUntilFinished - day*(1000*24*60*60) - hour*(1000*60*60) - minute*(1000*60))/1000;

                String desc;
                hour += day * 24;
                if(hour == 0){
                    desc = "  " + minute + ":"+second;
                }else if(hour == 0 && minute == 0){
                    desc = "  " + second;
                }else{
                    desc = "  " + hour +":"+minute+":"+second;
                }
                ((TextView) holder.getView(R.id.reserve_dialog_time_value)).setText(desc);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the whole send panel is hidden.
                holder.getView(R.id.reserve_dialog_send_layout).setVisibility(View.GONE);
            }
        };
        timer.start();
        // Stored on the view so cancelCountDown can stop it when this holder is bound again.
        holder.getView(R.id.reserve_dialog_time_value).setTag(timer);
    }

    /**
     * Stops only a timer left by an earlier bind; a view whose tag is not a CountDownTimer is left
     * as it is.
     */
    private void cancelCountDown(BaseViewHolder holder) {
        Object tag = holder.getView(R.id.reserve_dialog_time_value).getTag();
        if (tag instanceof CountDownTimer) ((CountDownTimer) tag).cancel();
    }

    /**
     * Builds a text message with SendMsgUtils. It is marked fake when the user lacks the
     * privacy-space right and the recipient is a privacy friend. Private chats ("3") are flagged
     * urgent and private. The message is saved or updated before sending, because sendMsg takes
     * only its database id.
     */
    private void sendText(String text, String chatType, String chatJid,boolean isBurn,long burnTime) {
        MessageModel model = SendMsgUtils.getBaseMsg(Variables.getInstance().getJid(), chatJid, chatType, "0");
        if(!AdvanceFunctionManager.getInstance().hasPrivacySpaceRight())
        {
            boolean isPrivacy = FriendSql.queryIsPrivacyFriendById(Variables.getInstance().getJid(),chatJid);
            if(isPrivacy)
                model.setFake(1);
        }

        model.setBurn(isBurn);
        model.setBurnTime(burnTime);
        model.setText(text);
        model.setSendState(0);
        if("3".equals(chatType))
        {
            model.setIsUgent(true);
            model.setPrivateMsg(true);
        }
        model.setTime(System.currentTimeMillis());
        if (model.getId() == null)
            model.save();
        else
            model.update();

        XmppManager.getInstance().sendMsg(model.getId());
    }

    /**
     * Builds the voice message field by field and applies the burn settings only when burn is
     * true. The local path derived from the URL is set whether or not the file has been
     * downloaded. The model is saved before sendMsg because only its id is passed.
     */
    private void sendVoice(String chatJid, String chatType, String VoiceUrl,boolean burn, long burnTime, int voiceTime) {
        MessageModel model = new MessageModel();
        model.setUserJid(Variables.getInstance().getJid());
        model.setChatJid(chatJid);
        model.setChatType(chatType);
        model.setBodyType("1");
        model.setSendState(0);
        model.setMsgType(1);
        if("3".equals(chatType))
        {
            model.setIsUgent(true);
            model.setPrivateMsg(true);
        }
        model.setTime(System.currentTimeMillis());
        if (burn) {
            model.setBurnTime(burnTime);
            model.setBurn(burn);
        }
        model.setVoiceUrl(VoiceUrl);
        model.setVoiceTime(voiceTime);

        String fileName = PathUtils.urlNameSubstring(VoiceUrl);
        String filePath = PathUtils.getVoicePath(fileName);
        File file = new File(filePath);
        if(file!=null)
            model.setVoice(file.getPath());

        model.save();//db
        XmppManager.getInstance().sendMsg(model.getId());
    }

    /**
     * Turns recipients into grid items: groups found by GroupSql become type 1, users found by
     * UserSql become type 0, and recipients not found locally are left out. When the privacy right
     * is held and a camouflage mode is on, single-chat recipients that are privacy friends are
     * skipped.
     */
    private void initList(BaseViewHolder holder, ReserveData reserveData) {
        List<ReserveSelBean> members = new ArrayList<>();
        int size = reserveData.to_info.size();
        for (int i = 0; i < size; i++) {

            ReserveData.ReserveInfo info = reserveData.to_info.get(i);

            if ("1".equals(info.group_chat)) { //发到群聊

                GroupModel group = GroupSql.queryGroup(info.to);
                if (group != null) {
                    ReserveSelBean bean = new ReserveSelBean();
                    bean.type = 1;
                    bean.groupVm = new ItemGroupVm(group,false);
                    members.add(bean);
                }
            } else { //发到单聊


                // The privacy check needs the full jid, so "@mc" is appended when it is missing,
                // turning "1001" into "1001@mc"; the user lookup below still uses the raw value of
                // to.
                String jid = info.to;
                if (!jid.contains("@mc"))
                    jid+="@mc";

                if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
                    if (AdvanceFunctionManager.getInstance().isCamouflageMode() || AdvanceFunctionManager.getInstance().isHighCamouflageMode()) {
                        if (AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().getJid(), jid)) //是隐私好友，拿不到数据
                        {
                            continue;
                        }
                    }
                }

                UserModel user = UserSql.queryUser(info.to);
                if (user != null) {
                    ReserveSelBean bean = new ReserveSelBean();
                    bean.type = 0;
                    bean.memberVm = new ItemChoiceMemberVm(user,"",false,mContext,false);
                    members.add(bean);
                }
            }
        }

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.reserve_dialog_mem);
        // Seven recipients per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
        mAdapter = new ReserveSelAdapter(mContext, members);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Lets the adapter close its owning dialog without holding a reference to it.
     */
    public interface DialogDismiss{
        void onDialogDismiss();
    }

    /**
     * JSON body carrying only total_id, used for the delete request in ReserveDialog and for
     * cancel_send requests here.
     */
    public static class  Cancle{
        public String total_id;

        public Cancle(String total_id){
            this.total_id = total_id;
        }

        public String toJson() {
            return new Gson().toJson(this);
        }
    }

}
