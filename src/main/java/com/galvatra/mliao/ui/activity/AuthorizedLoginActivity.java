/*
 * Takes a token and a web address from its start intent and closes at once unless both are present
 * and the address is http or https. On confirm it sends one GET to that address, with the token
 * and the current jid appended as query parameters. The OkHttp call runs off the main thread, and
 * its outcome is posted back through runOnUiThread to onAuthorized, which clears mCall, hides the
 * loading view and finishes on success. mCall also guards against repeated taps and is cancelled
 * in onDestroy.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.widget.TitleLayout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Confirms a web login scanned by ScanActivity. The QR code held the web page's login address;
 * the grant token fetched for it over XMPP (bx:token get_grant_auth_token) is handed to that
 * address, with the user's jid, only when the user confirms. Cancel leaves the web page waiting.
 */
@LayoutId(R.layout.activity_authorized_login)
public class AuthorizedLoginActivity extends BaseActivity {
    /**
     * Serves as both the intent extra key and the query parameter name added in authorize.
     */
    private static final String TOKEN = "token";
    private static final String URL = "url";

    private String mToken;
    private String mUrl;
    /**
     * Non-null only while a request is pending; authorize sets it and onAuthorized clears it.
     */
    private Call mCall;

    public static void start(Context context, String token, String url) {
        Intent intent = new Intent(context, AuthorizedLoginActivity.class);
        intent.putExtra(TOKEN, token);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        mToken = getIntent().getStringExtra(TOKEN);
        mUrl = getIntent().getStringExtra(URL);
        // getScheme() returns null for an address without a scheme, such as a relative path like
        // login?id=1. equalsIgnoreCase(null) is false, so such an address is rejected as well.
        if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(mUrl) || !isHttpScheme(Uri.parse(mUrl).getScheme())) {
            ToastUtils.toast(LanguageUtils.getString(R.string.re_scanning));
            finish();
        }
    }

    private static boolean isHttpScheme(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        TitleLayout title = findViewById(R.id.authorized_login_title);
        title.setLeftClickListener(v -> finishActivity());
        setViewClickListener(R.id.authorized_login_confirm);
        setViewClickListener(R.id.authorized_login_cancel);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.authorized_login_confirm:
                authorize();
                break;
            case R.id.authorized_login_cancel:
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Hands the grant token to the scanned login address.
     */
    private void authorize() {
        // A second tap while the request is pending is ignored, so at most one request runs at a
        // time.
        if (mCall != null) {
            return;
        }
        String url = Uri.parse(mUrl).buildUpon()
                .appendQueryParameter(TOKEN, mToken)
                .appendQueryParameter("jid", Variables.getInstance().getJid())
                .build().toString();
        // Each confirm builds its own client. A connect or read that takes longer than 15 seconds
        // fails with an IOException and ends in onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        showLoading();
        mCall = client.newCall(new Request.Builder().url(url).get().build());
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // OkHttp calls back on a background thread, so the UI work is posted to the main
                // thread.
                runOnUiThread(() -> onAuthorized(false));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Only a 2xx status counts as success. The body is never read, and closing the
                // response here releases the connection.
                boolean success = response.isSuccessful();
                response.close();
                runOnUiThread(() -> onAuthorized(success));
            }
        });
    }

    private void onAuthorized(boolean success) {
        mCall = null;
        // A cancel from onDestroy still reaches this method through onFailure. Once the screen is
        // going away, the dialog and toast are skipped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        dismissLoading();
        if (success) {
            ToastUtils.toast(LanguageUtils.getString(R.string.authorized_login_success));
            finishActivity();
        } else {
            ToastUtils.toast(LanguageUtils.getString(R.string.authorized_login_fail));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCall != null) {
            // A cancelled call reports through onFailure; the isFinishing/isDestroyed check in
            // onAuthorized then drops that result.
            mCall.cancel();
        }
    }
}
