/*
 * Connects the activity_collect layout to a CollectVm holder. It maps the root LinearLayout plus
 * the refresh layout and list view, finds the latter two by id, and exposes them for the caller to
 * fill. The model is only stored. executeBindings just takes and clears the dirty bits without
 * touching any view, so the bits mainly drive hasPendingBindings.
 */
package com.galvatra.mliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.CollectVm;

public class ActivityCollectBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both children are found through these ids (slots 1 and 2) instead of binding tags, so
        // only the root is tagged and has its tag cleared.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.collect_refresh, 1);
        sViewsWithIds.put(R.id.collect_list, 2);
    }
    // views
    @NonNull
    public final android.widget.ListView collectList;
    @NonNull
    public final com.cjj.MaterialRefreshLayout collectRefresh;
    // variables
    @Nullable
    private CollectVm mVm;

    // Dirty Flag
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout collectRoot;
    public ActivityCollectBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observer slot, slot 0, which onFieldChange maps to the model.
        super(bindingComponent, root, 1);
        // Three slots: the root, the refresh layout and the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.collectList = (android.widget.ListView) bindings[2];
        this.collectRefresh = (com.cjj.MaterialRefreshLayout) bindings[1];
        this.collectRoot = (android.widget.LinearLayout) bindings[0];
        this.collectRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh; during construction it replaces the -1L from the field
                // initializer.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit set by invalidateAll or onChangeVm counts until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 133 is accepted; any other id returns false and changes nothing.
        if (133 == variableId) {
            setVm((CollectVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable CollectVm Vm) {
        // Records the model only for getVm. No observer is registered, no dirty bit is set and no
        // rebind is requested, so the views do not change.
        this.mVm = Vm;
    }
    @Nullable
    public CollectVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((CollectVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(CollectVm Vm, int fieldId) {
        // Only field id 0 counts; it sets bit 0x1, which executeBindings clears without reading.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock; the copy drives no view update.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCollectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCollectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityCollectBinding)android.databinding.DataBindingUtil.<ActivityCollectBinding>inflate(inflater, com.galvatra.mliao.R.layout.activity_collect, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCollectBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCollectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.galvatra.mliao.R.layout.activity_collect, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCollectBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCollectBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's binding tag throws a RuntimeException instead of being
        // bound.
        if (!"layout/activity_collect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCollectBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
