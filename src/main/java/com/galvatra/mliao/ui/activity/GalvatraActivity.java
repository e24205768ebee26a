/*
 * Shows a web page taken from the bean passed in the start intent and exposes this activity to
 * page script as "mmchat". The three script calls (focus, unfocus, access) each first check that
 * the current page shares the scheme, host and port of the starting URL. Each then records which
 * action was taken in bind and sends the account as JSON over XMPP. The server reply reaches
 * onEventMainThread as a BindCrmAccountResponse and is handled according to bind. Depending on
 * bind, the reply shows a result, deletes or upserts a type-100 news row, or opens a chat, then
 * closes the screen.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.GalvatraInfoBean;
import com.galvatra.mliao.dialog.TipDialog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.BindCrmAccountResponse;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

public class GalvatraActivity extends AppCompatActivity {

    private WebView webView;
    private GalvatraInfoBean bean;
    /**
     * Last script action: -1 none, 0 focus, 1 unfocus, 2 access; the response handler branches on
     * it, and the value stays set after handling.
     */
    private int bind =-1;
    private String account;
    /**
     * Written on the UI thread in onPageStarted and read by the script interface methods, which
     * the WebView calls on its own thread, hence volatile.
     */
    private volatile String currentUrl;

    public static void start(Context from,GalvatraInfoBean bean) {
        Intent intent = new Intent(from, GalvatraActivity.class);
        intent.putExtra("galvatra",bean);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galvatra_web);
        // Registered before init, so even an early finish in init pairs with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        init();
    }

    protected void init() {
        bean = (GalvatraInfoBean) getIntent().getSerializableExtra("galvatra");
        // Without a bean and its data there is no URL to load, so the screen closes and the return
        // skips all WebView setup.
        if (bean == null || bean.data == null) {
            finish();
            return;
        }

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("公众号");

        webView = (WebView) findViewById(R.id.web_view);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示 
        webView.setVerticalScrollBarEnabled(false); //垂直不显示 
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // Makes the public @JavascriptInterface methods of this activity callable from page script
        // as mmchat; each one checks isPageFromOrigin before acting.
        webView.addJavascriptInterface(this, "mmchat");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The user decides: continue calls proceed and cancel calls cancel, and the load
                // waits until then.
                TipDialog.show(GalvatraActivity.this, "", LanguageUtils.getString(R.string.notification_error_ssl_cert_invalid), LanguageUtils.getString(R.string.cancel), LanguageUtils.getString(R.string.continue_hint), false, () -> handler.proceed(), () -> handler.cancel());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records the page now loading so that isPageFromOrigin can compare it with the
                // starting URL.
                currentUrl = url;
            }

            // url跳转处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this WebView and returns true, so navigation stays in the
                // screen and passes through onPageStarted.
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

        });
        webView.loadUrl(bean.data.url);
        webView.requestFocus();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and finishes only when no history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same origin means scheme and host equal ignoring case, and equal ports. An unset port is -1,
     * so if the start URL has no port, a page on the same host with an explicit port fails.
     * Returns false before any page has started.
     */
    private boolean isPageFromOrigin() {
        String url = currentUrl;
        if (url == null || bean == null || bean.data == null || bean.data.url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri origin = Uri.parse(bean.data.url);
        return origin.getHost() != null
                && origin.getHost().equalsIgnoreCase(page.getHost())
                && origin.getScheme() != null
                && origin.getScheme().equalsIgnoreCase(page.getScheme())
                && origin.getPort() == page.getPort();
    }

    @JavascriptInterface
    public  void  focusMobile(String msg)  
    {  
        if (!isPageFromOrigin()) {
            return;
        }
        // bind is set before the request so the reply is handled as a focus; the JSON carries the
        // bean id and the account the page supplied, and the true flag is what differs from
        // unfocusMobile.
        bind = 0;
        account = msg;
        GalvatraInfoBean galvatraInfo = new GalvatraInfoBean();
        galvatraInfo.id = bean.id;
        galvatraInfo.data = new GalvatraInfoBean.GalvatraData();
        galvatraInfo.data.account = account;
        Gson gson = new Gson();
        String json = gson.toJson(galvatraInfo);
        XmppManager.getInstance().bindBLAccount(json,true);
    }

    @JavascriptInterface
    public  void  unfocusMobile(String msg)
    {
        if (!isPageFromOrigin()) {
            return;
        }
        // Same request as focusMobile but with bind 1 and the false flag.
        bind = 1;
        account = msg;
        GalvatraInfoBean galvatraInfo = new GalvatraInfoBean();
        galvatraInfo.id = bean.id;
        galvatraInfo.data = new GalvatraInfoBean.GalvatraData();
        galvatraInfo.data.account = account;
        Gson gson = new Gson();
        String json = gson.toJson(galvatraInfo);
        XmppManager.getInstance().bindBLAccount(json,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @JavascriptInterface
    public  void  accessMobile(String msg)
    {
        if (!isPageFromOrigin()) {
            return;
        }
        // Sends through bindBLInfo instead; the reply to this call opens a chat.
        bind = 2;
        account = msg;
        GalvatraInfoBean galvatraInfo = new GalvatraInfoBean();
        galvatraInfo.id = bean.id;
        galvatraInfo.data = new GalvatraInfoBean.GalvatraData();
        galvatraInfo.data.account = account;
        Gson gson = new Gson();
        String json = gson.toJson(galvatraInfo);
        XmppManager.getInstance().bindBLInfo(json);
    }

    public void onEventMainThread(BindCrmAccountResponse response) {
        // The event bus calls this on the main thread; empty results are ignored, and while bind
        // is -1 no branch runs.
        if(response == null || TextUtils.isEmpty(response.getResult())){
            return;
        }
        GalvatraInfoBean galvatraInfoBean = new Gson().fromJson(response.getResult(),GalvatraInfoBean.class);
        if(bind == 0){
            if (galvatraInfoBean == null) {
                return;
            }
            // Status "0" shows that review is pending and "1" shows success; any other status only
            // closes the screen 200 ms later.
            if("0".equals(galvatraInfoBean.data.status)){
                Toast.makeText(GalvatraActivity.this, "审核当中", Toast.LENGTH_SHORT).show();
            }else if("1".equals(galvatraInfoBean.data.status)){
                Toast.makeText(GalvatraActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
        }else if(bind == 1){
            if (galvatraInfoBean == null) {
                return;
            }
            // Removes the type-100 news row whose chat jid is the account plus "@mc".
            NewsSql.delete(Variables.getInstance().getJid(), galvatraInfoBean.data.account + "@mc", 100);
            Toast.makeText(GalvatraActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
        }else if(bind == 2){
            if (galvatraInfoBean == null) {
                return;
            }
            String jid = Variables.getInstance().getJid();
            String galvatraJid = galvatraInfoBean.data.account+"@mc";
            // The news row is upserted: an existing row is updated, otherwise a new one stores
            // name and image joined by "-" in groupJid. Either way unread is set to 0 and time to
            // now; account "abc", for example, gives chat jid "abc@mc".
            NewsModel newsModel = NewsSql.query(jid, galvatraJid, 100);

            boolean newsExists = newsModel != null;
            if(newsModel == null){
                newsModel = new NewsModel();
                newsModel.setUserJid(jid);
                newsModel.setChatJid(galvatraJid);
                newsModel.setType(100);
                newsModel.setGroupJid(galvatraInfoBean.data.name+"-"+galvatraInfoBean.data.image);
            }
            newsModel.setUnRead(0);
            newsModel.setTime(System.currentTimeMillis());
            if (newsExists) {
                newsModel.update();
            } else {
                newsModel.save();
            }

            // Opens the chat for that jid and closes this screen 200 ms later.
            Intent it = ChatServiceActivity.createStartIntent(GalvatraActivity.this,jid,galvatraJid,galvatraInfoBean.data.name);
            startActivity(it);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
        }
    }
}
