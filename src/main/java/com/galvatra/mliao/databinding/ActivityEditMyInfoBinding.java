/*
 * Keeps the edit-profile layout in step with an EditMyInfoVm through observer callbacks and a
 * bitmask of dirty flags. setVm registers the binding on the vm as slot 1, and executeBindings
 * registers it on vm.username as slot 0. Each callback from either one sets a flag.
 * executeBindings then reads only the vm values whose flags are set and writes only the matching
 * views. Bit 1 (vm) and bit 10 (full refresh) appear in every mask below, alongside each view's
 * own property flags.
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
 * Binds activity_edit_my_info to an EditMyInfoVm: head, nickname, user name, sex, age, signature
 * and region follow the vm (its @Bindable properties and vm.username); the rows are made clickable
 * by EditMyInfoActivity.
 */
public class ActivityEditMyInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without an expression are listed here, at slots 8 to 16; the seven bound
        // views in slots 1 to 7 are found by their layout tags instead.
        sViewsWithIds.put(R.id.edit_title, 8);
        sViewsWithIds.put(R.id.edit_head, 9);
        sViewsWithIds.put(R.id.edit_nick_name_title, 10);
        sViewsWithIds.put(R.id.edit_user_name_title, 11);
        sViewsWithIds.put(R.id.qr_code, 12);
        sViewsWithIds.put(R.id.qr_code_img, 13);
        sViewsWithIds.put(R.id.edit_sex_title, 14);
        sViewsWithIds.put(R.id.edit_age_title, 15);
        sViewsWithIds.put(R.id.edit_sign, 16);
    }
    // views
    @NonNull
    public final android.widget.TextView editAddress;
    @NonNull
    public final android.widget.TextView editAge;
    @NonNull
    public final android.widget.TextView editAgeTitle;
    @NonNull
    public final android.widget.RelativeLayout editHead;
    @NonNull
    public final com.galvatra.bxlib.widget.CircleImageView editHeadImg;
    @NonNull
    public final android.widget.TextView editNickName;
    @NonNull
    public final android.widget.TextView editNickNameTitle;
    @NonNull
    public final android.widget.ImageView editSex;
    @NonNull
    public final android.widget.TextView editSexTitle;
    @NonNull
    public final android.widget.TextView editSign;
    @NonNull
    public final android.widget.TextView editSignContent;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout editTitle;
    @NonNull
    public final android.widget.TextView editUserName;
    @NonNull
    public final android.widget.TextView editUserNameTitle;
    @NonNull
    public final android.widget.TextView qrCode;
    @NonNull
    public final android.widget.ImageView qrCodeImg;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.EditMyInfoVm mVm;

    public ActivityEditMyInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 tells the base class to track two observed objects: slot 0 for vm.username and
        // slot 1 for vm, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Seventeen slots: the root at 0, bound views at 1 to 7, and id-only views at 8 to 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.editAddress = (android.widget.TextView) bindings[7];
        // Each view with an expression loses its layout binding tag here; the id-only views are
        // left as they are.
        this.editAddress.setTag(null);
        this.editAge = (android.widget.TextView) bindings[5];
        this.editAge.setTag(null);
        this.editAgeTitle = (android.widget.TextView) bindings[15];
        this.editHead = (android.widget.RelativeLayout) bindings[9];
        this.editHeadImg = (com.galvatra.bxlib.widget.CircleImageView) bindings[1];
        this.editHeadImg.setTag(null);
        this.editNickName = (android.widget.TextView) bindings[2];
        this.editNickName.setTag(null);
        this.editNickNameTitle = (android.widget.TextView) bindings[10];
        this.editSex = (android.widget.ImageView) bindings[4];
        this.editSex.setTag(null);
        this.editSexTitle = (android.widget.TextView) bindings[14];
        this.editSign = (android.widget.TextView) bindings[16];
        this.editSignContent = (android.widget.TextView) bindings[6];
        this.editSignContent.setTag(null);
        this.editTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[8];
        this.editUserName = (android.widget.TextView) bindings[3];
        this.editUserName.setTag(null);
        this.editUserNameTitle = (android.widget.TextView) bindings[11];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.qrCode = (android.widget.TextView) bindings[12];
        this.qrCodeImg = (android.widget.ImageView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 10 (0x400) is part of every mask in executeBindings, so this one bit makes
                // the next pass read every value and write all seven bound views.
                mDirtyFlags = 0x400L;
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
            setVm((com.galvatra.mliao.vm.EditMyInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.EditMyInfoVm Vm) {
        // Moves the slot-1 listener from the old vm to the new one, or removes it when Vm is null,
        // before the field is replaced.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 1 is in every mask, so a new vm refreshes all views. It also re-reads
            // vm.username, so slot 0 follows the new vm's field.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of the binding itself that BR.vm changed, then schedules the pass.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.EditMyInfoVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the ones passed to updateRegistration: 0 for the username field and 1
        // for the vm. Returning true is what makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUsername((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVm((com.galvatra.mliao.vm.EditMyInfoVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUsername(android.databinding.ObservableField<java.lang.String> VmUsername, int fieldId) {
        // ObservableField.set reports BR._all, so any change of the username text lands here and
        // sets bit 0.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.EditMyInfoVm Vm, int fieldId) {
        // A BR._all notice from the vm counts as a change of the vm as a whole (bit 1), which
        // refreshes every view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.head) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.headDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.nickName) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.male) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.age) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.sign) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.province) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.city) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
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
            // Flags are taken and zeroed in one locked step, so a notification arriving during
            // this pass is kept for the next one rather than cleared.
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> vmUsername = null;
        java.lang.String vmUsernameGet = null;
        java.lang.String vmHead = null;
        android.graphics.drawable.Drawable vmHeadDrawable = null;
        java.lang.String vmNickName = null;
        boolean vmMale = false;
        java.lang.String vmAge = null;
        java.lang.String vmSign = null;
        java.lang.String vmProvince = null;
        java.lang.String vmCity = null;
        android.graphics.drawable.Drawable editSexDrawable = null;
        java.lang.String location = null;
        // The vm is read once into a local, so the whole pass works on one object even if setVm
        // replaces mVm meanwhile.
        com.galvatra.mliao.vm.EditMyInfoVm vm = mVm;

        // 0x7ff covers all eleven bits, and each block below runs when its mask meets the flags.
        // For example, a city change alone (0x200) matches only 0x702, so province and city are
        // read, location is rebuilt and only editAddress is written.
        if ((dirtyFlags & 0x7ffL) != 0) {

            if ((dirtyFlags & 0x403L) != 0) {
                    if (vm != null) {
                        // read vm.username
                        vmUsername = vm.username;
                    }
                    // Runs even when vm is null. Registering null drops the listener on the
                    // previous username field and a non-null field replaces it, so slot 0 follows
                    // the current vm's field.
                    updateRegistration(0, vmUsername);

                    if (vmUsername != null) {
                        // read vm.username.get()
                        vmUsernameGet = vmUsername.get();
                    }
            }
            if ((dirtyFlags & 0x40eL) != 0) {

                    // Head and headDrawable share one mask (bits 2 and 3), so a change to either
                    // re-reads and re-passes both.
                    if (vm != null) {
                        // read vm.getHead()
                        vmHead = vm.getHead();
                        // read vm.getHeadDrawable()
                        vmHeadDrawable = vm.getHeadDrawable();
                    }
            }
            if ((dirtyFlags & 0x412L) != 0) {

                    if (vm != null) {
                        // read vm.getNickName()
                        vmNickName = vm.getNickName();
                    }
            }
            if ((dirtyFlags & 0x422L) != 0) {

                    // With vm null, vmMale stays false and the woman icon is chosen below.
                    if (vm != null) {
                        // read vm.isMale()
                        vmMale = vm.isMale();
                    }
            }
            if ((dirtyFlags & 0x442L) != 0) {

                    if (vm != null) {
                        // read vm.getAge()
                        vmAge = vm.getAge();
                    }
            }
            if ((dirtyFlags & 0x482L) != 0) {

                    if (vm != null) {
                        // read vm.getSign()
                        vmSign = vm.getSign();
                    }
            }
            if ((dirtyFlags & 0x702L) != 0) {

                    if (vm != null) {
                        // read vm.getProvince()
                        vmProvince = vm.getProvince();
                        // read vm.getCity()
                        vmCity = vm.getCity();
                    }
            }
            // The resource lookup happens only when the male flag, the vm flag or the full-refresh
            // bit is set; for example, isMale() true gives icon_head_man.
            if ((dirtyFlags & 0x422L) != 0) {

                    // read ((vmMale) ? (getDrawableFromResource(editSex, R.drawable.icon_head_man)) : (getDrawableFromResource(editSex, R.drawable.icon_head_woman)))
                    editSexDrawable = ((vmMale) ? (getDrawableFromResource(editSex, R.drawable.icon_head_man)) : (getDrawableFromResource(editSex, R.drawable.icon_head_woman)));
            }
            // Province and city are joined with no separator, so "A" and "B" give "AB". A null
            // part is appended as the text null, as StringBuilder does for null.
            if ((dirtyFlags & 0x702L) != 0) {

                    // read new StringBuilder().append(vmProvince).append(vmCity).toString()
                    location = new StringBuilder().append(vmProvince).append(vmCity).toString();
            }
        }
        if ((dirtyFlags & 0x40eL) != 0) {

            // vmHead and vmHeadDrawable go to the adapter together, and which one is shown is
            // decided by that adapter.
            com.galvatra.mliao.mvvm.ImgBindingAdapter.loadHeadThumb(this.editHeadImg, vmHead, vmHeadDrawable);
        }
        if ((dirtyFlags & 0x412L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editNickName, vmNickName);
        }
        if ((dirtyFlags & 0x403L) != 0) {

            // Writes the value read from the username field above; when vm or its field is null
            // the view gets null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editUserName, vmUsernameGet);
        }
        if ((dirtyFlags & 0x422L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.editSex, editSexDrawable);
        }
        if ((dirtyFlags & 0x442L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editAge, vmAge);
        }
        if ((dirtyFlags & 0x482L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editSignContent, vmSign);
        }
        if ((dirtyFlags & 0x702L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editAddress, location);
        }
    }

    @NonNull
    public static ActivityEditMyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditMyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityEditMyInfoBinding>inflate(inflater, R.layout.activity_edit_my_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEditMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditMyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_edit_my_info, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityEditMyInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditMyInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag isn't this layout's root tag throws before a binding is built.
        if (!"layout/activity_edit_my_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditMyInfoBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.username
        flag 1 (0x2L): vm
        flag 2 (0x4L): vm.head
        flag 3 (0x8L): vm.headDrawable
        flag 4 (0x10L): vm.nickName
        flag 5 (0x20L): vm.male
        flag 6 (0x40L): vm.age
        flag 7 (0x80L): vm.sign
        flag 8 (0x100L): vm.province
        flag 9 (0x200L): vm.city
        flag 10 (0x400L): null
    flag mapping end*/
    //end
}
