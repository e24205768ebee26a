/*
 * Builds MyInfoVm from the stored user of the current JID and binds it. The row list comes from
 * TabMainItemUtil, and clickItem dispatches on each row's icon id to the screen it opens. Four
 * prompt rows also post a numbered MineItemEvent. Each time the tab returns to the front, either
 * resumed while shown or shown again, refresh reloads the user and rebuilds the rows, so both
 * follow changes made in the screens it opens. A recorded voice clip returns through
 * onActivityResult and is saved through the vm.
 */
package com.galvatra.mliao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseFragment;
import com.galvatra.mliao.bean.TabMineBean;
import com.galvatra.mliao.databinding.FragmentTabMineBinding;
import com.galvatra.mliao.event.MineItemEvent;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.activity.AccountSecurityActivity;
import com.galvatra.mliao.ui.activity.AllCollectActivity;
import com.galvatra.mliao.ui.activity.CheckFingerprintActivity;
import com.galvatra.mliao.ui.activity.CheckGestureActivity;
import com.galvatra.mliao.ui.activity.EditActivity;
import com.galvatra.mliao.ui.activity.EditMyInfoActivity;
import com.galvatra.mliao.ui.activity.HelpActivity;
import com.galvatra.mliao.ui.activity.PrivateChatSessionActivity;
import com.galvatra.mliao.ui.activity.SetPasswordActivity;
import com.galvatra.mliao.ui.activity.SettingActivity;
import com.galvatra.mliao.ui.activity.UpOpinionActivity;
import com.galvatra.mliao.ui.activity.UserMomentsActivity;
import com.galvatra.mliao.ui.activity.UserPrivilegeActivity;
import com.galvatra.mliao.ui.activity.UserQRCodeActivity;
import com.galvatra.mliao.ui.activity.VoiceIntroductionActivity;
import com.galvatra.mliao.ui.adapter.TabMineAdapter;
import com.galvatra.mliao.util.TabMainItemUtil;
import com.galvatra.mliao.view.TabMineView;
import com.galvatra.mliao.vm.EditNickNameVm;
import com.galvatra.mliao.vm.EditUserIdVm;
import com.galvatra.mliao.vm.MyInfoVm;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The "me" tab: the user's head, name and ID (to the profile editor), the privileges entry, and
 * the rows of TabMainItemUtil: the "complete your profile" prompts still open (password, user ID,
 * nickname, head), moments, marks, voice introduction, QR card, settings, account security,
 * feedback and about. A long press on the head opens the private chats behind their lock.
 */
@LayoutId(R.layout.fragment_tab_mine)
public class TabMineFragment extends BaseFragment<FragmentTabMineBinding> implements TabMineView {
    /**
     * This request code marks the result of the voice recording screen.
     */
    private static final int REQ_VOICE = 3004;

    private MyInfoVm mVm;
    private TabMineAdapter mAdapter;
    /**
     * This list backs the adapter and is refilled in place by refresh.
     */
    private final List<TabMineBean> mItems = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState, View parent) {
        super.init(savedInstanceState, parent);
        String jid = Variables.getInstance().getJid();
        // The vm gets this fragment as its TabMineView, so it can call back into
        // toVoiceIntroduction.
        mVm = new MyInfoVm(getActivity(), UserSql.queryUser(jid), this);
        mBinding.setVm(mVm);

        // The JID is read again at click time, not captured at init.
        mBinding.fragmentTabHead.userInfoLayout.setOnClickListener(
                v -> EditMyInfoActivity.start(getActivity(), Variables.getInstance().getJid()));
        // the private chats have no visible entrance: a long press on the head opens them
        mBinding.fragmentTabHead.userInfoLayout.setOnLongClickListener(v -> {
            toPrivateChatSession();
            // Returning true consumes the long press, so the plain click to the profile editor
            // does not fire as well.
            return true;
        });
        mBinding.fragmentTabHead.llUserPrivilege.setOnClickListener(
                v -> startActivity(new Intent(getActivity(), UserPrivilegeActivity.class)));

        mItems.addAll(TabMainItemUtil.getTabMainBeans());
        mAdapter = new TabMineAdapter(getActivity(), mItems);
        mBinding.fragmentTabList.setAdapter(mAdapter);
        mBinding.fragmentTabList.setOnItemClickListener((adapterView, view, position, id) -> {
            // rows may sit under header views of the list
            int index = position - mBinding.fragmentTabList.getHeaderViewsCount();
            // With one header view, list position 1 maps to row 0. A tap on the header gives -1
            // and is ignored.
            if (index >= 0 && index < mItems.size()) {
                clickItem(mItems.get(index));
            }
        });
    }

    /**
     * Rows are told apart by their icon id rather than by position, so the order from
     * TabMainItemUtil can change without breaking this dispatch.
     */
    private void clickItem(TabMineBean bean) {
        String jid = Variables.getInstance().getJid();
        int image = bean.getImageId();
        if (image == R.mipmap.tab_mine_pwd) {
            UserModel user = UserSql.queryUser(jid);
            if (user != null && !TextUtils.isEmpty(user.getTel())) {
                // the stored phone is "<area code>_<number>"
                String[] phone = user.getTel().split("_");
                // Splitting "<area code>_<number>" gives the two parts the password screen needs.
                // Any other shape, or a missing user or phone, opens nothing and posts no event.
                if (phone.length == 2) {
                    startActivity(SetPasswordActivity.getStartIntent(getActivity(), phone[0], phone[1],
                            SetPasswordActivity.AFTER_SUCCESS_TO_FINISH));
                    // The event numbers per prompt are: 3 for password, 4 for user ID, 1 for
                    // nickname and 2 for head. Each is posted right after its screen is started.
                    EventBus.getDefault().post(new MineItemEvent(3));
                }
            }
        } else if (image == R.mipmap.tab_mine_mchatid) {
            startActivity(EditActivity.getStartIntent(getActivity(), EditUserIdVm.class));
            EventBus.getDefault().post(new MineItemEvent(4));
        } else if (image == R.mipmap.tab_mine_nickname) {
            startActivity(EditActivity.getStartIntent(getActivity(), EditNickNameVm.class));
            EventBus.getDefault().post(new MineItemEvent(1));
        } else if (image == R.mipmap.tab_mine_head) {
            EditMyInfoActivity.start(getActivity(), jid);
            EventBus.getDefault().post(new MineItemEvent(2));
        } else if (image == R.mipmap.tab_mine_circle) {
            startActivity(UserMomentsActivity.createIntent(getActivity(), jid));
        } else if (image == R.mipmap.tab_mine_mark) {
            AllCollectActivity.start(getActivity(), jid);
        } else if (image == R.mipmap.tab_mine_info) {
            toVoiceIntroduction();
        } else if (image == R.mipmap.tab_mine_qcord) {
            startActivity(new Intent(getActivity(), UserQRCodeActivity.class));
        } else if (image == R.mipmap.tab_mine_setting) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (image == R.mipmap.tab_mine_security) {
            startActivity(new Intent(getActivity(), AccountSecurityActivity.class));
        } else if (image == R.mipmap.tab_mine_feedback) {
            startActivity(new Intent(getActivity(), UpOpinionActivity.class));
        } else if (image == R.mipmap.tab_mine_about) {
            startActivity(new Intent(getActivity(), HelpActivity.class));
        }
    }

    /**
     * Opens the private chat list behind the lock the user set for it in the privacy settings:
     * the fingerprint check, else the gesture check, else none.
     */
    private void toPrivateChatSession() {
        UserModel user = UserSql.queryUser(Variables.getInstance().getJid());
        Class<?> next;
        // The flags are the strings "1". The fingerprint is checked first, so if both locks are
        // on, the fingerprint check wins; with no stored user the list opens directly.
        if (user != null && "1".equals(user.getFingerprintPwd())) {
            next = CheckFingerprintActivity.class;
        } else if (user != null && "1".equals(user.getGesturesPwd())) {
            next = CheckGestureActivity.class;
        } else {
            next = PrivateChatSessionActivity.class;
        }
        startActivity(new Intent(getActivity(), next));
    }

    /**
     * Records a new voice introduction; the uploaded clip comes back in onActivityResult.
     */
    @Override
    public void toVoiceIntroduction() {
        startActivityForResult(new Intent(getActivity(), VoiceIntroductionActivity.class), REQ_VOICE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying a non-empty "VOICE" extra is saved.
        if (requestCode == REQ_VOICE && resultCode == Activity.RESULT_OK && data != null) {
            String voice = data.getStringExtra("VOICE");
            if (!TextUtils.isEmpty(voice)) {
                mVm.saveVoice(voice);
            }
        }
    }

    /**
     * The profile and the prompt rows change in the screens this tab opens.
     */
    private void refresh() {
        // mVm and mAdapter are set in init; this guard stops a call that comes before init from
        // reaching them.
        if (mVm == null) {
            return;
        }
        mVm.setUserModel(UserSql.queryUser(Variables.getInstance().getJid()));
        mItems.clear();
        mItems.addAll(TabMainItemUtil.getTabMainBeans());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the tab is hidden behind another tab, so it refreshes only when
        // shown; onHiddenChanged covers the tab being shown again.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard skips the clear when init never created the vm.
        if (mVm != null) {
            mVm.clear();
        }
    }
}
