/*
 * Binds the retrieve-code verification screen's views and hands one InputVerificationData object
 * to an included verify-code layout binding. Construction maps the inflated tree into an indexed
 * array, stores the title, the tip and the included binding, and marks all bindings dirty. Calling
 * setData, or a change notice from the observed data, sets a dirty bit and asks for a rebind.
 * executeBindings then copies and clears the bits, gives the data to the include when bit 0x1 or
 * 0x2 was set, and finally flushes the include. The dirty bits are only touched inside
 * synchronized(this).
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.InputVerificationData;
import com.galvatra.mliao.widget.TitleLayout;

public class ActivityVerifyRetrieveCodeBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, which holds one include whose binding is stored at bindings[1]; four
        // slots in total.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"layout_verify_code"}, new int[] {1}, new int[] {R.layout.layout_verify_code});
        // The title and tip carry no expressions but are exposed as fields, so their ids map to
        // slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.verify_retrieve_title, 2);
        sViewsWithIds.put(R.id.verify_retrieve_tip, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView verifyRetrieveTip;
    @NonNull
    public final TitleLayout verifyRetrieveTitle;
    @Nullable
    private final LayoutVerifyCodeBinding mboundView1;
    // variables
    @Nullable
    private InputVerificationData mData;


    public ActivityVerifyRetrieveCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local observable slot, slot 0, which holds the data object.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView1 = (LayoutVerifyCodeBinding) bindings[1];
        // The include becomes owned by this binding, which drives its rebinds through
        // executeBindingsOn.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.verifyRetrieveTip = (TextView) bindings[3];
        this.verifyRetrieveTitle = (TitleLayout) bindings[2];
        setRootTag(root);
        // Bit 0x2 makes the first executeBindings pass mData, still null here, into the include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, because 0x2 alone already meets the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        // The include tracks its own flags and must be invalidated separately.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the include counts as pending here, since this binding's
        // executeBindings flushes it.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 matches the id setData passes to notifyPropertyChanged; any other id returns false
        // without side effects.
        if (29 == variableId) {
            setData((InputVerificationData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable InputVerificationData Data) {
        // Moves the listener from the previous data object to this one under slot 0, so its
        // notices come back through onFieldChange with localFieldId 0; null leaves the slot
        // unobserved.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public InputVerificationData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((InputVerificationData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(InputVerificationData Data, int fieldId) {
        // Only field id 0 marks the data dirty; a notice for any other property id returns false
        // and causes no rebind.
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
            // Copy and clear under the lock, so a change arriving while binding sets a new bit for
            // the next pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InputVerificationData data = mData;
        // Example: setData leaves 0x1, 0x1 & 0x3 = 1, so the include gets the data; invalidateAll
        // leaves 0x2, 0x2 & 0x3 = 2, same result.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setData(data);
        }
        // Runs every pass, because the include can be dirty even when this binding changed
        // nothing.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    @NonNull
    public static ActivityVerifyRetrieveCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVerifyRetrieveCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, optionally attaches, and returns the binding at
        // once.
        return (ActivityVerifyRetrieveCodeBinding)DataBindingUtil.<ActivityVerifyRetrieveCodeBinding>inflate(inflater, R.layout.activity_verify_retrieve_code, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVerifyRetrieveCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityVerifyRetrieveCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root's layout tag.
        return bind(inflater.inflate(R.layout.activity_verify_retrieve_code, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityVerifyRetrieveCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVerifyRetrieveCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_verify_retrieve_code carries this tag; any other view
        // throws instead of being mapped with the wrong slots.
        if (!"layout/activity_verify_retrieve_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVerifyRetrieveCodeBinding(bindingComponent, view);
    }
}
