/*
 * Binds the account security layout to an AccountSecurityVm, keeping the no-search switch in step
 * with the view model's isNoSearch ObservableBoolean and forwarding switch clicks to
 * vm.noSearch(). Setting vm, a change of isNoSearch, or invalidateAll each set a bit in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits, re-reads the
 * value and sets the switch. Instances come from the static inflate and bind methods, which run
 * the constructor on the layout's tagged root view.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.AccountSecurityVm;

public class ActivityAccountSecurityBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of views that have no binding expressions, mapped to their slots in the bindings array;
     * slot 0 (the root) and slot 1 (the switch) are found through their tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.security_title, 2);
        sViewsWithIds.put(R.id.security_bind_phone, 3);
        sViewsWithIds.put(R.id.security_bind_num, 4);
        sViewsWithIds.put(R.id.change_pwd, 5);
        sViewsWithIds.put(R.id.login_management, 6);
        sViewsWithIds.put(R.id.accept_new_notify, 7);
        sViewsWithIds.put(R.id.accept_new_notify_hint, 8);
        sViewsWithIds.put(R.id.no_search_tip, 9);
    }
    @NonNull
    public final android.widget.LinearLayout acceptNewNotify;
    @NonNull
    public final android.widget.TextView acceptNewNotifyHint;
    @NonNull
    public final android.widget.RelativeLayout activityAccountSecurity;
    @NonNull
    public final android.widget.TextView changePwd;
    @NonNull
    public final android.widget.TextView loginManagement;
    @NonNull
    public final com.kyleduo.switchbutton.SwitchButton noSearch;
    @NonNull
    public final android.widget.TextView noSearchTip;
    @NonNull
    public final android.widget.TextView securityBindNum;
    @NonNull
    public final android.widget.TextView securityBindPhone;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout securityTitle;
    @Nullable
    private AccountSecurityVm mVm;
    @Nullable
    private final View.OnClickListener mCallback1;

    public ActivityAccountSecurityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of locally observed fields; that one slot holds the isNoSearch
        // observable registered in executeBindings.
        super(bindingComponent, root, 1);
        // Ten slots: the root, the switch and the eight views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.acceptNewNotify = (android.widget.LinearLayout) bindings[7];
        this.acceptNewNotifyHint = (android.widget.TextView) bindings[8];
        this.activityAccountSecurity = (android.widget.RelativeLayout) bindings[0];
        // The root and the switch carried layout tags so mapBindings could locate them; both tags
        // are cleared once found.
        this.activityAccountSecurity.setTag(null);
        this.changePwd = (android.widget.TextView) bindings[5];
        this.loginManagement = (android.widget.TextView) bindings[6];
        this.noSearch = (com.kyleduo.switchbutton.SwitchButton) bindings[1];
        this.noSearch.setTag(null);
        this.noSearchTip = (android.widget.TextView) bindings[9];
        this.securityBindNum = (android.widget.TextView) bindings[4];
        this.securityBindPhone = (android.widget.TextView) bindings[3];
        this.securityTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[2];
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Queues the first full pass, so the switch's checked state and click listener get set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: 0x4 replaces any pending bits, which is enough because the 0x7
                // mask in executeBindings treats 0x4 as a full re-read.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Id 133, the same id this binding reports in notifyPropertyChanged, selects vm; any
            // other id returns false so the caller knows the layout has no such variable.
            case 133 :
                setVm((AccountSecurityVm) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable AccountSecurityVm Vm) {
        mVm = Vm;
        synchronized(this) {
            // Flag 0x2 marks vm replaced; the click listener needs no reattaching since it reads
            // mVm at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public AccountSecurityVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the vm.isNoSearch observable registered by updateRegistration(0,
            // ...).
            case 0 :
                return onChangeVmIsNoSearch((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsNoSearch(android.databinding.ObservableBoolean VmIsNoSearch, int fieldId) {
        // Only a whole-value change (field id 0, as ObservableBoolean reports it on set) marks bit
        // 0x1 and asks for a rebind by returning true.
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
            // Snapshot and clear under the lock, so a change arriving during this pass sets fresh
            // bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmIsNoSearchGet = false;
        com.galvatra.mliao.vm.AccountSecurityVm vm = mVm;
        android.databinding.ObservableBoolean vmIsNoSearch = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.isNoSearch
                    vmIsNoSearch = vm.isNoSearch;
                }
                // Called even when vmIsNoSearch is null, so after vm changes the old observable
                // stops reaching onFieldChange and the new one starts.
                updateRegistration(0, vmIsNoSearch);


                // With a null vm or a null isNoSearch the switch is set to unchecked (false).
                if (vmIsNoSearch != null) {
                    // read vm.isNoSearch.get()
                    vmIsNoSearchGet = vmIsNoSearch.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.noSearch, vmIsNoSearchGet);
        }
        // The listener never changes, so it is attached only on the full pass flagged by 0x4.
        if ((dirtyFlags & 0x4L) != 0) {

            this.noSearch.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // vm
        com.galvatra.mliao.vm.AccountSecurityVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // A click before vm is set does nothing; sourceId is not checked since this binding has
        // only callback 1.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            vm.noSearch();
        }
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAccountSecurityBinding>inflate(inflater, R.layout.activity_account_security, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_account_security, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAccountSecurityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAccountSecurityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from this layout, e.g. one tagged
        // layout/activity_add_friend_0 throws with that tag in the message.
        if (!"layout/activity_account_security_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAccountSecurityBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isNoSearch
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
