/*
 * Shows one page of faces as a grid and forwards each tap to the hosting ChatActivity. The page's
 * face strings arrive through the Bundle built by startBundle. onCreate reads them from saved
 * state or, on first creation, from the arguments, and onSaveInstanceState writes them back under
 * the same key so a recreated fragment finds them. init attaches the adapter to a grid whose
 * layout manager comes from createFaceLayoutManager, which subclasses may override.
 */
package com.galvatra.mliao.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseFragment;
import com.galvatra.mliao.ui.activity.ChatActivity;
import com.galvatra.mliao.ui.adapter.Face2Adapter;
import com.galvatra.mliao.vm.MsgFuncFaceVm;

import java.util.ArrayList;

@LayoutId(R.layout.fragment_face)
public class FaceFragment extends BaseFragment {

    protected MsgFuncFaceVm mVm;
    private ChatActivity mActivity;
    private Face2Adapter mCommonAdapter;

    private static final String FACE_LIST = "faceList";

    private ArrayList<String> mFaceList;

    /**
     * Builds the arguments a page expects; the list goes under FACE_LIST, the same key that
     * onCreate and onSaveInstanceState use.
     */
    public static Bundle startBundle(ArrayList<String> faceList) {
        Bundle b = new Bundle();
        b.putStringArrayList(FACE_LIST, faceList);
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (ChatActivity) getActivity();
        mVm = ViewModelProviders.of(getActivity()).get(MsgFuncFaceVm.class);

        Bundle b = savedInstanceState;
        if (b == null) {
            b = getArguments();
        }
        mFaceList = b.getStringArrayList(FACE_LIST);
        mCommonAdapter = new Face2Adapter(mActivity, mFaceList);
        // The listener calls the overridable clickFace, so a subclass's version also runs for taps
        // in this grid.
        mCommonAdapter.setChildClickListener((parent, childView, position) ->
                clickFace(mCommonAdapter.getItemData(position)));
    }

    @Override
    protected void init(Bundle savedInstanceState, View parent) {
        super.init(savedInstanceState, parent);
        RecyclerView recyclerView = parent.findViewById(R.id.func_face_common);
        recyclerView.setLayoutManager(createFaceLayoutManager());
        recyclerView.setAdapter(mCommonAdapter);
    }

    protected RecyclerView.LayoutManager createFaceLayoutManager() {
        return new GridLayoutManager(mActivity, 7, GridLayoutManager.VERTICAL, false);
    }

    protected void clickFace(String face) {
        // The string "-1" acts as a delete key: it removes the last entry in the activity instead
        // of adding a face, and it is never added to history.
        if ("-1".equals(face)) {
            mActivity.deleteLast();
        } else {
            mActivity.addFace(face);
            mVm.addHisFace(face);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putStringArrayList(FACE_LIST, mFaceList);
        super.onSaveInstanceState(outState);
    }

}
