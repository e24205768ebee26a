/*
 * Shows one file message and lets the user open or forward the downloaded file. The message is
 * loaded by the "msgId" extra and wrapped in DownFileVm, whose state field holds one of the STATE_
 * constants. The title's right button opens a send/open menu only when the state is
 * STATE_COMPLETE_DOWN. On finish the current state is returned as the result code.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.databinding.ActivityDownFileBinding;
import com.galvatra.mliao.dialog.ListHandleCancelDialog;
import com.galvatra.mliao.listener.NoDoubleClickListener;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.util.FileUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.DownFileVm;

import java.io.File;
import java.util.ArrayList;

@LayoutId(R.layout.activity_down_file)
public class DownFileActivity extends BaseActivity<ActivityDownFileBinding> {


    // 刚创建view时状态
    public static final int STATE_NO_DOWN = 0;
    // 正在下载状态
    public static final int STATE_DOWNING = 1;
    // 下载暂停状态
    public static final int STATE_PAUSE_DOWN = 2;
    // 下载结束状态，也未打开状态
    public static final int STATE_COMPLETE_DOWN = 3;
    // 下载失败状态
    public static final int STATE_DOWN_FAIL = 4;
    /**
     * Stays null when no message matches the id, since init then returns before creating it.
     */
    private DownFileVm mVm;

    /**
     * The message id travels as a long extra under "msgId", which init and the send menu item both
     * read.
     */
    public static Intent createStartIntent(Context context, long msgId) {
        Intent intent = new Intent(context, DownFileActivity.class);
        intent.putExtra("msgId", msgId);
        return intent;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A missing extra defaults to id 0. If no message is found, init returns early, leaving
        // nothing bound and mVm null, which finish() guards against.
        MessageModel message = MessageSql.queryFromId(getIntent().getLongExtra("msgId", 0));

        if (message == null) {
            return;
        }
        mVm = new DownFileVm(message);
        mBinding.setVm(mVm);

        mBinding.fileTitle.setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void realOnClick(View v) {

                // The menu opens only after the download has completed (state 3); in any other
                // state the tap does nothing.
                if (STATE_COMPLETE_DOWN == mVm.state.get()) {
                    showMenuDialog();
                }
            }
        });
    }


    /**
     * Menu type ids; the click handler switches on each item's type rather than its position, so
     * list order does not matter.
     */
    private static final int MENU_SEND = 0;
    private static final int MENU_OPEN = 1;

    private void showMenuDialog() {

        ArrayList<ListHandleBean> list = new ArrayList<>(2);
        list.add(new ListHandleBean(LanguageUtils.getString(R.string.downFileActivity_send_friend), MENU_SEND));

        list.add(new ListHandleBean(LanguageUtils.getString(R.string.downFileActivity_open_other), MENU_OPEN, Color.BLACK));

        ListHandleCancelDialog dialog = new ListHandleCancelDialog(this, list);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (list.get(position).getType()) {
                    case MENU_SEND:
                        // Uses -1 as the missing-extra marker, unlike init, which defaults to 0.
                        long msgId = getIntent().getLongExtra("msgId", -1);
                        if (msgId != -1) {
                            ForwardListActivity.start(DownFileActivity.this, msgId, null);
                        }
                        break;
                    case MENU_OPEN:
                        try {
                            // Launching can throw, for example ActivityNotFoundException when no
                            // app handles the MIME type, so failures become a toast.
                            startActivity(getOpenIntent(FileUtils.getMimeType(mVm.fileName), mVm.getFilePath()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_file_error));

                        }
                        break;
                }

            }
        });
        dialog.show();
    }


    @Override
    public void finish() {
        if (mVm != null) {
            // The result code is the download state, e.g. 3 when completed, so the caller learns
            // how far the download got.
            setResult(mVm.state.get());
        }
        super.finish();
    }

    public void openFile(View view) {
        String path = mVm.getFilePath();
        // An empty path means there is no local file to open, so the user sees a timeout toast
        // instead of a launch.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_file_timeout));
            return;
        }
        String mimeType = FileUtils.getMimeType(mVm.fileName);

        try {

            startActivity(getOpenIntent(mimeType, path));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_file_error));

        }
    }

    /**
     * Builds a view intent for the file. The read-permission flag lets the receiving app read the
     * content uri it is given.
     */
    private Intent getOpenIntent(String mimeType, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上

            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider",
                new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        intent.setDataAndType(uri, mimeType);
        return intent;
    }
}
