/*
 * Connects the activity_lock_screen_background layout to its views. It maps the root, a
 * TitleLayout and a RecyclerView, and exposes the last two as public fields for the calling code
 * to configure. executeBindings sets no view property, so each pass, including the first one that
 * invalidateAll schedules, only clears the single full-refresh bit. setVm and getVm store and
 * return a LockScreenBackgroundVm reference.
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
 * Binds activity_lock_screen_background: the title and the grid are driven by
 * LockScreenBackgroundActivity; vm is held but not read.
 */
public class ActivityLockScreenBackgroundBinding extends ViewDataBinding {

    /**
     * Stays null because this layout includes no nested layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the title and list ids to slots 1 and 2 of the array that mapBindings returns.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.list, 2);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView list;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout title;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.LockScreenBackgroundVm mVm;

    /**
     * Builds the binding over an inflated root; bind checks the root's tag before calling this.
     */
    public ActivityLockScreenBackgroundBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 reserves no slots for observed objects, matching the empty onFieldChange.
        super(bindingComponent, root, 0);
        // Three slots: the root LinearLayout at 0 and the two id-mapped views at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.list = (android.support.v7.widget.RecyclerView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root had a binding tag to clear; the id-mapped views are left as they are.
        this.mboundView0.setTag(null);
        this.title = (com.galvatra.mliao.widget.TitleLayout) bindings[1];
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit in this binding and stands for a full refresh.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until the first pass clears the bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.vm. Any other id returns false, and a value of another type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.LockScreenBackgroundVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; it sets no dirty bit and schedules no pass.
     */
    public void setVm(@Nullable com.galvatra.mliao.vm.LockScreenBackgroundVm Vm) {
        this.mVm = Vm;
    }
    @Nullable
    public com.galvatra.mliao.vm.LockScreenBackgroundVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Sets no view, so its only effect is to clear mDirtyFlags under the lock. After that,
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    /**
     * Uses the library's default component; whether the root is attached to the parent follows
     * attachToRoot.
     */
    @NonNull
    public static ActivityLockScreenBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLockScreenBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLockScreenBackgroundBinding>inflate(inflater, R.layout.activity_lock_screen_background, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLockScreenBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLockScreenBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then passes the root through bind's tag
        // check.
        return bind(inflater.inflate(R.layout.activity_lock_screen_background, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLockScreenBackgroundBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLockScreenBackgroundBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_lock_screen_background carries this tag. Any other view, or an
        // untagged one, throws here before any view is mapped.
        if (!"layout/activity_lock_screen_background_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLockScreenBackgroundBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
