/*
 * Runs a fingerprint check that restarts itself, and on success informs the rest of the app by
 * posting a FingerprintResponse with state true to EventBus before closing. init creates the
 * manager and a CancellationSignal, then starts the first attempt. Results arrive on MyCallBack
 * through the handler passed to authenticate. An error from the current callback, or a success,
 * schedules a restart 30 seconds later through that handler, and a tap on the icon cancels the
 * attempt and restarts at once. onDestroy drops any pending restart and cancels the signal.
 */
package com.galvatra.mliao.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.xmpp.response.FingerprintResponse;

import de.greenrobot.event.EventBus;

@LayoutId(R.layout.activity_fingerprint)
public class FingerprintActivity extends BaseActivity {

    private FingerprintManagerCompat mFingerprintManager;
    private CancellationSignal mCancellationSignal;
    private TextView tvHint;
    private ImageView imgFinger;
    private TranslateAnimation animation;
    private MyCallBack mCallBack;
    private final static String TAG = "FingerprintActivity";
    /**
     * Any message, whatever it holds, starts a fresh attempt; this handler is also where the
     * compat manager delivers the authentication callbacks.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BLog.i(TAG,"handleMessage: 重启指纹模块");
            startAuthentication();
        }
    };

    @Override
    protected void init() {
        super.init();
        finger();
        tvHint = (TextView) findViewById(R.id.tv_hint);
        // Moves the hint from 10 pixels above its position to 10 pixels below it over one second;
        // it is attached only when a scan fails.
        animation = new TranslateAnimation(tvHint.getX(), tvHint.getX(), tvHint.getY()-10, tvHint.getY()+10);
        animation.setDuration(1000);
        imgFinger = (ImageView) findViewById(R.id.img_fingerprint);
        imgFinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first makes startAuthentication find a cancelled signal and swap in a
                // new one, because a cancelled signal cannot be reused.
                mCancellationSignal.cancel();
                startAuthentication();
            }
        });
        // First authentication attempt; later attempts come from delayed messages to the
        // handler or a tap on the icon.
        startAuthentication();
    }

    private void startAuthentication() {
        // Clears any pending delayed restart so that only the attempt started here runs.
        handler.removeCallbacksAndMessages(null);
        if (mCancellationSignal.isCanceled()) {
            mCancellationSignal = new CancellationSignal();
        }
        // A new callback for each attempt lets the error handler tell the current attempt apart
        // from cancelled ones.
        mCallBack = new FingerprintActivity.MyCallBack();
        mFingerprintManager.authenticate(null, 0, mCancellationSignal, mCallBack, handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        mCallBack = null;
        mCancellationSignal.cancel();
    }

    private void finger() {
        mFingerprintManager = FingerprintManagerCompat.from(this);
        mCancellationSignal = new CancellationSignal();
    }

    public class MyCallBack extends FingerprintManagerCompat.AuthenticationCallback {

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            // Cancelling an attempt reports an error to its old callback; skipping those keeps a
            // tap on the icon from also queuing a delayed restart.
            if (this != mCallBack) {
                return;
            }
            // An error ends the attempt, so a new one is tried after 30 * 1000 = 30,000 ms.
            handler.sendMessageDelayed(new Message(),30 * 1000);
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            tvHint.setText(getString(R.string.try_again_enter_fingerprint));
            tvHint.setTextColor(getColor(R.color.delete_red));
            tvHint.setAnimation(animation);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            handler.sendMessageDelayed(new Message(),30 * 1000);
            ToastUtils.toast(getString(R.string.fingerprint_verification_successful));
            FingerprintResponse response = new FingerprintResponse("fingerprint");
            response.setState(true);
            EventBus.getDefault().post(response);
            finish();
        }
    }
}
