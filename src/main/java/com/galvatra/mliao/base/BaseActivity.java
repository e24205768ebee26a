package com.galvatra.mliao.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ActivityBaseBinding;
import com.galvatra.mliao.util.AutoActivityClearedValue;
import com.galvatra.mliao.util.CheckNetwork;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vo.Resource;

/**
 * Base of the view-model screens (official accounts, CRM, marks, friend picker). The frame
 * (baseBinding, activity_base) is a title bar over a content frame that shows the screen's own
 * layout (bindingView, setContent()), the empty view or the load state with a retry button.
 * <p>
 * onCreate, after injection: initViewModule(), initView(), the title from getName(), then
 * loadData() with the load state shown, unless initView called setNeedLoadData(false), in which
 * case the content is shown at once. Screens call showContent / showEmpty / showError as their
 * data arrives; retry shows the load state and calls loadData() again.
 * <p>
 * Unlike ui.activity.BaseActivity, it does not register the screen on EventBus: a screen that
 * listens registers itself.
 */
public abstract class BaseActivity<SV extends ViewDataBinding> extends AppCompatActivity {
    protected AutoActivityClearedValue<ActivityBaseBinding> baseBinding;
    protected AutoActivityClearedValue<SV> bindingView;
    private boolean mNeedLoadData = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBaseBinding base = DataBindingUtil.setContentView(this, R.layout.activity_base);
        SV content = DataBindingUtil.inflate(getLayoutInflater(), setContent(), base.frame.container, true);
        baseBinding = new AutoActivityClearedValue<>(this, base);
        bindingView = new AutoActivityClearedValue<>(this, content);
        base.bar.ivBack.setOnClickListener(v -> onBackPressed());
        base.frame.setCallback(() -> {
            showLoading();
            loadData();
        });
        showLoading();
        initViewModule();
        initView();
        base.bar.tvTitle.setText(getName());
        if (mNeedLoadData) {
            loadData();
        } else {
            showContent();
        }
    }

    /**
     * The screen's content layout.
     */
    public abstract int setContent();

    /**
     * The title.
     */
    public abstract String getName();

    /**
     * Sets up the content views; runs after initViewModule.
     */
    protected abstract void initView();

    /**
     * Asks for the screen's data.
     */
    protected abstract void loadData();

    /**
     * Hook for the view-model screens; runs before initView.
     */
    protected void initViewModule() {
    }

    /**
     * false: onCreate does not call loadData and shows the content at once.
     */
    protected void setNeedLoadData(boolean needLoadData) {
        mNeedLoadData = needLoadData;
    }

    protected void showLoading() {
        setResource(Resource.loading(null));
    }

    protected void showContent() {
        setResource(Resource.success(null));
    }

    protected void showEmpty() {
        setResource(Resource.empty(null));
    }

    protected void showError(String message) {
        setResource(Resource.error(message));
    }

    /**
     * True when a network is connected; otherwise says so.
     */
    protected boolean checkNetwork() {
        boolean connected = CheckNetwork.isNetworkConnected(this);
        if (!connected) {
            ToastUtils.toast(getString(R.string.connect_network));
        }
        return connected;
    }

    private void setResource(Resource resource) {
        if (baseBinding != null && baseBinding.get() != null) {
            baseBinding.get().frame.setResource(resource);
        }
    }
}
