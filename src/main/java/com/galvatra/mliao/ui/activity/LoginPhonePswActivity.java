/*
 * Reads the area code and phone number from the start intent and closes at once if either is
 * missing. Each keystroke in the password field is copied into the view model, which also supplies
 * the text when the screen is recreated. The login button is enabled only at six or more
 * characters. Login clears the code-login flag and calls the view model. Its result LiveData,
 * observed through LoadingObserver, saves the login info and opens MainActivity. The SMS-code and
 * forgotten-password buttons each start their own screen.
 */
package com.galvatra.mliao.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.LoginTokenBean;
import com.galvatra.mliao.vm.LoginPhonePswVm;
import com.galvatra.mliao.widget.TitleLayout;

/**
 * Second step of the phone login: the password for the phone number entered before (or set just
 * now). Logs in over XMPP; a login by SMS code and the forgotten-password flow start from here.
 */
@LayoutId(R.layout.activity_login_phone_psw)
public class LoginPhonePswActivity extends LoadingActivity {
    /**
     * Intent extra keys shared by getStartIntent and before.
     */
    private static final String AREA_CODE = "areaCode";
    private static final String PHONE = "phone";
    /** Shortest password the server accepts. */
    private static final int MIN_PSW_LENGTH = 6;

    private LoginPhonePswVm mVm;
    private String mAreaCode;
    private String mPhone;
    private TextView mLogin;

    /**
     * Returns the intent instead of starting it, so the caller decides how to launch it.
     */
    public static Intent getStartIntent(Context context, String areaCode, String phone) {
        Intent intent = new Intent(context, LoginPhonePswActivity.class);
        intent.putExtra(AREA_CODE, areaCode);
        intent.putExtra(PHONE, phone);
        return intent;
    }

    @Override
    protected void before() {
        super.before();
        mAreaCode = getIntent().getStringExtra(AREA_CODE);
        mPhone = getIntent().getStringExtra(PHONE);
        if (TextUtils.isEmpty(mAreaCode) || TextUtils.isEmpty(mPhone)) {
            // nothing to log in with
            finish();
        }
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // ViewModelProviders scopes the view model to this activity, so the typed password
        // survives a configuration change such as rotation.
        mVm = ViewModelProviders.of(this).get(LoginPhonePswVm.class);

        TitleLayout title = findViewById(R.id.login_psw_title);
        title.setLeftClickListener(v -> finishActivity());
        TextView phone = findViewById(R.id.login_psw_phone);
        // Shows the area code and the number joined by one space.
        phone.setText(mAreaCode + " " + mPhone);

        mLogin = findViewById(R.id.login_psw_login);
        EditText psw = findViewById(R.id.login_psw_input);
        // The text is restored before the watcher is attached, so restoring it neither writes back
        // to the view model nor calls refreshLogin. The explicit refreshLogin below covers that
        // instead.
        psw.setText(mVm.getPswData().psw.get());
        psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The view model holds the password that login sends; each edit updates it and
                // then re-checks the button.
                mVm.getPswData().psw.set(s.toString());
                refreshLogin();
            }
        });
        CheckBox show = findViewById(R.id.login_psw_show);
        show.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only the variation switches between visible and hidden. TYPE_CLASS_TEXT is kept in
            // both cases so the field stays a text field.
            psw.setInputType(InputType.TYPE_CLASS_TEXT | (isChecked
                    ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
            // Puts the cursor back at the end of the text after the input type changes.
            psw.setSelection(psw.getText().length());
        });
        // Sets the button for the restored password, since the watcher reacts only to later edits.
        refreshLogin();

        setViewClickListener(R.id.login_psw_login);
        setViewClickListener(R.id.login_psw_code);
        setViewClickListener(R.id.login_psw_forget);

        mVm.getLoginResult().observe(this, new LoadingObserver<LoginTokenBean>() {
            @Override
            public void onFinish(LoginTokenBean data) {
                super.onFinish(data);
                // a password login has stored its token already; a token from elsewhere is kept
                mVm.saveLoginInfo(data);
                MainActivity.start(LoginPhonePswActivity.this);
            }
        });
    }

    private void refreshLogin() {
        String psw = mVm.getPswData().psw.get();
        // A null password counts as too short. For example, five characters leave the button
        // disabled and six enable it.
        mLogin.setEnabled(psw != null && psw.length() >= MIN_PSW_LENGTH);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.login_psw_login:
                // The flag is cleared before every press, so this request always goes out as a
                // password login.
                mVm.getPswData().codeLogin.set(false);
                mVm.login(mAreaCode, mPhone);
                break;
            case R.id.login_psw_code:
                // Passes the same area code and phone on, so the code screen needs no new entry.
                startActivity(VerifyLoginCodeActivity.getStartIntent(this, mAreaCode, mPhone, 0));
                break;
            case R.id.login_psw_forget:
                startActivity(new Intent(this, RetrievePasswordPhoneActivity.class));
                break;
            default:
                break;
        }
    }
}
