/*
 * Help and about screen. It shows the installed app's version name and a version hint taken from
 * the UpgradeBean cached in Variables. It also offers entry points for the website, user
 * agreement, feedback and update check, which the layout reaches through the binding set in
 * init().
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.UpgradeBean;
import com.galvatra.mliao.databinding.ActivityHelpBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.util.UpgradeUtils;

@LayoutId(R.layout.activity_help)
public class HelpActivity extends UpgradeActivity<ActivityHelpBinding> {

    private UpgradeBean mBean;

    @Override
    protected void init() {
        super.init();
        mBinding.setHelpActivity(this);
        // The version name comes from the package manager, for this app's own package. If the
        // lookup fails, the label keeps its layout text and the exception is only printed.
        PackageManager pm = getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
            TextView tv = findViewById(R.id.help_version_name);
            tv.setText(getString(R.string.version) + ":" + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initView();
    }

    private void initView() {
        // With no cached UpgradeBean, the tip keeps its layout text. An upgrade value of "0" shows
        // the latest-version text, and both "1" and "2" show the new-update text. Any other value
        // leaves the tip unchanged.
        if (Variables.getInstance().getBean() != null) {
            mBean = Variables.getInstance().getBean();
            if ("0".equals(mBean.getUpgrade())) {
                mBinding.versionTip.setText(getString(R.string.latest_version));

            } else if ("1".equals(mBean.getUpgrade())) {
                mBinding.versionTip.setText(getString(R.string.new_update));

            } else if ("2".equals(mBean.getUpgrade())) {
                mBinding.versionTip.setText(getString(R.string.new_update));
            }
        }
    }

    /**
     * Opens the site in whatever app handles ACTION_VIEW. Any exception, such as no app being able
     * to open it, is printed, and the tap then has no other effect.
     */
    public void goMChat(View v) {
        try {
            Uri uri = Uri.parse("http://www.messenger-app.example");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void userAgreement() {
        startActivity(new Intent(this, UserAgreementActivity.class));
    }

    public void feedback() {
        startActivity(new Intent(this, UpOpinionActivity.class));
    }

    /**
     * The update check is handed to UpgradeUtils, which is given this activity.
     */
    public void versionUpdate() {
        UpgradeUtils.uploadVersionImpl(this);
    }

}
