/*
 * Connects the user-moments screen to one view-model, with the title's middle text as its only
 * bound value. setVm and the vm's whole-object change notices set bits in mDirtyFlags and ask for
 * a rebind. executeBindings takes and clears those bits and pushes vm.nickName to the title. The
 * refresh layout and the list are only located and exposed. bind accepts only a root view tagged
 * for this layout.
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
 * Binds activity_user_moments to a UserMomentsVm: the title shows vm.nickName; the refresh layout
 * and the moment list are driven by UserMomentsActivity.
 */
public class ActivityUserMomentsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts here, so mapBindings gets null for them.
        sIncludes = null;
        // Views found only by id take slots 2 and 3, after the tagged root in slot 0 and the title
        // in slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_user_moments_refresh, 2);
        sViewsWithIds.put(R.id.user_moments_list, 3);
    }
    // views
    @NonNull
    public final com.cjj.MaterialRefreshLayout activityUserMomentsRefresh;
    @NonNull
    public final android.support.v7.widget.RecyclerView userMomentsList;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout userMomentsTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.UserMomentsVm mVm;

    public ActivityUserMomentsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field id, 0, is reserved for the vm.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.activityUserMomentsRefresh = (com.cjj.MaterialRefreshLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userMomentsList = (android.support.v7.widget.RecyclerView) bindings[3];
        this.userMomentsTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[1];
        // The title has a binding expression, so its mapping tag is cleared; the refresh layout
        // and the list were found by id and never had one.
        this.userMomentsTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask in executeBindings, so it forces the title
                // text to be set again.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false. An object of the wrong type for BR.vm fails at the cast.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.UserMomentsVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.UserMomentsVm Vm) {
        // Moves the change listener from any previous vm to this one; with null, nothing is
        // listened to.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.UserMomentsVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.galvatra.mliao.vm.UserMomentsVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.UserMomentsVm Vm, int fieldId) {
        // Only a whole-object notice on the vm sets a bit. A notice naming a single property
        // returns false, so a new nickName shows only after a BR._all notice, a new setVm or
        // invalidateAll.
        if (fieldId == BR._all) {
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
            // Taking and clearing the bits under the lock means a change made during the pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmNickName = null;
        com.galvatra.mliao.vm.UserMomentsVm vm = mVm;

        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {

                    // nickName is read as a plain field, so the title gets whatever value it holds
                    // when the pass runs. A null vm gives the title null.
                    if (vm != null) {
                        // read vm.nickName
                        vmNickName = vm.nickName;
                    }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.userMomentsTitle.setMidText(vmNickName);
        }
    }

    @NonNull
    public static ActivityUserMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil finds the binding class from the layout id, and attachToRoot decides
        // whether the view is added to root.
        return DataBindingUtil.<ActivityUserMomentsBinding>inflate(inflater, R.layout.activity_user_moments, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUserMomentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the result through the tag check below.
        return bind(inflater.inflate(R.layout.activity_user_moments, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUserMomentsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserMomentsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses any view not tagged as the root of activity_user_moments, with a
        // RuntimeException that shows the tag found.
        if (!"layout/activity_user_moments_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserMomentsBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
