/*
 * Shows a web page in a WebView screen, taking the title and address from Intent extras that the
 * start helpers put under the keys "TITLE" and "URL". initView reads those extras, turns on
 * JavaScript, DOM storage and caching, exposes this activity to page scripts as "mmchat", and
 * loads the address. It then installs a client that asks the user what to do on certificate errors
 * and keeps link clicks inside the view. A static live-data bus lets other code close the screen
 * by posting a message with code FINISH, and the back key steps through the WebView history before
 * finishing.
 */
package com.galvatra.mliao.ui.crm;

import android.app.AlertDialog;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseActivity;
import com.galvatra.mliao.databinding.ActivityWebBinding;
import com.galvatra.mliao.util.AutoActivityClearedValue;
import com.galvatra.mliao.util.CommonUtils;
import com.galvatra.mliao.util.LiveDataBaseMessage;
import com.galvatra.mliao.util.PerfectClickListener;
import com.galvatra.mliao.vo.OfficialAccount;

import timber.log.Timber;

public class WebViewActivity extends BaseActivity<ActivityWebBinding> {

    /**
     * Message code on lvBus that makes the open screen call finish().
     */
    public static final int FINISH = 1;
    String title;
    String url;
    String crm_user;
    OfficialAccount account;

    /**
     * Static so other screens can reach it through getLvBus. initView replaces it on every run, so
     * it refers to the most recently created screen's value.
     */
    public static AutoActivityClearedValue<MutableLiveData<LiveDataBaseMessage>> lvBus;

    @Override
    public int setContent() {
        return R.layout.activity_web;
    }


    /**
     * Titles longer than ten characters are cut to their first nine and given "..", so
     * "abcdefghijkl" becomes "abcdefghi.."; a title of exactly ten characters is returned
     * unchanged. The field itself keeps the cut text.
     */
    @Override
    public String getName() {
        if (!TextUtils.isEmpty(title) && title.length()>10) {
            title = title.substring(0, 9);
            return title + "..";
        }
        return title;
    }

    @Override
    protected void initView() {
        // The observer is bound to this activity's lifecycle, so messages reach it only while the
        // screen is active, and codes other than FINISH are ignored.
        lvBus = new AutoActivityClearedValue<>(this, new MutableLiveData<>());
        lvBus.get().observe(this, message -> {
            switch (message.getCode()){
                case FINISH:
                    finish();
                    break;
            }
        });
        setNeedLoadData(false);
        title = getIntent().getStringExtra("TITLE");
        // When the title equals the mm_service string, the base layout's title bar is hidden.
        if (title.equals(getString(R.string.mm_service))){
            baseBinding.get().bar.getRoot().setVisibility(View.GONE);
        }
        url = getIntent().getStringExtra("URL");
        // Remote WebView debugging is switched on only on API 19 or later and only when the app's
        // FLAG_DEBUGGABLE bit is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            WebView.setWebContentsDebuggingEnabled(true);

        bindingView.get().web.getSettings().setAppCacheEnabled(true);
        bindingView.get().web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        bindingView.get().web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        bindingView.get().web.getSettings().setJavaScriptEnabled(true);
        // Page scripts can call any @JavascriptInterface method of this activity through the
        // global object mmchat; close() is the only such method here.
        bindingView.get().web.addJavascriptInterface(this, "mmchat");
        bindingView.get().web.getSettings().setDomStorageEnabled(true);
        bindingView.get().web.getSettings().setUseWideViewPort(true);
        bindingView.get().web.getSettings().setLoadWithOverviewMode(true);
        bindingView.get().web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The check is strictly above Lollipop, so this runs from API 22. Compatibility mode lets
        // a secure page load some insecure resources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            bindingView.get().web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        bindingView.get().web.loadUrl(url);
        bindingView.get().web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton(R.string.continue_hint, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.e("shouldOverrideUrlLoading");
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Each start overload writes the "TITLE" and "URL" keys that initView reads, so those key
     * strings must match it exactly.
     */
    public static void start(Context context, String crm_user, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("CRM_USER", crm_user);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    public static void start(Context context, String title, String url, OfficialAccount account) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        intent.putExtra("OFFICIAL_ACCOUNT", account);
        context.startActivity(intent);
    }

    /**
     * Adds a 40 dp square icon, vertically centred at the right edge of the title bar with a 15 dp
     * right margin. A click opens the detail screen for the account field.
     */
    private void addRight() {
        ImageView right = new ImageView(this);
        right.setImageResource(R.mipmap.tab_fri_n);
        right.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int w = CommonUtils.dip2px(this, 40);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = CommonUtils.dip2px(this, 15);
        right.setLayoutParams(params);
        right.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                OfficialAccountDetailActivity.start(WebViewActivity.this, account);
            }
        });
        baseBinding.get().bar.rlTop.addView(right);
    }

    public static AutoActivityClearedValue<MutableLiveData<LiveDataBaseMessage>> getLvBus() {
        return lvBus;
    }

    /**
     * Page scripts call this as mmchat.close() to end the screen from inside the page.
     */
    @JavascriptInterface
    public void close() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed: it goes back one page when the WebView has history and
        // finishes the screen otherwise. Every other key goes to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (bindingView.get().web.canGoBack()) {
                bindingView.get().web.goBack();
                return true;
            } else {
                finish();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

}
