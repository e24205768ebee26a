/*
 * Reads QR codes from the camera view or from one album photo and routes each result by matching
 * substrings. Recognised codes lead to one of these: a user profile, a group to join, a CRM
 * account binding, an in-app page on the app's web host, or a web login. The web login waits for
 * an XMPP ScanCodeRes event before it continues. mLoginUrl and mGetTokenUuid hold that pending
 * login between onScanQRCodeSuccess and onEventMainThread, and are cleared when the login is
 * abandoned or refused. Any result that matches no route or fails to parse shows an "invalid code"
 * dialog whose retry button resumes scanning.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.GalvatraInfoBean;
import com.galvatra.mliao.bean.GroupQrBean;
import com.galvatra.mliao.bean.QRBean;
import com.galvatra.mliao.bean.QRCodeBean;
import com.galvatra.mliao.dialog.LoadingDialog;
import com.galvatra.mliao.dialog.PermissionDialog;
import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.ui.crm.BindAccountActivity;
import com.galvatra.mliao.util.ImageUtils;
import com.galvatra.mliao.util.JsonUtil;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.ZxingUtil;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.vo.BindCrmAccountRequestVo;
import com.galvatra.mliao.widget.CutstomZXingView;
import com.galvatra.mliao.widget.QRCodeView;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.ScanCodeRes;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.jivesoftware.smack.util.stringencoder.Base64;

import timber.log.Timber;

@LayoutId(R.layout.activity_scan)
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {
    private static final String TAG = "ScanActivity";
    /**
     * This code is shared by the camera permission request in startScan and the album picker
     * request in toAlbum.
     */
    private static final int ALBUM_REQ = 1004;
    private CutstomZXingView mScanView;
    private LoadingDialog mLoadingDialog;
    /**
     * Login URL from the last login QR code; it is sent to AuthorizedLoginActivity once the token
     * request succeeds.
     */
    private String mLoginUrl = "";
    /**
     * Uuid of the pending login-token request; onEventMainThread handles only the ScanCodeRes
     * whose uuid equals it.
     */
    private String mGetTokenUuid = "";

    @Override
    protected void before() {
        super.before();
    }

    /**
     * Opens the scanner only after camera permission is granted; a denial shows a PermissionDialog
     * that explains why the camera is needed.
     */
    public static void startScan(final Activity context) {
        PermissionUtils.reqCamera(context, ALBUM_REQ, new PermissionResult() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(context, ScanActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onDenied() {
                PermissionDialog dialog = new PermissionDialog(context);
                dialog.setHint(LanguageUtils.getString(R.string.permossion_zxing));
                dialog.show();
            }
        });
    }


    @Override
    protected void init() {
        super.init();
        mScanView = (CutstomZXingView) findViewById(R.id.scan_zxing_view);
        mScanView.setDelegate(this);
        mLoadingDialog = new LoadingDialog(this);
        // Pressing Back on the loading dialog abandons a pending web login. Clearing the uuid
        // makes a late ScanCodeRes not match, and spotting restarts. Returning false still lets
        // the dialog handle Back itself.
        mLoadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mGetTokenUuid = "";
                mLoginUrl = "";
                mScanView.startSpot();
            }
            return false;
        });
    }

    /**
     * Vibrates for 400 ms as scan feedback; the null check covers devices that return no Vibrator
     * service.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(400);
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Spotting stops so no second result arrives while this one is handled; only the retry
        // button, the Back key or a failed login restarts it.
        mScanView.stopSpot();
        BLog.i(TAG, "二维码扫描结果:" + result);
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("userJid")) {
                QRCodeBean qrBean = null;
                try {
                    // A JSONException leaves qrBean null, which leads to the invalid-code dialog
                    // rather than a profile.
                    qrBean = JSON.parseObject(result, QRCodeBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (qrBean != null) {
                    BLog.i(TAG, "解析扫描结果成功");
                    UserInfoActivity.start(this, qrBean.getUserJid());
                    mScanView.onDestroy();
                    finish();
                    return;
                }
            } else if ((result.contains("web.mchat") ||
                    result.contains("uat.scanlogin.example")) && !result.contains("class")) {//扫码登陆
                // The login route needs a result without "class", so codes containing "class"
                // reach the CRM and page branches instead. The screen stays open with scanning
                // stopped until a matching ScanCodeRes arrives.
                mLoadingDialog.show();
                mLoginUrl = result;
                mGetTokenUuid = XmppManager.getInstance().getLoginToken();
                return;
            } else if (result.contains("1002")) {
                GroupQrBean groupQrBean = null;
                try {
                    // Group codes are parsed in two steps: an outer QRBean<String> wrapper, then
                    // its result string parsed again as a GroupQrBean.
                    QRBean<String> bean = JSON.parseObject(result, new TypeReference<QRBean<String>>() {
                    });
                    if (bean != null) {
                        groupQrBean = JSON.parseObject(bean.getResult(), GroupQrBean.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (groupQrBean != null) {
                    startActivity(EnterGroupActivity.createIntent(this, groupQrBean));
                    mScanView.onDestroy();
                    finish();
                    return;
                }
            } else if (result.contains("class") && result.contains("signature")) {//绑定crm账号
                // Codes containing both "class" and "signature" are CRM binding requests; a null
                // bean from JsonUtil ends at the invalid-code dialog.
                Timber.e(result);
                BindCrmAccountRequestVo bind = JsonUtil.toBean(result, BindCrmAccountRequestVo.class);
                if (bind != null) {
                    Timber.e(bind.getSignature());
                    startActivity(BindAccountActivity.createIntent(this, bind));
                    mScanView.onDestroy();
                    finish();
                    return;
                }
            } else if (result.contains("class")) {//活动页
                // A "class" code without "signature" is an activity page, parsed with Gson into
                // GalvatraInfoBean.
                Gson gson = new Gson();
                GalvatraInfoBean bean = null;
                try {
                    bean = gson.fromJson(result, GalvatraInfoBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                // Only a page on the app's own web host is given the user's jid and opened.
                if (bean != null && bean.data != null && bean.data.url != null
                        && TextUtils.equals(Uri.parse(bean.data.url).getHost(),
                        Uri.parse(HostManager.getInstance().getWebHost()).getHost())) {
                    // The current jid, passed through JidFactory.deleteService, is appended to the
                    // page URL as an extra "jid" query parameter.
                    String jid = JidFactory.deleteService(Variables.getInstance().getJid());
                    bean.data.url += "&jid=" + jid;
                    GalvatraActivity.start(this, bean);
                    mScanView.onDestroy();
                    finish();
                    return;
                }
            } else if (result.contains(HostManager.getInstance().getpDownload())) {
                if (result.contains("group")) {
                    String[] parts = result.split("value=");
                    if (parts != null && parts.length == 2) {
                        try {
                            byte[] bytes = Base64.decode(parts[1]);
                            GroupQrBean qrBean = JSON.parseObject(new String(bytes, "UTF-8"), GroupQrBean.class);
                            startActivity(EnterGroupActivity.createIntent(this, qrBean));
                            mScanView.onDestroy();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }
                    // A group code finishes the activity here whether or not its payload decoded,
                    // so it never reaches the invalid-code dialog.
                    finish();
                    return;
                }
                // A non-group download code is read as a user card; if the split or the parse does
                // not produce a bean, it falls through to the invalid-code dialog.
                String[] parts = result.split("value=");
                if (parts != null && parts.length == 2) {
                    byte[] bytes = null;
                    try {
                        bytes = Base64.decode(parts[1]);
                        QRCodeBean qrBean = JSON.parseObject(new String(bytes, "UTF-8"), QRCodeBean.class);
                        if (qrBean != null) {
                            BLog.i(TAG, "解析扫描结果成功");
                            UserInfoActivity.start(this, qrBean.getUserJid());
                            mScanView.onDestroy();
                            finish();
                            return;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Shown for empty, unmatched or unparsable results; the retry button restarts spotting,
        // since it was stopped on entry.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(LanguageUtils.getString(R.string.qR_code_invalid))
                .setMessage(LanguageUtils.getString(R.string.invalid_identity))
                .setNegativeButton(LanguageUtils.getString(R.string.retry), (d, w) -> {
                    mScanView.startSpot();
                }).create();
        dialog.show();
        // The button is colored after show(), because AlertDialog creates its buttons only when
        // the dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.btn_main_p));

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Timber.e("onScanQRCodeOpenCameraError");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScanView.setVisibility(View.VISIBLE);
        // Spotting starts on every resume and stops in onPause together with the camera, so the
        // camera is released while the screen is in the background.
        mScanView.startSpot();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScanView.stopSpot();
        mScanView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isReturn) {
            mScanView.onDestroy();
        }
    }

    /**
     * 我的二维码界面
     */
    public void toMyQRCode(View view) {
        Intent intent = new Intent(this, UserQRCodeActivity.class);
        startActivity(intent);
    }

    /**
     * Handles the reply to the login-token request. Success opens AuthorizedLoginActivity with the
     * token result and the scanned URL. Failure clears the pending state and resumes scanning, so
     * the user can scan again.
     */
    public void onEventMainThread(ScanCodeRes response) {
        if (mGetTokenUuid.equals(response.getUuid())) {
            mLoadingDialog.dismiss();
            if (response.isState()) {
                AuthorizedLoginActivity.start(ScanActivity.this, response.getResult(), mLoginUrl);
                finish();
            } else {
                ToastUtils.toast(getString(R.string.re_scanning));
                mGetTokenUuid = "";
                mLoginUrl = "";
                mScanView.startSpot();
            }
        }
    }

    public void toAlbum(View view) {
        // The picker allows one photo, and its result comes back under ALBUM_REQ.
        Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this, GalvatraPhotoPickerActivity.class)
                .maxChooseCount(1)
                .pauseOnScroll(false)
                .selectCurrentPhoto(true)
                .build();
        startActivityForResult(photoPickerIntent, ALBUM_REQ);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ALBUM_REQ && resultCode == RESULT_OK) {
            ArrayList<String> selectedPhotos = GalvatraPhotoPickerActivity.getSelectedPhotos(data);
            if (selectedPhotos != null && selectedPhotos.isEmpty() == false) {
                Bitmap bitmap = ImageUtils.getBitmap(selectedPhotos.get(0), 800, 800);
                // The bitmap's ARGB pixels are copied into an int array for ZXing; an 800×600
                // bitmap, for example, gives 480000 ints.
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                com.google.zxing.Reader reader = new QRCodeReader();
                String result = null;
                try {
                    // QRCodeReader throws when it finds no code; the exception is caught and
                    // result stays null, which selects the ZBar fallback.
                    result = reader.decode(binaryBitmap).getText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result != null) {
                    onScanQRCodeSuccess(result);
                } else {
                    // The fallback converts the bitmap to YUV420sp bytes for ZBar. Its result,
                    // even null, goes to onScanQRCodeSuccess, whose isEmpty check sends null to
                    // the invalid-code dialog.
                    byte[] yuvBytes = ZxingUtil.getYUV420sp(bitmap.getWidth(), bitmap.getHeight(), bitmap);
                    result = ZxingUtil.decodeFromZBar(yuvBytes, bitmap.getWidth(), bitmap.getHeight());
                    onScanQRCodeSuccess(result);
                }
            }

        }
    }
}
