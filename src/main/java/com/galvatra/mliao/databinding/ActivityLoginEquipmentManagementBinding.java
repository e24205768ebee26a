/*
 * Connects the activity_login_equipment_management layout to its views. It locates the root
 * LinearLayout, a TitleLayout and a ListView once, and exposes the last two as public fields for
 * the calling code to fill. No binding expression sets a view property, so each pass only clears
 * the single full-refresh bit that invalidateAll sets. setLoginEM and getLoginEM store and return
 * a LoginEquipmentManagementActivity reference.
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
 * Binds activity_login_equipment_management: the device list is driven by
 * LoginEquipmentManagementActivity, which is held as loginEM.
 */
public class ActivityLoginEquipmentManagementBinding extends ViewDataBinding {

    /**
     * Stays null because this layout includes no nested layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the title and equipment list ids to slots 1 and 2 of the mapped views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_equipment_title, 1);
        sViewsWithIds.put(R.id.equipment_list, 2);
    }
    // views
    @NonNull
    public final android.widget.ListView equipmentList;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout loginEquipmentTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.ui.activity.LoginEquipmentManagementActivity mLoginEM;

    /**
     * Builds the binding over an inflated root; bind checks the root's tag before calling this.
     */
    public ActivityLoginEquipmentManagementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 reserves no observed-object slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Found by id rather than by binding tag, so there is no tag to clear here.
        this.equipmentList = (android.widget.ListView) bindings[2];
        this.loginEquipmentTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is the only view with a binding tag to clear.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first pass; because that pass sets nothing, its only effect is to clear
        // the bit set here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit and stands for a full refresh.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Stays true until a pass clears the bit.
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
     * Accepts only BR.loginEM. Any other id returns false, and a value of another type fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.loginEM == variableId) {
            setLoginEM((com.galvatra.mliao.ui.activity.LoginEquipmentManagementActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; it sets no dirty bit and schedules no pass.
     */
    public void setLoginEM(@Nullable com.galvatra.mliao.ui.activity.LoginEquipmentManagementActivity LoginEM) {
        this.mLoginEM = LoginEM;
    }
    @Nullable
    public com.galvatra.mliao.ui.activity.LoginEquipmentManagementActivity getLoginEM() {
        return mLoginEM;
    }

    /**
     * No observed objects are registered, so every call returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock, so a bit set concurrently
        // is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    /**
     * Uses the library's default component; attaching to the parent follows attachToRoot.
     */
    @NonNull
    public static ActivityLoginEquipmentManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginEquipmentManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLoginEquipmentManagementBinding>inflate(inflater, R.layout.activity_login_equipment_management, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginEquipmentManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginEquipmentManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then passes the root through bind's tag
        // check.
        return bind(inflater.inflate(R.layout.activity_login_equipment_management, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginEquipmentManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginEquipmentManagementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_login_equipment_management carries this tag. Any other view,
        // or one with no tag, throws here.
        if (!"layout/activity_login_equipment_management_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginEquipmentManagementBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
