/*
 * A single-line text editor for profile fields. The caller passes a title, the current text, a
 * hint, optional allowed digits, a length and an empty-text message through createIntent, and gets
 * the text back under EDIT_CONTENT with result EDIT_SUCCESS. When the forwarded request code is
 * the user-name code, saving instead validates the text, sends it to the server over XMPP and
 * waits for a SetUserResponse before storing it locally and returning. Backing out returns
 * EDIT_CANCEL with no data.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.UserInfoBean;
import com.galvatra.mliao.databinding.ActivityEditTextBinding;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PhoneUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.EditInfoVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.SetUserResponse;

/**
 * Des: 编辑输入修改界面
 */
@LayoutId(R.layout.activity_edit_text)
public class EditTextActivity extends BaseActivity<ActivityEditTextBinding> {
    /**
     * EDIT_CANCEL equals Activity.RESULT_CANCELED and EDIT_SUCCESS equals RESULT_FIRST_USER, so
     * callers can handle a cancel the standard way.
     */
    public static final int EDIT_CANCEL = 0;
    public static final int EDIT_SUCCESS = 1;

    public static final String EDIT_TITLE = "editTitle";
    public static final String EDIT_CONTENT = "editContent";
    public static final String EDIT_HINT = "editHint";
    public static final String EDIT_DIGITS = "editDigits";
    public static final String EDIT_LENGTH = "editLength";
    public static final String EDIT_EMPTY_HINT = "editEmptyHint";
    public static final String EDIT_REQ = "editReq";
    private EditInfoVm mEditVm;
    private String mEmptyHint;
    private int req;
    /**
     * Same value as the caller's user-name request code. It is compared with the forwarded req
     * extra, not with an activity result.
     */
    private static final int REQ_EDIT_USER_NAME = 3003;
    /**
     * The user id sent to the server, kept so the asynchronous response handler can store it and
     * return it.
     */
    private String content;

    /**
     * This overload sets no digits extra, so before() reads null and EditInfoVm receives null as
     * its digits value.
     */
    public static Intent createIntent(Activity context, String title, String content, String hint, int length,
                                      String emptyHint, int req) {
        Intent i = new Intent(context, EditTextActivity.class);
        i.putExtra(EDIT_TITLE, title);
        i.putExtra(EDIT_CONTENT, content);
        i.putExtra(EDIT_HINT, hint);
        i.putExtra(EDIT_LENGTH, length);
        i.putExtra(EDIT_EMPTY_HINT, emptyHint);
        i.putExtra(EDIT_REQ, req);
        return i;
    }

    public static Intent createIntent(Activity context, String title, String content, String digits, String hint, int length,
                                      String emptyHint, int req) {
        Intent i = new Intent(context, EditTextActivity.class);
        i.putExtra(EDIT_TITLE, title);
        i.putExtra(EDIT_CONTENT, content);
        i.putExtra(EDIT_HINT, hint);
        i.putExtra(EDIT_DIGITS, digits);
        i.putExtra(EDIT_LENGTH, length);
        i.putExtra(EDIT_EMPTY_HINT, emptyHint);
        i.putExtra(EDIT_REQ, req);
        return i;
    }

    @Override
    protected void before() {
        super.before();
        Intent i = getIntent();
        String title = i.getStringExtra(EDIT_TITLE);
        String content = i.getStringExtra(EDIT_CONTENT);
        String hint = i.getStringExtra(EDIT_HINT);
        String digits = i.getStringExtra(EDIT_DIGITS);
        // Missing extras default to 0 for both length and request code. A req of 0 never matches
        // the user-name code, so the plain return path is used.
        int length = i.getIntExtra(EDIT_LENGTH, 0);
        mEmptyHint = i.getStringExtra(EDIT_EMPTY_HINT);
        mEditVm = new EditInfoVm(title, content, hint, length, digits);
        req = i.getIntExtra(EDIT_REQ, 0);
    }

    @Override
    protected void init() {
        super.init();
        mBinding.setVm(mEditVm);
        // Only the user-name flow shows the extra hint view under the field.
        if (req == REQ_EDIT_USER_NAME) {
            mBinding.usernameHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void back(View view) {
        setResult(EDIT_CANCEL);
        finish();
    }

    public void save(View view) {
        String content = mEditVm.content.get();
        // Empty text is rejected only when the caller supplied a non-empty empty-hint; with "" (as
        // for the signature), empty text is returned normally.
        if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(mEmptyHint)) {
            Toast.makeText(this, mEmptyHint, Toast.LENGTH_SHORT).show();
        } else {
            if (req == REQ_EDIT_USER_NAME) {
                // A user id needs at least 6 characters and must not count as numeric by
                // PhoneUtils.isNumeric; for example, "abc12" is refused for being 5 characters
                // long.
                if (content.length() < 6 || PhoneUtils.isNumeric(content)) {
                    ToastUtils.toast(getString(R.string.prompt_username_length_small));
                } else {
                    UserInfoBean infoBean = new UserInfoBean();
                    infoBean.setUser_id(content);
                    this.content = content;
                    // The screen stays open here; the result is set only when the matching
                    // SetUserResponse arrives.
                    XmppManager.getInstance().setUserInfo(infoBean, "set_user_id");
                }
            } else {
                Intent i = new Intent();
                i.putExtra(EDIT_CONTENT, content);
                setResult(EDIT_SUCCESS, i);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard whenever the screen pauses, including when it finishes, so it
        // does not stay over the calling screen.
        imm.hideSoftInputFromWindow(mBinding.editTextEdit.getWindowToken(), 0);
    }

    public void onEventMainThread(SetUserResponse response) {
        if (response.isState()) {
            // Any successful response of query type "set_user_id" is taken as confirmation of the
            // id sent from this screen. The id is written to the local user row before being
            // returned to the caller.
            switch (response.getQuery_type()) {
                case "set_user_id":
                    UserModel userModel = UserSql.queryUser(Variables.getInstance().getJid());
                    userModel.setUser_id(content);
                    userModel.save();
                    Intent i = new Intent();
                    i.putExtra(EDIT_CONTENT, content);
                    setResult(EDIT_SUCCESS, i);
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            switch (response.getCode()) {
                // user id already taken
                case 1020:
                    ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_username_exit));
                    break;
                default:
                    break;
            }
        }
    }
}
