/*
 * Displays group members in a RecyclerView followed by action cells: an add cell for everyone and,
 * for a group manager, a delete cell after it. The item count and view types come from the member
 * count plus those extras, getLayoutId maps each type to a layout, and onBindViewHolder fills only
 * member cells. The name shown for a member is chosen from the local friend, group-member and user
 * tables by privacy settings, memo names and group nicknames.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.GroupMemberModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupMemberSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.util.UserInfoUtils;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.List;

public class GroupMembersAdapter extends BaseRecyclerAdapter<UserModel> {
    private static final int TYPE_MEMBER = 0;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_DELETE = 2;

    /**
     * Decides whether the delete cell exists, and so the count and the types at the end.
     */
    private boolean isGroupManager;
    /**
     * Has its service part stripped by JidFactory.deleteService before member lookups.
     */
    private String groupJid;

    public GroupMembersAdapter(Context context, List<UserModel> userModels, boolean isGroupManager, String groupId) {
        super(context, userModels);
        this.isGroupManager = isGroupManager;
        this.groupJid = groupId;
    }

    @Override
    public int getItemCount() {
        // With 5 members a manager gets 7 items (add at 5, delete at 6); anyone else gets 6 items
        // with add at 5.
        return isGroupManager ? super.getItemCount() + 2 : super.getItemCount() + 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // All three child ids are registered on every holder whatever its type, so member, add and
        // delete cells share one click path.
        holder.setChildListener(R.id.item_members_head);
        holder.setChildListener(R.id.item_members_add);
        holder.setChildListener(R.id.item_members_delete);
        return holder;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case TYPE_ADD:
                return R.layout.item_group_members_add;

            case TYPE_DELETE:
                return R.layout.item_group_members_delete;

            default:
                return R.layout.item_group_members;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int result = TYPE_MEMBER;
        if (isGroupManager) {
            // Types are counted from the end, so members fill positions 0 to size-1 and mData.get
            // stays in range.
            if (position == getItemCount() - 1) {
                result = TYPE_DELETE;
            } else if (position == getItemCount() - 2) {
                result = TYPE_ADD;
            }
        } else {
            if (position == getItemCount() - 1) {
                result = TYPE_ADD;
            }
        }
        return result;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Add and delete cells carry no member data and get no binding.
        if(getItemViewType(position) == TYPE_MEMBER){
            UserModel user = mData.get(position);
            View view = holder.findViewById(R.id.item_members_head);

            // UserInfoUtils supplies the fallback drawable for this user's head.
            Drawable drawable = UserInfoUtils.getHeadDrawable(mContext,user);
            ImgBindingAdapter.loadHeadThumb(view,user.getHead(),drawable);

            FriendModel friendModel = FriendSql.query(Variables.getInstance().getJid(),user.getJid());
            // A secure friend shows the plain nickname, not a memo name, while the privacy space
            // right and a camouflage mode are both active.
            if(friendModel != null && friendModel.getIsSecurity() && AdvanceFunctionManager.getInstance().hasPrivacySpaceRight() && (AdvanceFunctionManager.getInstance().isHighCamouflageMode() || AdvanceFunctionManager.getInstance().isCamouflageMode())){
                holder.setText(R.id.item_members_nick_name, user.getNickName());
            } else if(FriendSql.exsitMenoName(Variables.getInstance().getJid(),user.getJid())){
                holder.setText(R.id.item_members_nick_name, FriendSql.query(Variables.getInstance().getJid(),user.getJid()).getMemoName());
            }else {
                // Otherwise uses the group nickname, or the user's nickname when that is empty.
                // The user's nickname is also used when there is no member record.
                GroupMemberModel groupMemberModel = GroupMemberSql.queryMember(JidFactory.deleteService(groupJid),user.getJid());
                if(groupMemberModel != null){
                    holder.setText(R.id.item_members_nick_name,TextUtils.isEmpty(groupMemberModel.getNickName())?UserSql.queryNickName(user.getJid()):groupMemberModel.getNickName());
                } else {
                    holder.setText(R.id.item_members_nick_name, UserSql.queryNickName(user.getJid()));
                }
            }
        }
    }
}
