/*
 * Lets the signed-in user edit their profile (avatar, nickname, user id, sex, age and signature),
 * held in an EditMyInfoVm built from the user row loaded by the "userJid" extra. Text fields are
 * edited in EditTextActivity, and the avatar comes from the camera or ChoiceAlbumActivity.
 * onActivityResult feeds each returned value into the view model. save() sends the edited profile
 * and keeps the request uuid, and onEventMainThread matches each SetUserResponse against it before
 * storing locally and closing. Back presses with unsaved edits are intercepted so the user can
 * save or leave.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.databinding.ActivityEditMyInfoBinding;
import com.galvatra.mliao.dialog.ListHandleCancelDialog;
import com.galvatra.mliao.dialog.PermissionDialog;
import com.galvatra.mliao.dialog.TipDialog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.listener.NoDoubleClickListener;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.ImageSaveUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.NetworkUtil;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.ToastUtil;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.vm.EditMyInfoVm;
import com.galvatra.mliao.xmpp.response.SetUserResponse;
import com.lvfq.pickerview.TimePickerView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 个人信息编辑
 */

@LayoutId(R.layout.activity_edit_my_info)
public class EditMyInfoActivity extends BaseActivity<ActivityEditMyInfoBinding> {
    private static final String TAG = "EditMyInfoActivity";
    private static final int REQ_EDIT_NAME = 3001;
    private static final int REQ_EDIT_SIGN = 3002;
    /**
     * Must stay equal to EditTextActivity's own user-name code, because that screen compares the
     * forwarded request code with it to show the user-name hint and run its length and numeric
     * check.
     */
    private static final int REQ_EDIT_USER_NAME = 3003;
    private static final int REQ_VOICE = 3004;
    private static final int REQ_HEAD = 3005;
    private static final int REQ_CAMERA = 3006;
    /**
     * Row types for the sex dialog; the chosen row is turned into the string "0" for male or "1"
     * for female before it reaches the view model.
     */
    private static final int HANDLE_TYPE_MALE = 0;
    private static final int HANDLE_TYPE_FEMALE = 1;
    private EditMyInfoVm mInfoVm;
    /**
     * Uuid of the latest setUserInfo request sent by save(). It starts empty and is compared in
     * onEventMainThread to tell this screen's reply from other profile updates.
     */
    private String mSetInfoUuid = "";
    private UserModel mUser;

    public static void start(Context context, String userJid) {
        Intent i = new Intent(context, EditMyInfoActivity.class);
        i.putExtra("userJid", userJid);
        context.startActivity(i);
    }

    @Override
    protected void init() {
        super.init();
        // The user row is read by the jid passed to start() and may be null; in that case save()
        // sends nothing.
        mUser = UserSql.queryUser(getIntent().getStringExtra("userJid"));
        mInfoVm = new EditMyInfoVm(this, mUser);
        mBinding.setVm(mInfoVm);

        mBinding.editTitle.setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void realOnClick(View v) {
                save();
            }
        });
        // Each row title and its value view get the same handling, so a tap on either opens the
        // same editor; onViewClick dispatches by view id.
        setViewClickListener(R.id.edit_head);
        setViewClickListener(R.id.edit_head_img);
        setViewClickListener(R.id.edit_nick_name_title);
        setViewClickListener(R.id.edit_nick_name);
        setViewClickListener(R.id.edit_user_name);
        setViewClickListener(R.id.edit_user_name_title);
        setViewClickListener(R.id.qr_code);
        setViewClickListener(R.id.qr_code_img);
        setViewClickListener(R.id.edit_sex_title);
        setViewClickListener(R.id.edit_sex);
        setViewClickListener(R.id.edit_age_title);
        setViewClickListener(R.id.edit_age);
        setViewClickListener(R.id.edit_sign);
        setViewClickListener(R.id.edit_sign_content);
        setViewClickListener(R.id.edit_address);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.edit_address:
                editAddress();
                break;
            case R.id.edit_age:
            case R.id.edit_age_title:
                editAge();
                break;
            case R.id.edit_head:
                editHead();
                break;
            case R.id.edit_head_img:
                showHead(view);
                break;
            case R.id.edit_nick_name:
            case R.id.edit_nick_name_title:
                editNickName();
                break;
            case R.id.edit_sex:
            case R.id.edit_sex_title:
                editSex();
                break;
            case R.id.edit_sign:
            case R.id.edit_sign_content:
                editSign();
                break;
            case R.id.edit_user_name:
            case R.id.edit_user_name_title:
                editUserName();
                break;
            case R.id.qr_code:
            case R.id.qr_code_img:
                toMyQRCode();
                break;
        }
    }

    public void editHead() {
        final List<ListHandleBean> handleBeans = new ArrayList<>();
        // 1: take a photo, 2: pick from the album
        handleBeans.add(new ListHandleBean(LanguageUtils.getString(R.string.editMyInfoActivity_dialog_photo),
                1));
        handleBeans.add(new ListHandleBean(LanguageUtils.getString(R.string.editMyInfoActivity_dialog_head),
                2));
        // The handler switches on the row's type rather than its position, so rows could be
        // reordered without changing what each one does.
        final ListHandleCancelDialog dialog = new ListHandleCancelDialog(this, handleBeans, (AdapterView.OnItemClickListener) (parent, v, position, id) -> {
            switch (handleBeans.get(position).getType()) {
                case 1:
                    takePicture();
                    break;
                case 2:
                    // The album screen answers under REQ_HEAD with an ImgModel in the "imageName"
                    // extra.
                    ChoiceAlbumActivity.startForResult(this,ChoiceAlbumActivity.REQ_TYPE_HEAD,REQ_HEAD);
                    break;
                default:
                    break;
            }
        });
        dialog.show();
    }

    private void takePicture() {
        PermissionUtils.reqCamera(this, PermissionUtils.REQUEST_CAMERA, new PermissionResult() {
            @Override
            public void onGranted() {
                Intent startCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Deleting and recreating the temp file makes the camera write into a fresh empty
                // file at the path that onActivityResult later reads for REQ_CAMERA.
                File tempPicture = new File(PathUtils.getCameraTempPicture());
                Uri photoURI;
                if (tempPicture.exists()) {
                    tempPicture.delete();
                }
                try {
                    tempPicture.createNewFile();
                    startCamera.putExtra("orientation", 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoURI = FileProvider.getUriForFile(EditMyInfoActivity.this,
                                getApplicationContext().getPackageName() + ".provider", tempPicture);
                    } else {
                        photoURI = Uri.fromFile(tempPicture);
                    }
                    startCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(startCamera, REQ_CAMERA);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied() {
                PermissionDialog permissionDialog = new PermissionDialog(EditMyInfoActivity.this);
                permissionDialog.setHint(LanguageUtils.getString(R.string.permossion_camera));
                permissionDialog.show();
            }
        });
    }

    public void showHead(View view) {
        UserHeadActivity.start(view, this, mInfoVm.getHead(), mInfoVm.getNickName(), mInfoVm.getBackground());
    }

    /**
     * Nickname editing is capped at 16 characters. Because a non-empty empty-hint is passed,
     * EditTextActivity refuses an empty nickname; the result returns under REQ_EDIT_NAME.
     */
    public void editNickName() {
        startActivityForResult(EditTextActivity.createIntent(this, getString(R.string.modify_nickname),
                mInfoVm.getNickName(), getString(R.string.please_enter_nickname), 16,
                getString(R.string.nickname_cannot_empty), REQ_EDIT_NAME), REQ_EDIT_NAME);
    }

    public void editUserName() {
        // The user is read again here rather than reusing the row from init, so a user id set
        // since the screen opened blocks editing. Only an empty id or one containing "mcid_" may
        // be replaced; any other id shows the "already exists" toast.
        mUser = UserSql.queryUser(getIntent().getStringExtra("userJid"));
        if (mUser != null && (TextUtils.isEmpty(mUser.getUser_id()) || mUser.getUser_id().contains("mcid_"))) {
            // This overload adds an allowed-digits string, and the request code 3003 passed in
            // makes EditTextActivity run its server-side user-id flow.
            startActivityForResult(EditTextActivity.createIntent(this, getString(R.string.set_user_name),
                    mInfoVm.username.get(), BaseApp.getInstance().getString(R.string.user_id_digits),
                    getString(R.string.please_enter_username), 16,
                    getString(R.string.username_cannot_empty), REQ_EDIT_USER_NAME), REQ_EDIT_USER_NAME);
        } else {
            ToastUtils.toast(getString(R.string.user_id_exist));
        }
    }

    public void toMyQRCode() {
        startActivity(new Intent(this, UserQRCodeActivity.class));
    }

    public void editSex() {
        final List<ListHandleBean> sexList = new ArrayList<>(2);
        sexList.add(new ListHandleBean(getString(R.string.male), HANDLE_TYPE_MALE));
        sexList.add(new ListHandleBean(getString(R.string.female), HANDLE_TYPE_FEMALE));
        new ListHandleCancelDialog(
                this,
                sexList,
                (AdapterView.OnItemClickListener) (parent, v, position, id) -> mInfoVm.setSex(sexList.get(position).getType()==HANDLE_TYPE_MALE?"0":"1"))
                .show();
    }

    public void editAge() {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // The picker allows years from 1900 up to the current year, so a year after the current
        // one cannot be chosen.
        pvTime.setRange(1900, year);
        // Date's deprecated constructor takes the year minus 1900, so year-1900-age selects
        // January 1 of the year the stored age implies. With current year Y and age 30, the picker
        // opens on 1 January of Y-30. getAge() must parse as an integer, or Integer.valueOf
        // throws.
        pvTime.setTime(new Date(year-1900- Integer.valueOf(mInfoVm.getAge()), 0, 1));
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(date -> {
            // Age counts whole calendar years only, because getYear() is again offset by 1900. Any
            // date picked in year Y-30 yields 30, whatever its month and day.
            int age=year-(date.getYear()+1900);
            mInfoVm.setAge(age);
        });
        pvTime.setTextSize(16);
        pvTime.show();
    }

    public void editSign() {
        // The empty hint is "", so EditTextActivity accepts an empty signature. The result comes
        // back under REQ_EDIT_SIGN, the request code given to startActivityForResult.
        startActivityForResult(EditTextActivity.createIntent(this, getString(R.string.sign), mInfoVm.getSign(),
                LanguageUtils.getString(R.string.no_sign), 16, "", REQ_EDIT_NAME), REQ_EDIT_SIGN);
    }

    public void editAddress() {
    }

    public void save() {
        // Without a connection only a toast is shown; the edits stay in the view model and the
        // screen stays open.
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.showShort(this, R.string.connect_network_hint);
        } else {
                if (null != mUser) {
                    showLoading();
                    // setUserInfo returns the uuid of the outgoing request, and the loading
                    // indicator stays up until a response carrying the same uuid arrives.
                    mSetInfoUuid = mInfoVm.setUserInfo();
                }
        }
    }

    @Override
    public void registerEventBus() {
        // Registers with priority 1 through the EventBus 2 API, so this subscriber receives events
        // ahead of default-priority subscribers.
        EventBus.getDefault().register(this, 1);
    }

    public void onEventMainThread(SetUserResponse response) {
        // Only the reply to this screen's own save closes it. On success the view model writes the
        // edits locally before finish().
        if (mSetInfoUuid.equals(response.getUuid())) {
            dismissLoading();
            if (response.isState()) {
                ToastUtils.toast(getString(R.string.modify_personal_information_successfully));
                mInfoVm.save();
                finish();
            } else {
                ToastUtils.toast(getString(R.string.modify_personal_information_fail));
            }
        } else if (response.isState()) {
            switch (response.getAction()) {
                case "setUserInfo":
                    mInfoVm.setUserModel(UserSql.queryUser(Variables.getInstance().getJid()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2103: crop cancelled
        if(resultCode==Activity.RESULT_CANCELED||resultCode==ChoiceAlbumActivity.RESULT_FAIL) {
            return;
        }
        switch (requestCode) {
            case REQ_EDIT_NAME:
                mInfoVm.setNickName(data.getStringExtra("editContent"));
                break;
            case REQ_EDIT_SIGN:
                String content = data.getStringExtra("editContent");
                mInfoVm.setSign(content);
                break;
            case REQ_EDIT_USER_NAME:
                // EditTextActivity has already stored the user id locally after the server
                // accepted it; here only the displayed value changes.
                mInfoVm.username.set(data.getStringExtra("editContent"));
                break;
            case REQ_VOICE:
                mInfoVm.setVoice(data.getStringExtra("VOICE"));
                break;
            case REQ_HEAD:
                ImgModel model=(ImgModel) data.getSerializableExtra("imageName");
                mInfoVm.setHead(model);
                break;
            case REQ_CAMERA:
                ImgModel imgBean = null;
                try {
                    // Reads the photo the camera wrote to the temp path. If saving it fails, the
                    // exception is printed and the avatar stays as it was.
                    imgBean = ImageSaveUtils.saveCameraImage(PathUtils.getCameraTempPicture());
                    mInfoVm.setHead(imgBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void back(View view) {
        // The same unsaved-edit check guards both the toolbar back action and the hardware back
        // key below.
        if (mInfoVm.isHasEdit()) {
            showEditWarning();
        } else {
            super.back(view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mInfoVm.isHasEdit()) {
            showEditWarning();
            // Returning true consumes the key, so the activity is not closed while the warning
            // dialog is shown.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showEditWarning() {
        // The dialog's two actions run save() or finish(); finishing drops the unsaved edits.
        TipDialog.show(this, LanguageUtils.getString(R.string.editMyInfoActivity_builder_title),
                LanguageUtils.getString(R.string.editMyInfoActivity_builder_message),
                LanguageUtils.getString(R.string.editMyInfoActivity_builder_exit),
                LanguageUtils.getString(R.string.editMyInfoActivity_builder_save), false,
                this::save,
                this::finish);
    }
}
