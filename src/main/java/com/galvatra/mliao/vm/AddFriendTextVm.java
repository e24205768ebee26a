/*
 * Builds the default friend-request text from two string resources followed by the user's
 * nickname, cut to at most 11 characters, and exposes it as an observable field that delete
 * empties.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;
import android.databinding.ObservableField;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.UserModel;

public class AddFriendTextVm extends BaseVm {
    public final int maxLength = 16;
    public final ObservableField<String> content = new ObservableField<>();

    public AddFriendTextVm(Activity activity, UserModel userModel) {
        // A null user leaves content unset.
        if (userModel == null) {
            return;
        }
        String nickName = userModel.getNickName();
        content.set(activity.getString(R.string.hello)
                + activity.getString(R.string.i_am)
                + (nickName.length() > 11 ? userModel.getNickName().substring(0, 11) : nickName));
    }

    public void delete() {
        content.set("");
    }
    
}
