/*
 * Extends the user info model with what a profile details screen needs: friendship and self
 * checks, the group flag, the action menu and recent moment pictures. isFriend and getHandleList
 * read friendship from the local database on each call rather than holding it. loadMoments fills
 * momentsImg asynchronously and tells the view to refresh. The stored call lets cancelRequest
 * abort that request.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;
import android.databinding.Bindable;
import android.graphics.Color;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.bean.ResponseBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.RetrofitConfig;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.MomentModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.view.UserDetailsView;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoDetailsVm extends UserInfoVm {
    /**
     * Holds thumbnail URLs, one per moment that has images. loadMoments appends to it, and nothing
     * in this class clears it.
     */
    public final ArrayList<String> momentsImg = new ArrayList<>();
    boolean isGroup = false;
    private Activity mActivity;
    private UserDetailsView mView;
    private Call mCall;

    public UserInfoDetailsVm(Activity activity, UserModel userModel, UserDetailsView view) {
        super(activity, userModel);
        mActivity = activity;
        mView = view;
    }

    @Override
    public void setUserModel(UserModel userModel) {
        // The friend flag depends on which user is shown, so it is refreshed whenever the user
        // changes.
        super.setUserModel(userModel);
        notifyPropertyChanged(BR.friend);
    }

    public String getUserJid() {
        // Returns an empty string rather than null when no user is set.
        return mUser == null ? "" : mUser.getJid();
    }

    public void setGroup(boolean group) {
        isGroup = group;
        notifyPropertyChanged(BR.group);

    }

    @Bindable
    public boolean isFriend() {
        return FriendSql.isFriend(Variables.getInstance().getJid(), mUser.getJid());
    }

    @Bindable
    public boolean isSelf() {
        // Returns false when no user is set, unlike isFriend, which reads mUser directly.
        return mUser != null && Variables.getInstance().getJid().equals(mUser.getJid());
    }

    @Bindable
    public boolean isGroup() {
        return isGroup;
    }

    /**
     * Only triggers the bindings; the name values come from getters outside this class.
     */
    public void refreshShowName() {
        notifyPropertyChanged(BR.showName);
        notifyPropertyChanged(BR.existMemoName);
    }

    /**
     * Builds menu entries whose numbers are action codes: 0 ends the friendship (shown in red), 1
     * or 2 blacklists or un-blacklists, 4 or 5 sets or clears special care, 6 edits the remark,
     * and 3 reports. Example: a friend whose isBlack is "1" and isSpecialFriend is "0" gets 0, 2,
     * 4, 6, 3, while a non-friend gets only 3.
     */
    public ArrayList<ListHandleBean> getHandleList() {
        ArrayList<ListHandleBean> menuList = new ArrayList<>();
        if (FriendSql.isFriend(Variables.getInstance().getJid(), mUser.getJid())) {
            FriendModel friendModel = FriendSql.query(Variables.getInstance().getJid(), mUser.getJid());
            // If the friend row cannot be loaded, only the report entry is added.
            if (friendModel != null) {
                menuList.add(new ListHandleBean(mActivity.getString(R.string.dissolution_of_friendship), 0, Color.RED));
                if ("1".equals(friendModel.getIsBlack())) {
                    menuList.add(new ListHandleBean(mActivity.getString(R.string.cancel_black), 2));
                } else {
                    menuList.add(new ListHandleBean(mActivity.getString(R.string.black), 1));
                }
                if ("1".equals(friendModel.getIsSpecialFriend())) {
                    menuList.add(new ListHandleBean(mActivity.getString(R.string.cancel_special_care), 5));
                } else {
                    menuList.add(new ListHandleBean(mActivity.getString(R.string.special_care), 4));
                }
                menuList.add(new ListHandleBean(mActivity.getString(R.string.modify_remarks), 6));
            }
        }
        menuList.add(new ListHandleBean(mActivity.getString(R.string.report), 3));
        return menuList;
    }

    public void loadMoments() {
        // Both JIDs are sent with their service part removed by JidFactory.
        Call<ResponseBean<List<MomentModel>>> call = RetrofitConfig.
                momentReq().loadMoments(0, 0,
                JidFactory.deleteService(Variables.getInstance().getJid()),
                JidFactory.deleteService(mUser.getJid()));
        call.enqueue(new Callback<ResponseBean<List<MomentModel>>>() {
            @Override
            public void onResponse(Call<ResponseBean<List<MomentModel>>> call, Response<ResponseBean<List<MomentModel>>> response) {
                ResponseBean<List<MomentModel>> body = response.body();
                // Only the string code "1000" counts as success. Other codes and failed requests
                // leave the list and the view untouched.
                if (body != null && "1000".equals(body.getResponse_code())) {
                    List<MomentModel> list = body.getResult();
                    // Looks at no more than the first five moments and takes the first image's
                    // thumbnail from each, so each call adds at most five URLs.
                    int size = list == null ? 0 : list.size() <= 5 ? list.size() : 5;
                    for (int i = 0; i < size; i++) {
                        List<ImgModel> imgs = list.get(i).getUrl();
                        if (imgs != null && !imgs.isEmpty())
                            momentsImg.add(imgs.get(0).getThumbnail());
                    }
                    mView.refreshMoment();
                }
            }

            @Override
            public void onFailure(Call<ResponseBean<List<MomentModel>>> call, Throwable t) {

            }
        });
        // Kept so cancelRequest can cancel it; the call is already enqueued at this point.
        mCall = call;

    }

    public void cancelRequest() {
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }
}
