/*
 * Shows one user's moments feed under a header that opens that user's profile and shows a
 * background image. On the viewer's own feed it also offers changing the background and picking
 * photos for a new moment. UserMomentsVm holds and loads the moment list. This activity implements
 * MomentListView and passes itself to the view model, so its refreshMoment and loadFail callbacks
 * close the pull-to-refresh and load-more spinners. Photo choice goes through a permission request
 * and then a picker started for a result, and onActivityResult sends the chosen paths either to
 * publishing or to a background upload, by request code.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.databinding.ActivityUserMomentsBinding;
import com.galvatra.mliao.databinding.LayoutMomentHeadBinding;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.ui.adapter.UserMomentsAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.view.MomentListView;
import com.galvatra.mliao.vm.MomentInfoVm;
import com.galvatra.mliao.vm.UserMomentsVm;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.io.File;
import java.util.ArrayList;

@LayoutId(R.layout.activity_user_moments)
public class UserMomentsActivity extends BaseActivity<ActivityUserMomentsBinding> implements MomentListView {
    /**
     * Request codes for the picker result: ALBUM_REQ leads to publishing a moment, BACKGROUND_REQ
     * to replacing the feed background.
     */
    private static final int ALBUM_REQ = 1004;
    private static final int BACKGROUND_REQ = 1005;
    private UserMomentsVm mVm;
    private UserMomentsAdapter mAdapter;
    private MaterialRefreshLayout mRefreshLayout;
    private ImageView mBgImg;

    /**
     * The extra key "userJid" must match the one read in init, or the screen opens with a null
     * user.
     */
    public static Intent createIntent(Context context, String jid) {
        Intent intent = new Intent(context, UserMomentsActivity.class);
        intent.putExtra("userJid", jid);
        return intent;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        String jid = getIntent().getStringExtra("userJid");
        // The view model gets both the signed-in user's jid and the viewed one, and its isSelf
        // result below decides whether the background and add-moment controls are active.
        mVm = new UserMomentsVm(this, Variables.getInstance().getJid(), jid);
        mBinding.setVm(mVm);
        mBinding.userMomentsList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UserMomentsAdapter(this, mVm.moments);
        // Inflated against the list without being attached, so it gets the list's layout
        // parameters, and is then handed to the adapter as a header.
        View headView = LayoutInflater.from(this)
                .inflate(R.layout.layout_moment_head, mBinding.userMomentsList, false);
        headView.findViewById(R.id.layout_moment_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(UserMomentsActivity.this, jid);
            }
        });
        mBgImg =  headView.findViewById(R.id.layout_moment_background);
        // Tapping the background does nothing on another user's feed. On one's own feed it offers
        // a one-item menu whose selection opens the picker for a single image under
        // BACKGROUND_REQ.
        mBgImg.setOnClickListener(v -> {
            if(mVm.isSelf()) {
                ArrayList<ListHandleBean> list = new ArrayList<>(1);
                list.add(new ListHandleBean(LanguageUtils.getString(R.string.userMomentsActivity_change_background)
                        , 1));
                ListHandleDialog dialog = new ListHandleDialog(this, list);
                dialog.setOnItemClickListener((parent, view, position, id) -> toAlbums(1, BACKGROUND_REQ));
                dialog.show();
            }
        });
        mAdapter.addHeadView(headView);
        // The add-moment header is added second and only on the viewer's own feed, and lets up to
        // six images be chosen under ALBUM_REQ.
        if(mVm.isSelf()) {
            View addMomentView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_add_moment, mBinding.userMomentsList, false);
            addMomentView.findViewById(R.id.layout_add_moment_img).setOnClickListener(v -> toAlbums(6, ALBUM_REQ));
            mAdapter.addHeadView(addMomentView);
        }
        // Binds the header layout to its own MomentInfoVm for the viewed jid, apart from the
        // activity's binding.
        LayoutMomentHeadBinding binding = DataBindingUtil.bind(headView);
        binding.setVm(new MomentInfoVm(jid));
        mBinding.userMomentsList.setAdapter(mAdapter);
        mAdapter.setChildClickListener((parent, childView, position) -> {
            // item  点击
            if(childView.getId() == R.id.item_user_moment_container) {
                // Positions outside mVm.moments are ignored, so a tap that does not map to a
                // moment opens nothing.
                if(position >= 0 && position < mVm.moments.size()) {
                    startActivity(MomentDetailsActivity.createIntent(this, mVm.moments.get(position).getMomentBean()));
                }
            }
        });
        // Pulling down reloads the feed through refreshMoments and pulling up fetches more through
        // loadMoments; setLoadMore(true) turns the pull-up gesture on.
        mRefreshLayout = findViewById(R.id.activity_user_moments_refresh);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mVm.refreshMoments();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                mVm.loadMoments();
            }
        });
        mRefreshLayout.setLoadMore(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch runs only on RESULT_OK, and a cancelled picker or a null or empty selection
        // leaves the screen unchanged.
        if (requestCode == ALBUM_REQ && resultCode == RESULT_OK) {
            ArrayList<String> selectedPhotos = GalvatraPhotoPickerActivity.getSelectedPhotos(data);
            if (selectedPhotos == null || selectedPhotos.isEmpty()) {
                return;
            }
            Intent i = PublishMomentActivity.createIntent(this, selectedPhotos);
            startActivity(i);
        } else if (requestCode == BACKGROUND_REQ && resultCode == RESULT_OK) {
            ArrayList<String> selectedPhotos = GalvatraPhotoPickerActivity.getSelectedPhotos(data);
            if(selectedPhotos == null|| selectedPhotos.isEmpty())
                return;
            // Only the first selected path is uploaded, which matches the one-image limit set for
            // this request.
            mVm.upBackground(selectedPhotos.get(0));
        }
    }

    /**
     * Time of the last accepted tap; it starts at 0, so the first tap passes.
     */
    private long mLastDownTime;
    /**
     * 防止重复点击
     *
     * @return  是否重复点击
     */
    private boolean isPreventRepClick() {
        // Accepts a tap only if more than 500 ms have passed since the last accepted one, and a
        // blocked tap does not move the mark. Example: with a tap accepted at 1000, a tap at 1300
        // is blocked (300 ms) and one at 1600 passes (600 ms) and becomes the new mark.
        if (System.currentTimeMillis() - mLastDownTime > 500) {
            mLastDownTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    /**
     * Opens the photo picker for up to maxCount images and reports the result under reqCode;
     * repeated taps within 500 ms are dropped.
     */
    public void toAlbums(int maxCount, int reqCode) {
        if(isPreventRepClick())
            return;
        // The picker opens whether permission is granted or denied, and only the granted branch
        // supplies a camera save folder on external storage.
        PermissionUtils.reqCamera(this, ALBUM_REQ, new PermissionResult() {
            @Override
            public void onGranted() {
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(UserMomentsActivity.this, GalvatraPhotoPickerActivity.class)
                        .cameraFileDir(takePhotoDir) // 设置拍照后图片保存到的文件夹
                        .maxChooseCount(maxCount) // 图片选择张数的最大值
                        .selectedPhotos(null) // 当前已选中的图片路径集合
                        .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                        .build();
                // reqCode, not the permission request code, tags the result, so onActivityResult
                // can tell publishing apart from a background change.
                startActivityForResult(photoPickerIntent, reqCode);
            }

            @Override
            public void onDenied() {
                // The same picker, but with no camera save folder given.
                Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(UserMomentsActivity.this, GalvatraPhotoPickerActivity.class)
                        .maxChooseCount(maxCount) // 图片选择张数的最大值
                        .selectedPhotos(null) // 当前已选中的图片路径集合
                        .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                        .build();
                startActivityForResult(photoPickerIntent, reqCode);
            }
        });

    }

    @Override
    protected void after() {
        super.after();
        // Loads the stored background and the first data once the base setup is done.
        mVm.getBackground();
        mVm.initData();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so the feed is fetched again after the picker,
        // publish or detail screens close.
        super.onResume();
        // 刷新数据
        mVm.refreshMoments();
    }

    @Override
    public void refreshComment() {

    }

    @Override
    public void refreshThumb() {

    }

    @Override
    public void askReply(String momentId, String replyUserId) {

    }

    @Override
    public void onHint(String info) {
        ToastUtils.toast(info);
    }

    @Override
    public void deleteMoment(String momentId) {

    }

    @Override
    public void askDeleteMoment(String momentId) {

    }

    @Override
    public void askDelete(String momentId, String commentId) {

    }

    @Override
    public void toUserActivity(String jid) {

    }

    @Override
    public void refreshMoment() {
        // Closes both spinners, since either a refresh or a load-more can end here, then redraws
        // the list.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishRefreshLoadMore();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadFail(String err) {
        // Only stops the spinners; the list keeps what it had and err is not shown.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void showNotice(UserModel user, int count) {

    }

    @Override
    public void hideNotice() {

    }

    @Override
    public void refreshBackground(String imgUrl) {
        ImgBindingAdapter.loadMomentBg(mBgImg, imgUrl);
    }

    /**
     * Takes a View so it can act as a click handler, and opens the moment notice screen.
     */
    public void toNotice(View v) {
        startActivity(new Intent(this, MomentNoticeActivity.class));
    }
}
