/*
 * Lets WebView JavaScript call close(), which posts a FINISH message on WebViewActivity's LiveData
 * bus so that screen can finish.
 */
package com.galvatra.mliao.ui.crm;

import android.arch.lifecycle.MutableLiveData;
import android.webkit.JavascriptInterface;

import com.galvatra.mliao.util.LiveDataBaseMessage;

/**
 * 供 Js 调用的 Android 接口
 *
 */
public class AndroidJs {
    @JavascriptInterface
    public void close() {
        WebViewActivity.getLvBus().get().postValue(new LiveDataBaseMessage(WebViewActivity.FINISH, null));
    }
}
