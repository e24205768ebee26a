/*
 * Keeps a dialog's edit box and character counter in step with a SnapchatEditTextVm, in both
 * directions. When vm or its content field changes, the matching dirty bit is set and a rebind is
 * requested. executeBindings then copies content into the EditText and builds the counter text
 * from a prompt string, the number 100 minus the content length, and a word string. Edits typed
 * into the box go back through an inverse listener into vm.content, and that marks the counter
 * dirty again. mDirtyFlags is shared by the setters, the change callbacks and executeBindings, and
 * it is only touched under the object lock.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.SnapchatEditTextVm;

public class DialogSnapchatEdittextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These views carry no binding expressions, so they are found by id and given fixed slots
        // 3 and 4 in the array that mapBindings fills; the constructor reads the cancel and send
        // views back from those slots.
        sViewsWithIds.put(R.id.dialog_snapchat_edit_cancel, 3);
        sViewsWithIds.put(R.id.dialog_snapchat_edit_send, 4);
    }
    // views
    @NonNull
    public final EditText dialogSnapchatEdit;
    @NonNull
    public final TextView dialogSnapchatEditCancel;
    @NonNull
    public final TextView dialogSnapchatEditSend;
    @NonNull
    private final LinearLayout boundLayout;
    @NonNull
    private final TextView boundCounter;
    // variables
    @Nullable
    private SnapchatEditTextVm mVm;
    // listeners
    private InverseBindingListener dialogSnapchatEditTextChanged = new InverseBindingListener() {
        // Runs on each text change once the watcher has been installed in executeBindings, and
        // pulls the current text of the EditText as a String.
        @Override
        public void onChange() {
            // Inverse of vm.content.get()
            //         is vm.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(dialogSnapchatEdit);
            // localize variables for thread safety
            // vm
            SnapchatEditTextVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.content != null
            boolean vmContentJavaLangObjectNull = false;
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            // If vm or vm.content is null, the typed text is dropped: nothing is stored and no
            // rebind follows.
            if (vmJavaLangObjectNull) {
                // vm.content
                ObservableField<String> vmContent = vm.content;
                // vm.content != null
                vmContentJavaLangObjectNull = (vmContent) != (null);
                if (vmContentJavaLangObjectNull) {
                    // Setting content notifies the listener registered on slot 1 in
                    // executeBindings, so onChangeVmContent raises flag 0x2 and the counter is
                    // recomputed on the next pass.
                    vmContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public DialogSnapchatEdittextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots: slot 0 holds vm and slot 1 holds vm.content,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // mapBindings walks the view tree into 5 slots: 0 is the root layout, 1 the edit box, 2
        // the counter, and 3 and 4 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.dialogSnapchatEdit = (EditText) bindings[1];
        // Views located through a binding tag have that tag cleared once they are mapped; cancel
        // and send are found by id, so their tags are left alone.
        this.dialogSnapchatEdit.setTag(null);
        this.dialogSnapchatEditCancel = (TextView) bindings[3];
        this.dialogSnapchatEditSend = (TextView) bindings[4];
        this.boundLayout = (LinearLayout) bindings[0];
        this.boundLayout.setTag(null);
        this.boundCounter = (TextView) bindings[2];
        this.boundCounter.setTag(null);
        setRootTag(root);
        // Sets the pending bits to 0x4 in place of the all-ones starting value, so the first pass
        // also installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR: any pending bits are replaced by 0x4.
                // Every mask in executeBindings includes 0x4, so the next pass redoes everything.
                mDirtyFlags = 0x4L;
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
            // 133 is the only variable id this binding accepts; any other id leaves state
            // untouched and returns false.
            if (133 == variableId) {
                setVm((SnapchatEditTextVm) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setVm(@Nullable SnapchatEditTextVm Vm) {
        // updateRegistration drops the listener on any previous vm and listens on the new one
        // through slot 0; passing null only unregisters.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public SnapchatEditTextVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration: 0 for vm, 1 for
        // vm.content.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((SnapchatEditTextVm) object, fieldId);
            case 1 :
                return onChangeVmContent((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(SnapchatEditTextVm Vm, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other id returns false, so no rebind is
        // requested for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContent(ObservableField<String> VmContent, int fieldId) {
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
            // Flags are read and cleared under the lock. A change that arrives during this pass
            // therefore sets new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm
        SnapchatEditTextVm vm = mVm;
        // vm.content
        ObservableField<String> vmContent = null;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // boundCounter.getResources().getString(R.string.input_restriction_prompt) + String.valueOf(
        //    100 - vm.content.get().length())
        java.lang.String boundCounterJavaLangStringBoundCounterResourcesGetStringR_string_input_restrictionVmContent100Length = null;
        // 100 - vm.content.get().length()
        int vmContent100Length = 0;
        // vm.content.get().length()
        int vmContentGetLength = 0;
        // vm.content.get()
        java.lang.String vmContentGet = null;
        // String.valueOf(100 - vm.content.get().length())
        java.lang.String vmContentGetLengthJavaLangStringValueOf = null;
        // boundCounter.getResources().getString(R.string.input_restriction_prompt) + String.valueOf(
        //    100 - vm.content.get().length()) + boundCounter.getResources().getString(R.string.word)
        java.lang.String boundCounterJavaLangStringBoundCounterResourcesGetStringR_string_input_restriction_promptVmContent100Length = null;
        // boundCounter.getResources().getString(R.string.input_restriction_prompt)
        java.lang.String boundCounterResourcesGetStringR_string_input_restriction_prompt = null;

        // Mask 0x7 covers vm, vm.content and the full-invalidate bit, so a change to any of them
        // recomputes both texts.
        if ((dirtyFlags & 0x7L) != 0) {
            // vm.content
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmContent = vm.content;
            }
            // Registering on every pass moves slot 1 to the current vm's content field, or to
            // nothing when vm or its content is null.
            updateRegistration(1, vmContent);

            if (vmContent != null) {
                // read vm.content.get()
                vmContentGet = vmContent.get();
            }

            if (vmContentGet != null) {
                // read vm.content.get().length()
                vmContentGetLength = vmContentGet.length();
            }

            // read 100 - vm.content.get().length()
            vmContent100Length = (100) - (vmContentGetLength);

            // read String.valueOf(100 - vm.content.get().length())
            vmContentGetLengthJavaLangStringValueOf = java.lang.String.valueOf(vmContent100Length);

            // read boundCounter.getResources().getString(R.string.input_restriction_prompt)
            boundCounterResourcesGetStringR_string_input_restriction_prompt = boundCounter.getResources().getString(R.string.input_restriction_prompt);

            // read boundCounter.getResources().getString(R.string.input_restriction_prompt) + String.valueOf(
            //    100 - vm.content.get().length())
            boundCounterJavaLangStringBoundCounterResourcesGetStringR_string_input_restrictionVmContent100Length = (boundCounterResourcesGetStringR_string_input_restriction_prompt) + (vmContentGetLengthJavaLangStringValueOf);

            // read boundCounter.getResources().getString(R.string.word)
            boundCounterJavaLangStringBoundCounterResourcesGetStringR_string_input_restriction_promptVmContent100Length = boundCounter.getResources().getString(R.string.word);

            // read boundCounter.getResources().getString(R.string.input_restriction_prompt) + String.valueOf(
            //    100 - vm.content.get().length()) + boundCounter.getResources().getString(R.string.word)
            boundCounterJavaLangStringBoundCounterResourcesGetStringR_string_input_restriction_promptVmContent100Length = (boundCounterJavaLangStringBoundCounterResourcesGetStringR_string_input_restrictionVmContent100Length) + (boundCounterJavaLangStringBoundCounterResourcesGetStringR_string_input_restriction_promptVmContent100Length);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.dialogSnapchatEdit, vmContentGet);
            TextViewBindingAdapter.setText(this.boundCounter, boundCounterJavaLangStringBoundCounterResourcesGetStringR_string_input_restriction_promptVmContent100Length);
        }
        // The watcher is attached only on a full invalidate (0x4), so setVm and content changes do
        // not attach it again.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.dialogSnapchatEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogSnapchatEditTextChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.content
        flag 2 (0x4L): null
    flag mapping end*/
    @NonNull
    public static DialogSnapchatEdittextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSnapchatEdittextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DialogSnapchatEdittextBinding>inflate(inflater, R.layout.dialog_snapchat_edittext, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogSnapchatEdittextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSnapchatEdittextBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.dialog_snapchat_edittext, null, false), bindingComponent);
    }
    @NonNull
    public static DialogSnapchatEdittextBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSnapchatEdittextBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout tag; a view with any other tag, or with no tag,
        // throws.
        if (!"layout/dialog_snapchat_edittext_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSnapchatEdittextBinding(bindingComponent, view);
    }
}
