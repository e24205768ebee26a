/*
 * Binds a marked-record row to an observable ItemMarkRecordVm. Each property notification becomes
 * its own dirty bit, so a change to one property rewrites only the view that uses it. setVm
 * registers this binding as a listener on the vm in slot 0, and the vm's notifications arrive
 * through onFieldChange, which maps each property id to a bit. executeBindings then tests each
 * view's mask and calls only the getters that view needs. Setting a new vm or invalidating
 * rewrites all three views.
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
 * Binds item_mark_record_list to an ItemMarkRecordVm: head, name and the matching marked messages
 * (highlighted) of one chat follow the vm.
 */
public class ItemMarkRecordListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final com.galvatra.bxlib.widget.CircleImageView head;
    @NonNull
    public final android.widget.TextView markRecord;
    @NonNull
    public final android.widget.TextView memoName;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.ItemMarkRecordVm mVm;

    public ItemMarkRecordListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot is reserved here; setVm fills it through updateRegistration.
        super(bindingComponent, root, 1);
        // Index 0 is the root, 1 the avatar, 2 the name text and 3 the record text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.head = (com.galvatra.bxlib.widget.CircleImageView) bindings[1];
        this.head.setTag(null);
        this.markRecord = (android.widget.TextView) bindings[3];
        this.markRecord.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memoName = (android.widget.TextView) bindings[2];
        this.memoName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit and is part of all three view masks.
                mDirtyFlags = 0x20L;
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
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.ItemMarkRecordVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.ItemMarkRecordVm Vm) {
        // Moves slot 0's listener from the old vm to the new one, or drops it when the new vm is
        // null. This happens before the field changes, so a vm that is no longer shown stops
        // marking this row dirty.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // 0x1 is part of every view mask, so a new vm rewrites all three views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.ItemMarkRecordVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only registered observable, so every other slot returns false.
            case 0 :
                return onChangeVm((com.galvatra.mliao.vm.ItemMarkRecordVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.ItemMarkRecordVm Vm, int fieldId) {
        // BR._all, a whole-object change, is handled like a new vm. Each named property below gets
        // its own bit, and any other id returns false so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.head) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.defaultHead) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.memoName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.markRecord) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmHead = null;
        android.graphics.drawable.Drawable vmDefaultHead = null;
        java.lang.String vmMemoName = null;
        android.text.SpannableStringBuilder vmRecord = null;
        com.galvatra.mliao.vm.ItemMarkRecordVm vm = mVm;

        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x27 means vm, head, defaultHead or full rebind. The URL and fallback drawable are
            // read together because loadHeadThumb takes both.
            if ((dirtyFlags & 0x27L) != 0) {

                    if (vm != null) {
                        // read vm.getHead()
                        vmHead = vm.getHead();
                        // read vm.getDefaultHead()
                        vmDefaultHead = vm.getDefaultHead();
                    }
            }
            // 0x29 means vm, memoName or full rebind.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (vm != null) {
                        // read vm.getMemoName()
                        vmMemoName = vm.getMemoName();
                    }
            }
            // 0x31 means vm, markRecord or full rebind.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.getMarkRecord()
                        vmRecord = vm.getMarkRecord();
                    }
            }
        }
        if ((dirtyFlags & 0x27L) != 0) {

            // A null vm passes null for both the URL and the fallback drawable.
            com.galvatra.mliao.mvvm.ImgBindingAdapter.loadHeadThumb(this.head, vmHead, vmDefaultHead);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.memoName, vmMemoName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The SpannableStringBuilder is handed to the TextView as a CharSequence, so its spans
            // reach the view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.markRecord, vmRecord);
        }
    }

    @NonNull
    public static ItemMarkRecordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMarkRecordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMarkRecordListBinding>inflate(inflater, R.layout.item_mark_record_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMarkRecordListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMarkRecordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_mark_record_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMarkRecordListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMarkRecordListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root without this layout tag with a RuntimeException.
        if (!"layout/item_mark_record_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMarkRecordListBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.head
        flag 2 (0x4L): vm.defaultHead
        flag 3 (0x8L): vm.memoName
        flag 4 (0x10L): vm.markRecord
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
