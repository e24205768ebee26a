/*
 * Lets the user pick a burn time for messages in one chat and, where allowed, toggle an advanced
 * burn prompt for that chat. init reads the starting time and chat JID from saved state or from
 * the startBundle arguments, then fills a wheel with texts from BurnTimeUtils and selects the text
 * for the current time. Turning the wheel updates mBurnTime, and the confirm button passes it to
 * ChatActivity.setBurnTime. initAFBurnState decides whether the advanced row is shown and ties its
 * switch to the MsgSettingSql record for this user and chat. It runs in init and again for
 * matching AdvanceFunctionEvent types.
 */
package com.galvatra.mliao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseFragment;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.keeper.LanguageKeeper;
import com.galvatra.mliao.model.MsgSettingModel;
import com.galvatra.mliao.model.sql.MsgSettingSql;
import com.galvatra.mliao.ui.activity.ChatActivity;
import com.galvatra.mliao.util.BurnTimeUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;

import java.util.ArrayList;

// 传阅后即焚
@LayoutId(R.layout.fragment_msg_func_burn)
public class MsgFuncBurnFragment extends BaseFragment {

    private RelativeLayout ll_advanced_burn;
    private SwitchButton sb_advanced_burn;
    private String chatJid;


    private static final String BURN_TIME = "BurnTime";
    private static final String CHAT_JID = "chatJid";

    private static final String TAG = MsgFuncBurnFragment.class.getSimpleName();

    public static Bundle startBundle(long burnTime, String toJid) {
        Bundle b = new Bundle();
        b.putLong(BURN_TIME, burnTime);
        b.putString(CHAT_JID, toJid);
        return b;
    }

    /**
     * The current selection. It starts from the bundle, changes with the wheel, and is saved with
     * the state so a recreated fragment selects it again; only the confirm click sends it to the
     * activity.
     */
    private long mBurnTime;

    @Override
    protected void init(Bundle savedInstanceState, View parent) {
        super.init(savedInstanceState, parent);

        Bundle b = savedInstanceState;
        if (savedInstanceState == null) {
            b = getArguments();
        }

        mBurnTime = b.getLong(BURN_TIME, -1);
        chatJid = b.getString(CHAT_JID);

        // -1 is the default used when the bundle holds no time, so a bundle without one stops the
        // fragment with an exception.
        if (mBurnTime == -1) {
            throw new NullPointerException("没有传阅后即焚时间，请注意");
        }

        ll_advanced_burn = (RelativeLayout) parent.findViewById(R.id.ll_advanced_burn);
        sb_advanced_burn = (SwitchButton) parent.findViewById(R.id.sb_advanced_burn);
        TextView tv_hint_advance_burn = (TextView) parent.findViewById(R.id.tv_hint_advance_burn);
        TextView msg_func_burn_hint = (TextView) parent.findViewById(R.id.msg_func_burn_hint);
        LanguageKeeper languageKeeper = new LanguageKeeper(getActivity());
        if (languageKeeper.getLanguage().equals("en")) {
            msg_func_burn_hint.setTextSize(12);
            tv_hint_advance_burn.setTextSize(13);
        }
        // initAFBurnState uses ll_advanced_burn, sb_advanced_burn and chatJid, so it has to run
        // after they are set above.
        initAFBurnState();
        WheelView wheelView = parent.findViewById(R.id.msg_func_burn_wheel);
        ArrayList<String> provider = BurnTimeUtils.getBurnSelectList();
        String selectText = BurnTimeUtils.burnTimeToText(mBurnTime);
        // The wheel works on display texts, so the time is turned into its text and looked up by
        // position. The selection listener turns the chosen text back into a time.
        int index = provider.indexOf(selectText);
        ArrayWheelAdapter wheelAdapter = new ArrayWheelAdapter<>(provider, provider.size());
        wheelView.setAdapter(wheelAdapter);
        wheelView.setCurrentItem(index);
        wheelView.setOnItemSelectedListener(i -> {
            mBurnTime = BurnTimeUtils.burnTextToTime(provider.get(i));
            BLog.i(TAG,"burn time:" + mBurnTime);
        });
        setViewClickListener(R.id.msg_func_burn_confirm);
    }

    private void initAFBurnState() {
        // The row is shown only when the user has the advanced burn right and normal mode is on;
        // both other branches hide it.
        if (AdvanceFunctionManager.getInstance().hasAFBurnRight()) {
            if (AdvanceFunctionManager.getInstance().isNormalMode()) {
                ll_advanced_burn.setVisibility(View.VISIBLE);
                MsgSettingModel model = MsgSettingSql.queryMsgSetting(Variables.getInstance().getJid(), chatJid);
                if (model != null) {
                    // The stored value is set before the listener is attached, so this first check
                    // does not write a record back. With no stored record, the switch keeps its
                    // current state.
                    sb_advanced_burn.setChecked(model.getIsBurnPrompt());
                }
                sb_advanced_burn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Each toggle reads the record again and creates one for this user and
                        // chat if none exists, so the choice is stored even on first use.
                        MsgSettingModel model = MsgSettingSql.queryMsgSetting(Variables.getInstance().getJid(),
                                chatJid);
                        if (model == null) {
                            model = new MsgSettingModel();
                            model.setUserJid(Variables.getInstance().getJid());
                            model.setChatJid(chatJid);
                        }
                        model.setIsBurnPrompt(isChecked);
                        model.save();
                    }
                });
            } else {
                ll_advanced_burn.setVisibility(View.GONE);
            }
        } else {
            ll_advanced_burn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        // The burn time reaches the activity only here; turning the wheel without confirming
        // changes nothing outside this fragment.
        if (view.getId() == R.id.msg_func_burn_confirm) {
            ChatActivity activity = (ChatActivity) getActivity();
            activity.setBurnTime(mBurnTime);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(BURN_TIME, mBurnTime);
        outState.putString(CHAT_JID, chatJid);
        super.onSaveInstanceState(outState);
    }

    /**
     * Types 1 to 5 and 8 run initAFBurnState again so the row follows changes to the advanced
     * functions; all other types are ignored. Each run reads the stored switch state again and
     * replaces the switch listener.
     */
    public void onEventMainThread(AdvanceFunctionEvent event) {
        switch (event.getType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
                initAFBurnState();
                break;
            default:
                break;
        }
    }
}
