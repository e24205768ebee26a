/*
 * Face picker made of a ViewPager of face pages, a row of page dots and a row of category buttons.
 * Each category is a raw resource whose face strings come from MsgFuncFaceVm. getFaceFragment
 * splits those strings into page fragments, the first a FaceFirstFragment and the rest
 * FaceFragment, and caches the result per resource id. onCreate builds the head category for the
 * adapter, and init wires up the pager, the dots and the category buttons. Switching category
 * swaps the adapter data, rebuilds the dots and brings the checked dot back in line with the
 * pager.
 */
package com.galvatra.mliao.ui.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseFragment;
import com.galvatra.mliao.ui.adapter.Face2PageAdapter;
import com.galvatra.mliao.vm.MsgFuncFaceVm;

import java.util.ArrayList;

/**
 * 表情Fragment
 */
@LayoutId(R.layout.fragment_msg_func_face)
public class MsgFuncFaceFragment extends BaseFragment {

    private Face2PageAdapter mAdapter;
    /**
     * Page fragments keyed by raw resource id, so returning to a category reuses its existing
     * fragments instead of building them again.
     */
    private SparseArray<ArrayList<Fragment>> mFaceMap = new SparseArray<>();
    private RadioGroup mPagePoint;

    /**
     * The first page holds 11 faces because it also shows the history grid; later pages hold 20.
     * Every page also gets one "-1" entry.
     */
    private static final int FIRST_PAGE_SIZE = 11;
    private static final int PAGE_SIZE = 20;

    private MsgFuncFaceVm mVm;

    private static final String TAG = MsgFuncFaceFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVm = ViewModelProviders.of(getActivity()).get(MsgFuncFaceVm.class);
        ArrayList<Fragment> faceList = getFaceFragment(R.raw.head);
        mAdapter = new Face2PageAdapter(getChildFragmentManager(), faceList);
    }

    @Override
    protected void init(Bundle savedInstanceState, View parent) {
        super.init(savedInstanceState, parent);

        ViewPager facePager = parent.findViewById(R.id.func_face_pager);
        facePager.addOnPageChangeListener(mPageChangeListener);
        facePager.setAdapter(mAdapter);

        mPagePoint = parentView.findViewById(R.id.func_face_pager_point);
        initPagePoint(mAdapter.getCount());

        RadioGroup faceItem = parent.findViewById(R.id.func_face_item);
        faceItem.setOnCheckedChangeListener((group, checkedId) -> {
            ArrayList<Fragment> faceList = null;
            switch (checkedId) {
                case R.id.func_face_head:
                    faceList = getFaceFragment(R.raw.head);
                    break;
                case R.id.func_face_person:
                    faceList = getFaceFragment(R.raw.person);
                    break;
                case R.id.func_face_animal:
                    faceList = getFaceFragment(R.raw.animal);
                    break;
                case R.id.func_face_travel:
                    faceList = getFaceFragment(R.raw.tarvel);
                    break;
                case R.id.func_face_sports:
                    faceList = getFaceFragment(R.raw.sports);
                    break;
                case R.id.func_face_food:
                    faceList = getFaceFragment(R.raw.food);
                    break;
                case R.id.func_face_country:
                    faceList = getFaceFragment(R.raw.country);
                    break;
                case R.id.func_face_weather:
                    faceList = getFaceFragment(R.raw.weather);
                    break;
                case R.id.func_face_symbol:
                    faceList = getFaceFragment(R.raw.symbol);
                    break;
            }
            if (faceList != null) {
                // The dots are rebuilt before the data changes so their count matches the new page
                // count.
                initPagePoint(faceList.size());
                mAdapter.setData(faceList);
                mAdapter.notifyDataSetChanged();
                // With more than one page, the pager moves to index 1 and the listener checks that
                // dot. Otherwise, or when the pager is already at 1, setCurrentItem would not fire
                // the listener while initPagePoint has just checked dot 0, so onPageSelected is
                // called directly to check the dot for the current page.
                if (mAdapter.getCount() > 1 && facePager.getCurrentItem() != 1)
                    facePager.setCurrentItem(1);
                else
                    mPageChangeListener.onPageSelected(facePager.getCurrentItem());
            }
        });
        // The first category gets the same start position as a category switch.
        if (mAdapter.getCount() > 1 && facePager.getCurrentItem() != 1)
            facePager.setCurrentItem(1);

    }

    /**
     * Builds one non-clickable radio button per page with 8 pixels of padding and checks the first
     * one; a page count of 0 leaves the group empty.
     */
    private void initPagePoint(int page) {
        mPagePoint.removeAllViews();
        Activity activity = getActivity();
        RadioButton first = null;
        for (int i = 0; i < page; i++) {
            RadioButton button = new RadioButton(activity);
            if (first == null) {
                first = button;
            }
            button.setClickable(false);
            button.setButtonDrawable(R.drawable.slt_album_index);
            button.setPadding(8, 8, 8, 8);
            mPagePoint.addView(button);
        }
        if (first != null) {
            first.setChecked(true);
        }
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // mPagePoint is null before init, and the position can be past the last dot, so both
            // are checked before the cast.
            if (mPagePoint != null) {
                View child = mPagePoint.getChildAt(position);
                if (child != null) {
                    ((RadioButton) child).setChecked(true);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private ArrayList<Fragment> getFaceFragment(@RawRes int id) {
        // Only the first request for a resource id reads its faces through the view model; later
        // requests return the cached list of fragments.
        ArrayList<Fragment> faceList = mFaceMap.get(id);
        if (faceList == null) {
            ArrayList<String> faceStrList = mVm.getFaceList(getActivity(), id);
            faceList = getFaceFragment(faceStrList);
            mFaceMap.put(id, faceList);
        }
        return faceList;
    }

    private ArrayList<Fragment> getFaceFragment(@NonNull ArrayList<String> faceList) {
        int size = faceList.size();
        int page;
        // Page count: empty gives 0 pages, up to 11 gives 1, otherwise (size - 12) / 20 + 2.
        // Example: 50 faces give 38 / 20 + 2 = 3 pages.
        if (size <= 0) {
            page = 0;
        } else if (size <= FIRST_PAGE_SIZE) {
            page = 1;
        } else {
            page = (size - FIRST_PAGE_SIZE - 1) / PAGE_SIZE + 2;
        }
        // Pages are filled in order: page 0 takes indices 0 to 10, and page i takes up to 20 faces
        // starting at 11 + 20 × (i − 1). With 50 faces, page 1 gets 11 to 30 and page 2 gets 31 to
        // 49, which is 19 faces.
        ArrayList<Fragment> faceFragmentList = new ArrayList<>(page);
        FaceFragment fragment;
        for (int i = 0; i < page; i++) {
            ArrayList<String> pageFaces = new ArrayList<>();
            if (i == 0) {
                for (int j = 0; j < size && j < FIRST_PAGE_SIZE; j++) {
                    pageFaces.add(faceList.get(j));
                }
            } else {
                int startIndex = PAGE_SIZE * (i - 1) + FIRST_PAGE_SIZE;
                for (int j = startIndex; j < size && j < startIndex + PAGE_SIZE; j++) {
                    pageFaces.add(faceList.get(j));
                }
            }
            // Every page ends with "-1", which FaceFragment.clickFace handles as delete, so each
            // grid has a delete entry after its faces.
            pageFaces.add("-1");
            if (i == 0) {
                // Only page 0 is a FaceFirstFragment and so adds the history grid; each page
                // receives its own face list through startBundle.
                fragment = new FaceFirstFragment();
            } else {
                fragment = new FaceFragment();
            }
            fragment.setArguments(FaceFragment.startBundle(pageFaces));
            faceFragmentList.add(fragment);
        }
        return faceFragmentList;
    }
}
