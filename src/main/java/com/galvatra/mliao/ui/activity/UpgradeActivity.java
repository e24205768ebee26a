/*
 * Abstract base for screens that offer in-app upgrades. Each onStart asks UpgradeService to check,
 * and an UpgradeBean passed to onEventMainThread opens an upgrade dialog while the screen is
 * started. Agreeing requests write permission, then downloads the APK on a DownloadFileThread
 * whose callbacks post Messages to a main-looper Handler that drives the progress dialog. On
 * success execInstall runs the install request, and on Android O and later it can send the user to
 * the unknown-sources settings; onActivityResult retries when they come back. The fields mBean,
 * mProgressDialog and start carry state between these steps.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.UpgradeBean;
import com.galvatra.mliao.dialog.PermissionDialog;
import com.galvatra.mliao.dialog.TipDialog;
import com.galvatra.mliao.dialog.UpgradeDialog;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.service.UpgradeService;
import com.galvatra.mliao.task.DownloadFileThread;
import com.galvatra.mliao.task.UpgradeDownTask;
import com.galvatra.mliao.ui.reserve.ReserveUtil;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.widget.ProgressDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;

public abstract class UpgradeActivity<T extends ViewDataBinding> extends BaseActivity<T> {
    private static final String TAG = "UpgradeActivity";
    /**
     * Message.what codes shared by the download callbacks and the handler; each code selects one
     * branch of handleMessage.
     */
    private static final int NET_ERR = 1;
    private static final int DOWNLOAD_SUCCESS = 2;
    private static final int DOWNLOAD_PROGRESS = 3;
    private static final int DOWNLOAD_CANCEL = 4;
    /**
     * Latest bean received, kept even when no dialog is shown; execInstall rebuilds the APK path
     * from its new version.
     */
    private UpgradeBean mBean;
    /**
     * Created in startUpgrade before the download thread starts, which is why the handler can use
     * it without a null check for that download's messages.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Matched in onActivityResult to recognise the return from the unknown-sources settings
     * screen.
     */
    private final int REQUEST_CODE_APP_INSTALL = 10086;

    @Override
    protected void onStart() {
        super.onStart();
        start = true;
        // Runs on every onStart, so each time the screen becomes visible a fresh upgrade check is
        // requested.
        UpgradeService.startUpgrade(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A bean that arrives while this is false is still stored in mBean but opens no dialog.
        start = false;
    }

    private boolean start;

    public void onEventMainThread(final UpgradeBean bean) {
        mBean = bean;
        // "0" means no update available
        if (start && !"0".equals(bean.getUpgrade())) {
            // HelpActivity always shows the dialog; other screens only once per new version
            if(this != null && this instanceof HelpActivity){
                showUpgradeDialog(bean);
            }else{
                // Holds the last version a dialog was shown for. For example, stored "1.2.0" and a
                // bean with "1.3.0" saves "1.3.0" and shows the dialog; the next "1.3.0" bean
                // shows nothing.
                String version = ReserveUtil.getVersion(this);
                // Empty means no dialog has been shown yet, so the version is saved and the dialog
                // shown.
                if(TextUtils.isEmpty(version)){
                    ReserveUtil.putVersion(this, mBean.getNew_version());
                    BLog.e("---------------","第一次保存 ===="+mBean.getNew_version());
                    showUpgradeDialog(bean);
                }else{
                    BLog.e("---------------","第二次保存 ==== version ="+ version+"" +
                            "             mBean.getNew_version()"+mBean.getNew_version());
                    if(!version.equals(mBean.getNew_version())){
                        ReserveUtil.putVersion(this, mBean.getNew_version());
                        showUpgradeDialog(bean);
                    }
                }
            }
        }
    }

    /**
     * Builds the upgrade dialog. Agreeing requests write permission: a grant starts the download,
     * and a denial shows a PermissionDialog explaining the needed permission.
     */
    protected void showUpgradeDialog(UpgradeBean upgradeBean){
        UpgradeDialog upgradeDialog = new UpgradeDialog(UpgradeActivity.this, upgradeBean);
        upgradeDialog.setAgreeListener(() -> {
            PermissionUtils.requestPermissions(UpgradeActivity.this, PermissionUtils.WRITE, PermissionUtils.REQUEST_WRITE, new PermissionResult(){
                @Override
                public void onGranted() {
                    BLog.d(TAG, "获取到读写权限");
                    startUpgrade(upgradeBean);
                }

                @Override
                public void onDenied() {
                    BLog.d(TAG, "拒绝读写权限");
                    PermissionDialog dialog = new PermissionDialog(UpgradeActivity.this, LanguageUtils.getString(R.string.permossion_read));
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        });

        upgradeDialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = upgradeDialog.getWindow().getAttributes();
        // The dialog takes 83% of the display width and 68% of its height; on a 1080x1920 display
        // that is 896x1305 after int truncation.
        p.width = (int)(d.getWidth() * 0.83);
        p.height = (int)(d.getHeight() * 0.68);
        upgradeDialog.getWindow().setAttributes(p);
    }

    /**
     * The file is saved as <new version>.apk in PathUtils.UPGRADE_SAVE_DIR, the same path
     * execInstall checks later.
     */
    private void startUpgrade(UpgradeBean upgradeBean){
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setUpdateContent(upgradeBean.getDescription());
        mProgressDialog.show();
        mProgressDialog.setCancel(false);
        DownloadFileThread downloadFileThread = new DownloadFileThread(upgradeBean.getDownload_url()
                ,upgradeBean.getNew_version()+".apk",
                PathUtils.UPGRADE_SAVE_DIR, new DownloadFileThread.DownloadFileCallBack() {
            @Override
            public void onProcess(int process) {
                // Each callback only posts a Message; the UI work happens in the main-looper
                // handler. The progress value travels in arg1, which is the field handleMessage
                // reads.
                Message msg = new Message();
                msg.arg1 = process;
                msg.what = DOWNLOAD_PROGRESS;
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String filePath) {
                Message msg = new Message();
                msg.obj = filePath;
                msg.what = DOWNLOAD_SUCCESS;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail() {
                Message msg = new Message();
                msg.what = NET_ERR;
                handler.sendMessage(msg);
            }

            @Override
            public void onStart() {

            }
        });
        // Cancelling the progress dialog cancels the download thread.
        mProgressDialog.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                downloadFileThread.cancel(true);
            }
        });
        downloadFileThread.start();
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent the
     * message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case NET_ERR:
                    mProgressDialog.hide();
                    // A failed download hides the progress dialog and reports a fixed error code
                    // through ToastUtils.
                    ToastUtils.toastErrorCode("900");
                    break;

                case DOWNLOAD_SUCCESS:
                    mProgressDialog.hide();
                    // The path in obj is only checked for type; execInstall finds the file again
                    // from mBean.
                    if(msg.obj != null && msg.obj instanceof String){
                        execInstall();
                    }
                    break;

                case DOWNLOAD_PROGRESS:
                    mProgressDialog.setProgress(msg.arg1);
                    break;

                case DOWNLOAD_CANCEL:
                    mProgressDialog.hide();
                    ToastUtils.toastErrorCode("602");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Does nothing if no bean has been received or the APK is missing. Otherwise it starts an
     * AndPermission install request: the rationale may send the user to settings, and a denial
     * shows a tip.
     */
    private void execInstall(){
        if (mBean != null) {
            File file = new File(PathUtils.UPGRADE_SAVE_DIR, mBean.getNew_version()
                    + ".apk");
            if (file != null && file.exists()) {
                AndPermission.with(this)
                        .install()
                        .file(file)
                        .rationale(new Rationale<File>() {
                            @Override
                            public void showRationale(Context context, File data, RequestExecutor executor) {
                                // Only on O and later is the unknown-sources permission checked.
                                // If it is missing, the tip dialog's confirm action opens the
                                // settings screen.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    boolean haveInstallPermission = checkInstallPermission();
                                    if (!haveInstallPermission) {
                                        TipDialog.show(
                                                UpgradeActivity.this, LanguageUtils.getString(R.string.editMyInfoActivity_builder_title),
                                                LanguageUtils.getString(R.string.tip_need_application_install_permission), "",
                                                LanguageUtils.getString(R.string.confirm), true, () -> {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                        startInstallPermissionSettingActivity();
                                                    }
                                                });
                                    }
                                }
                            }
                        })
                        .onGranted(new Action<File>() {
                            @Override
                            public void onAction(File data) {
                                Log.e("UpgradeActivity", "ongrant");
                            }
                        })
                        .onDenied(new Action<File>() {
                            @Override
                            public void onAction(File data) {
                                showNoInstallPermission();
                            }
                        })
                        .start();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // The user's choice comes back through onActivityResult with REQUEST_CODE_APP_INSTALL.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings the permission is checked again. If granted, execInstall
        // restarts the install flow; otherwise a toast explains that permission is required. Below
        // O nothing happens.
        if (requestCode == REQUEST_CODE_APP_INSTALL) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (checkInstallPermission()) {
                    execInstall();
                } else {
                    ToastUtils.toast(getString(R
                            .string.tip_install_should_permission));
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean checkInstallPermission() {
        // canRequestPackageInstalls reports whether the user has allowed this app to install
        // packages.
        boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();//权限是否已经 授权
        return haveInstallPermission;
    }
    
    /**
     * Informational tip only: the confirm action is empty.
     */
    private void showNoInstallPermission() {
        TipDialog.show(
                UpgradeActivity.this, LanguageUtils.getString(R.string.editMyInfoActivity_builder_title),
                LanguageUtils.getString(R.string.tip_no_install_permission), "",
                LanguageUtils.getString(R.string.confirm), true, () -> {
                        });
    }



    /**
     * Maps UpgradeDownTask states onto the same message codes. A cancel becomes DOWNLOAD_CANCEL,
     * and a failure or an empty file path becomes NET_ERR.
     */
    private UpgradeDownTask.DownFileStateListener createDownListener(final UpgradeBean mBean) {
        return new UpgradeDownTask.DownFileStateListener() {
            @Override
            public void onProgress(int curProgress) {
                // Message.obtain takes a message from the shared pool instead of allocating a new
                // one.
                Message message = Message.obtain();
                message.what = DOWNLOAD_PROGRESS;
                message.obj = new Integer(curProgress);
                handler.sendMessage(message);
            }

            @Override
            public void onCancel() {
                handler.sendEmptyMessage(DOWNLOAD_CANCEL);
            }

            @Override
            public void onSuccess(String filePath) {
                if (!TextUtils.isEmpty(filePath)) {
                    Message message = Message.obtain();
                    message.what = DOWNLOAD_SUCCESS;
                    message.obj = filePath;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(NET_ERR);
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(NET_ERR);
            }
        };
    }
}
