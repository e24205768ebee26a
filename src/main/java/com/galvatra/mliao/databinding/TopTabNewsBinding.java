/*
 * Wraps an inflated top_tab_news view tree and exposes its title TextView and two ImageView
 * buttons as final fields. Every inflate and bind overload ends in bind(View,
 * DataBindingComponent), which checks the root's tag and then constructs the binding. The layout
 * has no variables or observables, so the only state is one dirty bit. invalidateAll sets that bit
 * and executeBindings clears it; no view is ever written here.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;

/**
 * Binds top_tab_news, the title bar included by fragment_tab_news: the mode and menu buttons are
 * driven by TabNewsFragment.
 */
public class TopTabNewsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The three ids take slots 1 to 3, and slot 0 is kept for the root RelativeLayout.
        sViewsWithIds.put(R.id.top_tab_news_title, 1);
        sViewsWithIds.put(R.id.btn_mode, 2);
        sViewsWithIds.put(R.id.btn_menu, 3);
    }
    // views
    @NonNull
    public final android.widget.ImageView btnMenu;
    @NonNull
    public final android.widget.ImageView btnMode;
    @NonNull
    public final android.widget.TextView topTabNewsTitle;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables

    public TopTabNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // The 4 slots are the root plus the three id-mapped views. The count has to stay one above
        // the highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnMenu = (android.widget.ImageView) bindings[3];
        this.btnMode = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's "layout/top_tab_news_0" tag once it has been mapped. A second bind on
        // the same view then fails the tag check.
        this.mboundView0.setTag(null);
        this.topTabNewsTitle = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Leaves one pending pass, so hasPendingBindings returns true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding has.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // There is no variable to set, so every id returns false.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting under the lock is the whole of a rebind here. Afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }

    }

    @NonNull
    public static TopTabNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopTabNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated view is also added to root.
        return DataBindingUtil.<TopTabNewsBinding>inflate(inflater, R.layout.top_tab_news, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TopTabNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopTabNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through the same tag check as bind.
        return bind(inflater.inflate(R.layout.top_tab_news, null, false), bindingComponent);
    }
    @NonNull
    public static TopTabNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopTabNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag has to name this layout with variant index 0. Any other view, or a root already
        // bound once, throws a RuntimeException that shows the tag it found.
        if (!"layout/top_tab_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopTabNewsBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
