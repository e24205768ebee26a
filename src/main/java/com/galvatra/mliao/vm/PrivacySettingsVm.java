/*
 * Holds the gesture and fingerprint lock switches for the privacy settings screen, backed by the
 * logged-in user's record, where each flag is stored as "1" for on and "0" for off. Turning a lock
 * off saves "0" at once. Turning it on opens the setup activity, and the record is written only
 * when that activity posts a successful EventBus response, which also sets the other lock to "0".
 * The constructor registers with EventBus, so unRegister must be called when the screen goes away.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.TextUtils;

import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.activity.CreateGestureActivity;
import com.galvatra.mliao.ui.activity.FingerprintActivity;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.cache.ACache;
import com.galvatra.mliao.xmpp.response.FingerprintResponse;
import com.galvatra.mliao.xmpp.response.GestureResponse;

import de.greenrobot.event.EventBus;

public class PrivacySettingsVm {

    public final ObservableBoolean isGesturesPwd = new ObservableBoolean(false);
    public final ObservableBoolean isFingerprintPwd = new ObservableBoolean(false);
    /**
     * True when the device has fingerprint hardware; it decides whether the fingerprint option is
     * shown.
     */
    public final ObservableBoolean isShowFingerprintSet = new ObservableBoolean(false);
    private FingerprintManagerCompat fingerprintManager;
    private Activity mActivity;
    private ACache aCache;

    private final UserModel mUser;

    public PrivacySettingsVm(Activity activity) {
        this.mActivity = activity;
        // initPwd and the toggles dereference this without a null check, so a user row must exist
        // for the current JID.
        this.mUser = UserSql.queryUser(Variables.getInstance().getJid());
        aCache = ACache.get(mActivity);
        // Creates the manager that fingerprintPwd later uses, so it has to run in the constructor.
        checkFingerprintValidation();
        initPwd();
        EventBus.getDefault().register(this);
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    private void checkFingerprintValidation() {
        fingerprintManager = FingerprintManagerCompat.from(mActivity);
        if (!fingerprintManager.isHardwareDetected()) {
            isShowFingerprintSet.set(false);
        } else {
            isShowFingerprintSet.set(true);
        }
    }

    public void initPwd() {
        // A null or empty value leaves the switch at its false default, and any value other than
        // "1" reads as off.
        if (!TextUtils.isEmpty(mUser.getGesturesPwd())) {
            if (mUser.getGesturesPwd().equals("1")) {
                isGesturesPwd.set(true);
            } else {
                isGesturesPwd.set(false);
            }
        }
        if (!TextUtils.isEmpty(mUser.getFingerprintPwd())) {
            if (mUser.getFingerprintPwd().equals("1")) {
                isFingerprintPwd.set(true);
            } else {
                isFingerprintPwd.set(false);
            }
        }
    }

    public void gesturesPwd() {
        if (isGesturesPwd.get()) {
            mUser.setGesturesPwd("0");
            mUser.save();
            // Also drops the cache entry keyed by the user's JID.
            aCache.remove(Variables.getInstance().getJid());
        } else {
            mActivity.startActivity(new Intent(mActivity, CreateGestureActivity.class));
        }
        // The switch flips in both branches, before the gesture screen reports any result.
        isGesturesPwd.set(!isGesturesPwd.get());
    }

    public void fingerprintPwd() {
        // Without enrolled fingerprints only a toast is shown and the switch is left unchanged.
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            ToastUtils.toast(mActivity.getString(R.string.no_registered_fingerprints));
        } else {
            if (isFingerprintPwd.get()) {
                mUser.setFingerprintPwd("0");
                mUser.save();
            } else {
                mActivity.startActivity(new Intent(mActivity, FingerprintActivity.class));
            }
            isFingerprintPwd.set(!isFingerprintPwd.get());
        }
    }

    /**
     * EventBus delivers this on the main thread. Only the "fingerprint" action with a true state
     * is acted on, and it stores the gesture lock as off.
     */
    public void onEventMainThread(FingerprintResponse response) {
        switch (response.getAction()) {
            case "fingerprint":
                if (response.isState()) {
                    mUser.setFingerprintPwd("1");
                    mUser.setGesturesPwd("0");
                    mUser.save();
                }
                break;
        }
    }

    /**
     * Only the "gesture" action with a true state is acted on; it saves gestures on and
     * fingerprint off in one write.
     */
    public void onEventMainThread(GestureResponse response) {
        switch (response.getAction()) {
            case "gesture":
                if (response.isState()) {
                    mUser.setGesturesPwd("1");
                    mUser.setFingerprintPwd("0");
                    mUser.save();
                }
                break;
        }
    }
}
