/*
 * Binds the verify-login-code screen. It finds its views once and passes an InputVerificationData
 * model down to an included verification-code layout binding, which does the actual view work. Bit
 * 0x2 marks a new or changed model, 0x1 a change reported by the included binding, and 0x4 a full
 * refresh. executeBindings forwards the model when 0x2 or 0x4 is set, then runs the included
 * binding's own pending work.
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

public class ActivityVerifyLoginCodeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root at index 0 includes one layout_verify_code, whose binding lands in bindings
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_verify_code"},
            new int[] {1},
            new int[] {R.layout.layout_verify_code});
        // Plain views are found by id and placed in slots 2 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_phone_code_title, 2);
        sViewsWithIds.put(R.id.login_phone_code_tip, 3);
        sViewsWithIds.put(R.id.login_phone_code_other_way, 4);
    }
    // views
    @Nullable
    public final LayoutVerifyCodeBinding loginPhoneCodeInput;
    @NonNull
    public final TextView loginPhoneCodeOtherWay;
    @NonNull
    public final TextView loginPhoneCodeTip;
    @NonNull
    public final TitleLayout loginPhoneCodeTitle;
    @NonNull
    private final ConstraintLayout rootLayout;
    // variables
    @Nullable
    private InputVerificationData mData;

    public ActivityVerifyLoginCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 watches the included binding and slot 1 the model, matching onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.loginPhoneCodeInput = (LayoutVerifyCodeBinding) bindings[1];
        // Makes this binding the parent of the included one, so the child's rebind requests are
        // handled through this binding.
        setContainedBinding(this.loginPhoneCodeInput);
        this.loginPhoneCodeOtherWay = (TextView) bindings[4];
        this.loginPhoneCodeTip = (TextView) bindings[3];
        this.loginPhoneCodeTitle = (TitleLayout) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // A full refresh also refreshes the included layout, so both rebind from scratch.
        loginPhoneCodeInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts too, since executeBindings runs it.
        if (loginPhoneCodeInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 is the only variable id accepted; any other id returns false.
        if (29 == variableId) {
            setData((InputVerificationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable InputVerificationData Data) {
        // Moves the slot-1 observer to the new model and detaches it from the old one; null only
        // detaches.
        updateRegistration(1, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
                return onChangeLoginPhoneCodeInput((LayoutVerifyCodeBinding) object, fieldId);
            case 1 :
                return onChangeData((InputVerificationData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginPhoneCodeInput(LayoutVerifyCodeBinding LoginPhoneCodeInput, int fieldId) {
        // A change reported by the included binding sets 0x1 and returns true, so a rebind is
        // scheduled; the child's own updates run through executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(InputVerificationData Data, int fieldId) {
        // Id 0 means all of the model's properties changed; 0x2 causes the model to be passed down
        // again.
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
        // data
        InputVerificationData data = mData;

        // 0x6 means a model change or a full refresh. For example, after construction the bits are
        // 0x4, so the current model, possibly null, is handed to the included binding.
        if ((dirtyFlags & 0x6L) != 0) {

            this.loginPhoneCodeInput.setData(data);
        }
        // Runs after setData, so the included layout applies the model passed down in this same
        // pass.
        executeBindingsOn(loginPhoneCodeInput);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityVerifyLoginCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVerifyLoginCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityVerifyLoginCodeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_verify_login_code, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVerifyLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVerifyLoginCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_verify_login_code, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityVerifyLoginCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVerifyLoginCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout before the constructor casts them.
        if (!"layout/activity_verify_login_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVerifyLoginCodeBinding(bindingComponent, view);
    }
}
