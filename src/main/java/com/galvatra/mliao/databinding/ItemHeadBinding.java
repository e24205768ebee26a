/*
 * Loads one head thumbnail from a HeadVm into a CircleImageView. The vm is observed in slot 0:
 * setVm sets bit 0x1, a head or defaultHead notice from the vm sets 0x2 or 0x4, and invalidateAll
 * sets 0x8. executeBindings reacts to any of these bits the same way, reading both values through
 * the getters and calling loadHeadThumb once. Construction goes through the inflate and bind
 * factories, which check the root tag.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.HeadVm;

/**
 * Binds one HeadVm to the item_head cell: the head is loaded from vm.head with vm.defaultHead as
 * placeholder and fallback.
 */
public class ItemHeadBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; both come from layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final CircleImageView itemHeadImg;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private HeadVm mVm;

    public ItemHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Two slots are mapped: 0 is the root LinearLayout and 1 is the image; both tags are set
        // to null.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.itemHeadImg = (CircleImageView) bindings[1];
        this.itemHeadImg.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x8 and requests the first pass; with no vm, loadHeadThumb gets null for both the
        // url and the drawable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x8, which the 0xf mask includes.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, because mDirtyFlags starts as all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm id is accepted; any other id returns false.
        if (BR.vm == variableId) {
            setVm((HeadVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable HeadVm Vm) {
        // Moves observer slot 0 to this vm, so its change notices reach onChangeVm.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public HeadVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((HeadVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(HeadVm Vm, int fieldId) {
        // Each notice sets its own bit, but executeBindings checks them all with one mask, so the
        // separate bits do not narrow the work.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.head) {
            // For example, a head change sets 0x2, and 0x2 & 0xf is nonzero, so both getters are
            // read and the image reloads with the current defaultHead as well.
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
        // Notices for any other property return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock; a notice that arrives during the pass sets a
            // fresh bit for another pass.
            mDirtyFlags = 0;
        }
        String vmHead = null;
        Drawable vmDefaultHead = null;
        HeadVm vm = mVm;

        // 0xf covers all four bits: vm, head, defaultHead and invalidate-all.
        if ((dirtyFlags & 0xfL) != 0) {

                if (vm != null) {
                    // read vm.head
                    vmHead = vm.getHead();
                    // read vm.defaultHead
                    vmDefaultHead = vm.getDefaultHead();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Both values are passed on every call, so the drawable always comes from the same vm
            // as the url.
            ImgBindingAdapter.loadHeadThumb(this.itemHeadImg, vmHead, vmDefaultHead);
        }
    }

    @NonNull
    public static ItemHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_head and returns its binding, attaching it to root only
        // when asked.
        return DataBindingUtil.<ItemHeadBinding>inflate(inflater, R.layout.item_head, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so no list layout params are applied before bind.
        return bind(inflater.inflate(R.layout.item_head, null, false), bindingComponent);
    }
    @NonNull
    public static ItemHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws a RuntimeException quoting the tag it found.
        if (!"layout/item_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHeadBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.head
        flag 2 (0x4L): vm.defaultHead
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
