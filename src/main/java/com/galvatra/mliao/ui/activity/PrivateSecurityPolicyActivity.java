/*
 * Shows the privacy policy page in a WebView with its scroll bars hidden. Links followed inside
 * the page load in the same WebView. An SSL certificate error asks the user in a TipDialog whether
 * to continue or cancel the load.
 */
package com.galvatra.mliao.ui.activity;

import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.dialog.TipDialog;
import com.galvatra.mliao.util.LanguageUtils;

/**
 * 隐私安全策略.
 */
@LayoutId(R.layout.activity_private_security_policy)
public class PrivateSecurityPolicyActivity extends BaseActivity {
    @Override
    protected void init() {
        super.init();
        WebView webView = (WebView)findViewById(R.id.web_view);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.loadUrl("http://policy.example:5280/privacy_policy");
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The handler waits for the user's answer: confirm calls proceed and lets the load
                // continue despite the certificate error, and cancel stops it.
                TipDialog.show(PrivateSecurityPolicyActivity.this, "", LanguageUtils.getString(R.string.notification_error_ssl_cert_invalid),
                        LanguageUtils.getString(R.string.cancel), LanguageUtils.getString(R.string.confirm), false, new TipDialog.ListenerDialog() {
                            @Override
                            public void onConfirm() {
                                handler.proceed();
                            }
                        }, new TipDialog.ListenerCancelDialog() {
                            @Override
                            public void onCancel() {
                                handler.cancel();
                            }
                        });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing the link to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
            {
                // Key events get the default handling of WebViewClient.
                return super.shouldOverrideKeyEvent(view,event);
            }
        });
    }
}
