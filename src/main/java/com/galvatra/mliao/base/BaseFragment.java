package com.galvatra.mliao.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.dialog.LoadingDialog;
import com.galvatra.mliao.listener.NoDoubleClickListener;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.xmpp.response.BaseResponse;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's fragments. The content is the {@link LayoutId} layout of the class, its data
 * binding kept in {@link #mBinding}. Once the view exists: initViewModel(), then
 * init(savedInstanceState, view), then after(). The fragment is registered on EventBus while it
 * exists, so it receives the onEvent... methods it declares (as the activities do).
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {
    protected T mBinding;
    /**
     * The fragment's root view, once created.
     */
    protected View parentView;
    protected LoadingDialog mLoading;
    private View.OnClickListener mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        parentView = mBinding != null ? mBinding.getRoot() : inflater.inflate(layoutId, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        init(savedInstanceState, view);
        after();
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The content layout: the {@link LayoutId} of the class or of its nearest annotated
     * superclass; 0 for none.
     */
    public int getLayoutId() {
        LayoutId layoutId = getClass().getAnnotation(LayoutId.class);
        return layoutId == null ? 0 : layoutId.value();
    }

    /**
     * Hook for the view-model fragments; runs first.
     */
    protected void initViewModel() {
    }

    /**
     * Sets up the views; parent is the fragment's root view.
     */
    protected void init(Bundle savedInstanceState, View parent) {
    }

    /**
     * Runs after init.
     */
    protected void after() {
    }

    /**
     * Sends clicks on the view (guarded against double taps) to onViewClick.
     */
    protected void setViewClickListener(@IdRes int viewId) {
        View root = getView();
        View view = root == null ? null : root.findViewById(viewId);
        if (view != null) {
            if (mListener == null) {
                mListener = new NoDoubleClickListener() {
                    @Override
                    public void realOnClick(View v) {
                        onViewClick(v);
                    }
                };
            }
            view.setOnClickListener(mListener);
        }
    }

    protected void onViewClick(View view) {
    }

    public void showLoading() {
        if (getActivity() == null) {
            return;
        }
        if (mLoading == null) {
            mLoading = new LoadingDialog(getActivity());
            mLoading.setOnKeyListener((dialog, keyCode, event) -> backDialog());
            mLoading.setCancelable(false);
            mLoading.setCanceledOnTouchOutside(false);
        }
        mLoading.show();
    }

    /**
     * A key pressed while the loading dialog shows; true when handled. Subclasses cancel their
     * request here.
     */
    public boolean backDialog() {
        return false;
    }

    public void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * The data is there.
     */
    public void showContent() {
        dismissLoading();
    }

    /**
     * Loading failed; the message, if any, is shown.
     */
    public void showError(String message) {
        dismissLoading();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.toast(message);
        }
    }

    /**
     * Subclasses that handle events declare their own onEventMainThread.
     */
    public void onEventMainThread(BaseResponse response) {
    }
}
