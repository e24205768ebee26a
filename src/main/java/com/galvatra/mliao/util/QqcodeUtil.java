/*
 * Turns a QR code, either decoded from an image path or handed in as text, into navigation.
 * scanImage loads the image with Glide, decodes it with ZXing and passes the text, or null on any
 * failure, to onScanQRCodeSuccess. That method picks a handler by substring tests in a fixed
 * order, parses the JSON or Base64 JSON payload, and starts the user, group, account-binding or
 * web screen. When no branch returns, it ends with an invalid-code toast.
 */
package com.galvatra.mliao.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.GalvatraInfoBean;
import com.galvatra.mliao.bean.GroupQrBean;
import com.galvatra.mliao.bean.QRBean;
import com.galvatra.mliao.bean.QRCodeBean;
import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.ui.activity.GalvatraActivity;
import com.galvatra.mliao.ui.activity.EnterGroupActivity;
import com.galvatra.mliao.ui.activity.UserInfoActivity;
import com.galvatra.mliao.ui.crm.BindAccountActivity;
import com.galvatra.mliao.vo.BindCrmAccountRequestVo;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.UnsupportedEncodingException;

import org.jivesoftware.smack.util.stringencoder.Base64;

import timber.log.Timber;

public class QqcodeUtil {
    private String TAG = "QqcodeUtil";
    /**
     * Shared by the image load, the toasts and the screen starts; branches that finish the current
     * screen cast it to Activity, so it must be an Activity when such a code is scanned.
     */
    private Context context;


    public QqcodeUtil(Context context) {
        this.context = context;

    }

    /**
     * An empty path gets the invalid-code toast at once; otherwise the work is asynchronous and
     * the text reaches onScanQRCodeSuccess from the Glide callback.
     */
    public void scanImage(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showLong(context,
                    LanguageUtils.getString(R.string.invalid_identity));
            return;
        }
        Glide.with(context).asBitmap().load(AppUtils.replaceUrl(path)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // One ARGB int per pixel, row by row, with the bitmap width as stride; a 200x100
                // bitmap needs 20000 entries.
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                QRCodeReader reader = new QRCodeReader();
                // Stays null when decoding throws, for example when no QR code is found, and
                // onScanQRCodeSuccess then shows the invalid-code toast.
                String result = null;
                try {
                    result = reader.decode(binaryBitmap).getText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onScanQRCodeSuccess(result);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load never reaches the decoder, so the same toast is shown here.
                super.onLoadFailed(errorDrawable);
                ToastUtil.showLong(context,
                        LanguageUtils.getString(R.string.invalid_identity));
            }
        });
    }

    /**
     * 解析二维码成功
     */
    public void onScanQRCodeSuccess(String result) {
        BLog.i(TAG, "二维码扫描结果:" + result);

        // The tests run in order and the first match wins: text with both "userJid" and "class"
        // takes the user branch, and the "class" plus "signature" test must come before the plain
        // "class" test or binding codes would be read as web-page codes.
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("userJid")) {
                QRCodeBean qrBean = null;
                try {
                    // A parse error is only printed and falls through to the toast; this branch
                    // opens the profile without finishing the current screen.
                    qrBean = JSON.parseObject(result, QRCodeBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (qrBean != null) {
                    BLog.i(TAG, "解析扫描结果成功");
                    UserInfoActivity.start(context, qrBean.getUserJid());
                    return;
                }
            } else if (result.contains("1002")) {
                try {
                    // The payload is nested: the outer object's result field is itself a JSON
                    // string, parsed a second time into the group data. Any exception in this
                    // block leads to the toast.
                    QRBean<String> qrBean = JSON.parseObject(result, new TypeReference<QRBean<String>>(){});
                    GroupQrBean groupQrBean = qrBean == null || qrBean.getResult() == null ? null
                            : JSON.parseObject(qrBean.getResult(), GroupQrBean.class);
                    if (groupQrBean != null) {
                        context.startActivity(EnterGroupActivity.createIntent(context, groupQrBean));
                        ((Activity)context).finish();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (result.contains("class") && result.contains("signature")) {
                Timber.e(result);
                // Only a non-null bean opens the binding screen and finishes this one; otherwise
                // the toast follows.
                BindCrmAccountRequestVo bean = JsonUtil.toBean(result, BindCrmAccountRequestVo.class);
                if (bean != null) {
                    Timber.e(bean.getSignature());
                    context.startActivity(BindAccountActivity.createIntent(context, bean));
                    ((Activity)context).finish();
                    return;
                }
            } else if (result.contains("class")) {
                Gson gson = new Gson();
                GalvatraInfoBean circleBean = null;
                try {
                    circleBean = gson.fromJson(result, GalvatraInfoBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                // Only a page on the app's own web host is given the user's jid and opened.
                if (circleBean != null && circleBean.data != null && circleBean.data.url != null
                        && TextUtils.equals(Uri.parse(circleBean.data.url).getHost(),
                        Uri.parse(HostManager.getInstance().getWebHost()).getHost())) {
                    String jid = JidFactory.deleteService(Variables.getInstance().getJid());
                    // The jid from Variables, passed through JidFactory.deleteService, is appended
                    // with "&" as a further query parameter, so a url ending "?id=1" becomes
                    // "?id=1&jid=<jid>".
                    circleBean.data.url += "&jid=" + jid;
                    GalvatraActivity.start(context, circleBean);
                    ((Activity)context).finish();
                    return;
                }
            }else if (result.contains(HostManager.getInstance().getpDownload())){
                if (result.contains("group")){
                    // the payload after "value=" is Base64-encoded JSON
                    String[] parts = result.split("value=");
                    // Exactly one "value=" is needed: with none, or two or more, the split length
                    // is not 2 and nothing is decoded.
                    if (parts != null && parts.length == 2){
                        try {
                            byte[] decode = Base64.decode(parts[1]);
                            GroupQrBean groupQrBean = JSON.parseObject(new String(decode, "UTF-8"), GroupQrBean.class);
                            context.startActivity(EnterGroupActivity.createIntent(context, groupQrBean));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    ((Activity)context).finish();
                    // Returns after finishing even when nothing was decoded, so no invalid-code
                    // toast is shown for this branch.
                    return;
                }else {
                    String[] parts = result.split("value=");
                    if (parts != null && parts.length == 2){
                        try {
                            byte[] decode = Base64.decode(parts[1]);
                            // Same decoding as the group branch but into a user code; a failed
                            // split or null bean falls through to the toast.
                            QRCodeBean qrBean = JSON.parseObject(new String(decode, "UTF-8"), QRCodeBean.class);
                            if (qrBean != null) {
                                BLog.i(TAG, "解析扫描结果成功");
                                UserInfoActivity.start(context, qrBean.getUserJid());
                                ((Activity)context).finish();
                                return;
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
        // Reached by empty or null results and by every branch that did not return.
        ToastUtil.showLong(context,
                LanguageUtils.getString(R.string.invalid_identity));
    }
}
