/*
 * Binds activity_login_phone, whose root embeds layout_input_phone as a nested binding owned by
 * this one. An InputPhoneData given to setData is observed and handed to the nested binding
 * through setInputData. Each pass on this binding also runs the nested binding's pending pass, and
 * invalidateAll and hasPendingBindings reach into it as well. mDirtyFlags tracks the data, the
 * nested binding and a full refresh. The setter, the change callbacks and executeBindings share
 * these bits under this object's lock.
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
 * Binds activity_login_phone: the included layout_input_phone is bound to the same InputPhoneData;
 * the other rows are handled by LoginPhoneFragment.
 */
public class ActivityLoginPhoneBinding extends ViewDataBinding {

    /**
     * Describes the one include under the root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots in all. The include sits under the root, at index 0, and fills slot 1 with a
        // LayoutInputPhoneBinding for layout_input_phone.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_input_phone"},
            new int[] {1},
            new int[] {R.layout.layout_input_phone});
        // The title and the other-way row are found by id into slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_phone_title, 2);
        sViewsWithIds.put(R.id.login_phone_other_way, 3);
    }
    // views
    @Nullable
    public final LayoutInputPhoneBinding loginPhoneInput;
    @NonNull
    public final android.widget.TextView loginPhoneOtherWay;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout loginPhoneTitle;
    /**
     * The root LinearLayout, held in slot 0.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.data.InputPhoneData mData;

    public ActivityLoginPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed-object slots: 0 for the InputPhoneData and 1 for the nested binding,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.loginPhoneInput = (LayoutInputPhoneBinding) bindings[1];
        // Registers the nested binding as contained in this one, so its changes report back to
        // this binding.
        setContainedBinding(this.loginPhoneInput);
        this.loginPhoneOtherWay = (android.widget.TextView) bindings[3];
        this.loginPhoneTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is the only view here whose binding tag needs clearing.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Schedules the first pass for both this binding and the nested one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full refresh and falls inside executeBindings' 0x5 mask. The
                // first pass therefore pushes mData into the nested binding even while mData is
                // null.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the nested binding too, so both refresh in the same pass.
        loginPhoneInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still queued in the nested binding counts as pending here, because executeBindings
        // will run it.
        if (loginPhoneInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only BR.data. Any other id returns false, and a value of another type fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.galvatra.mliao.data.InputPhoneData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.galvatra.mliao.data.InputPhoneData Data) {
        // Moves slot 0's change listener from any previous InputPhoneData to this one; null just
        // drops the old registration.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 makes the next pass call setInputData.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.data.InputPhoneData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Changes in the InputPhoneData held in slot 0.
            case 0 :
                return onChangeData((com.galvatra.mliao.data.InputPhoneData) object, fieldId);
            // Changes reported by the nested binding in slot 1.
            case 1 :
                return onChangeLoginPhoneInput((LayoutInputPhoneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(com.galvatra.mliao.data.InputPhoneData Data, int fieldId) {
        // Only a change reported for BR._all, the whole object, sets the bit. A change to a single
        // property returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginPhoneInput(LayoutInputPhoneBinding LoginPhoneInput, int fieldId) {
        // Sets 0x2, which lies outside the 0x5 mask, so the pass it triggers skips setInputData
        // and only runs the nested binding.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock, so a change arriving during
        // the pass sets its bit again and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvatra.mliao.data.InputPhoneData data = mData;

        // 0x5 combines data (0x1) and full refresh (0x4). Example: dirty 0x2 gives 0x2 & 0x5 = 0,
        // so setInputData is skipped; dirty 0x3 gives 0x1, so it runs.
        if ((dirtyFlags & 0x5L) != 0) {

            this.loginPhoneInput.setInputData(data);
        }
        // Runs after setInputData, so the nested pass already sees the new data within this same
        // pass.
        executeBindingsOn(loginPhoneInput);
    }

    /**
     * Uses the library's default component; attaching to the parent follows attachToRoot.
     */
    @NonNull
    public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLoginPhoneBinding>inflate(inflater, R.layout.activity_login_phone, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then passes the root through bind's tag
        // check.
        return bind(inflater.inflate(R.layout.activity_login_phone, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginPhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_login_phone carries this tag. Any other view, or an untagged
        // one, throws before any view is mapped.
        if (!"layout/activity_login_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginPhoneBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): loginPhoneInput
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
