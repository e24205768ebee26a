/*
 * Full-screen pager over a moment's images that opens at the tapped index, with a row of disabled
 * radio buttons as a page indicator. Page changes in the ViewPager drive the indicator. A tap on
 * an image or the back key goes through exit, which clears the adapter's data before finishing.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.ui.adapter.MomentAlbumPageAdapter;

import java.util.ArrayList;

/**
 * 大图瀏览
 *
 */
@LayoutId(R.layout.activity_moment_album_page)
public class MomentAlbumPageActivity extends BaseActivity {

	private RadioGroup mRadioGroup;
	private ViewPager mPager;
	private int mIndex;
	private MomentAlbumPageAdapter mAdapter;

	public static Intent createIntent(Context context, ArrayList<ImgModel> beans,
			int clickIndex) {
		Intent i = new Intent(context, MomentAlbumPageActivity.class);
		i.putExtra("img", beans);
		i.putExtra("index", clickIndex);
		return i;
	}

	@Override
	protected void init(@Nullable Bundle savedInstanceState) {
		super.init(savedInstanceState);
		Intent i = getIntent();
		mPager = findViewById(R.id.moment_album_page);
		ArrayList<ImgModel> beans = (ArrayList<ImgModel>) i.getSerializableExtra("img");
		mIndex = i.getIntExtra("index", 0);

		mRadioGroup = findViewById(R.id.moment_album_index);
		// With a single image the indicator is hidden. Otherwise one dot is added per image and
		// the starting one is checked; 4 images opened at index 2 give four dots with the third
		// checked.
		if (beans.size() == 1) {
			mRadioGroup.setVisibility(View.GONE);
		} else {
			for (int j = 0, size = beans == null ? 0 : beans.size(); j < size; j++) {
				RadioButton radioButton = new RadioButton(this);
				radioButton.setButtonDrawable(R.drawable.slt_album_index);
				radioButton.setPadding(8, 8, 8, 8);
				// Disabled so tapping a dot cannot change its checked state; only page selection
				// does.
				radioButton.setEnabled(false);
				mRadioGroup.addView(radioButton);
			}
			((RadioButton) mRadioGroup.getChildAt(mIndex)).setChecked(true);
		}

		mAdapter = new MomentAlbumPageAdapter(beans, this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		}, new View.OnLongClickListener() {
			// Returning true consumes long clicks on images, so no further long-press handling
			// follows.
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		mPager.setAdapter(mAdapter);
		mPager.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int
					positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// This guard matches the single-image case, where no dots were created.
				if (beans.size() > 1)
					((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mPager.setCurrentItem(mIndex);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through exit, so the adapter data is cleared just as on a
		// tap.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void exit() {
		if (mAdapter != null) {
			mAdapter.clearData();
			mAdapter = null;
		}
		finish();
	}
}
