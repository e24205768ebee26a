/*
 * Shows the advanced protection tiles (auto lock, privacy space, invasion guard and account
 * destroy) and opens the matching screen when one is tapped. Four fixed frame slots are filled in
 * order from a list of feature items. A feature is placed only if AdvanceFunctionManager grants it
 * and the hard-coded version supports it, and each shown feature moves up into the earliest free
 * slot. A filled slot's own listener routes taps by feature id, while onViewClick handles back and
 * the ids passed to setViewClickListener. Privacy space opens its setup screen on first entry and
 * its main screen after that.
 */
package com.galvatra.mliao.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.AdvanceFunctionManager;

import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.activity_advanced_protection)
public class AdvancedFunctionActivity extends BaseActivity {

    private FrameLayout protection_private_space;
    private FrameLayout protection_auto_lock_screen;
    private FrameLayout protection_invasion_protection;
    private FrameLayout protection_accounts_destroy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setViewClickListener();
        initView();
    }

    private void setViewClickListener() {
        setViewClickListener(R.id.protection_auto_lock_screen);
        setViewClickListener(R.id.protection_private_space);
        setViewClickListener(R.id.protection_invasion_protection);
        setViewClickListener(R.id.iv_back);
    }

    /**
     * Items are listed in the order they fill the slots. The ids are 1 for privacy space, 2 for
     * auto lock, 3 for invasion guard and 4 for account destroy, and goAdvanceFunction routes by
     * the same ids.
     */
    private List<AdvanceFunctionItem> getAFItems() {
        List<AdvanceFunctionItem> items = new ArrayList<>();
        items.add(new AdvanceFunctionItem(2, getString(R.string.af_auto_lock_screen), R.drawable.icon_auto_lockscreen));
        items.add(new AdvanceFunctionItem(1, getString(R.string.af_private_space), R.drawable.icon_privacy_space));
        items.add(new AdvanceFunctionItem(3, getString(R.string.af_invasion_protection), R.drawable.icon_invasion_protection));
        items.add(new AdvanceFunctionItem(4, getString(R.string.af_accounts_destroy), R.drawable.icon_account_destroy));
        return items;
    }

    /**
     * The slot order here is auto lock, privacy space, invasion guard, account destroy. Slots are
     * filled by position in this list, not by the view id they carry.
     */
    private List<FrameLayout> getAFViews() {
        protection_private_space = (FrameLayout) findViewById(R.id.protection_private_space);
        protection_auto_lock_screen = (FrameLayout) findViewById(R.id.protection_auto_lock_screen);
        protection_invasion_protection = (FrameLayout) findViewById(R.id.protection_invasion_protection);
        protection_accounts_destroy = (FrameLayout) findViewById(R.id.protection_accounts_destroy);
        List<FrameLayout> idViews = new ArrayList<>();
        idViews.add(protection_auto_lock_screen);
        idViews.add(protection_private_space);
        idViews.add(protection_invasion_protection);
        idViews.add(protection_accounts_destroy);
        return idViews;
    }

    private List<Integer> getSupportFunction() {
        // The version is a constant, so this method returns the same list on every call.
        String appVersion = "2.3.1";
        List<Integer> functions = new ArrayList<>();
        // Only the first three characters are parsed. "2.3.1" gives 2.3, which is at least 2.2, so
        // ids 1, 2 and 3 are supported; 2.1 would give only 1 and 2. Id 4 appears in neither
        // branch, so it is never in the returned list.
        if (Float.parseFloat(appVersion.substring(0, 3)) >= 2.2) {//2.2
            functions.add(1);
            functions.add(2);
            functions.add(3);
        } else if (Float.parseFloat(appVersion.substring(0, 3)) >= 2.1) {//2.1
            functions.add(1);
            functions.add(2);
        }

        return functions;
    }

    /**
     * 根据权限设置对功能界面的显示状态；区域块顺延；比如4块全部显示，但只有3块显示权限。根据该顺延优先原则，会将显示块顺延到1，2，3的显示位置。
     */
    private void initItemValue(List<AdvanceFunctionItem> items, List<FrameLayout> idViews) {
        // viewIdx counts the filled slots, so it is also the index of the next free slot. It
        // advances only when a feature is shown.
        int viewIdx = 0;
        for (int idx = 0; idx < items.size(); idx++) {
            final int key = items.get(idx).getRightId();//功能ID
            int value = AdvanceFunctionManager.getInstance().getRightValueById(key);//获取每一个值
            // An id missing from the supported list is forced to 0, whatever right value the
            // manager reports.
            List<Integer> supportFunctions = getSupportFunction();
            if (!supportFunctions.contains(new Integer(key))) {//当前版本不支持，仍然返回不可见
                value = 0;
            }
            int resourceId = items.get(idx).getResourceId();
            String name = items.get(idx).getName();
            // Only a right value of 1 shows a feature. For example, if only ids 2 and 3 are 1,
            // slot 0 gets auto lock, slot 1 gets invasion guard, and slots 2 and 3 are hidden by
            // the loop below.
            if (value == 1) {
                FrameLayout fl = idViews.get(viewIdx);//显示视图
                fl.setBackgroundResource(resourceId);
                fl.setVisibility(View.VISIBLE);
                // The slot's first child is taken as its label. If that child is not a TextView,
                // its text is left unchanged.
                View view = fl.getChildAt(0);
                if (view != null && view instanceof TextView) {
                    ((TextView) view).setText(name);
                }
                // key is final so the click listener captures this item's own id.
                fl.setOnClickListener(new View.OnClickListener() {//绑定点击事件
                    @Override
                    public void onClick(View v) {
                        goAdvanceFunction(key);
                    }
                });
                viewIdx++;
            }
        }

        // INVISIBLE keeps the empty slots' space in the layout, unlike GONE.
        if (viewIdx < idViews.size()) {//剩下的都不显示
            for (int idx = viewIdx; idx < idViews.size(); idx++) {
                idViews.get(idx).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initView() {
        List<AdvanceFunctionItem> items = getAFItems();
        List<FrameLayout> idViews = getAFViews();
        initItemValue(items, idViews);
    }

    /**
     * Lets content draw under the status bar. From Lollipop on it lays out full screen with a
     * transparent bar, on KitKat it sets the translucent-status flag, and below KitKat it does
     * nothing.
     */
    @TargetApi(19)
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            // Make the content go edge-to-edge
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Transparent status bar
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            // Translucent status bar
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.protection_auto_lock_screen:
                toLockSetting();
                break;
            case R.id.protection_private_space:
                //判断是否第一次进入
                boolean isFirstEnterPS = AdvanceFunctionManager.getInstance().isFirstEnterPrivacySpace();
                if (isFirstEnterPS) {
                    toPrivacySpaceSetting();
                } else {
                    toPrivacySpace();
                }
                break;
            default:
        }
    }

    /**
     * 根据key值进入不同的高级功能
     *
     * @param key 高级功能ID
     */
    private void goAdvanceFunction(int key) {
        // An id with no matching case does nothing.
        switch (key) {
            case 4:
                toAccountDestroy();
                break;
            case 2:
                toLockSetting();
                break;
            case 3:
                toInvasionGuard();
                break;
            case 1:
                //判断是否第一次进入
                boolean isFirstEnterPS = AdvanceFunctionManager.getInstance().isFirstEnterPrivacySpace();
                if (isFirstEnterPS) {
                    toPrivacySpaceSetting();
                } else {
                    toPrivacySpace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void after() {
        super.after();
    }

    private void toPrivacySpace() {
        startActivity(new Intent(this, PrivacySpaceMainActivity.class));
    }

    private void toLockSetting() {
        startActivity(new Intent(this, AutoLockScreenActivity.class));
    }

    private void toPrivacySpaceSetting() {
        startActivity(new Intent(this, PrivacySpaceSettingActivity.class));
    }

    private void toCreateCamouflagePassword() {
        startActivity(new Intent(this, LockPasswordSelectActivity.class));
    }

    private void toInvasionGuard() {
        startActivity(new Intent(this, InvasionGuardActivity.class));
    }

    private void toAccountDestroy() {
        startActivity(new Intent(this, AccountsDestroyActivity.class));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Holds one feature's id, display name and background drawable, which are used to fill a slot.
     */
    public static class AdvanceFunctionItem {
        private int rightId;//对应高级功能ID
        private String name;//对应高级功能名称
        private int resourceId;//对应高级功能图标

        public AdvanceFunctionItem(int rightId, String name, int resourceId) {
            this.rightId = rightId;
            this.name = name;
            this.resourceId = resourceId;
        }

        public int getRightId() {
            return rightId;
        }

        public void setRightId(int rightId) {
            this.rightId = rightId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }
    }
}
