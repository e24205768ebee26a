/*
 * Keeps per-account state for the privacy-space feature: the rights granted to the account, its
 * grade-right entries, and a config model whose status switches the app between normal and
 * camouflage views. One shared instance holds all of it in memory. Rights load lazily from
 * RightSql the first time a check finds the list null, and the config is replaced by
 * queryPrivacySpaceConfig. Each mode switch saves the new status through the config model, shows
 * or removes the bubble float window, may restart MainActivity, then posts an AdvanceFunctionEvent
 * and a ConversationEvent so listeners refresh. Lookups are keyed on the jid in Variables, so it
 * must be set before loading.
 */
package com.galvatra.mliao.global;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galvatra.mliao.bean.GradeRightsBean;
import com.galvatra.mliao.bean.RightsBean;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.event.ConversationEvent;
import com.galvatra.mliao.model.AutoLockModel;
import com.galvatra.mliao.model.GradeRightModel;
import com.galvatra.mliao.model.GradeRightSql;
import com.galvatra.mliao.model.PrivacySpaceConfigModel;
import com.galvatra.mliao.model.RightModel;
import com.galvatra.mliao.model.sql.AutoLockSql;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.model.sql.PrivacySpaceConfigSql;
import com.galvatra.mliao.model.sql.RightSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.activity.MainActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reached only through getInstance, so every caller shares one rights list and one config object,
 * and a change made by one caller is seen by all the others.
 */
public class AdvanceFunctionManager {
    public static final String TABLE_ADVANCE_FUNCTION = "advance_function";
    /**
     * Created eagerly when the class loads, which runs the private constructor once.
     */
    private static final AdvanceFunctionManager INSTANCE = new AdvanceFunctionManager();

    public static final String SP_KEY_CAMOUFLAGE_PSW = "camouflage_psw";
    public static final String SP_ADVANCE_FUNCTION_OPEN = "is_open";
    //首次进入私密空间
    public static final String SP_KEY_FIRST_ENTER = "first_enter";
    public static final String SP_KEY_BUBBLE_GESTURE = "bubble_gesture";

    private boolean isShowing = false;

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    /**
     * Instance field initializers run before this body even though the config field is declared
     * further down, so its "= null" is applied first and then replaced by the value from ofInit.
     */
    private AdvanceFunctionManager() {
        mPrivacySpaceConfigModel = PrivacySpaceConfigModel.ofInit();
    }

    /**
     * 获取首次进入私密空间值
     */
    public boolean isFirstEnterPrivacySpace() {
        return mPrivacySpaceConfigModel.getIsFirstEnterPrivacy();
    }

    /**
     * 设置首次进入私密空间
     */
    public void setFirstEnterPrivacySpace(boolean value) {
        mPrivacySpaceConfigModel.setIsFirstEnterPrivacy(value);
        // The setters here call save right after changing the model, so the value is stored as
        // well as held in memory.
        mPrivacySpaceConfigModel.save();
    }

    /**
     * 获取气泡
     */
    public boolean getBubbleGesture() {
        // Only the exact value 1 counts; 0 and the -1 that setCamousflageGesture checks for both
        // read back as false.
        return mPrivacySpaceConfigModel.getCamousflageBubbleType() == 1;
    }

    /**
     * 设置气泡
     */
    public void setBubbleGesture(boolean ifCanShow) {
        // Writes 1 for shown and 0 for hidden, so after this call getBubbleGesture returns exactly
        // the flag passed in.
        mPrivacySpaceConfigModel.setCamousflageBubbleType(ifCanShow ? 1 : 0);
        mPrivacySpaceConfigModel.save();
    }

    /**
     * 重置本地的私密空间设置
     */
    public void resetAdvanceFunctionConfig() {
        // After a reset, status -1 (normal per the field note) and gesture 0 are saved. The
        // bubble type and last status are left unchanged.
        mPrivacySpaceConfigModel.setStatus(-1);
        mPrivacySpaceConfigModel.setCamousflageGestureType(0);
        mPrivacySpaceConfigModel.save();
    }

    public static AdvanceFunctionManager getInstance() {
        return INSTANCE;
    }

    /**
     * 私密空间状态
     * -1:正常态; 0:伪装态 1:伪装态切正常  2:高级空间
     */
    private PrivacySpaceConfigModel mPrivacySpaceConfigModel = null;

    public void setCamouflagePsw(String camouPsw) {
        // Kept in the "advance_function" preferences file under camouflage_psw, apart from the
        // config model; commit writes synchronously and returns only once the write has finished.
        BaseApp.getInstance().getSharedPreferences(TABLE_ADVANCE_FUNCTION, Context.MODE_PRIVATE).edit()
                .putString(SP_KEY_CAMOUFLAGE_PSW, camouPsw).commit();
    }

    public String getCamouflagePsw() {
        // Returns an empty string when no value has been set yet.
        String camouPsw = BaseApp.getInstance().getSharedPreferences(TABLE_ADVANCE_FUNCTION, Context.MODE_PRIVATE).getString(SP_KEY_CAMOUFLAGE_PSW, "");
        return camouPsw;
    }

    /**
     * Reloads both caches for the account currently held in Variables, rights first and then the
     * config, replacing the in-memory values wholesale.
     */
    public void queryAdvanceFunctionData() {
        queryRights();
        queryPrivacySpaceConfig();
    }

    public void loadFriend() {

    }

    public void queryPrivacySpaceConfig() {
        // The result becomes the model used by every mode getter and setter below; call this only
        // once Variables holds the account's jid, since the lookup is keyed on it.
        mPrivacySpaceConfigModel = PrivacySpaceConfigSql.query(Variables.getInstance().getJid());
    }

    public void queryRights() {
        // Replaces the cached list outright; a later check reloads from storage only if this
        // leaves the field null.
        mRightModelList = RightSql.queryAll(Variables.getInstance().getJid());
    }

    private List<RightModel> mRightModelList = null;

    /**
     * Returns 1 when a right with this id has value exactly "1", else 0. Ids are held as strings,
     * so rightId 7 is matched against "7". The list loads from RightSql on first use; a non-null
     * empty list counts as no rights and is not reloaded.
     */
    public int getRightValueById(int rightId) {
        if (mRightModelList == null) {
            mRightModelList = RightSql.queryAll(Variables.getInstance().getJid());
        }
        if (mRightModelList != null && mRightModelList.size() != 0) {
            for (int i = 0; i < mRightModelList.size(); i++) {
                RightModel rightModel = mRightModelList.get(i);
                if (rightModel.getRightId().equals(rightId + "") && rightModel.getRightValue().equals("1")) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public List<RightModel> getRights() {
        return mRightModelList;
    }

    public void setRights(List<RightModel> rightModelList) {
        // Replaces the in-memory rights without writing them to storage; saveRights does the
        // storing before calling here.
        mRightModelList = rightModelList;
        //设置权限时判断是否需要查询私密空间配置
        if (hasPrivacySpaceRight() && mPrivacySpaceConfigModel == null) {
            queryPrivacySpaceConfig();
        }
    }

    public void saveRights(RightsBean rightsBean) {
        // Ignored unless the bean is valid == 1 and its rights map is non-null. Each map entry
        // becomes a RightModel for the current jid and is saved one by one, and then the whole
        // list replaces memory. Example: map {"1":"1","7":"0"} gives two models, so
        // hasPrivacySpaceRight is true and hasAFScreenshotRight is false.
        if (rightsBean != null && rightsBean.getValid() == 1 && rightsBean.getRights() != null) {
            List<RightModel> mRightModelList = new ArrayList<>();
            Set<String> rights = rightsBean.getRights().keySet();
            for (String rightId : rights) {
                RightModel rightModel = new RightModel();
                rightModel.setJid(Variables.getInstance().getJid());
                rightModel.setRightId(rightId);
                rightModel.setRightValue(rightsBean.getRights().get(rightId));
                mRightModelList.add(rightModel);
                RightSql.save(rightModel);
            }
            setRights(mRightModelList);
        }
    }

    /**
     * Last valid grade-rights bean, held only in memory; set by saveGradeRights, cleared by
     * destroy, read by hasUserPrivilege.
     */
    private GradeRightsBean mGradeRight = null;

    public void saveGradeRights(GradeRightsBean gradeRightsBean) {
        // Only a bean with valid == 1 is kept. Stored rows for the current jid are deleted first
        // and then each entry is saved, so a bean whose grade_rights is null leaves no stored
        // rows.
        if (gradeRightsBean != null && gradeRightsBean.getValid() == 1) {
            mGradeRight = gradeRightsBean;
            List<GradeRightModel> gradeRightModelList = new ArrayList<>();
            if (gradeRightsBean.getGrade_rights() != null)
                gradeRightModelList.addAll(gradeRightsBean.getGrade_rights());
            GradeRightSql.delete(Variables.getInstance().getJid());
            for (GradeRightModel model : gradeRightModelList) {
                GradeRightSql.save(model);
            }
        }
    }

    public int getMode() {
        // Raw status code; the meaning of each value is listed on the config field.
        return mPrivacySpaceConfigModel.getStatus();
    }

    /**
     * 是否为正常态
     */
    public boolean isNormalMode() {
        // Status 1 counts as normal alongside -1, so the app reads as normal after
        // gotoNormalModel, which stores 1.
        return mPrivacySpaceConfigModel.getStatus() == -1
                || mPrivacySpaceConfigModel.getStatus() == 1;
    }

    /**
     * 是否是伪装态
     */
    public boolean isCamouflageMode() {
        // Status 2 satisfies this check as well, so this is true in high mode too; test
        // isHighCamouflageMode first when the two must be told apart.
        return mPrivacySpaceConfigModel.getStatus() == 0
                || mPrivacySpaceConfigModel.getStatus() == 2;
    }

    /**
     * 是否是高级空间
     */
    public boolean isHighCamouflageMode() {
        return mPrivacySpaceConfigModel.getStatus() == 2 ? true : false;
    }

    /**
     * 设置现在待哪个模式
     */
    public void setAdvanceFunctionMode(int status) {
        // No range check: any int is stored and saved as the status.
        mPrivacySpaceConfigModel.setStatus(status);
        mPrivacySpaceConfigModel.save();
    }

    /**
     * 设置成高级伪装模式
     */
    public void setHighCamouflageMode() {
        mPrivacySpaceConfigModel.setStatus(2);
        mPrivacySpaceConfigModel.save();
    }

    /**
     * 是否有某些进阶权限
     */
    public boolean hasMenuAdvanceFunctionRights() {
        // True when any of rights 1, 2, 3 or 4 has value "1". Example: only right 3 set to "1"
        // gives true; only right 5 set gives false.
        if (mRightModelList == null) {
            mRightModelList = RightSql.queryAll(Variables.getInstance().getJid());
        }
        if (mRightModelList != null && mRightModelList.size() != 0) {
            boolean ret = false;
            for (RightModel right : mRightModelList) {
                if ((right.getRightId().equals(String.valueOf(2)) ||
                        right.getRightId().equals(String.valueOf(3))
                        || right.getRightId().equals(String.valueOf(1)) || right.getRightId().equals(String.valueOf(4))) && right.getRightValue().equals(String.valueOf(1))) {
                    ret = true;
                    break;
                }
            }
            return ret;
        } else {
            return false;
        }
    }

    /**
     * 是否有进阶特权
     */
    public boolean hasAdvanceFunctionRights() {
        // True when any right at all has value "1", whatever its id.
        if (mRightModelList == null) {
            mRightModelList = RightSql.queryAll(Variables.getInstance().getJid());
        }
        if (mRightModelList != null && mRightModelList.size() != 0) {
            boolean ret = false;
            for (RightModel right : mRightModelList) {
                if (right.getRightValue().equals(String.valueOf(1))) {
                    ret = true;
                    break;
                }
            }
            return ret;
        } else {
            return false;
        }
    }

    /**
     * 是否有自动锁定权限
     * 2
     */
    public boolean hasAutoLockRight() {
        // This and the checks that follow share one pattern: load the list lazily, then look for
        // one id, the number in each doc comment, with value "1". A null or empty list gives
        // false.
        if (mRightModelList == null) {
            mRightModelList = RightSql.queryAll(Variables.getInstance().getJid());
        }
        if (mRightModelList != null && mRightModelList.size() != 0) {
            boolean ret = false;
            for (RightModel right : mRightModelList) {
                if (right.getRightId().equals(String.valueOf(2)) && right.getRightValue().equals(String.valueOf(1))) {
                    ret = true;
                    break;
                }
            }
            return ret;
        } else {
            return false;
        }
    }

    /**
     * 是否有可疑入侵防护权限
     * 3
     */
    public boolean hasIntrusionProtectRight() {
        if (mRightModelList == null) {
            mRightModelList = RightSql.queryAll(Variables.getInstance().getJid());
        }
        if (mRightModelList != null && mRightModelList.size() != 0) {
            boolean ret = false;
            for (RightModel right : mRightModelList) {
                if (right.getRightId().equals(String.valueOf(3)) && right.getRightValue().equals(String.valueOf(1))) {
                    ret = true;
                    break;
                }
            }
            return ret;
        } else {
            return false;
        }
    }

    /**
     * 是否有私密空间权限
     * 1
     */
    public boolean hasPrivacySpaceRight() {
        // Right 1 gates every mode switch below, the bubble refresh in updateAFUILogic, and the
        // config load in setRights.
        if (mRightModelList == null) {
            mRightModelList = RightSql.queryAll(Variables.getInstance().getJid());
        }
        if (mRightModelList != null && mRightModelList.size() != 0) {
            boolean ret = false;
            for (RightModel right : mRightModelList) {
                if (right.getRightId().equals(String.valueOf(1)) && right.getRightValue().equals(String.valueOf(1))) {
                    ret = true;
                    break;
                }
            }
            return ret;
        } else {
            return false;
        }
    }

    /**
     * 是否有高级防护_防截屏权限
     * 7
     */
    public boolean hasAFScreenshotRight() {
        if (mRightModelList == null) {
            mRightModelList = RightSql.queryAll(Variables.getInstance().getJid());
        }
        if (mRightModelList != null && mRightModelList.size() != 0) {
            boolean ret = false;
            for (RightModel right : mRightModelList) {
                if (right.getRightId().equals(String.valueOf(7)) && right.getRightValue().equals(String.valueOf(1))) {
                    ret = true;
                    break;
                }
            }
            return ret;
        } else {
            return false;
        }
    }

    /**
     * 是否有高级防护_防撤销权限
     * 8
     */
    public boolean hasAFCancelRight() {
        if (mRightModelList == null) {
            mRightModelList = RightSql.queryAll(Variables.getInstance().getJid());
        }
        if (mRightModelList != null && mRightModelList.size() != 0) {
            boolean ret = false;
            for (RightModel right : mRightModelList) {
                if (right.getRightId().equals(String.valueOf(8)) && right.getRightValue().equals(String.valueOf(1))) {
                    ret = true;
                    break;
                }
            }
            return ret;
        } else {
            return false;
        }
    }

    /**
     * 是否有高级防护_阅后即焚权限
     * 5
     */
    public boolean hasAFBurnRight() {
        if (mRightModelList == null) {
            mRightModelList = RightSql.queryAll(Variables.getInstance().getJid());
        }
        if (mRightModelList != null && mRightModelList.size() != 0) {
            boolean ret = false;
            for (RightModel right : mRightModelList) {
                if (right.getRightId().equals(String.valueOf(5)) && right.getRightValue().equals(String.valueOf(1))) {
                    ret = true;
                    break;
                }
            }
            return ret;
        } else {
            return false;
        }
    }

    /**
     * 是否有高级防护_紧急消息权限
     * 9
     */
    public boolean hasAFUrgentMsgRight() {
        if (mRightModelList == null) {
            mRightModelList = RightSql.queryAll(Variables.getInstance().getJid());
        }
        if (mRightModelList != null && mRightModelList.size() != 0) {
            boolean ret = false;
            for (RightModel right : mRightModelList) {
                if (right.getRightId().equals(String.valueOf(9)) && right.getRightValue().equals(String.valueOf(1))) {
                    ret = true;
                    break;
                }
            }
            return ret;
        } else {
            return false;
        }
    }

    /**
     * 设置伪装手势
     */
    public void setCamousflageGesture(int gestureType) {
        // Gesture 1 turns the bubble on only while both gesture and bubble are still -1: gesture
        // -1 and bubble -1 give bubble 1, but gesture 0 and bubble 0 leave the bubble at 0.
        // Gesture 0 forces the bubble to 0. Any other value leaves the bubble alone. The gesture
        // and any bubble change go out in one save.
        if (gestureType == 1) {
            if (mPrivacySpaceConfigModel.getCamousflageGestureType() == -1 && mPrivacySpaceConfigModel.getCamousflageBubbleType() == -1) {
                //如果当前是无手势 则默认打开气泡
                mPrivacySpaceConfigModel.setCamousflageBubbleType(1);
            }
        } else if (gestureType == 0) {
            //关闭手势时自动关闭气泡
            mPrivacySpaceConfigModel.setCamousflageBubbleType(0);
        }
        mPrivacySpaceConfigModel.setCamousflageGestureType(gestureType);
        mPrivacySpaceConfigModel.save();
    }


    /**
     * 获取伪装手势
     */
    public int getCamousflageGesture() {
        return mPrivacySpaceConfigModel.getCamousflageGestureType();
    }

    /**
     * 切换正常态或者伪装态
     */
    public void execAdvanceFunctionSwitch(Context context) {
        //没有私密空间权限时不做切换
        boolean isAdvanceFunction = false;
        // Without right 1 the method does nothing: no status change and no event.
        isAdvanceFunction = hasPrivacySpaceRight();
        if (isAdvanceFunction) {
            int mode = getMode();
            // From camouflage (0) or high (2) it goes to normal, then records which of the two it
            // left in lastStatus. gotoNormalModel has already saved status 1, so this second save
            // adds lastStatus. Example: status 2 leads to status 1 with lastStatus 2, and the next
            // call then goes back to high mode.
            if (mode == 2 || mode == 0) {
                gotoNormalModel(context);
                mPrivacySpaceConfigModel.setLastStatus(mode);
                mPrivacySpaceConfigModel.save();
                return;
            }
            //回到上次所在的伪装模式
            if (mPrivacySpaceConfigModel.getLastStatus() == 2) {
                gotoHighCamousflageModel(context);
            } else {
                gotoCamouflageModel(context);
            }
        }
    }

    /**
     * 处理UI逻辑
     */
    public void changeUILogic() {
        Log.e("google_play", "changeUILogic");
        // Defers updateAFUILogic to the handler held by BaseApp, so it runs later on that
        // handler's thread rather than inside the caller.
        BaseApp.getInstance().mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateAFUILogic();
            }
        });
    }

    public void updateAFUILogic() {
        Log.e("google_play", "updateAFUILogic---");
        // Only right 1 decides between the normal-style refresh (event 2) and the closed refresh
        // (event 1); the status is not consulted here. The bubble is shown only when its type is 1
        // and the current activity has overlay permission, and it is removed when the type is not
        // 1 and the window is showing.
        boolean isAdvanceFunction = getInstance().hasPrivacySpaceRight();
        //启用
        if (isAdvanceFunction) {
            boolean ifCanShow = getInstance().getBubbleGesture();
            if (ifCanShow) {
                if (BubbleFloatWindowManager.getInstance().hasPermission(BaseApp.getInstance().getCurrentActivity())) {
                    BubbleFloatWindowManager.getInstance().showFloatWindow(BaseApp.getInstance().getCurrentActivity(), null);
                }
            } else {
                if (BubbleFloatWindowManager.getInstance().isShow()) {
                    BubbleFloatWindowManager.getInstance().distory();
                }
            }
            EventBus.getDefault().post(new AdvanceFunctionEvent(2));
            EventBus.getDefault().post(new ConversationEvent());
        } else {
            Log.e("google_play", "close advance function");
            if (BubbleFloatWindowManager.getInstance().isShow()) {
                BubbleFloatWindowManager.getInstance().distory();
                Log.e("google_play", "hide bubble");
            }
            EventBus.getDefault().post(new AdvanceFunctionEvent(1));
            EventBus.getDefault().post(new ConversationEvent());
        }

    }

    /**
     * 该好友是否是私密好友
     */
    public boolean isPrivacyFriend(String owner, String jid) {
        // False for a null or empty jid, when the account's own jid is empty, or when the
        // account's jid contains the given jid as a substring, which includes the account itself.
        // In high mode every other friend counts as private; otherwise FriendSql decides for this
        // owner.
        if (jid == null || TextUtils.isEmpty(jid) || TextUtils.isEmpty(Variables.getInstance().getJid()) || Variables.getInstance().getJid().contains(jid)) {
            return false;
        } else {
            if (getInstance().isHighCamouflageMode()) {
                return true;
            } else {
                return FriendSql.queryIsPrivacyFriendById(owner, jid);
            }
        }
    }

    /**
     * 该群聊是否是私密群聊
     */
    public boolean isPrivacyGroup(String owner, String jid) {
        // No jid checks here: in high mode every group counts as private, and otherwise GroupSql
        // decides for this owner.
        if (getInstance().isHighCamouflageMode()) {
            return true;
        } else {
            return GroupSql.queryIsPrivacyGroup(owner, jid);
        }
    }

    /**
     * 直接进入首页 切换成normal模式 可能是从伪装模式回城来的
     */
    public void gotoNormalModel(Context context) {
        // Status 1 is saved first, so the mode getters already report normal when MainActivity
        // starts and the events are posted. The bubble is shown only with type 1 and overlay
        // permission for the given context.
        setAdvanceFunctionMode(1);
        boolean ifCanShow = getInstance().getBubbleGesture();
        if (ifCanShow) {
            if (BubbleFloatWindowManager.getInstance().hasPermission(context)) {
                BubbleFloatWindowManager.getInstance().showFloatWindow(context, null);
            }
        } else {
            if (BubbleFloatWindowManager.getInstance().isShow()) {
                BubbleFloatWindowManager.getInstance().distory();
            }
        }
        context.startActivity(new Intent(context, MainActivity.class));
        EventBus.getDefault().post(new AdvanceFunctionEvent(2));
        EventBus.getDefault().post(new ConversationEvent());
    }

    /**
     * 不需要跳转
     *
     * @param context
     */
    public void gotoNormalModelEx(Context context) {
        // Same state changes and events as gotoNormalModel, but no MainActivity is started, so the
        // caller stays on its current screen.
        setAdvanceFunctionMode(1);
        boolean ifCanShow = getInstance().getBubbleGesture();
        if (ifCanShow) {
            if (BubbleFloatWindowManager.getInstance().hasPermission(context)) {
                BubbleFloatWindowManager.getInstance().showFloatWindow(context, null);
            }
        } else {
            if (BubbleFloatWindowManager.getInstance().isShow()) {
                BubbleFloatWindowManager.getInstance().distory();
            }
        }
        EventBus.getDefault().post(new AdvanceFunctionEvent(2));
        EventBus.getDefault().post(new ConversationEvent());
    }

    /**
     * 进入空页面 直接跳转到伪装页面
     */
    public void gotoCamouflageModel(Context context) {
        // Falls back to gotoNormalModel, which starts MainActivity, when right 1 is missing or the
        // gesture is 0 or -1; plain camouflage is entered only with a gesture set. The bubble is
        // removed before status 0 is saved.
        if (!hasPrivacySpaceRight()) {
            gotoNormalModel(context);
        } else if (mPrivacySpaceConfigModel.getCamousflageGestureType() == 0 || mPrivacySpaceConfigModel.getCamousflageGestureType() == -1) {
            gotoNormalModel(context);
        } else {
            if (BubbleFloatWindowManager.getInstance().isShow()) {
                BubbleFloatWindowManager.getInstance().distory();
            }
            setAdvanceFunctionMode(0);
            context.startActivity(new Intent(context, MainActivity.class));
            EventBus.getDefault().post(new AdvanceFunctionEvent(1));
            EventBus.getDefault().post(new ConversationEvent());
        }
    }

    /**
     * Same guards and state as gotoCamouflageModel without the MainActivity start; its fallback
     * still goes through gotoNormalModel, which does start MainActivity.
     */
    public void gotoCamouflageModelEx(Context context) {
        if (!hasPrivacySpaceRight()) {
            gotoNormalModel(context);
        } else if (mPrivacySpaceConfigModel.getCamousflageGestureType() == 0 || mPrivacySpaceConfigModel.getCamousflageGestureType() == -1) {
            gotoNormalModel(context);
        } else {
            if (BubbleFloatWindowManager.getInstance().isShow()) {
                BubbleFloatWindowManager.getInstance().distory();
            }
            setAdvanceFunctionMode(0);
            EventBus.getDefault().post(new AdvanceFunctionEvent(1));
            EventBus.getDefault().post(new ConversationEvent());
        }
    }

    /**
     * 直接进入高级伪装模式
     */
    public void gotoHighCamousflageModel(Context context) {
        // Same guards as gotoCamouflageModel, but saves status 2 through setHighCamouflageMode.
        if (!hasPrivacySpaceRight()) {
            gotoNormalModel(context);
        } else if (mPrivacySpaceConfigModel.getCamousflageGestureType() == 0 || mPrivacySpaceConfigModel.getCamousflageGestureType() == -1) {
            gotoNormalModel(context);
        } else {
            if (BubbleFloatWindowManager.getInstance().isShow()) {
                BubbleFloatWindowManager.getInstance().distory();
            }
            getInstance().setHighCamouflageMode();
            context.startActivity(new Intent(context, MainActivity.class));
            EventBus.getDefault().post(new AdvanceFunctionEvent(1));
            EventBus.getDefault().post(new ConversationEvent());
        }
    }

    /**
     * High-mode switch without starting MainActivity unless a guard sends it to gotoNormalModel.
     */
    public void gotoHighCamousflageModelEx(Context context) {
        if (!hasPrivacySpaceRight()) {
            gotoNormalModel(context);
        } else if (mPrivacySpaceConfigModel.getCamousflageGestureType() == 0 || mPrivacySpaceConfigModel.getCamousflageGestureType() == -1) {
            gotoNormalModel(context);
        } else {
            if (BubbleFloatWindowManager.getInstance().isShow()) {
                BubbleFloatWindowManager.getInstance().distory();
            }
            getInstance().setHighCamouflageMode();
            EventBus.getDefault().post(new AdvanceFunctionEvent(1));
            EventBus.getDefault().post(new ConversationEvent());
        }
    }

    public void gotoDestoryAccountModelEx(Context context) {
        // The deleteAll calls take no account argument, and the status is left unchanged; only
        // event 5 and a conversation refresh follow.
        MessageSql.deleteAll();
        NewsSql.deleteAll();
        EventBus.getDefault().post(new AdvanceFunctionEvent(5));
        EventBus.getDefault().post(new ConversationEvent());
    }

    public void gotoDestoryAccountModel(Context context) {
        MessageSql.deleteAll();
        NewsSql.deleteAll();
        // MainActivity starts after the deletions, so it opens with messages and news already
        // cleared.
        context.startActivity(new Intent(context, MainActivity.class));
        EventBus.getDefault().post(new AdvanceFunctionEvent(5));
        EventBus.getDefault().post(new ConversationEvent());
    }

    /**
     * 自动锁定时是否接收推送
     */
    public boolean checkLockReceivePush() {
        // Defaults to true when the account lacks the auto-lock right or no jid is set. With the
        // right, a lockStatus other than 0 returns the stored push flag; lockStatus 0 still
        // returns true.
        boolean ret = true;
        if (hasAutoLockRight() && !TextUtils.isEmpty(Variables.getInstance().getJid())) {
            AutoLockModel autoLockModel = AutoLockSql.queryExternal(Variables.getInstance().getJid());
            if (autoLockModel.getLockStatus() != 0) {
                return autoLockModel.getIsLockScreenReceivePush();
            }
        }
        return ret;
    }

    /**
     * Only the rights list and grade bean are cleared; the config model and isShowing stay, so
     * mode getters still work. The next right check reloads the rights from RightSql.
     */
    public void destroy() {
        mRightModelList = null;
        mGradeRight = null;
    }

    public GradeRightsBean getGradeRight() {
        return mGradeRight;
    }

    /**
     * True only when a bean is held, valid is not 0, the list is non-null, and some entry has
     * enable other than 0 and expire other than "1". Example: entries with enable 0; enable 1 and
     * expire "1"; enable 1 and expire "0" give true from the third. The bean comes only from
     * saveGradeRights, never from storage.
     */
    public boolean hasUserPrivilege() {
        boolean hasGradeRight = false;
        if (mGradeRight != null) {
            if (mGradeRight.getValid() == 0)
                return false;
            List<GradeRightModel> list = mGradeRight.getGrade_rights();
            if (list == null)
                return false;
            for (GradeRightModel gradeRightModel : list) {
                if (gradeRightModel.getEnable() == 0) {
                    continue;
                } else if (gradeRightModel.getExpire().equals("1")) {
                    continue;
                } else {
                    hasGradeRight = true;
                    break;
                }
            }
        }
        return hasGradeRight;
    }
}
