/*
 * Binds the retrieve-password phone screen: it holds the root ConstraintLayout, a TitleLayout and
 * the binding of the included phone-input layout, and forwards an InputPhoneData to that included
 * binding. Setting the data, or a change signalled by either observed source, sets a bit in
 * mDirtyFlags and schedules a rebind. executeBindings later takes and clears those bits under the
 * lock. When the data or the whole binding is dirty, it pushes the data into the included binding,
 * then runs that binding's own pending work. Instances come from the static inflate and bind
 * methods, which require the root view to carry this layout's tag.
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

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.InputPhoneData;
import com.galvatra.mliao.widget.TitleLayout;

public class FragmentRetrievePasswordPhoneBinding extends
        ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three binding slots in all: slot 0, the root, contains one include whose binding lands
        // in slot 1, and slot 2 is filled through the view id registered below.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_input_phone"}, new int[]{1}, new int[]{R.layout.layout_input_phone});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.retrieve_psw_title, 2);
    }

    @Nullable
    public final LayoutInputPhoneBinding retrievePswInput;
    @NonNull
    public final TitleLayout retrievePswTitle;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private InputPhoneData mInputData;
    /**
     * Bit 0x1 means the data was replaced or reported a field-id-0 change, 0x2 means the included
     * binding reported one, and 0x4 means everything is dirty.
     */
    private long mDirtyFlags = -1;

    public FragmentRetrievePasswordPhoneBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The 2 is the number of observed local slots: slot 0 for the data and slot 1 for the
        // included binding, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.retrievePswInput = (LayoutInputPhoneBinding) bindings[1];
        // Registering the included binding lets this parent drive its rebinds.
        setContainedBinding(this.retrievePswInput);
        this.retrievePswTitle = (TitleLayout) bindings[2];
        setRootTag(root);
        // Marks everything dirty so the first rebind pushes the current data, still null at this
        // point, to the included binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier 0x1 or 0x2 bits are folded into the
            // all-dirty bit 0x4.
            mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, because executeBindingsOn only runs work that
        // binding already has pending.
        retrievePswInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, since this binding's pass
        // runs it.
        if (retrievePswInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 58 is the only variable id this binding accepts; any other id returns false, so callers
        // can tell the variable was not applied.
        if (58 == variableId) {
            setInputData((InputPhoneData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInputData(@Nullable InputPhoneData InputData) {
        // Observing the new object in slot 0 routes its change notifications to case 0 of
        // onFieldChange.
        updateRegistration(0, InputData);
        this.mInputData = InputData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        // The rebind is scheduled rather than run now, so several setter calls made before it are
        // applied in one pass.
        super.requestRebind();
    }

    @Nullable
    public InputPhoneData getInputData() {
        return mInputData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeInputData((InputPhoneData) object, fieldId);
            case 1:
                return onChangeRetrievePswInput((LayoutInputPhoneBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInputData(InputPhoneData InputData, int fieldId) {
        // Only field id 0 on the data marks it dirty; other field ids return false and schedule
        // nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRetrievePswInput(LayoutInputPhoneBinding RetrievePswInput, int fieldId) {
        // A field-id-0 change from the included binding sets bit 0x2, which executeBindings does
        // not test, so the data is not pushed again for it.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InputPhoneData inputData = mInputData;

        // Mask 0x5 covers bits 0x1 and 0x4: after construction the flags are 0x4, and 0x4 & 0x5 =
        // 0x4, so the data is pushed; a lone 0x2 gives 0 and skips it.
        if ((dirtyFlags & 0x5L) != 0) {

            this.retrievePswInput.setInputData(inputData);
        }
        // Runs the included binding's pending work in this same pass, after it has received the
        // data.
        executeBindingsOn(retrievePswInput);
    }

    @NonNull
    public static FragmentRetrievePasswordPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRetrievePasswordPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentRetrievePasswordPhoneBinding) DataBindingUtil.<FragmentRetrievePasswordPhoneBinding>inflate(inflater, R.layout.fragment_retrieve_password_phone, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRetrievePasswordPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRetrievePasswordPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the layout is inflated detached and bound directly through bind.
        return bind(inflater.inflate(R.layout.fragment_retrieve_password_phone, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRetrievePasswordPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRetrievePasswordPhoneBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // A root without this exact tag belongs to some other layout, so binding fails and the
        // message shows the tag that was found.
        if (!"layout/fragment_retrieve_password_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRetrievePasswordPhoneBinding(bindingComponent, view);
    }
}
