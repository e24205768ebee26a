/*
 * Builds one group search result: the group name, plus a matching member's nickname when a user is
 * given. In each case the part matching the search text is highlighted in the send_message color.
 * With no user, only the group name is highlighted and the member line is hidden. With a user, the
 * member line is shown and its nickname is highlighted instead of the group name.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.galvatra.bxlib.utils.PinYinUtils;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.util.StringFormatUtils;

public class ItemGroupSearchVm extends BaseVm {

    private UserModel mUser;
    private GroupModel mGroupModel;
    public final ObservableBoolean isShowGroupname = new ObservableBoolean(true);
    public final ObservableBoolean isShowMembername = new ObservableBoolean(false);
    public final String head;
    public SpannableStringBuilder groupname;
    public SpannableStringBuilder membername;
    public final Drawable defaultHead;

    private String greenMembername;
    private String greenGroupname;

    public ItemGroupSearchVm(Context context, @NonNull UserModel userModel, GroupModel model,String content) {
        mUser = userModel;
        mGroupModel = model;
        // The group model must be non-null, because its head URL is read before any other check.
        this.head = mGroupModel.getGroupHead();

        // The bundled default drawable is loaded once per item, for display when the head URL
        // cannot be shown.
        defaultHead = context.getResources().getDrawable(R.drawable.bx_default);
        groupname = SpannableStringBuilder.valueOf(model.getGroupName());
        if (mUser == null) {
            isShowMembername.set(false);
            greenGroupname = PinYinUtils.getGreenCharacter(model.getGroupName(), content);
            // Highlighting is applied only when getGreenCharacter returns non-empty text.
            // Otherwise the unstyled group name built just above stays in place.
            if(!TextUtils.isEmpty(greenGroupname)){
                StringFormatUtils stringFormatUtils = new StringFormatUtils(context, String.valueOf(groupname), greenGroupname, R.color.send_message) ;
                groupname = stringFormatUtils.getResult();
            }
        }else{
            membername =SpannableStringBuilder.valueOf(mUser.getNickName());
            isShowMembername.set(true);
            greenMembername = PinYinUtils.getGreenCharacter(mUser.getNickName(), content);
            // This branch formats the nickname without first checking whether the matched text is
            // empty.
            StringFormatUtils stringFormatUtils = new StringFormatUtils(context, String.valueOf(membername), greenMembername, R.color.send_message) ;
            membername = stringFormatUtils.getResult();
        }

    }

    public GroupModel getmGroupModel() {
        return mGroupModel;
    }

    public void setmGroupModel(GroupModel model) {
        this.mGroupModel = model;
    }
}
