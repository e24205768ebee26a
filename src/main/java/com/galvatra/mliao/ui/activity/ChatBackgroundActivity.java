/*
 * Screen for choosing a chat background, shown as a three-column grid with three header tiles
 * (album, camera, default) followed by the background items held by ChatBackgroundVm. Album and
 * camera results are pushed into the view model through setBackground and the grid is redrawn. The
 * title's right button writes the choice to ChatBackgroundSql: either the first background's value
 * or the marker "default_background", in the slot selected by the type passed to start. The
 * default checkbox and the first background's isCheck flag are kept mutually exclusive by their
 * click handlers.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AlbumBean;
import com.galvatra.mliao.databinding.ActivityChatBackgroundBinding;
import com.galvatra.mliao.dialog.PermissionDialog;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.AutoLockModel;
import com.galvatra.mliao.model.ChatBackgroundModel;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.sql.AutoLockSql;
import com.galvatra.mliao.model.sql.ChatBackgroundSql;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.ui.adapter.ChatBackgroundAdapter;
import com.galvatra.mliao.util.ImageSaveUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.vm.ChatBackgroundVm;
import com.galvatra.mliao.widget.DividerGridItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Date;

@LayoutId(R.layout.activity_chat_background)
public class ChatBackgroundActivity extends BaseActivity<ActivityChatBackgroundBinding> {
    private ChatBackgroundAdapter mAdapter;
    private ChatBackgroundVm mVm;

    /**
     * ALBUM and CAMERA serve both as request codes for onActivityResult and as grid positions; the
     * click handler treats position 3 (BACKGROUND) as the first background item, right after the
     * three header views.
     */
    private static final int ALBUM = 0;
    private static final int CAMERA = 1;
    private static final int BACKGROUND = 3;
    private static final String TAG = "ChatBackgroundActivity";
    /**
     * Content URI created before the camera is launched; the camera writes the photo into it, and
     * it is cleared only after the photo is saved successfully.
     */
    private Uri photoUri;
    private String filename;
    private CheckBox checkBoxDefault;
    private String mChatJid;
    private String mType;

    /**
     * The type extra selects the storage slot when saving: "personal" fills the second argument of
     * ChatBackgroundSql.save, any other value the third.
     */
    public static void start(Activity context, String chatJid, String type) {
        Intent intent = new Intent(context, ChatBackgroundActivity.class);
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
        mVm = new ChatBackgroundVm(Variables.getInstance().getJid(), mChatJid);
        mBinding.setVm(mVm);
        initView();
        initTitle();
    }

    private void initTitle() {
        mBinding.title.setLeftClickListener(v -> finish());
        mBinding.title.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a background listed, either it or the default must be checked, otherwise a
                // toast is shown and the screen stays open; a checked background wins over the
                // default. With no backgrounds, the default is saved only if checked, and the
                // screen closes either way.
                if (mVm.backgrounds.size() > 0) {
                    if (mVm.backgrounds.get(0).isCheck.get() || checkBoxDefault.isChecked()) {
                        if (mVm.backgrounds.get(0).isCheck.get()) {
                            // The chosen value goes into one slot and the other slot receives
                            // null.
                            if (mType.equals("personal")) {
                                ChatBackgroundSql.save(mChatJid, mVm.backgrounds.get(0).background.get(), null);
                            } else {
                                ChatBackgroundSql.save(mChatJid, null, mVm.backgrounds.get(0).background.get());
                            }
                        } else if (checkBoxDefault.isChecked()) {
                            if (mType.equals("personal")) {
                                ChatBackgroundSql.save(mChatJid, "default_background", null);
                            } else {
                                ChatBackgroundSql.save(mChatJid, null, "default_background");
                            }
                        }
                    } else {
                        ToastUtils.toast(LanguageUtils.getString(R.string.chatBackgroundActivity_toast_desc));
                        return;
                    }
                } else {
                    if (checkBoxDefault.isChecked()) {
                        if (mType.equals("personal")) {
                            ChatBackgroundSql.save(mChatJid, "default_background", null);
                        } else {
                            ChatBackgroundSql.save(mChatJid, null, "default_background");
                        }
                    }
                }
                finish();
            }

        });
    }

    private void initView() {
        // Replaced by the three-column GridLayoutManager further down, before the adapter is set.
        mBinding.list.setLayoutManager(new LinearLayoutManager(this));
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // Tile size splits the screen width less 40 px into three columns with integer division;
        // for example a 1080 px width gives (1080 - 40) / 3 = 346 px.
        int viewSize = (point.x - 40) / 3;

        mAdapter = new ChatBackgroundAdapter(this, mVm.backgrounds);
        mAdapter.setViewSize(viewSize);
        View viewAlbum = LayoutInflater.from(this).inflate(R.layout.layout_chat_bg_head_album, mBinding.list, false);
        viewAlbum.findViewById(R.id.album).setOnClickListener(v -> BackgroundAlbumActivity.startForResult(ChatBackgroundActivity.this, ALBUM));
        ViewGroup.LayoutParams para1 = viewAlbum.getLayoutParams();
        para1.width = viewSize;
        para1.height = viewSize;
        viewAlbum.setLayoutParams(para1);

        View viewCamera = LayoutInflater.from(this).inflate(R.layout.layout_chat_bg_head_camera, mBinding.list, false);
        viewCamera.findViewById(R.id.camera).setOnClickListener(v -> takePicture());
        ViewGroup.LayoutParams para2 = viewCamera.getLayoutParams();
        para2.width = viewSize;
        para2.height = viewSize;
        viewCamera.setLayoutParams(para2);

        View viewDefault = LayoutInflater.from(this).inflate(R.layout.layout_chat_bg_head_default, mBinding.list, false);
        checkBoxDefault = (CheckBox) viewDefault.findViewById(R.id.chat_bg_check);
        ViewGroup.LayoutParams para = viewDefault.getLayoutParams();
        para.width = viewSize;
        para.height = viewSize;
        viewDefault.setLayoutParams(para);

        // Checking the default clears the first background's check and redraws the grid;
        // unchecking it changes nothing else.
        checkBoxDefault.setOnCheckedChangeListener((v, isChecked) -> {
            if (isChecked && mVm.backgrounds.size() > 0) {
                mVm.backgrounds.get(0).isCheck.set(false);
                mAdapter.notifyDataSetChanged();
            }
        });

        // Starts unchecked; after() checks it when no saved background record exists.
        checkBoxDefault.setChecked(false);
        mAdapter.addHeadView(viewAlbum);
        mAdapter.addHeadView(viewCamera);
        mAdapter.addHeadView(viewDefault);

        mBinding.list.setLayoutManager(new GridLayoutManager(this, 3));
        mBinding.list.addItemDecoration(new DividerGridItemDecoration(this, 10));
        mBinding.list.setAdapter(mAdapter);
        mAdapter.setItemClick(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Log.e(TAG, "click item:" + position);
                // Only the BACKGROUND position acts here; the album and camera tiles have their
                // own click listeners, and the default tile and later positions match no case.
                switch (position) {
                    case ALBUM:
                        break;
                    case CAMERA:
                        break;
                    case BACKGROUND:
                        if (null == mVm.backgrounds || mVm.backgrounds.size() == 0) {
                            return;
                        }
                        if (position <= BACKGROUND && position >= 0) {
                            // Selecting the background clears the default, which together with the
                            // checkbox listener keeps at most one of the two checked; deselecting
                            // leaves the default untouched.
                            if (!mVm.backgrounds.get(0).isCheck.get()) {
                                checkBoxDefault.setChecked(false);
                            }
                            mVm.backgrounds.get(0).isCheck.set(!mVm.backgrounds.get(0).isCheck.get());
                            mAdapter.notifyDataSetChanged();
                        }

                        break;
                }
            }
        });
    }

    @Override
    protected void after() {
        super.after();
        ChatBackgroundModel model;
        // Looks up the record for this chat, or across all chats of the current user when no
        // target jid was given; finding none preselects the default.
        if (mChatJid != null) {
            model = ChatBackgroundSql.query(Variables.getInstance().getJid(), mChatJid);
        } else {
            model = ChatBackgroundSql.queryAll(Variables.getInstance().getJid());
        }
        if (model == null) {
            checkBoxDefault.setChecked(true);
        }
    }

    /**
     * On grant, creates a MediaStore entry titled with a 14-digit yyyyMMddHHmmss timestamp and
     * launches the camera to write into it. On denial, shows a permission dialog and closes this
     * screen when that dialog is dismissed.
     */
    private void takePicture() {
        PermissionUtils.reqCamera(this, PermissionUtils.REQUEST_CAMERA, new PermissionResult() {
            @Override
            public void onGranted() {
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                filename = timeStampFormat.format(new Date());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, filename);
                photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, CAMERA);
            }

            @Override
            public void onDenied() {
                PermissionDialog dialog = new PermissionDialog(ChatBackgroundActivity.this);
                dialog.setHint(LanguageUtils.getString(R.string.permossion_camera));
                dialog.show();
                dialog.setOnDismissListener(dialog1 -> ChatBackgroundActivity.this.finish());
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the ALBUM and CAMERA constants used when the activities were
        // launched.
        switch (requestCode) {
            case ALBUM:
                // The album picker returns its choice as a serializable AlbumBean under "imageBg";
                // a result without data is ignored.
                if (data != null) {
                    AlbumBean bean = (AlbumBean) data.getSerializableExtra("imageBg");
                    mVm.setBackground(bean.getImgPath());
                    mAdapter.notifyDataSetChanged();
                    checkBoxDefault.setChecked(false);
                }
                break;
            case CAMERA:
                // Runs for every camera return, including cancellation: when the auto-lock right
                // is present and the stored model's backstage auto-lock flag is set, its lock
                // status is reset to 0 and saved.
                if (AdvanceFunctionManager.getInstance().hasAutoLockRight()) {
                    AutoLockModel mAutoLkModel = AutoLockSql.queryExternal(Variables.getInstance().getJid());
                    if (null != mAutoLkModel && mAutoLkModel.getIsBacksAutoLock()) {
                        mAutoLkModel.setLockStatus(0);
                        AutoLockSql.save(mAutoLkModel);
                    }
                }
                if (resultCode == Activity.RESULT_OK) {
                    if (photoUri != null) {
                        try {
                            // Resolves the file path behind the content URI, saves it through
                            // ImageSaveUtils and uses the original image path; any exception shows
                            // a toast and leaves photoUri set.
                            ImgModel imgModel = ImageSaveUtils.saveImage(getCameraImgPath(photoUri));
                            AlbumBean bean = new AlbumBean(imgModel.getOriginal());
                            mVm.setBackground(bean.getImgPath());
                            mAdapter.notifyDataSetChanged();
                            photoUri = null;
                            checkBoxDefault.setChecked(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_get_image_fail));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Reads the DATA column of the first row for the given URI; managedQuery leaves the cursor's
     * lifecycle to the activity, and the explicit close runs only below Ice Cream Sandwich.
     */
    private String getCameraImgPath(Uri photoUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(photoUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        if (cursor != null) {
            if (!cursor.isClosed()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    cursor.close();
                }
            }
        }
        return path;
    }

}
