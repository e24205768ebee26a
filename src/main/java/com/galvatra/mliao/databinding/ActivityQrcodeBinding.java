/*
 * Keeps the QR code screen's views in step with one QRCodeVm through a bit set of pending changes.
 * setVm registers the vm as observed field 0 and sets bit 0x1. Later vm notifications come back
 * through onFieldChange, which sets the bit for the named property, and requestRebind schedules
 * executeBindings. That pass snapshots and clears the bits, rereads the vm getters whose masks
 * match, and writes the values to the views. Instances come from the inflate and bind factories:
 * bind checks the root's tag, then the constructor maps the views and marks everything for a first
 * full pass.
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
 * Binds activity_qrcode to a QRCodeVm (a user's or a group's): title, head, name, hint and
 * description follow the vm and the code image is drawn from vm.qRString. QRCodeActivity saves
 * qrcodeContent as a bitmap.
 */
public class ActivityQrcodeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // qrcode_content is used by no expression but still needs a field, so it is found by its
        // id and given slot 7, after the bound views in slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qrcode_content, 7);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout qrcodeContent;
    @NonNull
    public final android.widget.TextView qrcodeDescribe;
    @NonNull
    public final com.galvatra.bxlib.widget.CircleImageView qrcodeHead;
    @NonNull
    public final android.widget.TextView qrcodeHint;
    @NonNull
    public final android.widget.ImageView qrcodeImg;
    @NonNull
    public final android.widget.TextView qrcodeName;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout qrcodeTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.QRCodeVm mVm;

    public ActivityQrcodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is how many observables this binding can watch: only the vm, at local id 0, which
        // onFieldChange switches on.
        super(bindingComponent, root, 1);
        // 8 is the total slot count, matching the highest index 7 used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Bound views carry the layout tags that mapBindings used to find them, and clearing them
        // frees getTag for other use; qrcodeContent, found by id, keeps its tag.
        this.mboundView0.setTag(null);
        this.qrcodeContent = (android.widget.LinearLayout) bindings[7];
        this.qrcodeDescribe = (android.widget.TextView) bindings[4];
        this.qrcodeDescribe.setTag(null);
        this.qrcodeHead = (com.galvatra.bxlib.widget.CircleImageView) bindings[2];
        this.qrcodeHead.setTag(null);
        this.qrcodeHint = (android.widget.TextView) bindings[6];
        this.qrcodeHint.setTag(null);
        this.qrcodeImg = (android.widget.ImageView) bindings[5];
        this.qrcodeImg.setTag(null);
        this.qrcodeName = (android.widget.TextView) bindings[3];
        this.qrcodeName.setTag(null);
        this.qrcodeTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[1];
        this.qrcodeTitle.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with the single first-bind bit, so
        // nothing is drawn until the scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x10 is part of every mask that executeBindings
                // tests, so on its own it refreshes every view and any older bits add nothing.
                mDirtyFlags = 0x10L;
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
        // Ids other than BR.vm return false, which tells a caller setting variables by id that
        // this layout has no such variable.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.QRCodeVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.QRCodeVm Vm) {
        // Moves the property listener from the previous vm to the new one, or drops it for null,
        // so a replaced vm no longer triggers rebinds here.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is in all four masks, so a new vm refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.QRCodeVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.galvatra.mliao.vm.QRCodeVm) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true makes the base class schedule a rebind. A notification for any other property
     * id returns false and changes nothing, so head, name and hint refresh only on BR._all, a new
     * vm or the first pass.
     */
    private boolean onChangeVm(com.galvatra.mliao.vm.QRCodeVm Vm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.describe) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.qRString) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a notification arriving mid-pass
            // sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitle = null;
        java.lang.String vmHead = null;
        android.graphics.drawable.Drawable vmDefaultHead = null;
        java.lang.String vmName = null;
        java.lang.String vmHint = null;
        java.lang.String vmDescribe = null;
        java.lang.String vmQRString = null;
        com.galvatra.mliao.vm.QRCodeVm vm = mVm;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x13 is vm 0x1 | title 0x2 | first bind 0x10. For example, a BR.title notification
            // sets 0x2; 0x2 & 0x13 is nonzero, but 0x2 & 0x11, 0x15 and 0x19 are all 0, so only
            // the title is read and written.
            if ((dirtyFlags & 0x13L) != 0) {

                    // With a null vm every local keeps its null default, and the matching views
                    // are handed null.
                    if (vm != null) {
                        // read vm.getTitle()
                        vmTitle = vm.getTitle();
                    }
            }
            // 0x11 holds no property bit, so these four getters are read only for a new vm,
            // BR._all or the first pass.
            if ((dirtyFlags & 0x11L) != 0) {

                    if (vm != null) {
                        // read vm.getHead()
                        vmHead = vm.getHead();
                        // read vm.getDefaultHead()
                        vmDefaultHead = vm.getDefaultHead();
                        // read vm.getName()
                        vmName = vm.getName();
                        // read vm.getHint()
                        vmHint = vm.getHint();
                    }
            }
            // 0x15 is vm | describe | first bind.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (vm != null) {
                        // read vm.getDescribe()
                        vmDescribe = vm.getDescribe();
                    }
            }
            // 0x19 is vm | qRString | first bind, so the code image is redrawn only when its
            // string or the whole vm changes.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.getQRString()
                        vmQRString = vm.getQRString();
                    }
            }
        }
        // Writes reuse the same masks as the reads above, so each view is written only in a pass
        // that has just read its value.
        if ((dirtyFlags & 0x13L) != 0) {

            this.qrcodeTitle.setMidText(vmTitle);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The head value and the fallback drawable go to the adapter together; both are null
            // when there is no vm.
            com.galvatra.mliao.mvvm.ImgBindingAdapter.loadHeadThumb(this.qrcodeHead, vmHead, vmDefaultHead);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.qrcodeName, vmName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.qrcodeHint, vmHint);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.qrcodeDescribe, vmDescribe);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.galvatra.mliao.mvvm.AutoBindingAdapter.qrBitmap(this.qrcodeImg, vmQRString);
        }
    }

    @NonNull
    public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds in one call and attaches to root only when
        // attachToRoot is true.
        return DataBindingUtil.<ActivityQrcodeBinding>inflate(inflater, R.layout.activity_qrcode, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.activity_qrcode, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityQrcodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityQrcodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_qrcode carries this tag. Any other view, including
        // one with no tag, throws here instead of being mapped to the wrong slots.
        if (!"layout/activity_qrcode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityQrcodeBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.title
        flag 2 (0x4L): vm.describe
        flag 3 (0x8L): vm.qRString
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
