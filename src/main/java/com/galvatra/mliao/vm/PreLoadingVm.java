/*
 * Supplies startup checks: whether this is the first run, read once at construction, and whether a
 * stored login with a non-empty token exists. startApp uploads logs and clears the stored
 * first-run flag.
 */
package com.galvatra.mliao.vm;

import android.text.TextUtils;

import com.galvatra.mliao.keeper.AccountKeeper;
import com.galvatra.mliao.model.LoginInfoModel;
import com.galvatra.mliao.model.sql.LoginInfoSql;

public class PreLoadingVm extends BaseVm {
    private boolean isFirstRun;
    private AccountKeeper mKeeper = new AccountKeeper();
    private UploadLogVm mUploadLogVm;

    public PreLoadingVm() {
        // Captured here, so isFirstRun keeps returning the old value after startApp clears the
        // stored flag.
        isFirstRun = mKeeper.getIsFirstRun();
        mUploadLogVm = new UploadLogVm();
    }

    public void startApp() {
        mUploadLogVm.upload();
        mKeeper.setIsFirstRun(false);
    }

    public boolean isFirstRun() {
        return isFirstRun;
    }

    public boolean hasLoginInfo() {
        LoginInfoModel model = LoginInfoSql.query();
        return model != null && !TextUtils.isEmpty(model.getUserToken());
    }

    public String getLoginToken() {
        LoginInfoModel model = LoginInfoSql.query();
        // Returns an empty string when no login row exists.
        return model == null ? "" : model.getUserToken();
    }
}
