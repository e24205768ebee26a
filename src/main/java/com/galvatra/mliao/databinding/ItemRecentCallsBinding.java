/*
 * Wraps the item_recent_calls layout, capturing its root RelativeLayout and five child views found
 * by id: a head image, a divider line, and title, time and content TextViews. executeBindings only
 * reads and clears mDirtyFlags and writes to none of these views, so their contents come from code
 * that uses the public fields. setVm just stores the view model for getVm. The static inflate and
 * bind methods build instances after checking this layout's root tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ItemRecentCallsVm;

public class ItemRecentCallsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView itemCallsContent;
    @NonNull
    public final CircleImageView itemCallsHead;
    @NonNull
    public final View itemCallsLine;
    @NonNull
    public final TextView itemCallsTime;
    @NonNull
    public final TextView itemCallsTitle;
    /**
     * Bit 1 is set by onChangeVm for field 0 and bit 2 by invalidateAll. The starting value of -1
     * is replaced with 2 in the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private ItemRecentCallsVm mVm;

    public ItemRecentCallsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Six slots: 0 for the root and 1 to 5 for the views listed in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemCallsContent = (TextView) bindings[5];
        this.itemCallsHead = (CircleImageView) bindings[1];
        this.itemCallsLine = (View) bindings[2];
        this.itemCallsTime = (TextView) bindings[4];
        this.itemCallsTitle = (TextView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the five views located by id keep theirs.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Leaves the binding pending until the first executeBindings clears the flags.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 133 and returns false for any other id.
        if (133 == variableId) {
            this.setVm((ItemRecentCallsVm) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setVm(@Nullable ItemRecentCallsVm Vm) {
        // Only the field is stored: no listener is registered, no dirty bit is set and no rebind
        // is requested.
        this.mVm = Vm;
    }

    @Nullable
    public ItemRecentCallsVm getVm() {
        return this.mVm;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeVm((ItemRecentCallsVm) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVm(ItemRecentCallsVm Vm, int fieldId) {
        // Field 0 sets bit 1 and returns true; any other field returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        // The flags are read and cleared under the lock and no view is touched. hasPendingBindings
        // then reports false until a flag is set again.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemRecentCallsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRecentCallsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_recent_calls, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRecentCallsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRecentCallsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_recent_calls, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemRecentCallsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRecentCallsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's tag is rejected with a RuntimeException that includes the
        // tag found.
        if (!"layout/item_recent_calls_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemRecentCallsBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // Maps each child view id to its slot in the mapBindings array, matching the indices cast
        // in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_calls_head, 1);
        sViewsWithIds.put(R.id.item_calls_line, 2);
        sViewsWithIds.put(R.id.item_calls_title, 3);
        sViewsWithIds.put(R.id.item_calls_time, 4);
        sViewsWithIds.put(R.id.item_calls_content, 5);
    }
}
