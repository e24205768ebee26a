/*
 * Opens the private chat session screen only after a fingerprint check passes, and closes itself
 * after five failed tries. init creates the manager and a cancellation signal, then starts
 * authentication with a MyCallBack whose events are delivered through the shared handler. Any
 * message that handler receives restarts authentication with whatever signal is current. Each
 * MyCallBack keeps the signal that was current when it was created, so an error from an attempt
 * whose signal was later cancelled queues no restart. On success a FingerprintResponse with state
 * true is posted on EventBus before the chat screen opens.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Intent;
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
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.xmpp.response.FingerprintResponse;

import de.greenrobot.event.EventBus;

@LayoutId( value = R.layout.activity_fingerprint )
public class CheckFingerprintActivity extends BaseActivity
{
    private final static String TAG = "FingerprintActivity";

    private FingerprintManagerCompat mFingerprintManager;
    private CancellationSignal mCancellationSignal;
    private TextView tvHint;
    private TranslateAnimation animation;
    private ImageView imgFinger;
    /**
     * Remaining attempts. onAuthenticationFailed decrements it and finishes the activity once it
     * reaches zero.
     */
    private int count = 5;

    @Override
    protected void init() {
        super.init();
        // Must run first, because both authenticate calls below use mFingerprintManager and
        // mCancellationSignal.
        finger();
        tvHint = ( TextView ) findViewById( R.id.tv_hint );
        // Both x deltas are the hint's current x. The y deltas run from y - 10 to y + 10, a 20
        // pixel vertical shake.
        animation = new TranslateAnimation( tvHint.getX(), tvHint.getX(), tvHint.getY() - 10, tvHint.getY() + 10 );
        animation.setDuration( 1000 );

        imgFinger = ( ImageView ) findViewById( R.id.img_fingerprint );
        imgFinger.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first means the old callback sees its own captured signal as
                // cancelled and does not schedule a restart. The fresh signal is the one the new
                // MyCallBack captures.
                mCancellationSignal.cancel();
                mCancellationSignal = new CancellationSignal();
                // Drops any restart already queued, so it cannot start a second authentication
                // alongside this one.
                handler.removeCallbacksAndMessages( null );
                mFingerprintManager.authenticate( null, 0, mCancellationSignal,new MyCallBack(),handler );
            }
        } );

        mFingerprintManager.authenticate( null, 0, mCancellationSignal,new MyCallBack(),handler );

    }
    /**
     * Serves two roles. authenticate delivers callbacks on it, and any message posted to it,
     * whatever its content, starts a new authentication.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BLog.i(TAG, "handleMessage: 重启指纹模块");
            mFingerprintManager.authenticate( null, 0, mCancellationSignal,new MyCallBack(),handler);
        }
    };

    private void finger() {
        mFingerprintManager = FingerprintManagerCompat.from(this );
        mCancellationSignal = new CancellationSignal();

    }

    @Override
    protected void onDestroy() {
        // Stops the sensor and drops pending restarts, so no authentication starts after the
        // screen is gone.
        mCancellationSignal.cancel();
        handler.removeCallbacksAndMessages( null );
        super.onDestroy();
    }

    public class MyCallBack extends FingerprintManagerCompat.AuthenticationCallback
    {
        /**
         * Captured when the callback is constructed, so the check in onAuthenticationError refers
         * to this attempt's signal, not a later replacement.
         */
        private final CancellationSignal mSignal = mCancellationSignal;

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            if( !mSignal.isCanceled() ){
                // Retries after 30 seconds, unless the error came from an attempt that was
                // cancelled on purpose.
                handler.sendMessageDelayed(new Message(),30000);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            // A retry is queued unless this failure closes the screen.
            if( count > 1 ){
                handler.sendMessageDelayed(new Message(),1000);
            }
            tvHint.setText( LanguageUtils.getString(R.string.checkFingerprintActivity_title));
            tvHint.setTextColor( getResources().getColor( R.color.delete_red ) );
            tvHint.setAnimation( animation );
            // The decrement comes after the retry check. With count 2, 2 > 1 queues a retry, count
            // becomes 1 and the toast reports 1. With count 1 no retry is queued, count becomes 0
            // and the activity finishes.
            count--;
            if( count > 0 ){
                ToastUtils.toast( LanguageUtils.getString(R.string.checkFingerprintActivity_toast_start) + count + LanguageUtils.getString(R.string.checkFingerprintActivity_toast_end));
            } else {
                ToastUtils.toast( LanguageUtils.getString(R.string.checkFingerprintActivity_toast_desc) );
                finish();
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            handler.sendMessageDelayed(new Message(),30000);
            ToastUtils.toast( LanguageUtils.getString(R.string.checkFingerprintActivity_toast_suc) );
            FingerprintResponse response = new FingerprintResponse("fingerprint");
            response.setState(true);
            // Subscribers receive the passed state before this screen finishes and the chat screen
            // starts.
            EventBus.getDefault().post(response);
            finish();
            startActivity(new Intent(CheckFingerprintActivity.this, PrivateChatSessionActivity.class));
        }
    }

}
