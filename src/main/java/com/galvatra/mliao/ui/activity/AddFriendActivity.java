/*
 * Shows the add-friend menu. It loads the signed-in user's record to show their username on a
 * card, hides the face-to-face entry under a privacy mode, and sends each option to its own
 * screen. before() runs the database lookup that init() reads, so mUser is already set or null
 * when the card text is built.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityAddFriendBinding;
import com.galvatra.mliao.dialog.PermissionDialog;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.permission.PermissionUtils;

@LayoutId(R.layout.activity_add_friend)
public class AddFriendActivity extends BaseActivity<ActivityAddFriendBinding> {
    /**
     * The current user's record from UserSql, or null when there is none. A null record leaves the
     * card text as the layout set it.
     */
    private UserModel mUser;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AddFriendActivity.class));
    }

    @Override
    protected void before() {
        super.before();
        mUser = UserSql.queryUser(Variables.getInstance().getJid());
    }

    @Override
    protected void init() {
        super.init();
        // Hands this activity to the binding so the layout can reach the handler methods below
        // that take a View.
        mBinding.setAddFriend(this);

        if (mUser != null) {
            // A null or empty user id shows the "not set" string after the username label instead
            // of an id.
            if (TextUtils.isEmpty(mUser.getUser_id())) {
                mBinding.businessCard.setText(getString(R.string.my_username) + getString(R.string.no_setting));
            } else {
                mBinding.businessCard.setText(getString(R.string.my_username) + mUser.getUser_id());
            }
        }

        // The face-to-face entry is hidden only when the privacy-space right and high camouflage
        // mode are both on. If either one is off, the entry is shown.
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()
                && AdvanceFunctionManager.getInstance().isHighCamouflageMode()) {
            mBinding.tvAddFaceToFace.setVisibility(View.GONE);
        } else {
            mBinding.tvAddFaceToFace.setVisibility(View.VISIBLE);
        }
    }

    public void searchUser(View view) {
        SearchUserActivity.start(this);
    }

    public void scan(View view) {
        ScanActivity.startScan(this);
    }

    public void myQRCode(View view) {
        startActivity(new Intent(this, UserQRCodeActivity.class));
    }

    public void addPhoneContacts(View view) {
        // Reading contacts needs a runtime permission. If it is granted, the phone contact list
        // opens; if it is denied, a dialog shows the contacts permission hint instead.
        PermissionUtils.requestPermissions(this, PermissionUtils.READ_PHONE_CONTACTS, PermissionUtils.REQUEST_PHONE_CONTACTS,
                new PermissionResult() {
                    @Override
                    public void onGranted() {
                        PhoneContactActivity.startActivity(AddFriendActivity.this);
                    }

                    @Override
                    public void onDenied() {
                        final PermissionDialog dialog = new PermissionDialog(AddFriendActivity.this);
                        dialog.setHint(LanguageUtils.getString(R.string.permossion_cantacts));
                        dialog.show();
                    }
                });
    }

    public void toCloseRangeGroup(View view) {
        startActivity(new Intent(this, CloseRangeGroupActivity.class));
    }
}
