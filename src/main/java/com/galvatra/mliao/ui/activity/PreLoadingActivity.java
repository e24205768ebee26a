/*
 * Runs the launch screen: before() records any image shared in by ACTION_SEND, refreshes the host
 * and applies the app language, and after() starts the view model and log upload and then walks a
 * permission chain. The chain is write permission, then showing the loading image with Glide, then
 * location, then camera. Location and camera each move on whether granted or denied. After camera,
 * a 1200 ms delay leads to startNextActivity, which picks the welcome, login or main screen a
 * single time and finishes. Denying write permission instead shows a dialog whose confirm ends the
 * process.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.dialog.TipDialog;
import com.galvatra.mliao.global.HostManager;
import com.galvatra.mliao.global.UploadLogManager;
import com.galvatra.mliao.keeper.LanguageKeeper;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.vm.PreLoadingVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Locale;

import timber.log.Timber;

@LayoutId(R.layout.activity_pre_loading)
public class PreLoadingActivity extends BaseActivity {

    private static final String TAG = "PreLoadingActivity";

    private ImageView imageView;
    private PreLoadingVm mVm;

    /**
     * Set when the activity object is constructed, so totalCost in startNextActivity spans from
     * construction to navigation, including the permission prompts and the 1200 ms delay.
     */
    long start = System.currentTimeMillis();
    /**
     * Guard so startNextActivity navigates only on its first call; nothing resets it.
     */
    boolean isStart = false;


    @Override
    protected void before() {
        super.before();
        isFromShare();
        HostManager.getInstance().refreshHost();
        initLanguage();
    }

    /**
     * Maps the stored language to a locale: "CN" gives Locale.CHINA, "en" gives Locale.ENGLISH,
     * and anything else follows the system locale. For example, a stored "fr" with system locale
     * en_US takes the default branch, finds "en" and picks English; with de_DE it falls through to
     * Chinese.
     */
    private void initLanguage() {
        LanguageKeeper languageKeeper = new LanguageKeeper(this);
        String language = languageKeeper.getLanguage();
        switch (language) {
            case "CN":
                changeAppLanguage(Locale.CHINA);
                break;
            case "en":
                changeAppLanguage(Locale.ENGLISH);
                break;
            default:{
                Locale locale;
                // From API 24 the first entry of the user's locale list is used; older versions
                // use the JVM default locale.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = LocaleList.getDefault().get(0);
                } else {
                    locale = Locale.getDefault();
                }

                String localeLanguage = locale.getLanguage();
                if(!TextUtils.isEmpty(localeLanguage)){
                    localeLanguage = localeLanguage.toLowerCase();
                    // A substring test, so any language code containing "en" selects English;
                    // every other case, including an empty code, ends at Locale.CHINA below.
                    if(localeLanguage.contains("en")){
                        changeAppLanguage(Locale.ENGLISH);
                        break;
                    }
                }
                changeAppLanguage(Locale.CHINA);
                break;
            }
        }
    }

    /**
     * 应用内切换语言
     */
    public void changeAppLanguage(Locale locale) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration config = getResources().getConfiguration();
        // Writes the locale into the Configuration held by this activity's Resources and pushes it
        // back with updateConfiguration; nothing is persisted here, so initLanguage reapplies it
        // on each launch.
        config.locale = locale;
        getResources().updateConfiguration(config, dm);
    }

    /**
     * For ACTION_SEND with a MIME type, stores the file path of EXTRA_STREAM under "image_share".
     * Any other launch stores "". If the path cannot be resolved, "" is stored as well.
     */
    public void isFromShare(){
        // 获取intent、action
        Intent intent = this.getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // 判断是否是外部应用分享过来的
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            // EXTRA_STREAM may be absent; whatever getRealPathFrom throws is swallowed by the
            // catch below, leaving path at "" so the stored value gets cleared.
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            String path = "";
            try {
                path = getRealPathFrom(imageUri);
                if(!TextUtils.isEmpty(path)){
                    SharedPreferences preferences= getSharedPreferences("image_share",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed=preferences.edit();
                    ed.putString("image_share",path);
                    // commit() writes synchronously, so the value is stored before the rest of
                    // startup runs.
                    ed.commit();
                }
            } catch (Exception e) {
            }
            // An unresolved share clears the stored path, so one left by an earlier share is not used.
            if (TextUtils.isEmpty(path)) {
                SharedPreferences preferences= getSharedPreferences("image_share",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor ed=preferences.edit();
                ed.putString("image_share","");
                ed.commit();
            }
        } else {
            SharedPreferences preferences= getSharedPreferences("image_share",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor ed=preferences.edit();
            ed.putString("image_share","");
            ed.commit();
        }
    }

    /**
     * Resolves a content Uri by reading the MediaStore DATA column of the first row. If the
     * resolver returns no cursor, the Uri's own path is returned; if the cursor has no rows or no
     * DATA column the result is null, which isFromShare treats like an empty path. The cursor is
     * closed in finally even when reading throws.
     */
    private String getRealPathFrom(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            try {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    protected void after() {
        super.after();
        imageView = findViewById(R.id.imageView);
        mVm = new PreLoadingVm();
        // Created here, before any permission callback, because startNextActivity reads it when
        // navigation finally runs.
        mVm.startApp();
        UploadLogManager.getInstance().upload();
        // Write permission gates the rest of startup; on grant the loading image is loaded, and
        // the next step of the chain starts from onResourceReady rather than from the grant
        // itself.
        PermissionUtils.requestPermissions(this, PermissionUtils.WRITE, PermissionUtils.REQUEST_WRITE, new PermissionResult() {
            @Override
            public void onGranted() {
                BLog.d(TAG, "获取到读写权限");
                Glide.with(PreLoadingActivity.this).load(R.drawable.mchat_loading).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Location is requested only once the loading image is ready, so it is
                        // shown first; returning false lets Glide still put the drawable into
                        // imageView.
                        requestLocationPermission();
                        return false;
                    }
                }).into(imageView);
            }

            @Override
            public void onDenied() {
                BLog.d(TAG, "拒绝读写权限");
                rejectWritePermission();
            }
        });
    }

    /**
     * Posts startNextActivity with a 1200 ms delay on a Handler for the calling thread; both
     * camera outcomes call this.
     */
    private void gotoMainScene(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startNextActivity();
            }
        }, 1200);
    }

    /**
     * Grant and denial both continue to the camera request, so location never blocks startup.
     */
    private void requestLocationPermission() {
        PermissionUtils.requestPermissions(this, PermissionUtils.LOCATION, PermissionUtils.REQUEST_LOCATION, new PermissionResult() {
            @Override
            public void onGranted() {
                requestCameraPermission();
            }

            @Override
            public void onDenied() {
                requestCameraPermission();
            }
        });
    }

    /**
     * 拒绝写入权限时提示并退出应用
     */
    private void rejectWritePermission() {
        TipDialog.show(this, LanguageUtils.getString(R.string.editMyInfoActivity_builder_title), LanguageUtils.getString(R.string.tip_no_file_write_permission), "", LanguageUtils.getString(R.string.confirm), true, () -> {
            // Confirm finishes the screen and then ends the process with System.exit and
            // killProcess, so startup does not continue past this dialog.
            finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        });
    }

    /**
     * Last step of the chain: whichever way the user answers, gotoMainScene schedules navigation.
     */
    private void requestCameraPermission(){
        PermissionUtils.reqCameraEx(this, PermissionUtils.REQUEST_CAMERA, new PermissionResult() {
            @Override
            public void onGranted() {
                gotoMainScene();
            }

            @Override
            public void onDenied() {
                gotoMainScene();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while this screen runs, so it cannot be closed mid-chain; other keys
        // get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startNextActivity(){

        // The first call sets isStart and proceeds; any later call returns at once, so one next
        // screen is started and finish() runs once.
        if(!isStart){
            isStart = true;
        }else{
            return;
        }

        long totalCost = System.currentTimeMillis() - start;
        Timber.e("totalCost = " + totalCost);
        // Order matters: a first run goes to WelcomeActivity even with saved login; otherwise
        // missing login info goes to LoginActivity, and only with login info does it open
        // MainActivity and start the XMPP login with the stored token.
        if (mVm.isFirstRun()) {
            startActivity(new Intent(this, WelcomeActivity.class));
        } else if (!mVm.hasLoginInfo()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
            XmppManager.getInstance().loginFromToken(mVm.getLoginToken());
        }
        // The fade override follows startActivity so it applies to this transition; finish()
        // removes the launch screen from the back stack.
        overridePendingTransition(R.anim.activity_fade_enter, R.anim.activity_fade_out);
        finish();
    }
}
