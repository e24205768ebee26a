/*
 * Keeps two password EditTexts and a confirm TextView in step with a SetPasswordData. The data
 * object and its psw and pswAgain ObservableFields are observed in slots 2, 0 and 1; a change in
 * any of them sets the matching bit in mDirtyFlags and requests a rebind. executeBindings reads
 * both strings, writes each field only when its own bit, the data bit or the setup bit is set, and
 * enables confirm only when both strings are non-empty. Typing flows back through two
 * InverseBindingListeners into the fields, closing the loop.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.SetPasswordData;

/**
 * Binds activity_set_password to a SetPasswordData: both password fields are two-way bound to
 * data.psw and data.pswAgain, and confirm is enabled once both hold text. The click on confirm is
 * handled by SetPasswordActivity.
 */
public class ActivitySetPasswordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, every view in the array is found by its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText setPswAgainEdit;
    @NonNull
    public final TextView setPswConfirm;
    @NonNull
    public final EditText setPswEdit;
    // variables
    @Nullable
    private SetPasswordData mData;
    // Inverse Binding Event Handlers
    private InverseBindingListener setPswEditandroidTextAttrChanged = new InverseBindingListener() {
        // Copies setPswEdit's text into data.psw on each edit; nothing is stored while data or
        // data.psw is null.
        @Override
        public void onChange() {
            // Inverse of data.psw.get()
            //         is data.psw.set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(setPswEdit);
            // data
            SetPasswordData data = mData;
            // data.psw
            ObservableField<String> dataPsw = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.psw != null
            boolean dataPswJavaLangObjectNull = false;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {
                dataPsw = data.psw;

                dataPswJavaLangObjectNull = (dataPsw) != (null);
                if (dataPswJavaLangObjectNull) {
                    // Setting psw raises bit 0x1 through onChangeDataPsw, which leads to the
                    // confirm state being worked out again.
                    dataPsw.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * The second field takes the same path into data.pswAgain and raises bit 0x2.
     */
    private InverseBindingListener setPswAgainEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.pswAgain.get()
            //         is data.pswAgain.set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(setPswAgainEdit);
            // data
            SetPasswordData data = mData;
            // data.pswAgain
            ObservableField<String> dataPswAgain = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.pswAgain != null
            boolean dataPswAgainJavaLangObjectNull = false;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {
                dataPswAgain = data.pswAgain;

                dataPswAgainJavaLangObjectNull = (dataPswAgain) != (null);
                if (dataPswAgainJavaLangObjectNull) {
                    dataPswAgain.set(callbackArg_0);
                }
            }
        }
    };

    public ActivitySetPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 observed slots: 0 for data.psw, 1 for data.pswAgain and 2 for data, matching
        // onFieldChange.
        super(bindingComponent, root, 3);
        // 4 slots: the root at 0, the password at 1, the repeat field at 2 and confirm at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setPswAgainEdit = (EditText) bindings[2];
        this.setPswAgainEdit.setTag(null);
        this.setPswConfirm = (TextView) bindings[3];
        this.setPswConfirm.setTag(null);
        this.setPswEdit = (EditText) bindings[1];
        this.setPswEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the setup bit 0x8 is set, but every mask below holds 0x8, so both fields,
                // the confirm state and both watchers are all applied again.
                mDirtyFlags = 0x8L;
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
        // Any id other than data returns false.
        if (BR.data == variableId) {
            setData((SetPasswordData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable SetPasswordData Data) {
        // Observing data in slot 2 replaces any earlier object in that slot.
        updateRegistration(2, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x4 feeds all three view updates, since both strings and the confirm state come
            // from data.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Nullable
    public SetPasswordData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are those given to updateRegistration; returning true asks the base class
        // for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDataPsw((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeDataPswAgain((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeData((SetPasswordData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataPsw(ObservableField<String> DataPsw, int fieldId) {
        // Only BR._all marks the field dirty; other property ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataPswAgain(ObservableField<String> DataPswAgain, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(SetPasswordData Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so bits set during this pass are kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> dataPsw = null;
        String dataPswGet = null;
        ObservableField<String> dataPswAgain = null;
        String dataPswAgainGet = null;
        boolean setPswConfirmEnabled = false;
        SetPasswordData data = mData;

        // Any bit starts the reading of both strings, since the confirm state needs both even when
        // only one changed.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xfL) != 0) {
                    if (data != null) {
                        // read data.psw
                        dataPsw = data.psw;
                    }
                    // Registering again on each pass follows a swapped psw field; a null one drops
                    // the old observer.
                    updateRegistration(0, dataPsw);

                    if (dataPsw != null) {
                        // read data.psw.get()
                        dataPswGet = dataPsw.get();
                    }
            }

            if ((dirtyFlags & 0xfL) != 0) {
                    if (data != null) {
                        // read data.pswAgain
                        dataPswAgain = data.pswAgain;
                    }
                    updateRegistration(1, dataPswAgain);

                    if (dataPswAgain != null) {
                        // read data.pswAgain.get()
                        dataPswAgainGet = dataPswAgain.get();
                    }
            }
                // read !TextUtils.isEmpty(data.psw.get()) && !TextUtils.isEmpty(data.pswAgain.get())
                setPswConfirmEnabled = (!TextUtils.isEmpty(dataPswGet)) && (!TextUtils.isEmpty(dataPswAgainGet));
        }
        // Mask 0xd covers psw, data and setup. A change to pswAgain alone (0x2) gives 0x2 & 0xd =
        // 0, so the first field is not rewritten while the user types in the second.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.setPswEdit, dataPswGet);
        }
        // Mask 0xe covers pswAgain, data and setup, the mirror of the check above.
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.setPswAgainEdit, dataPswAgainGet);
        }
        // Enabled only when both strings are non-empty: psw "abc" with pswAgain "" or null gives
        // false, and "abc" with "x" gives true, whether or not the two match.
        if ((dirtyFlags & 0xfL) != 0) {

            this.setPswConfirm.setEnabled(setPswConfirmEnabled);
        }
        // Watchers are installed only on the setup bit; they read mData at event time, so a data
        // change needs no reattaching.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.setPswEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, setPswEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.setPswAgainEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, setPswAgainEditandroidTextAttrChanged);
        }
    }

    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySetPasswordBinding>inflate(inflater, R.layout.activity_set_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_set_password, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySetPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySetPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, throwing a RuntimeException that
        // shows the actual tag.
        if (!"layout/activity_set_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySetPasswordBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.psw
        flag 1 (0x2L): data.pswAgain
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
