/*
 * Detail screen for one moment passed in the Intent. MomentDetailVm holds the moment and does the
 * work, while this activity implements MomentDetailsView so the view model can call back to
 * refresh lists, show hints, open profiles or ask for confirmation. Images appear in a grid and
 * comments in a list. Comments and replies are typed into one reused CommentPopupWindow that
 * follows the keyboard. Album images open MomentAlbumPageActivity, and liker names open the user's
 * profile.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ListHandleBean;
import com.galvatra.mliao.databinding.ActivityMomentDetailsBinding;
import com.galvatra.mliao.dialog.ListHandleDialog;
import com.galvatra.mliao.dialog.TipDialog;
import com.galvatra.mliao.listener.ContainerViewChangeListener;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.MomentModel;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.pop.CommentPopupWindow;
import com.galvatra.mliao.ui.adapter.MomentAlbumAdapter;
import com.galvatra.mliao.ui.adapter.MomentCommentAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.MomentDetailsView;
import com.galvatra.mliao.vm.MomentDetailVm;
import com.galvatra.mliao.widget.DividerGridItemDecoration;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.ArrayList;

/**
 * 朋友圈详情
 *
 */
@LayoutId(R.layout.activity_moment_details)
public class MomentDetailsActivity extends BaseActivity<ActivityMomentDetailsBinding>
		implements MomentDetailsView{

	private MomentCommentAdapter mCommentAdapter;
	private MomentAlbumAdapter mAlbumAdapter;

	public static Intent createIntent(Context context, MomentModel bean) {
		Intent i = new Intent(context, MomentDetailsActivity.class);
		i.putExtra("moment", bean);
		return i;
	}

	private MomentDetailVm mVm;
	private CommentPopupWindow mCommentPop;

	@Override
	protected void init(@Nullable Bundle savedInstanceState) {
		super.init(savedInstanceState);

		// The moment arrives as a Serializable extra, as put there by createIntent.
		mVm = new MomentDetailVm((MomentModel) getIntent().getSerializableExtra("moment"), this);
		mBinding.setVm(mVm);

		RecyclerView album = findViewById(R.id.moments_album);

		mAlbumAdapter = new MomentAlbumAdapter(this, mVm.getAlbums());
		mAlbumAdapter.setChildClickListener(mChildListener);
		album.addItemDecoration(new DividerGridItemDecoration(this, 20));
		// Columns follow the image count, capped at 3 and raised to 1 because a grid needs at
		// least one span: 5 images give 3 columns, 2 give 2, none give 1.
		int albumCount = mVm.getAlbums().size();
		if (albumCount > 3)
			albumCount = 3;
		else if (albumCount <= 0)
			albumCount = 1;
		album.setLayoutManager(new GridLayoutManager(this, albumCount));

		album.setAdapter(mAlbumAdapter);

		TextView thumbView = findViewById(R.id.moments_thumb_list);
		// LinkMovementMethod lets clickable spans inside the liker text receive taps.
		thumbView.setMovementMethod(LinkMovementMethod.getInstance());

		RecyclerView comment = findViewById(R.id.moments_comment_list);

		comment.setLayoutManager(new GridLayoutManager(this, 1));
		mCommentAdapter = new MomentCommentAdapter(this, mVm.comments);
		mCommentAdapter.setChildClickListener(mChildListener);
		comment.setAdapter(mCommentAdapter);

		findViewById(R.id.moments_delete).setOnClickListener(mClick);
		findViewById(R.id.moments_comment).setOnClickListener(mClick);
		findViewById(R.id.moments_thumb).setOnClickListener(mClick);

		ImgBindingAdapter.loadHeadThumb(findViewById(R.id.moments_head), mVm.getHead(),
				mVm.getDefaultHead());

		View container = findViewById(R.id.activity_moments_container);
		// When the visible height shrinks, as when the soft keyboard opens, a showing popup is
		// updated with a y of the difference: a total of 1920 and a current of 1200 give 720.
		container.getViewTreeObserver().addOnGlobalLayoutListener(new ContainerViewChangeListener(
				this, container) {
			@Override
			public void onSizeChange(int totalHeight, int currentHeight) {
				if (mCommentPop != null && mCommentPop.isShowing())
					mCommentPop.update(0, totalHeight - currentHeight, mCommentPop.getWidth(),
							mCommentPop.getHeight());
			}
		});
	}

	/**
	 * Album taps pass the image list stored in the view's tag, with the tapped position as the
	 * starting page. Liker taps turn the tagged user id into a jid without resource for the
	 * profile screen.
	 */
	private BaseRecyclerAdapter.ChildClickListener mChildListener = (parent, childView, position) -> {
		switch (childView.getId()) {
			case R.id.item_moment_album_img:
				ArrayList<ImgModel> beans = (ArrayList<ImgModel>) childView.getTag(R.id
						.img_original_url);
				startActivity(MomentAlbumPageActivity.createIntent(MomentDetailsActivity.this, beans,
						position));
				break;
			case R.id.item_thumb_name:
				String id = (String) childView.getTag(R.id.user_id);
				UserInfoActivity.start(this, JidFactory.createJidNoResource(id));
				break;
		}
	};

	private View.OnClickListener mClick = v -> {
		switch (v.getId()) {
			case R.id.moments_delete:
				// askDeleteMoment asks for confirmation before the moment is deleted.
				askDeleteMoment(null);
				break;
			case R.id.moments_comment:
				showCommentPop(v);
				break;
			case R.id.moments_thumb:
				mVm.clickThumb();
				break;
		}
	};

	/**
	 * An empty reply id means a comment on the moment itself rather than a reply.
	 */
	public void showCommentPop(View view) {
		showCommentPop(view, "");
	}

	public void showCommentPop(View view, String replyUserId) {
		getCommentPopupWindow(replyUserId).showAtLocation(view, Gravity.BOTTOM | Gravity
				.CENTER, 0, 0);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context
				.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Toggling here raises the keyboard for the popup's text field when it was hidden.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 获取评论的弹出页面
	 */
	private CommentPopupWindow getCommentPopupWindow(String replyUserId) {
		// One popup is created lazily and reused. Each call clears its text and replaces the hint
		// and the send listener, so a send goes to whichever reply target was asked for last.
		if (mCommentPop == null) {
			mCommentPop = new CommentPopupWindow(this);
		}
		mCommentPop.setContent("");
		// The reply hint is set only when replying to a user, and reset to the layout's "Comment"
		// otherwise.
		if (!TextUtils.isEmpty(replyUserId))
			mCommentPop.setHint(LanguageUtils.getString(R.string
					.momentsActivity_reply) + mVm.getUserNickName(replyUserId));
		else
			mCommentPop.setHint("Comment");
		mCommentPop.setClickSendListener(v -> {
			String contentStr = mCommentPop.getContent();
			// Blank content only shows a toast and leaves the popup open. Otherwise the comment is
			// committed and the popup is closed.
			if (TextUtils.isEmpty(contentStr)) {
				ToastUtils.toast(LanguageUtils.getString(R.string
						.momentsActivity_toast_comment));
			} else {
				mVm.commitComment(contentStr, replyUserId);
				mCommentPop.dismiss();
			}
		});
		return mCommentPop;
	}


	@Override
	public void refreshComment() {
		mCommentAdapter.notifyDataSetChanged();
	}

	@Override
	public void refreshThumb() {

	}

	@Override
	public void refreshImg() {
		mAlbumAdapter.notifyDataSetChanged();
	}

	/**
	 * Called once the moment is gone; the detail screen just closes.
	 */
	@Override
	public void deleteMoment(String momentId) {
		finish();
	}

	@Override
	public void onHint(String info) {
		ToastUtils.toast(info);
	}

	@Override
	public void askReply(String momentId, String replyUserId) {
		// The comment list is only the anchor; the popup itself is placed at the bottom centre.
		showCommentPop(findViewById(R.id.moments_comment_list), replyUserId);
	}

	@Override
	public void askDelete(String momentId, String commentId) {
		// The dialog offers a single delete entry, so any item click deletes the given comment.
		ArrayList<ListHandleBean> list = new ArrayList<>();
		list.add(new ListHandleBean(LanguageUtils.getString(R.string
				.momentsActivity_del_comment), 1));
		ListHandleDialog dialog = new ListHandleDialog(MomentDetailsActivity.this, list, (parent1, view, position1, id) -> {
			mVm.deleteComment(commentId);
		});
		dialog.show();
	}

	@Override
	public void toUserActivity(String jid) {
		UserInfoActivity.start(this, jid);
	}

	@Override
	public void askDeleteMoment(String momentId) {
		// momentId is not used; the callback deletes the moment held by the view model.
		TipDialog.show(this, LanguageUtils.getString(R.string
						.momentsActivity_dialog_title),
				LanguageUtils.getString(R.string.momentsActivity_dialog_message),
				LanguageUtils.getString(R.string
						.momentsActivity_dialog_negat),
				LanguageUtils.getString(R.string
						.momentsActivity_dialog_posti), false, () -> {
					mVm.deleteMoment();
				});
	}
}
