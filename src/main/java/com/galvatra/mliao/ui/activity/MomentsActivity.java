/*
 * Moments feed screen for the signed-in user; MomentListVm owns the moments list that the adapter
 * reads, together with the notice and background state, and it calls back through MomentListView
 * to refresh views. The adapter gets two header views in a fixed order, a profile and background
 * header and then a notice bar that starts hidden, and child clicks are sent either to other
 * screens or to the vm. Data is loaded in after() through getBackground and initData, the feed and
 * notice count reload on every onStart, and request codes tell a new-post photo pick apart from a
 * background photo pick. The comment popup is rebuilt on every open and moved when the screen
 * container changes height.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.databinding.LayoutMomentHeadBinding;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.dialog.TipDialog;
import com.galvatra.mliao.event.AdvanceFunctionEvent;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.listener.ContainerViewChangeListener;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.MomentModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.permission.PermissionResult;
import com.galvatra.mliao.pop.CommentPopupWindow;
import com.galvatra.mliao.ui.adapter.MomentsAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.util.UserInfoUtils;
import com.galvatra.mliao.util.permission.PermissionUtils;
import com.galvatra.mliao.view.MomentListView;
import com.galvatra.mliao.vm.MomentInfoVm;
import com.galvatra.mliao.vm.MomentListVm;
import com.galvatra.mliao.widget.NoHeadItemDecoration;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.response.PushResponse;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.io.File;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * 朋友圈界面
 */
@LayoutId(R.layout.activity_moments)
public class MomentsActivity extends BaseActivity implements MomentListView {

    /**
     * Extra key under which createIntent stores a MomentModel; only onNewIntent reads it, while
     * init ignores it.
     */
    private static final String MOMENT = "moment";
    /**
     * Picker request code for choosing photos for a new post, with up to 6 photos.
     */
    private static final int ALBUM_REQ = 1004;
    /**
     * Picker request code for choosing a new feed background, with a single photo.
     */
    private static final int BACKGROUND_REQ = 1005;

    private MomentListVm mVm;

    private MaterialRefreshLayout mRefreshLayout;
    private MomentsAdapter mAdapter;
    private View mHeadNotice;
    private ImageView mBackgroundImg;
    /**
     * The current comment popup; it is kept so the layout listener can move it and so the next
     * open can dismiss it.
     */
    private CommentPopupWindow mCommentPop;

    /**
     * The moment passed here is added to the feed only when this activity already exists and
     * receives the intent through onNewIntent.
     */
    public static Intent createIntent(Context context, MomentModel bean) {
        Intent i = new Intent(context, MomentsActivity.class);
        i.putExtra(MOMENT, bean);
        return i;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The vm is tied to the signed-in user's jid from the Variables singleton.
        mVm = new MomentListVm(this, Variables.getInstance().getJid());
        RecyclerView recycler = (RecyclerView) findViewById(R.id.activity_moments_list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new NoHeadItemDecoration(this));
        // The adapter shares mVm.moments, so any change the vm makes shows up after
        // notifyDataSetChanged.
        mAdapter = new MomentsAdapter(this, mVm.moments);
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_moment_head, recycler, false);
        headView.findViewById(R.id.layout_moment_head).setOnClickListener(v ->
                startActivity(UserMomentsActivity.createIntent(this, Variables.getInstance().getJid())));
        mBackgroundImg = (ImageView) headView.findViewById(R.id.layout_moment_background);
        mBackgroundImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ListHandleBean> list = new ArrayList<>(1);
                list.add(new ListHandleBean(LanguageUtils.getString(R.string.momentsActivity_change_background), 1));
                // The one-item menu's listener ignores which item was picked, and any pick opens
                // the picker for one photo under BACKGROUND_REQ.
                ListHandleDialog dialog = new ListHandleDialog(MomentsActivity.this, list);
                dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        toAlbums(1, BACKGROUND_REQ);
                    }
                });
                dialog.show();
            }
        });
        LayoutMomentHeadBinding binding = DataBindingUtil.bind(headView);
        binding.setVm(new MomentInfoVm(Variables.getInstance().getJid()));
        // The profile header is added before the notice bar, so it sits at the top of the list.
        mAdapter.addHeadView(headView);
        mHeadNotice = LayoutInflater.from(this).inflate(R.layout.head_moment_notice, recycler, false);
        mHeadNotice.findViewById(R.id.moment_notice_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MomentsActivity.this, MomentNoticeActivity.class));
            }
        });
        // Hidden until the vm calls showNotice.
        mHeadNotice.setVisibility(View.GONE);
        mAdapter.addHeadView(mHeadNotice);
        mAdapter.setChildClickListener((parent, childView, position) -> {
            String id;
            switch (childView.getId()) {
                case R.id.item_thumb_name:
                case R.id.moments_head:
                    // The adapter stores the user id in the view tag under R.id.user_id; it is
                    // turned into a bare jid before the profile screen opens.
                    id = (String) childView.getTag(R.id.user_id);
                    UserInfoActivity.start(this, JidFactory.createJidNoResource(id));
                    break;
                case R.id.moments_comment:
                    // 评论
                    showCommentPop(childView, position);
                    break;
                case R.id.item_moment_album_img:
                    // The tag holds the tapped moment's image list, and the reported position is
                    // used as the page the album viewer opens on.
                    ArrayList<ImgModel> beans = (ArrayList<ImgModel>) childView.getTag(R.id.img_original_url);
                    startActivity(MomentAlbumPageActivity.createIntent(this, beans, position));
                    break;
            }
        });
        recycler.setAdapter(mAdapter);
        mRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.activity_moments_refresh);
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
        View container = findViewById(R.id.activity_moments_container);
        // When the container's height shrinks, for example because the soft keyboard opens, an
        // open popup is moved up by the difference: a total of 1920 and a current height of 1100
        // give a y offset of 820, with width and height unchanged.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ContainerViewChangeListener(this, container) {
            @Override
            public void onSizeChange(int totalHeight, int currentHeight) {
                if (mCommentPop != null && mCommentPop.isShowing()) {
                    mCommentPop.update(0, totalHeight - currentHeight, mCommentPop.getWidth(), mCommentPop.getHeight());
                }
            }
        });
    }

    /**
     * Named for main-thread delivery under the event-bus convention; each push response goes to
     * the vm, which can update the notice state.
     */
    public void onEventMainThread(PushResponse response) {
        mVm.receiveNotice(response);
    }

    /**
     * Guard for publishMoment: a tap clears it and it is set back one second later, so a second
     * tap within that second is ignored.
     */
    boolean publish = true;

    public void onEvent(AdvanceFunctionEvent event) {
        // The event's content is not read; any AdvanceFunctionEvent reloads the feed.
        mVm.refreshMoments();
    }

    @Override
    protected void after() {
        super.after();
        // Loads the background image and the first data after the views exist.
        mVm.getBackground();
        mVm.initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the feed and the notice count every time the screen comes to the foreground.
        mVm.refreshMoments();
        mVm.refreshMomentNotice();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Android calls onRestart before onStart, and onStart also calls refreshMomentNotice.
        mVm.refreshMomentNotice();
    }

    /**
     * 发布朋友圈
     *
     * @param view 控件
     */
    public void publishMoment(View view) {
        if (publish) {
            publish = false;
            toAlbums(6, ALBUM_REQ);
            mHeadNotice.postDelayed(new Runnable() {
                @Override
                public void run() {
                    publish = true;
                }
            }, 1000);
        }
    }

    public void toAlbums(final int maxCount, final int reqCode) {
        // The permission request always uses ALBUM_REQ as its own code; reqCode is used only for
        // the picker, so onActivityResult can tell a post pick from a background pick.
        PermissionUtils.reqCamera(this, ALBUM_REQ, new PermissionResult() {
            @Override
            public void onGranted() {
                // With the permission granted, the picker gets a folder on external storage for
                // taking photos; the onDenied branch builds the same picker without that folder.
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(MomentsActivity.this, GalvatraPhotoPickerActivity.class)
                        .cameraFileDir(takePhotoDir)
                        .maxChooseCount(maxCount)
                        .selectedPhotos(null)
                        .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                        .build();
                Timber.e("startActivityForResult");
                startActivityForResult(photoPickerIntent, reqCode);
            }

            @Override
            public void onDenied() {
                Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(MomentsActivity.this, GalvatraPhotoPickerActivity.class)
                        .maxChooseCount(maxCount)
                        .selectedPhotos(null)
                        .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                        .build();
                startActivityForResult(photoPickerIntent, reqCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a null or empty selection opens nothing.
        if (requestCode == ALBUM_REQ && resultCode == RESULT_OK) {
            // 获取返回的图片列表
            final ArrayList<String> selectedPhotos = GalvatraPhotoPickerActivity.getSelectedPhotos(data);
            if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                // The chosen file paths are handed to the publish screen, which does the actual
                // posting.
                Intent i = PublishMomentActivity.createIntent(this, selectedPhotos);
                startActivity(i);
            }
        } else if (requestCode == BACKGROUND_REQ && resultCode == RESULT_OK) {
            final ArrayList<String> selectedPhotos = GalvatraPhotoPickerActivity.getSelectedPhotos(data);
            if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                // Only the first chosen path is used as the new background.
                mVm.upBackground(selectedPhotos.get(0));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the extra is absent, bean is null and the feed stays as it is.
        MomentModel bean = (MomentModel) intent.getSerializableExtra(MOMENT);
        if (bean != null) {
            mVm.addMoment(bean);
        }
    }

    /**
     * Starts MainActivity instead of calling finish(), so this activity is not closed here.
     */
    @Override
    public void finishActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent to finishActivity, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void refreshMoment() {
        // Stops both indicators because this callback ends a refresh and a load-more alike.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishRefreshLoadMore();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadFail(String err) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishRefreshLoadMore();
        ToastUtils.toast(err);
    }

    @Override
    public void showNotice(UserModel user, int count) {
        // Shows the bar with the unread count; the avatar is loaded only when a user is given, so
        // with a null user the count still updates.
        mHeadNotice.setVisibility(View.VISIBLE);
        ((TextView) mHeadNotice.findViewById(R.id.moment_notice_count)).setText(String.valueOf(count));
        if (user != null)
            ImgBindingAdapter.loadHeadThumb(mHeadNotice.findViewById(R.id.moment_notice_head), user.getHead()
                    , UserInfoUtils.getHeadDrawable(this, user));
    }

    @Override
    public void hideNotice() {
        mHeadNotice.setVisibility(View.GONE);
    }

    public void showCommentPop(View view, int position) {
        // An empty reply user id means a comment on the moment itself, so no reply hint is set.
        showCommentPop(view, mVm.moments.get(position).getId(), "");
    }

    public void showCommentPop(View view, String momentId, String replyUserId) {
        getCommentPopupWindow(momentId, replyUserId)
                .showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Toggles the soft keyboard so the popup's text field can be typed into straight away.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private CommentPopupWindow getCommentPopupWindow(String momentId, String replyUserId) {
        // Dismissing the old popup first means at most one comment popup is showing.
        if (mCommentPop != null && mCommentPop.isShowing()){
            mCommentPop.dismiss();
        }
        mCommentPop = new CommentPopupWindow(this);
        mCommentPop.setContent("");
        // For a reply, the hint becomes the reply prefix followed by that user's nickname from the
        // vm.
        if (!TextUtils.isEmpty(replyUserId)) {
            mCommentPop.setHint(LanguageUtils.getString(R.string.momentsActivity_reply) + mVm.getUserNickName(replyUserId));
        }
        mCommentPop.setClickSendListener(v -> {
            String contentStr = mCommentPop.getContent();
            // Empty text shows a toast and leaves the popup open; otherwise the vm submits the
            // comment and the popup closes.
            if (TextUtils.isEmpty(contentStr)){
                ToastUtils.toast(LanguageUtils.getString(R.string.momentsActivity_toast_comment));
            } else {
                mVm.commitComment(contentStr, momentId, replyUserId);
                mCommentPop.dismiss();
            }
        });
        return mCommentPop;
    }

    public void replyComment(View view, String momentId, String commentUserId) {
        showCommentPop(view, momentId, commentUserId);
    }

    public void deleteComment(String momentId, String commentId){
        ArrayList<ListHandleBean> list = new ArrayList<>();
        list.add(new ListHandleBean(LanguageUtils.getString(R.string.momentsActivity_del_comment), 1));
        ListHandleDialog dialog = new ListHandleDialog(this, list, (p, v, position, id)
                -> mVm.deleteComment(momentId, commentId));
        dialog.show();
    }

    @Override
    public void refreshComment() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshThumb() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHint(String info) {
        ToastUtils.toast(info);
    }

    @Override
    public void deleteMoment(String momentId) {
        mVm.removeMoment(momentId);
    }

    @Override
    public void askReply(String momentId, String replyUserId) {
        // The reply popup is anchored to the feed list, since no tapped view is passed in.
        replyComment(findViewById(R.id.activity_moments_list), momentId, replyUserId);
    }

    @Override
    public void askDelete(String momentId, String commentId) {
        deleteComment(momentId, commentId);
    }

    @Override
    public void toUserActivity(String jid) {
        UserInfoActivity.start(this, jid);
    }

    @Override
    public void askDeleteMoment(String momentId) {
        // The final callback runs mVm.deleteMoment only when the dialog's confirm action fires.
        TipDialog.show(this, LanguageUtils.getString(R.string.momentsActivity_dialog_title)
                , LanguageUtils.getString(R.string.momentsActivity_dialog_message)
                , LanguageUtils.getString(R.string.momentsActivity_dialog_negat)
                , LanguageUtils.getString(R.string.momentsActivity_dialog_posti)
                , false, () -> mVm.deleteMoment(momentId));
    }

    @Override
    public void refreshBackground(String imgUrl) {
        // Loads the image at the vm's URL into the header's background view.
        ImgBindingAdapter.loadMomentBg(mBackgroundImg, imgUrl);
    }

    @Override
    public boolean backDialog() {
        // Cancels the vm's pending request before the base class handles the back action.
        mVm.cancelRequest();
        return super.backDialog();
    }

}
