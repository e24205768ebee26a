/*
 * Lets the user choose a lock screen background from a three-column grid. The first three tiles
 * are album, camera and a default checkbox, followed by the entries in the view model's
 * backgrounds list. Album and camera results both go through onActivityResult into
 * mVm.setBackground, after which the adapter is refreshed and the default box is cleared. The
 * default checkbox and the first background entry are kept mutually exclusive by their two
 * listeners. The right title button writes the choice to AutoLockSql for the current jid, while
 * after() checks ChatBackgroundSql to decide whether the default box starts checked.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AlbumBean;
import com.galvatra.mliao.databinding.ActivityLockScreenBackgroundBinding;
import com.galvatra.mliao.dialog.PermissionDialog;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.AutoLockModel;
import com.galvatra.mliao.model.ChatBackgroundModel;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.sql.AutoLockSql;
import com.galvatra.mliao.model.sql.ChatBackgroundSql;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.ui.adapter.LockScreenBackgroundAdapter;
import com.galvatra.mliao.util.ImageSaveUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.vm.LockScreenBackgroundVm;
import com.galvatra.mliao.widget.DividerGridItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 锁屏背景设置
 */
@LayoutId(R.layout.activity_lock_screen_background)
public class LockScreenBackgroundActivity extends BaseActivity<ActivityLockScreenBackgroundBinding> {

    private static final String TAG = "LockScreenBackgroundActivity";
    /**
     * Request codes passed to startForResult and startActivityForResult; onActivityResult switches
     * on them.
     */
    private static final int ALBUM = 0;
    private static final int CAMERA = 1;
    private LockScreenBackgroundVm mVm;

    private String mType;
    /**
     * Set from the targetJid extra. When it is null, ChatBackgroundSql lookups use queryAll for
     * the current user instead of querying one chat.
     */
    private String mChatJid;
    /**
     * Content uri that takePicture inserts into MediaStore and hands to the camera as its output.
     * onActivityResult reads it and clears it after a successful save.
     */
    private Uri photoUri;
    /**
     * Default background tile. When it is checked and the first entry is not, the right button
     * saves an empty string as the background.
     */
    private CheckBox checkBoxDefault;
    private LockScreenBackgroundAdapter mAdapter;
    private String filename;

    /**
     * The two extras written here are the ones before() reads back.
     */
    public static void start(Activity context, String chatJid, String type) {
        Intent intent = new Intent(context, LockScreenBackgroundActivity.class);
        intent.putExtra("targetJid", chatJid);
        intent.putExtra("backgroundType", type);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        Intent intent = getIntent();
        mChatJid = intent.getStringExtra("targetJid");
        mType = intent.getStringExtra("backgroundType");
    }

    @Override
    protected void init() {
        super.init();

        // The view model is built for the current user's jid and bound to the layout. It must
        // exist before initView, which hands mVm.backgrounds to the adapter.
        mVm = new LockScreenBackgroundVm(Variables.getInstance().getJid());
        mBinding.setVm(mVm);

        initView();

        initTitle();
    }

    private void initTitle() {
        mBinding.title.setLeftClickListener(v -> finish());

        mBinding.title.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With at least one background, only the first entry counts. If it is checked, its
                // path is saved; otherwise, if the default box is checked, an empty string is
                // saved. With neither checked, a toast is shown and the screen stays open.
                if (mVm.backgrounds.size() > 0) {
                    if (mVm.backgrounds.get(0).isCheck.get()||checkBoxDefault.isChecked()) {
                        if (mVm.backgrounds.get(0).isCheck.get()){
                            AutoLockSql.save(Variables.getInstance().getJid(), mVm.backgrounds.get(0).background.get());
                        }else{
                            AutoLockSql.save(Variables.getInstance().getJid(), "");
                        }
                        finish();
                    } else {
                        ToastUtils.toast(LanguageUtils.getString(R.string.chatBackgroundActivity_toast_desc));
                    }
                } else {
                    // With no backgrounds, the chat background record for this chat, or the user's
                    // record when no chat jid was given, is deleted before closing. Nothing is
                    // written to AutoLockSql on this path.
                    ChatBackgroundModel model = null;
                    if (mChatJid != null) {
                        model = ChatBackgroundSql.query(Variables.getInstance().getJid(), mChatJid);
                    } else {
                        model = ChatBackgroundSql.queryAll(Variables.getInstance().getJid());
                    }
                    if (model != null) {
                        model.delete();
                    }
                    finish();
                }
            }
        });
    }

    private void initView() {
        mBinding.list.setLayoutManager(new LinearLayoutManager(this));

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // Three tiles share the screen width in pixels after 40 are taken off, using integer
        // division; on a 1080-wide display, (1080 - 40) / 3 gives 346. The same size goes to the
        // adapter and to each header tile.
        int singleViewSize = (point.x - 40) / 3;

        mAdapter = new LockScreenBackgroundAdapter(this, mVm.backgrounds);
        mAdapter.setViewSize(singleViewSize);

        // Header views are inflated against the list without being attached, so they carry layout
        // params that can be resized before addHeadView.
        View viewAlbum = LayoutInflater.from(this).inflate(R.layout.layout_chat_bg_head_album, mBinding.list, false);
        viewAlbum.findViewById(R.id.album).setOnClickListener(v -> BackgroundAlbumActivity.startForResult(this, ALBUM));
        ViewGroup.LayoutParams params = viewAlbum.getLayoutParams();
        params.width = singleViewSize;
        params.height = singleViewSize;
        viewAlbum.setLayoutParams(params);

        View viewCamera = LayoutInflater.from(this).inflate(R.layout.layout_chat_bg_head_camera, mBinding.list, false);
        viewCamera.findViewById(R.id.camera).setOnClickListener(v -> takePicture());
        ViewGroup.LayoutParams params2 = viewCamera.getLayoutParams();
        params2.width = singleViewSize;
        params2.height = singleViewSize;
        viewCamera.setLayoutParams(params2);

        View viewDefault = LayoutInflater.from(this).inflate(R.layout.layout_chat_bg_head_default, mBinding.list, false);
        checkBoxDefault = (CheckBox) viewDefault.findViewById(R.id.chat_bg_check);
        ViewGroup.LayoutParams params3 = viewDefault.getLayoutParams();
        params3.width = singleViewSize;
        params3.height = singleViewSize;
        viewDefault.setLayoutParams(params3);

        // Checking the default box unchecks the first background entry; unchecking the box changes
        // nothing else.
        checkBoxDefault.setOnCheckedChangeListener((v, isChecked) -> {
            if (isChecked) {
                if (mVm.backgrounds.size() > 0) {
                    mVm.backgrounds.get(0).isCheck.set(false);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // The box is unchecked after the listener is in place, and after() may check it again when
        // no background record is stored.
        checkBoxDefault.setChecked(false);

        mAdapter.addHeadView(viewAlbum);
        mAdapter.addHeadView(viewCamera);
        mAdapter.addHeadView(viewDefault);

        // Replaces the linear layout manager set at the start of initView with a three-column
        // grid, matching the tile width computed above.
        mBinding.list.setLayoutManager(new GridLayoutManager(this, 3));
        mBinding.list.addItemDecoration(new DividerGridItemDecoration(this, 10));
        mBinding.list.setAdapter(mAdapter);

        // Only position 0 is handled. Selecting it while it is unchecked first clears the default
        // box, and then the flag is flipped. A second tap returns it to unchecked without touching
        // the default box.
        mAdapter.setItemClick((v, position) -> {
            switch (position) {
                case 0:
                    if (!mVm.backgrounds.get(position).isCheck.get()){
                        checkBoxDefault.setChecked(false);
                    }
                    mVm.backgrounds.get(position).isCheck.set(!mVm.backgrounds.get(position).isCheck.get());
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        });
    }

    /**
     * Checks the default box when no chat background record is found for this chat, or for the
     * user when there is no chat jid. The box's listener then clears the first background entry.
     */
    @Override
    protected void after() {
        super.after();
        ChatBackgroundModel model = null;
        if (mChatJid != null) {
            model = ChatBackgroundSql.query(Variables.getInstance().getJid(), mChatJid);
        } else {
            model = ChatBackgroundSql.queryAll(Variables.getInstance().getJid());
        }
        if (model == null) {
            checkBoxDefault.setChecked(true);
        }
    }

    private void takePicture() {

        // The capture flow starts only once camera permission is granted. On denial a permission
        // dialog is shown, and dismissing it closes this activity.
        PermissionUtils.reqCamera(this, PermissionUtils.REQUEST_CAMERA, new PermissionResult() {
            @Override
            public void onGranted() {
                // The timestamp becomes the MediaStore title of the new image row. That row's uri
                // is the EXTRA_OUTPUT the camera writes to, and it is kept in photoUri for the
                // result.
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                filename = timeStampFormat.format(new Date());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, filename);
                photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, CAMERA);
            }

            @Override
            public void onDenied() {
                PermissionDialog dialog = new PermissionDialog(LockScreenBackgroundActivity.this);
                dialog.setHint(LanguageUtils.getString(R.string.permossion_camera));
                dialog.show();
                dialog.setOnDismissListener(d -> finish());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The album result carries an AlbumBean under the imageBg extra. Its path becomes the
            // background and the default box is cleared. A null data intent changes nothing.
            case ALBUM:
                if (data!=null) {
                    AlbumBean bean = (AlbumBean) data.getSerializableExtra("imageBg");
                    mVm.setBackground(bean.getImgPath());
                    mAdapter.notifyDataSetChanged();
                    checkBoxDefault.setChecked(false);
                }
                break;
            case CAMERA:
                // For any camera result, including a cancelled one, a user who has the auto lock
                // right and whose stored model has isBacksAutoLock set gets lockStatus reset to 0
                // and saved.
                if (AdvanceFunctionManager.getInstance().hasAutoLockRight()){
                    AutoLockModel model = AutoLockSql.queryExternal(Variables.getInstance().getJid());
                    if (model != null && model.getIsBacksAutoLock()){
                        model.setLockStatus(0);
                        AutoLockSql.save(model);
                    }
                }
                // The photo is used only when the camera reported RESULT_OK and a uri is still
                // pending.
                if (resultCode == RESULT_OK && photoUri != null) {
                    String mImgPath = null;
                    try{
                        // The uri is resolved to a file path and passed to
                        // ImageSaveUtils.saveImage, and the original path of the result becomes
                        // the background. Any exception is printed and leaves the background, the
                        // default box and photoUri unchanged.
                        mImgPath = getCameraImgPath(photoUri);
                        ImgModel imgModel = ImageSaveUtils.saveImage(mImgPath);
                        AlbumBean bean = new AlbumBean(imgModel.getOriginal());
                        mVm.setBackground(bean.getImgPath());
                        mAdapter.notifyDataSetChanged();
                        photoUri = null;
                        checkBoxDefault.setChecked(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Queries only the DATA column for the given content uri and returns the file path from its
     * first row.
     */
    private String getCameraImgPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        //好像是android多媒体数据库的封装接口，具体的看Android文档
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        //获得图片路径所在列的索引值
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        //将光标移至开头 ，这个很重要，不小心很容易引起越界
        cursor.moveToFirst();
        //最后根据索引值获取图片路径
        String path = cursor.getString(column_index);
        // managedQuery leaves the cursor under the activity's management, so the explicit close
        // here is limited to API levels before 14.
        if (cursor != null && !cursor.isClosed() && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) cursor.close();
        return path;
    }
}
