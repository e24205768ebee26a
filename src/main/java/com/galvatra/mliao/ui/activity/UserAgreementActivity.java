/*
 * Shows the user agreement page in a WebView. An SSL error during loading opens a dialog whose
 * continue action calls proceed() and whose cancel action calls cancel() on the error handler.
 */
package com.galvatra.mliao.ui.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.dialog.TipDialog;
import com.galvatra.mliao.util.LanguageUtils;

@LayoutId(R.layout.activity_user_agreement)
public class UserAgreementActivity extends BaseActivity {

    @Override
    protected void init() {
        super.init();
        WebView webView = findViewById(R.id.user_agreement);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                TipDialog.show(UserAgreementActivity.this, "",
                        LanguageUtils.getString(R.string.notification_error_ssl_cert_invalid),
                        LanguageUtils.getString(R.string.cancel),
                        LanguageUtils.getString(R.string.continue_hint), false, ()
                        -> handler.proceed(), handler::cancel);
            }
        });
        // The client is set before loading starts, so SSL errors on this first load already reach
        // the dialog above.
        webView.loadUrl("http://im.service.example:5280/user_notice");
    }
}
