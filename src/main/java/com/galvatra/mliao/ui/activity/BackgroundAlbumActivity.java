/*
 * Picker that shows AlbumVm's albums in a three-column grid and returns one chosen image to the
 * caller. Tapping a cell's check box flips its AlbumBean flag and passes the position to the VM.
 * The title's right button returns mVm.getCheckAlbum() under IMG_BG with RESULT_SUCCESS, or shows
 * a toast when it is null. The VM receives this activity as its BackgroundAlbumView and calls
 * refreshAlbum to redraw the grid.
 */
package com.galvatra.mliao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.CheckBox;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AlbumBean;
import com.galvatra.mliao.databinding.ActivityBackgroundAlbumBinding;
import com.galvatra.mliao.ui.adapter.ChoiceAlbumAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.BackgroundAlbumView;
import com.galvatra.mliao.vm.AlbumVm;
import com.galvatra.mliao.widget.DividerGridItemDecoration;

@LayoutId(R.layout.activity_background_album)
public class BackgroundAlbumActivity extends BaseActivity<ActivityBackgroundAlbumBinding> implements BackgroundAlbumView {
    private ChoiceAlbumAdapter mAdapter;
    private AlbumVm mVm;
    public static final String IMG_BG = "imageBg";
    /**
     * A custom result code, not RESULT_OK, so callers must compare against this constant.
     */
    public static final int RESULT_SUCCESS = 666;

    public static void startForResult(Activity context, int reqCode) {
        Intent intent = new Intent(context, BackgroundAlbumActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void init() {
        super.init();
        mVm = new AlbumVm(this);
        mBinding.setVm(mVm);
        initTitle();
        initAdapter();
    }

    private void initTitle() {
        mBinding.title.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBinding.title.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means no album is checked, so the screen stays open with a prompt.
                if (mVm.getCheckAlbum() == null) {
                    ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_choose_photo));
                } else {
                    Intent i = new Intent();
                    i.putExtra(IMG_BG, mVm.getCheckAlbum());
                    setResult(RESULT_SUCCESS, i);
                    finish();
                }

            }
        });
    }

    private void initAdapter() {
        mBinding.list.addItemDecoration(new DividerGridItemDecoration(this));
        mBinding.list.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ChoiceAlbumAdapter(this, mVm.albums);
        mBinding.list.setAdapter(mAdapter);
        mAdapter.setChildClickListener(new BaseRecyclerAdapter.ChildClickListener() {
            @Override
            public void childOnClick(View parent, View childView, int position) {
                switch (childView.getId()) {
                    case R.id.item_moment_album_check:
                        AlbumBean bean = mVm.albums.get(position);
                        // The check box is set from the bean afterwards so the view and the model
                        // show the same state.
                        bean.setCheck(!bean.isCheck());
                        ((CheckBox) childView).setChecked(bean.isCheck());
                        // The VM is told which position was toggled; getCheckAlbum later reads the
                        // selection back from it.
                        mVm.setCheckAlbums(position);
                        break;
                }
            }
        });
    }

    @Override
    public void refreshAlbum() {
        // Redraws the whole grid whenever the VM reports a change in its albums list.
        mAdapter.notifyDataSetChanged();
    }
}
