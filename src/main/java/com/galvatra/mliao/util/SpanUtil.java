/*
 * Makes web links and phone numbers in a TextView clickable with custom handling. setSpan lets
 * Linkify mark the text, copies each URL span's range into a MyURLSpan on a fresh builder, and
 * installs LinkMovementMethod. A click then opens WebViewActivity for web links or showDialog's
 * copy and dial menu for phone numbers. Each getInstance call creates a new helper holding the
 * Context used for those actions.
 */
package com.galvatra.mliao.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.ui.crm.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class SpanUtil {
    private Context mContext;

    private SpanUtil(Context context) {
        this.mContext = context;
    }

    public static SpanUtil getInstance(Context context) {
        return new SpanUtil(context);
    }

    public void setSpan(TextView textView, CharSequence content) {
        textView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        textView.setText(content.toString());
        try {
            CharSequence text = textView.getText();
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = Spannable.Factory.getInstance().newSpannable(text);
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                // Removes every span, including the default URLSpans, so a click runs only
                // MyURLSpan.onClick and not the system link handler.
                ssb.clearSpans();
                for (URLSpan span : urls) {
                    MyURLSpan myURLSpan = new MyURLSpan(span.getURL());
                    // Ranges are read from the Spannable copy because ssb holds no spans after
                    // clearSpans.
                    ssb.setSpan(myURLSpan, sp.getSpanStart(span), sp.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            textView.setText(ssb);
            // ClickableSpan clicks reach onClick only when a LinkMovementMethod is set on the
            // TextView.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
        }


    }


    /**
     * 链接点击：网址打开网页，电话弹出操作框
     */
    private class MyURLSpan extends ClickableSpan {
        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // The "http" test comes first, so a url containing both words opens as a web page; a
            // url with neither does nothing.
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("http")) {
                    WebViewActivity.start(mContext, "", url);
                } else if (url.contains("tel")) {
                    showDialog(mContext, url);
                }
            }
        }
    }

    public static void showDialog(final Context mContext, final String url) {
        List<ListHandleBean> data = new ArrayList<>();
        ListHandleBean bean;
        // Items are added in the order the switch expects: position 0 copies, position 1 dials.
        bean = new ListHandleBean("复制", 1);
        data.add(bean);
        bean = new ListHandleBean("拨打电话", 1);
        data.add(bean);
        ListHandleDialog mDialog = new ListHandleDialog(mContext, data, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        String phone = "";
                        // Copies the part after the colon, so "tel:12345" gives "12345"; with no
                        // colon, or more than one, an empty string is copied.
                        if (url.contains("tel")) {
                            String[] tel = url.split(":");
                            if (tel != null && tel.length == 2) {
                                phone = tel[1];
                            }
                        }
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText(null, phone);
                        cm.setPrimaryClip(mClipData);
                        ToastUtils.toast(
                                LanguageUtils.getString(R.string.toastUtils_copy_suc));
                        break;
                    case 1:
                        // Adds the tel: scheme when missing and opens the dialer with the number
                        // filled in, without placing the call.
                        mContext.startActivity(new Intent(Intent.ACTION_DIAL, (Uri.parse(url.startsWith("tel:") ? url : "tel:" + url))));
                        break;
                    default:
                        break;
                }
            }
        });
        mDialog.show();
    }
}
