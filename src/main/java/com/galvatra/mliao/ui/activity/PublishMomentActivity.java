/*
 * Lets the user compose a moment with up to six photos held in a sortable nine-cell grid, seeded
 * from the list passed in the start intent. Adding or tapping in the grid opens the photo picker
 * or its preview for a result under ALBUM_REQ, and onActivityResult replaces the grid's contents
 * with the returned selection. The title bar's right button sends the grid's photos to
 * PublishMomentVm, which reports back through onPublishSuccess or onPublishFail. Leaving through
 * the back dialog first cancels any request the view-model has open.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityPublishMomentBinding;
import com.galvatra.mliao.listener.NoDoubleClickListener;
import com.galvatra.mliao.model.MomentModel;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.PublishMomentView;
import com.galvatra.mliao.vm.PublishMomentVm;

import java.io.File;
import java.util.ArrayList;

/**
 * 朋友圈发表.
 */
@LayoutId(R.layout.activity_publish_moment)
public class PublishMomentActivity extends BaseActivity<ActivityPublishMomentBinding> implements PublishMomentView {
    private static final String TAG = PublishMomentActivity.class.getSimpleName();
    /**
     * One request code serves both the picker and the preview, since both return a photo list that
     * is handled the same way.
     */
    private static final int ALBUM_REQ = 1005;
    private static final String SELECTED_ALBUM = "selected_album";

    private PublishMomentVm mVm;
    private BGASortableNinePhotoLayout mPhotosSnpl;

    /**
     * The list is read back in init under SELECTED_ALBUM and becomes the grid's first contents.
     */
    public static Intent createIntent(Context context, ArrayList<String> imgList) {
        Intent intent = new Intent(context, PublishMomentActivity.class);
        intent.putStringArrayListExtra(SELECTED_ALBUM, imgList);
        return intent;
    }

    @Override
    protected void init(@Nullable Bundle savedInstance) {
        super.init(savedInstance);
        mVm = new PublishMomentVm(this);
        mBinding.setVm(mVm);

        mPhotosSnpl = mBinding.publishCommentAlbum;
        ArrayList<String> album = getIntent().getStringArrayListExtra(SELECTED_ALBUM);
        mPhotosSnpl.setData(album);

        mPhotosSnpl.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
                // Photos taken with the camera from inside the picker are written to this folder
                // on external storage.
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(PublishMomentActivity.this, GalvatraPhotoPickerActivity.class)
                        .cameraFileDir(takePhotoDir)
                        .maxChooseCount(6)
                        .selectedPhotos(mPhotosSnpl.getData())
                        .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                        .build();
                startActivityForResult(photoPickerIntent, ALBUM_REQ);
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // Deleting only changes the grid; publishing reads the grid's data, so nothing
                // else has to be updated.
                mPhotosSnpl.removeItem(position);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(PublishMomentActivity.this)
                        .previewPhotos(models)
                        .selectedPhotos(models)
                        .maxChooseCount(mPhotosSnpl.getItemCount())
                        .currentPosition(position)
                        .isFromTakePhoto(false)
                        .build();
                startActivityForResult(photoPickerPreviewIntent, ALBUM_REQ);
            }

            @Override
            public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

            }
        });

        mBinding.publishCommentTitle.setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void realOnClick(View v) {
                // The loading indicator stays up until the view-model calls onPublishSuccess or
                // onPublishFail, and both of them dismiss it.
                showLoading();
                mVm.publishMoment(mPhotosSnpl.getData());

            }
        });
    }

    @Override
    public boolean backDialog() {
        // The pending publish is cancelled before the base class decides whether the screen is
        // left.
        mVm.cancelRequest();
        return super.backDialog();
    }

    @Override
    public void refreshAlbum() {

    }

    @Override
    public void onPublishSuccess(MomentModel model) {
        dismissLoading();
        // The feed (one instance, singleTask) gets the new moment through onNewIntent. The screen
        // closes only on success. On failure it shows a toast and stays open so the user can retry.
        startActivity(MomentsActivity.createIntent(this, model));
        finish();
    }

    @Override
    public void onPublishFail(String msg) {
        ToastUtils.toast(msg);
        dismissLoading();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ALBUM_REQ && resultCode == RESULT_OK) {
            ArrayList<String> images = GalvatraPhotoPickerActivity.getSelectedPhotos(data);
            // An empty or missing result keeps the existing photos, so the grid is not cleared
            // when nothing comes back.
            if (images != null && !images.isEmpty()) {
                mPhotosSnpl.setData(images);
            }
        }
    }
}
