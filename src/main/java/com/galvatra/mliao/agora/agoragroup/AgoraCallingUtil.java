/*
 * Static checks to run before starting or joining a group call. Each shows a toast and returns
 * false when the action is blocked, and returns true otherwise.
 */
package com.galvatra.mliao.agora.agoragroup;

import com.galvatra.bxlib.utils.ActivityStack;
import com.galvatra.mliao.R;
import com.galvatra.mliao.agora.FloatWindowUtil;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.activity.AgoraActivity;
import com.galvatra.mliao.ui.activity.AgoraGroupActivity;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;

public class AgoraCallingUtil {
    /**
     * dial是否可以点击
     */
    public static boolean canCalling() {
        // Blocks a new call while either call screen is in front or either floating window is
        // showing. This covers both the group call and the one-to-one call.
        if ((ActivityStack.currentActivity() instanceof AgoraGroupActivity)
                || AgoraGroupSmallUtil.getInstance().isShow()
                || (ActivityStack.currentActivity() instanceof AgoraActivity)
                || FloatWindowUtil.getInstance().isShow()) {
            ToastUtils.toast(LanguageUtils.getString(R.string.MegModelUtils_chat_group_error));
            return false;
        }
        return true;
    }

    /**
     * 是否能join
     */
    public static boolean canJoin(String gid){
        // Only exactly nine cached members blocks the join. A gid not in the cache, a null member
        // list, or any other size lets the join through.
        if (BaseApp.infoHashMap.containsKey(gid) && BaseApp.infoHashMap.get(gid).members != null && BaseApp.infoHashMap.get(gid).members.size()==9) {
            ToastUtils.toast(LanguageUtils.getString(R.string.agoraAddActivity_more));
            return false;
        }
        return true;
    }

}
