/*
 * Searches for users over XMPP, either by id or by phone, with the term taken from SearchUserVm.
 * Each search keeps the uuid XmppManager returns, and onEventMainThread handles only the
 * SearchUserResponse whose uuid matches. An "search" reply opens one user's profile. A "search_v2"
 * reply replaces phoneLists with the users found, caches each one as a UserModel, downloads their
 * head image, and refreshes the list. Tapping a row opens that user's profile.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.UserInfoBean;
import com.galvatra.mliao.databinding.ActivitySearchUserBinding;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.ui.adapter.SearchPhoneAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.SearchUserView;
import com.galvatra.mliao.vm.SearchUserVm;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.UserInfoFactory;
import com.galvatra.mliao.xmpp.proxy.ResultCode;
import com.galvatra.mliao.xmpp.response.SearchUserResponse;

import java.util.ArrayList;

@LayoutId(R.layout.activity_search_user)
public class SearchUserActivity extends BaseActivity<ActivitySearchUserBinding> implements SearchUserView{
    private static final String TAG = "SearchUserActivity";
    private SearchUserVm mSearchVm;
    /**
     * Uuid of the latest request; each new search overwrites it, so replies to earlier searches
     * are ignored.
     */
    private String searchUUID;
    /**
     * Shared by reference with SearchPhoneAdapter; every change must be followed by
     * notifyDataSetChanged for the list to show it.
     */
    public ArrayList<UserInfoBean> phoneLists = new ArrayList<>();
    private SearchPhoneAdapter mAdapter;

    public static void start(Context context){
        context.startActivity(new Intent(context, SearchUserActivity.class));
    }

    @Override
    protected void init() {
        super.init();
        // The view model receives this activity as its SearchUserView, which is how
        // searchUserNotifyData gets called back.
        mSearchVm = new SearchUserVm(this);
        mBinding.setSearchVm(mSearchVm);
        mAdapter = new SearchPhoneAdapter(this, phoneLists);
        mBinding.phoneList.setAdapter(mAdapter);
        mBinding.phoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes phoneLists directly, because the adapter was built on
                // the same list.
                UserInfoActivity.start(SearchUserActivity.this, phoneLists.get(position).getJid());
            }
        });
    }


    public void searchUsername(View view){
        showLoading();
        // Only the request is sent here; the loading state is cleared when the matching reply
        // reaches onEventMainThread.
        searchUUID = XmppManager.getInstance().search("id", mSearchVm.getSearchContent());
    }

    public void searchPhone(View view){
        showLoading();
        searchUUID = XmppManager.getInstance().search_v2("phone", mSearchVm.getSearchContent());
    }

    public void cancel(View view){
        finish();
    }

    public void onEventMainThread(SearchUserResponse response){
        // The isEmpty check skips every event that arrives before this screen has started a
        // search.
        if(!TextUtils.isEmpty(searchUUID) && searchUUID.equals(response.getUuid())){
            dismissLoading();
            switch (response.getAction()){
                case "search":
                    if(response.isState()){
                        UserInfoActivity.start(this, response.getJid(), 1);
                    }else if(ResultCode.NETWORK_ERR.equals(response.getResult())){
                        ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_network_error));
                    }else{
                        mSearchVm.noUser();
                    }
                    break;
                case "search_v2":
                    if(response.isState()){
                        // Clearing first makes each phone search replace the earlier results
                        // instead of adding to them.
                        phoneLists.clear();
                        JSONArray jsonList = JSON.parseArray(response.getResult());
                        for (int i = 0; i < jsonList.size(); i++) {
                            // Each array element is turned back into JSON text with String.valueOf
                            // and then parsed into a UserInfoBean.
                            UserInfoBean user = JSON.parseObject(String.valueOf(jsonList.get(i)), UserInfoBean.class);
                            response.setJid(user.getJid());
                            UserModel model = UserInfoFactory.beanToModel(user);

                            if(model != null){
                                // The head image is downloaded to the local path from PathUtils,
                                // and the model is saved. A null model skips this caching, but the
                                // user is still listed.
                                HttpManager.newDownFile(model.getHead(), PathUtils.getImgPath(model.getHead()), null);
                                model.save();
                            }

                            phoneLists.add(user);
                        }
                        // The container flag is cleared before the adapter is told to redraw with
                        // the new rows.
                        mSearchVm.isShowPhoneContainer.set(false);
                        mAdapter.notifyDataSetChanged();
                    }else if(ResultCode.NETWORK_ERR.equals(response.getResult())){
                        ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_network_error));
                    }else{
                        mSearchVm.noUser();
                    }
                    break;
            }
        }
    }

    @Override
    public void searchUserNotifyData() {
        phoneLists.clear();
        mAdapter.notifyDataSetChanged();
    }
}
