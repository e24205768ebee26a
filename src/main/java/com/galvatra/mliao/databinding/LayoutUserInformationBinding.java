/*
 * Binds a user-info view model to seven views of one layout: an avatar, a name line with a gender
 * icon, a user id, a city line, a signature and a special-care icon. Setting the model registers a
 * change listener on it, so each property change sets one bit in a shared dirty mask and requests
 * a rebind. executeBindings then reads only the model values whose bits are set and pushes them to
 * the matching views. Bit 0x800 (full invalidation) and bit 0x1 (new model or whole-model change)
 * are part of every view's mask. The static inflate and bind helpers build an instance from a
 * layout resource or from a view that is already inflated.
 */
package com.galvatra.mliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.UserInfoVm;

public class LayoutUserInformationBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.ImageView specialCare;
    @NonNull
    public final android.widget.TextView userInfoCity;
    @NonNull
    public final com.galvatra.bxlib.widget.CircleImageView userInfoHead;
    @NonNull
    public final android.widget.TextView userInfoMemoName;
    @NonNull
    public final android.widget.TextView userInfoSign;
    @NonNull
    public final android.widget.TextView username;
    // variables
    @Nullable
    private UserInfoVm mVm;
    // dirty flags
    private long mDirtyFlags = -1L;

    public LayoutUserInformationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed objects, which matches the single local field id 0 used
        // by setVm and onFieldChange.
        super(bindingComponent, root, 1);
        // mapBindings gathers the 7 views into an array by binding index. The casts below rely on
        // this order: 0 is the root, 1 the avatar, 2 the name, 3 the id text, 4 the city, 5 the
        // care icon and 6 the signature.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.specialCare = (android.widget.ImageView) bindings[5];
        this.specialCare.setTag(null);
        this.userInfoCity = (android.widget.TextView) bindings[4];
        this.userInfoCity.setTag(null);
        this.userInfoHead = (com.galvatra.bxlib.widget.CircleImageView) bindings[1];
        this.userInfoHead.setTag(null);
        this.userInfoMemoName = (android.widget.TextView) bindings[2];
        this.userInfoMemoName.setTag(null);
        this.userInfoSign = (android.widget.TextView) bindings[6];
        this.userInfoSign.setTag(null);
        this.username = (android.widget.TextView) bindings[3];
        this.username.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first binding pass fills all seven views even before a
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is included in every view mask tested in executeBindings, so it alone
                // refreshes all views. Assigning it, rather than OR-ing it in, drops no needed
                // work.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including the derived branch bits, although those are
            // only ever set on the local copy in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 133 is accepted and routed to setVm. Any other id leaves the binding
        // untouched and returns false, so the caller knows the variable does not belong here.
        if (133 == variableId) {
            setVm((com.galvatra.mliao.vm.UserInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable UserInfoVm Vm) {
        // Moves the property-change listener to the new model under local id 0, which is why
        // onFieldChange handles only case 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is in every view mask, so swapping the model redraws all seven views on the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 133 changed, and then the rebind is
        // scheduled.
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public UserInfoVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only observed object, so any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.galvatra.mliao.vm.UserInfoVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(UserInfoVm Vm, int fieldId) {
        // Field id 0 sets bit 0x1, the same bit setVm uses, so every view is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 114) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 130) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 118) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 116) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // An unlisted field id sets no bit and returns false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing it under the lock means a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmIsSpecialCare = false;
        java.lang.String vmSign = null;
        java.lang.String vmShowName = null;
        java.lang.String vmProvinceJavaLangStringSpVmCity = null;
        android.graphics.drawable.Drawable vmHeadDrawable = null;
        java.lang.String vmUserId = null;
        java.lang.String vmCity = null;
        boolean vmIsShowNameEmpty = false;
        java.lang.String vmProvince = null;
        java.lang.String vmNickName = null;
        boolean vmIsMale = false;
        java.lang.String vmHead = null;
        android.graphics.drawable.Drawable vmIsMaleUserInfoMemoNameAndroidDrawableIconHeadManUserInfoMemoNameAndroidDrawableIconHeadWoman = null;
        java.lang.String vmIsShowNameEmptyVmNickNameVmShowName = null;
        boolean vmIsProvinceEmpty = false;
        java.lang.String vmProvinceCityString = null;
        android.graphics.drawable.Drawable vmIsSpecialCareSpecialCareAndroidDrawableIconCareSpecialCareAndroidDrawableIconCareNo = null;
        java.lang.String vmIsProvinceEmptyVmCityVmProvinceCityString = null;
        com.galvatra.mliao.vm.UserInfoVm vm = mVm;

        // 0xfff covers the twelve input bits 0x1 to 0x800. The read phase below is skipped when
        // only derived bits could be set.
        if ((dirtyFlags & 0xfffL) != 0) {


            // This is the avatar mask: bits 0x1 and 0x800 plus the two bits from field ids 53 and
            // 52.
            if (((dirtyFlags & 0x807L) != 0)) {

                    if (vm != null) {
                        // read vm.headDrawable
                        vmHeadDrawable = vm.getHeadDrawable();
                        // read vm.head
                        vmHead = vm.getHead();
                    }
            }
            if (((dirtyFlags & 0xa01L) != 0)) {

                    if (vm != null) {
                        // read vm.isSpecialCare
                        vmIsSpecialCare = vm.isSpecialCare();
                    }
                // Records the chosen branch in bit 0x20000 or 0x10000. With a null model,
                // isSpecialCare stays false, so icon_care_no is shown.
                if((dirtyFlags & 0xa01L) != 0) {
                    if(vmIsSpecialCare) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read vm.isSpecialCare ? @drawable/icon_care : @drawable/icon_care_no
                    vmIsSpecialCareSpecialCareAndroidDrawableIconCareSpecialCareAndroidDrawableIconCareNo = ((vmIsSpecialCare) ? (getDrawableFromResource(specialCare,R.drawable.icon_care)) : (getDrawableFromResource(specialCare,R.drawable.icon_care_no)));
            }
            if (((dirtyFlags & 0xc01L) != 0)) {

                    if (vm != null) {
                        // read vm.sign
                        vmSign = vm.getSign();
                    }
            }
            if (((dirtyFlags & 0x841L) != 0)) {

                    if (vm != null) {
                        // read vm.userId
                        vmUserId = vm.getUserId();
                    }
            }
            // The name line shows showName, but the nickname is read later only when showName is
            // empty (bit 0x80000). For example, showName "" makes isEmpty true, so the nickname is
            // read and displayed.
            if (((dirtyFlags & 0x831L) != 0)) {

                    if (vm != null) {
                        // read vm.showName
                        vmShowName = vm.getShowName();
                    }


                    // read TextUtils.isEmpty(vm.showName)
                    vmIsShowNameEmpty = android.text.TextUtils.isEmpty(vmShowName);
                if((dirtyFlags & 0x831L) != 0) {
                    if(vmIsShowNameEmpty) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            // With a null model, male stays false, so icon_head_woman becomes the right-hand
            // drawable of the name text.
            if (((dirtyFlags & 0x809L) != 0)) {

                    if (vm != null) {
                        // read vm.male
                        vmIsMale = vm.isMale();
                    }
                if((dirtyFlags & 0x809L) != 0) {
                    if(vmIsMale) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read vm.male ? @drawable/icon_head_man : @drawable/icon_head_woman
                    vmIsMaleUserInfoMemoNameAndroidDrawableIconHeadManUserInfoMemoNameAndroidDrawableIconHeadWoman = ((vmIsMale) ? (getDrawableFromResource(userInfoMemoName,R.drawable.icon_head_man)) : (getDrawableFromResource(userInfoMemoName,R.drawable.icon_head_woman)));
            }
            // The empty or non-empty result of province selects bit 0x2000 or 0x1000, which
            // decides whether the city line also needs the joined string.
            if (((dirtyFlags & 0x981L) != 0)) {

                    if (vm != null) {
                        // read vm.province
                        vmProvince = vm.getProvince();
                    }


                    // read TextUtils.isEmpty(vm.province)
                    vmIsProvinceEmpty = android.text.TextUtils.isEmpty(vmProvince);
                if((dirtyFlags & 0x981L) != 0) {
                    if(vmIsProvinceEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
        }

        // The nickname is fetched only when showName was empty in this pass.
        if ((dirtyFlags & 0x80000L) != 0) {

                if (vm != null) {
                    // read vm.nickName
                    vmNickName = vm.getNickName();
                }
        }
        // 0x3000 matches either province branch, so the city is read whenever the city line is
        // dirty.
        if ((dirtyFlags & 0x3000L) != 0) {

                if (vm != null) {
                    // read vm.city
                    vmCity = vm.getCity();
                }
        }
        // This runs only for a non-empty province. For example, province "Hubei" and city "Wuhan"
        // produce "Hubei" followed by the R.string.space text and then "Wuhan".
        if ((dirtyFlags & 0x1000L) != 0) {

                // read vm.province + @string/space
                vmProvinceJavaLangStringSpVmCity = new StringBuilder().append(vmProvince).append(userInfoCity.getResources().getString(R.string.space)).toString();
                // read vm.province + @string/space + vm.city
                vmProvinceCityString = vmProvinceJavaLangStringSpVmCity + vmCity;
        }

        // An empty or null province shows the city alone, and that city is null when the model is
        // null.
        if ((dirtyFlags & 0x981L) != 0) {

                // read TextUtils.isEmpty(vm.province) ? vm.city : vm.province + @string/space + vm.city
                vmIsProvinceEmptyVmCityVmProvinceCityString = ((vmIsProvinceEmpty) ? (vmCity) : (vmProvinceCityString));
        }
        if ((dirtyFlags & 0x831L) != 0) {

                // read TextUtils.isEmpty(vm.showName) ? vm.nickName : vm.showName
                vmIsShowNameEmptyVmNickNameVmShowName = ((vmIsShowNameEmpty) ? (vmNickName) : (vmShowName));
        }

        // The apply phase reuses the read-phase masks, so a view is written only when a bit it
        // depends on was dirty.
        if ((dirtyFlags & 0xa01L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.specialCare, vmIsSpecialCareSpecialCareAndroidDrawableIconCareSpecialCareAndroidDrawableIconCareNo);
        }
        if ((dirtyFlags & 0x981L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.userInfoCity, vmIsProvinceEmptyVmCityVmProvinceCityString);
        }
        if ((dirtyFlags & 0x807L) != 0) {

            // Both the head string and the head drawable are passed, and both stay null when the
            // model is null.
            com.galvatra.mliao.mvvm.ImgBindingAdapter.loadHeadThumb(this.userInfoHead, vmHead, vmHeadDrawable);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            // The gender icon is set as the right-hand drawable of the name text, not on a
            // separate view.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.userInfoMemoName, vmIsMaleUserInfoMemoNameAndroidDrawableIconHeadManUserInfoMemoNameAndroidDrawableIconHeadWoman);
        }
        if ((dirtyFlags & 0x831L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.userInfoMemoName, vmIsShowNameEmptyVmNickNameVmShowName);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.userInfoSign, vmSign);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            // The username view displays the model's userId, not its nickname.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.username, vmUserId);
        }
    }
    @NonNull
    public static LayoutUserInformationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutUserInformationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates under the given parent, attaching it only when attachToRoot is true.
        return (LayoutUserInformationBinding)android.databinding.DataBindingUtil.<LayoutUserInformationBinding>inflate(inflater, R.layout.layout_user_information, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutUserInformationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutUserInformationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting view.
        return bind(inflater.inflate(R.layout.layout_user_information, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutUserInformationBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutUserInformationBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this exact string is accepted. Any other tag, including
        // null, throws a RuntimeException before a binding is created.
        if (!"layout/layout_user_information_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutUserInformationBinding(bindingComponent, view);
    }
}
