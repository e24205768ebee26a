/*
 * Displays a view-once image message. The thumbnail appears at once under a rotating loading
 * indicator, and if the original is not yet on disk, SnapchatImgVm downloads it while the view
 * callbacks show and dismiss a loading dialog. Once the original exists, pressing the screen
 * reveals it and releasing ends the viewing. If the original was shown, the message's image paths
 * are cleared and saved, and its id is returned to the caller with RESULT_OK.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivitySnapchatImgBinding;
import com.galvatra.mliao.dialog.LoadingDialog;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.SnapchatImgView;
import com.galvatra.mliao.vm.SnapchatImgVm;

import java.io.File;

@LayoutId(R.layout.activity_snapchat_img)
public class SnapchatImgActivity extends BaseActivity<ActivitySnapchatImgBinding> implements SnapchatImgView {
    private SnapchatImgVm mVm;
    private ImageView mSnapchatImg;
    private LoadingDialog mLoadingDialog;

    private MessageModel mMsgModel;

    /**
     * Starts the screen for a result so the caller learns, through the returned msgId, which
     * message has been consumed.
     */
    public static void start(Activity context, long msgId, int reqCode) {
        Intent i = new Intent(context, SnapchatImgActivity.class);
        i.putExtra("msgId", msgId);
        context.startActivityForResult(i, reqCode);
    }

    @Override
    protected void before() {
        super.before();
        // A missing extra falls back to id 0; the rest of the screen assumes the query returns a
        // message.
        mMsgModel = MessageSql.queryFromId(getIntent().getLongExtra("msgId", 0));
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mVm = new SnapchatImgVm(this);
        mBinding.setVm(mVm);
        mSnapchatImg = mBinding.snapchatImg;
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rota);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // Spins the loading indicator at constant speed.
        mBinding.snapchatLoading.startAnimation(operatingAnim);
        ImgBindingAdapter.loadThumbnail(mSnapchatImg, mMsgModel.getThumbnail());
        //dialog
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // Pressing back while the dialog is up closes the whole screen; returning false still lets
        // the dialog handle the key itself.
        mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return false;
            }
        });
    }

    @Override
    protected void after() {
        super.after();
        File file = new File(PathUtils.getImgPath(mMsgModel.getOriginal()));
        // Starts a download only when no local copy exists; otherwise the original is already
        // usable by onTouchEvent.
        if (!file.exists()) {
            mVm.downOriginal(mMsgModel.getOriginal());
        }
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        File file = new File(PathUtils.getImgPath(mMsgModel.getOriginal()));
        // Touches are ignored until the original file is on disk. ACTION_DOWN swaps in the
        // original and tells the view model that viewing began, and ACTION_UP ends viewing at
        // once.
        if (file.exists()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ImgBindingAdapter.loadOriginal(mSnapchatImg, mMsgModel.getThumbnail(), mMsgModel.getOriginal());
                    mVm.startShowOriginal();
                    break;
                case MotionEvent.ACTION_UP:
                    showTimeOver();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void downOriginalSuccess() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void downOriginalFail(String text) {
        mLoadingDialog.dismiss();
        ToastUtils.toast(text);
    }

    @Override
    public void showTimeOver() {
        // The message is consumed only after its original was actually shown: both paths are
        // blanked and saved, and msgId is returned. Otherwise the screen finishes with no result
        // set, which the caller receives as RESULT_CANCELED.
        if (mVm.isShowOriginal()) {
            mMsgModel.setThumbnail("");
            mMsgModel.setOriginal("");
            mMsgModel.save();
            Intent i = new Intent();
            i.putExtra("msgId", mMsgModel.getId());
            setResult(RESULT_OK, i);
        }
        finish();
    }
}
