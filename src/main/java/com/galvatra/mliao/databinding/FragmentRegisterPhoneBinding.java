/*
 * Binds the phone registration screen, whose only bound value is an InputPhoneData that is passed
 * down to the included LayoutInputPhoneBinding. The data object is observed, so both its change
 * notifications and setInputData raise the same dirty bit. That bit leads to a pass that hands the
 * object to the child again. registerPhoneTitle, registerPhoneOtherWay and
 * registerPhoneDeclarations are exposed by id without any bindings.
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
import com.galvatra.mliao.data.InputPhoneData;
import com.galvatra.mliao.widget.TitleLayout;

public class FragmentRegisterPhoneBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Slot 0, the root, includes layout_input_phone, and that layout's binding goes into slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_input_phone"},
            new int[] {1},
            new int[] {R.layout.layout_input_phone});
        sViewsWithIds = new SparseIntArray();
        // These three views have no expressions here; they are found by id into slots 2 to 4 and
        // keep their tags.
        sViewsWithIds.put(R.id.register_phone_title, 2);
        sViewsWithIds.put(R.id.register_phone_other_way, 3);
        sViewsWithIds.put(R.id.register_phone_declarations, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout boundLayout;
    @NonNull
    public final TextView registerPhoneDeclarations;
    @Nullable
    public final LayoutInputPhoneBinding registerPhoneInput;
    @NonNull
    public final TextView registerPhoneOtherWay;
    @NonNull
    public final TitleLayout registerPhoneTitle;
    // variables
    @Nullable
    private InputPhoneData mInputData;
    // Dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRegisterPhoneBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: slot 0 for inputData and slot 1 for the included binding.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.boundLayout = (ConstraintLayout) bindings[0];
        this.boundLayout.setTag(null);
        this.registerPhoneDeclarations = (TextView) bindings[4];
        this.registerPhoneInput = (LayoutInputPhoneBinding) bindings[1];
        // Routes the child's rebind requests through this binding.
        setContainedBinding(this.registerPhoneInput);
        this.registerPhoneOtherWay = (TextView) bindings[3];
        this.registerPhoneTitle = (TitleLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces any pending bits and falls inside the 0x5 mask; the child is
                // invalidated too, so the next pass rebinds both.
                mDirtyFlags = 0x4L;
        }
        registerPhoneInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings count as pending if either this binding or the child has dirty bits.
        if (registerPhoneInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 58 is accepted; any other id returns false.
            if (58 == variableId) {
                setInputData((InputPhoneData) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setInputData(@Nullable InputPhoneData InputData) {
        // Replaces any earlier listener on slot 0 with one on the new InputPhoneData, so its
        // change notifications reach onChangeInputData; passing null only unregisters.
        updateRegistration(0, InputData);
        this.mInputData = InputData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Nullable
    public InputPhoneData getInputData() {
        return mInputData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInputData((InputPhoneData) object, fieldId);
            case 1 :
                return onChangeRegisterPhoneInput((LayoutInputPhoneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInputData(InputPhoneData InputData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRegisterPhoneInput(LayoutInputPhoneBinding RegisterPhoneInput, int fieldId) {
        // Flag 0x2 lies outside the 0x5 mask. A change reported by the child marks this binding
        // dirty, but the resulting pass only runs the child's bindings.
        if (fieldId == 0) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // inputData
        InputPhoneData inputData = mInputData;


        // For example, setInputData sets 0x1, and 0x1 & 0x5 = 0x1, so the data is passed down
        // again. A null inputData is passed down as null.
        if ((dirtyFlags & 0x5L) != 0) {
            this.registerPhoneInput.setInputData(inputData);
        }
        // Runs the child's pending bindings within this pass, whether or not the data changed.
        executeBindingsOn(registerPhoneInput);
    }
    /* flag mapping
        flag 0 (0x1L): inputData
        flag 1 (0x2L): registerPhoneInput
        flag 2 (0x4L): null
    flag mapping end*/
    @NonNull
    public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentRegisterPhoneBinding>inflate(inflater, R.layout.fragment_register_phone, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_register_phone, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRegisterPhoneBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRegisterPhoneBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout tag, otherwise a RuntimeException is thrown.
        if (!"layout/fragment_register_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRegisterPhoneBinding(bindingComponent, view);
    }
}
