/*
 * Drives the snapchat image screen from a SnapchatImgVm through two observed slots. Slot 1 watches
 * the vm itself, whose showOriginal changes set 0x4, and slot 0 watches the vm.countDown
 * ObservableField, whose changes set 0x1. executeBindings touches only what the dirty bits ask
 * for: it refreshes the countdown text under mask 0xb and swaps the two views' visibility under
 * mask 0xe, so a ticking countdown never rereads showOriginal. snapchatImg is only looked up by
 * id, with nothing bound to it.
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
 * Binds activity_snapchat_img to a SnapchatImgVm: the loading icon shows until the original image
 * is shown (vm.showOriginal), then the countdown vm.countDown is shown instead.
 */
public class ActivitySnapchatImgBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only snapchat_img is found by id, in slot 3. The root, the loading icon and the
        // countdown text fill slots 0 to 2 through their layout tags.
        sViewsWithIds.put(R.id.snapchat_img, 3);
    }
    // views
    @NonNull
    public final android.widget.TextView snapchatCountDown;
    @NonNull
    public final android.widget.ImageView snapchatImg;
    @NonNull
    public final android.widget.ImageView snapchatLoading;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.SnapchatImgVm mVm;

    public ActivitySnapchatImgBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves two observable slots: 0 for the countDown field and 1 for the vm.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.snapchatCountDown = (android.widget.TextView) bindings[2];
        this.snapchatCountDown.setTag(null);
        this.snapchatImg = (android.widget.ImageView) bindings[3];
        this.snapchatLoading = (android.widget.ImageView) bindings[1];
        this.snapchatLoading.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both 0xb and 0xe, so one pass sets the countdown text and both
                // visibilities.
                mDirtyFlags = 0x8L;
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
            setVm((com.galvatra.mliao.vm.SnapchatImgVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.SnapchatImgVm Vm) {
        // The vm takes slot 1. Slot 0 is registered later inside executeBindings, because the
        // countDown field is only read there.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.SnapchatImgVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 fires when the countDown field's value is set.
                return onChangeVmCountDown((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVm((com.galvatra.mliao.vm.SnapchatImgVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCountDown(android.databinding.ObservableField<java.lang.String> VmCountDown, int fieldId) {
        // An ObservableField reports a new value with BR._all, which this matches. Any other id is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.SnapchatImgVm Vm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.showOriginal) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        android.databinding.ObservableField<java.lang.String> vmCountDown = null;
        java.lang.String vmCountDownGet = null;
        boolean vmShowOriginal = false;
        com.galvatra.mliao.vm.SnapchatImgVm vm = mVm;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xb combines the countDown, vm and invalidate bits. For example, a showOriginal
            // change alone gives dirtyFlags 0x4: 0x4 & 0xb is 0, so this block is skipped, while
            // 0x4 & 0xe is non-zero.
            if ((dirtyFlags & 0xbL) != 0) {
                    if (vm != null) {
                        // read vm.countDown
                        vmCountDown = vm.countDown;
                    }
                    // Registering again on each pass moves the slot 0 listener onto the current
                    // vm's countDown. With no vm it registers null and the text becomes null.
                    updateRegistration(0, vmCountDown);

                    if (vmCountDown != null) {
                        // read vm.countDown.get()
                        vmCountDownGet = vmCountDown.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.isShowOriginal()
                        vmShowOriginal = vm.isShowOriginal();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With no vm, vmShowOriginal stays false, so the loading icon is VISIBLE and the
            // countdown is GONE, taking no layout space.
            this.snapchatLoading.setVisibility(vmShowOriginal ? android.view.View.GONE : android.view.View.VISIBLE);
            this.snapchatCountDown.setVisibility(vmShowOriginal ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A null field or a null value writes null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.snapchatCountDown, vmCountDownGet);
        }
    }

    @NonNull
    public static ActivitySnapchatImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySnapchatImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySnapchatImgBinding>inflate(inflater, R.layout.activity_snapchat_img, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySnapchatImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySnapchatImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_snapchat_img, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySnapchatImgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySnapchatImgBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's root tag throws a RuntimeException that names the tag it
        // found.
        if (!"layout/activity_snapchat_img_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySnapchatImgBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.countDown
        flag 1 (0x2L): vm
        flag 2 (0x4L): vm.showOriginal
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
