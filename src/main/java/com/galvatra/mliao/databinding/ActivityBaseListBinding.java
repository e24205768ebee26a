/*
 * Wraps an inflated activity_base_list tree whose root is itself the SwipeRefreshLayout, and
 * exposes that layout and the RecyclerView inside it. With no variables and no expressions, every
 * rebind pass only clears flags. Callers get an instance through inflate, which builds the tree
 * and calls bind, or through bind on a root tagged for this layout.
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

import com.galvatra.mliao.R;

/**
 * Binds activity_base_list, the content of base.BaseListActivity: a pull-to-refresh layout
 * (srl_list) around the list (rv_list). No variables.
 */
public class ActivityBaseListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the list needs an id lookup. The refresh layout is the root and comes back in slot
        // 0 without one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_list, 1);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView rvList;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout srlList;
    // variables

    public ActivityBaseListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and rv_list at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rvList = (android.support.v7.widget.RecyclerView) bindings[1];
        // The root and srlList are the same view, so the layout marker tag is cleared through this
        // field.
        this.srlList = (android.support.v4.widget.SwipeRefreshLayout) bindings[0];
        this.srlList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 doubles as the invalidate-all bit, since the layout has no other flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial all-ones value keeps this true until executeBindings first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every id is rejected, because the layout declares no variables.
            variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no callback can mark the binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are swapped to zero under the same lock that invalidateAll uses, so a
            // concurrent invalidation is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static ActivityBaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBaseListBinding>inflate(inflater, R.layout.activity_base_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBaseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The tree is inflated with no parent and is not attached; bind then checks it and wraps
        // it.
        return bind(inflater.inflate(R.layout.activity_base_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBaseListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBaseListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from a different layout, or one with no tag, throws instead of being wrapped.
        if (!"layout/activity_base_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseListBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
