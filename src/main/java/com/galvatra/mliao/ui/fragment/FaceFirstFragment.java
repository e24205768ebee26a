/*
 * Shows the first page of a face category: the common face grid from FaceFragment plus a second
 * grid of recently used faces taken from the activity-scoped MsgFuncFaceVm. onCreate lets the
 * parent build the common adapter and then builds the history adapter. init lets the parent lay
 * out the common grid through the overridden four-column layout manager, then lays out a
 * three-column history grid. Because clickFace is overridden, taps in either grid get the parent's
 * handling first and then refresh the history grid.
 */
package com.galvatra.mliao.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.ChatActivity;
import com.galvatra.mliao.ui.adapter.Face2Adapter;
import com.galvatra.mliao.vm.MsgFuncFaceVm;

@LayoutId(R.layout.fragment_face_first)
public class FaceFirstFragment extends FaceFragment {

    private ChatActivity mActivity;
    private MsgFuncFaceVm mVm;
    private Face2Adapter mHisAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (ChatActivity) getActivity();
        mVm = ViewModelProviders.of(getActivity()).get(MsgFuncFaceVm.class);

        Bundle b = savedInstanceState;
        if (b == null) {
            b = getArguments();
        }

        // The history list is read once here and is read again only after a face is clicked, in
        // clickFace.
        mHisAdapter = new Face2Adapter(mActivity, mVm.getHistoricalList());
        mHisAdapter.setChildClickListener((parent, childView, position) ->
                clickFace(mHisAdapter.getItemData(position)));
    }

    @Override
    protected void init(Bundle savedInstanceState, View parent) {
        super.init(savedInstanceState, parent);
        RecyclerView historicalView = parent.findViewById(R.id.func_face_historical);
        historicalView.setLayoutManager(new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false));
        historicalView.setAdapter(mHisAdapter);
    }

    @Override
    protected RecyclerView.LayoutManager createFaceLayoutManager() {
        return new GridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected void clickFace(String face) {
        super.clickFace(face);
        // super.clickFace runs first because it records the face in the view model, so the refresh
        // that follows already shows the new face. The "-1" item only deletes, so the history grid
        // is left as it is.
        if (!"-1".equals(face)) {
            mHisAdapter.setData(mVm.getHistoricalList());
            mHisAdapter.notifyDataSetChanged();
        }
    }
}
