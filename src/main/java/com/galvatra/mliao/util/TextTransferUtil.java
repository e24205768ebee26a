/*
 * Text helpers that turn URLs and digit runs into clickable spans and offer a copy-or-dial dialog.
 * They also build a four-part agreement text and two small strings. checkAutoLink scans the text
 * with WEB_URL, then with PHONE, and hands each match to setClickableSpan. A click on a span
 * reaches the LinkClickListener method chosen by the pattern that matched. showDialog,
 * getUserProtocol, transAreaCode and getUUID stand apart from that path.
 */
package com.galvatra.mliao.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.ui.activity.PrivateSecurityPolicyActivity;
import com.galvatra.mliao.ui.activity.UserAgreementActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextTransferUtil {

    public static final String regex = "(((https|http)://)?([A-Za-z0-9]+(\\.|@|:))?([A-Za-z0-9]+\\.)+" +
            "[A-Za-z0-9]+(:[0-9]{1,5})?" +
            "(/((\\.|\\?|/|#|\\$|\\^|%|&|\\-|@|=|_)*\\w*)*)*)";

    public static final Pattern WEB_URL = Pattern.compile(
            "(((https|http)://)?([A-Za-z0-9]+(\\.|@|:))?([A-Za-z0-9]+\\.)+" +
            "[A-Za-z0-9]+(:[0-9]{1,5})?" +
            "(/((\\.|\\?|/|#|\\$|\\^|%|&|\\-|@|=|_)*\\w*)*)*)"
    );
    /**
     * Matches either 7 to 17 digits in a row, or 3 to 4 digits, a hyphen, then 7 to 11 digits, as
     * in "1234567" or "123-4567890".
     */
    public static final Pattern PHONE = Pattern.compile("(([0-9]{7,17})|([0-9]{3,4}-[0-9]{7,11}))");

    @Nullable
    public static CharSequence checkAutoLink(String str, LinkClickListener listener) {
        // A null result means no span was added, whether the input was empty or simply had no
        // match.
        if (TextUtils.isEmpty(str)) return null;
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(str);
        boolean isFindLink = false;
        final Matcher webMatcher = WEB_URL.matcher(clickableHtmlBuilder);
        while (webMatcher.find()) {
            isFindLink = true;
            setClickableSpan(clickableHtmlBuilder, webMatcher, listener);
        }
        webMatcher.reset();
        // PHONE runs over the whole text independently of WEB_URL. A run of seven or more digits
        // inside a matched URL, as in "x.com/1234567", therefore gets a second, overlapping span.
        final Matcher phoneMatcher = PHONE.matcher(clickableHtmlBuilder);
        while (phoneMatcher.find()) {
            isFindLink = true;
            setClickableSpan(clickableHtmlBuilder, phoneMatcher, listener);
        }
        return isFindLink ? clickableHtmlBuilder : null;
    }

    private static void setClickableSpan(SpannableStringBuilder clickableHtmlBuilder,
                                         final Matcher matcher, final LinkClickListener listener) {
        // Start, end and group are read now because the matcher moves on at the next find. Only
        // pattern() is read at click time, and it does not change.
        int start = matcher.start();
        int end = matcher.end();
        final String url = matcher.group();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super leaves out ClickableSpan's default link color
                // and underline, so matches show as plain blue text.
                ds.setColor(Color.BLUE);
            }

            @Override
            public void onClick(View view) {
                // With a null listener the span is still drawn, but clicks do nothing.
                if (listener != null) {
                    if (matcher.pattern() == WEB_URL) {
                        listener.clickUrl(url);
                    } else if (matcher.pattern() == PHONE) {
                        listener.clickPhone(url);
                    }
                }
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    public interface LinkClickListener {
        void clickUrl(String url);

        void clickPhone(String phone);
    }

    public static void showDialog(final Context mContext, final String url) {
        List<ListHandleBean> data = new ArrayList<>();
        data.add(new ListHandleBean(LanguageUtils.getString(R.string.textTransferUtil_copy), 0));
        data.add(new ListHandleBean(LanguageUtils.getString(R.string.textTransferUtil_call), 1));

        ListHandleDialog mDialog = new ListHandleDialog(mContext, data,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions follow the order of data. Position 0 copies the value as plain
                        // text, and position 1 opens the dialer prefilled with it through
                        // ACTION_DIAL, without placing the call.
                        switch (position) {
                            case 0:
                                ClipboardManager cm = (ClipboardManager) mContext.
                                        getSystemService(Context.CLIPBOARD_SERVICE);
                                if (cm != null) {
                                    cm.setPrimaryClip(ClipData.newPlainText("Label", url));
                                }
                                break;
                            case 1: {
                                mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url)));
                            }
                            break;
                            default:
                                break;
                        }
                    }
                });
        mDialog.show();
    }

    public static SpannableStringBuilder getUserProtocol(final Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(LanguageUtils.getString(R.string.register_layout_protocol_1));
        int start;
        // Each span starts at the length before its part is appended and ends at the length after,
        // so it covers exactly that part. With a 10-character first part and a 4-character second
        // part, the first span runs from 10 to 14. EXCLUSIVE_EXCLUSIVE keeps the following plain
        // part from joining it.
        start = ssb.length();
        ssb.append(LanguageUtils.getString(R.string.register_layout_protocol_2));
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0000ff"));
            }

            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, UserAgreementActivity.class));
            }
        }, start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append(LanguageUtils.getString(R.string.register_layout_protocol_3));
        start = ssb.length();
        ssb.append(LanguageUtils.getString(R.string.register_layout_protocol_4));

        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0000ff"));
            }

            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, PrivateSecurityPolicyActivity.class));
            }
        }, start, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return ssb;

    }

    public static String transAreaCode(String areaCode, String phone) {
        StringBuilder sb = new StringBuilder(17);
        // Removes every plus sign and joins the two values with an underscore, so ("+86", "123")
        // gives "86_123". The 17 is only a starting capacity, so longer results still fit.
        sb.append(areaCode.replace("+", "")).append("_").append(phone);
        return sb.toString();
    }

    public static String getUUID() {
        // Dropping the four hyphens leaves 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
