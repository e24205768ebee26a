/*
 * Binds an EditInfoVm to a text-editing screen, copying the view model's title, hint, digits, max
 * length and content into the views and writing text typed into editTextEdit back into vm.content.
 * Changes are recorded as bits in mDirtyFlags: 0x1 when the view model is replaced, 0x2 when its
 * content field changes, and 0x4 for a full rebind. setVm, onFieldChange and invalidateAll set
 * bits and request a rebind, and executeBindings later takes and clears them under the lock and
 * updates only the views those bits affect. Tapping editClear calls vm.delete(), and instances
 * come from the inflate and bind factories, which need the root view tagged for this layout.
 */
package com.galvatra.mliao.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.EditInfoVm;

/**
 * Implements the click Listener so that mCallback1 routes taps on editClear to
 * _internalCallbackOnClick.
 */
public class ActivityEditTextBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These two views have no binding tag and are found by id; their indices 5 and 6 place
        // them after the tagged views 0 to 4 in the array that mapBindings returns.
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.username_hint, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView editClear;
    @NonNull
    public final android.widget.TextView editLength;
    @NonNull
    public final android.widget.EditText editTextEdit;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout editTextTitle;
    @NonNull
    public final android.view.View line;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final TextView usernameHint;
    // variables
    @Nullable
    private EditInfoVm mVm;
    // values
    private java.lang.String mOldVmContentGet;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers

    private InverseBindingListener editTextEditandroidTextAttrChanged = new InverseBindingListener() {
        // Called by the text watcher installed on editTextEdit each time its text changes, so user
        // input flows back into the view model.
        @Override
        public void onChange() {
            // Inverse of vm.content.get()
            //         is vm.content.set(caller.getTextString())
            // vm.content != null
            boolean vmContentJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.content
            android.databinding.ObservableField<java.lang.String> vmContent = null;
            // vm
            EditInfoVm vm = mVm;
            // caller vm.content
            java.lang.String callerVmContentGetTextString = null;



            // With no view model, or a view model whose content field is null, the typed text is
            // dropped and nothing is written.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmContent = vm.content;

                vmContentJavaLangObjectNull = (vmContent) != (null);
                if (vmContentJavaLangObjectNull) {




                    callerVmContentGetTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(editTextEdit);

                    // Setting the field notifies the registration in local slot 1, which raises
                    // dirty bit 0x2 and schedules a rebind that pushes the same text back through
                    // setEditTextContent and setText.
                    vmContent.set(callerVmContentGetTextString);
                }
            }
        }
    };

    public ActivityEditTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed local slots: slot 0 watches vm and slot 1 watches
        // vm.content.
        super(bindingComponent, root, 2);
        // Seven views in total; indices 0 to 4 come from tags in the layout and 5 and 6 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.editClear = (android.widget.ImageView) bindings[3];
        // Clearing the tag used to locate each bound view leaves it free for other use once
        // mapping is done.
        this.editClear.setTag(null);
        this.editLength = (android.widget.TextView) bindings[4];
        this.editLength.setTag(null);
        this.editTextEdit = (android.widget.EditText) bindings[2];
        this.editTextEdit.setTag(null);
        this.editTextTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[1];
        this.editTextTitle.setTag(null);
        // line and usernameHint are not cleared because they were located by id, not by tag.
        this.line = (android.view.View) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.usernameHint = (TextView) bindings[6];
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Called last so every view field and mCallback1 is assigned before the first bind is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones start value becomes just 0x4; that bit
                // alone satisfies every 0x7 mask for a full bind, and it is the only bit that
                // installs the click listener and text watcher.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including ones added by change callbacks since the last bind, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 133 is handled; any other id returns false and leaves the binding
        // unchanged.
        if (133 == variableId) {
            setVm((EditInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable EditInfoVm Vm) {
        // Moves observation in slot 0 from the previous view model to this one; passing null stops
        // watching.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public EditInfoVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for vm, 1 for vm.content; any
        // other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((EditInfoVm) object, fieldId);
            case 1 :
                return onChangeVmContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(EditInfoVm Vm, int fieldId) {
        // Only a notification with field id 0 marks the view model dirty; other field ids return
        // false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContent(android.databinding.ObservableField<java.lang.String> VmContent, int fieldId) {
        // Same rule for the content field: field id 0 raises 0x2 so the content-driven views are
        // refreshed.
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
        // Copying and clearing in one locked step means a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmDigits = null;
        java.lang.String vmTitle = null;
        java.lang.String vmHint = null;
        boolean androidTextTextViewTextEmptyVmContentGet = false;
        int vmContentGetLength = 0;
        boolean vmLengthIntegerLength0 = false;
        android.databinding.ObservableField<java.lang.String> vmContent = null;
        com.galvatra.mliao.vm.EditInfoVm vm = mVm;
        int vmLengthInt0VISIBLEInt8GONE = 0;
        int androidTextTextViewTextEmptyVmContentGetInt4INVISIBLEInt0VISIBLE = 0;
        java.lang.String androidEditLengthGetResourcesTextSlashVmContentGetLengthStringVmLength = null;
        java.lang.String vmContentGet = null;
        int vmLength = 0;

        // Mask 0x7 covers all three bits, so any change re-reads the view model's fields.
        if ((dirtyFlags & 0x7L) != 0) {


            if (vm != null) {
                // read vm.digits
                vmDigits = vm.digits;
                // read vm.title
                vmTitle = vm.title;
                // read vm.length
                vmLength = vm.length;
                // read vm.hint
                vmHint = vm.hint;
                // read vm.content
                vmContent = vm.content;
            }
            // Re-registered on every pass so that replacing vm or vm.content moves the watch to
            // the new field; a null field stops watching.
            updateRegistration(1, vmContent);


            // Length-based visibility is computed only for bits 0x1 or 0x4, since a content change
            // alone cannot change vm.length; for example, vm.length 0 yields GONE and 20 yields
            // VISIBLE.
            if ((dirtyFlags & 0x5L) != 0) {

                    // read vm.length > 0
                    vmLengthIntegerLength0 = (vmLength) > (0);
                if((dirtyFlags & 0x5L) != 0) {
                    if(vmLengthIntegerLength0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read vm.length > 0? VISIBLE : GONE
                    vmLengthInt0VISIBLEInt8GONE = ((vmLengthIntegerLength0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if (vmContent != null) {
                // read vm.content.get()
                vmContentGet = vmContent.get();
            }


            // Null content leaves the length at 0. For content "abc" and vm.length 20, editLength
            // gets 3, the slash resource, then 20, and editClear becomes VISIBLE; for null or
            // empty content it gets 0, slash, 20, and editClear becomes INVISIBLE.
            if (vmContentGet != null) {
                // read vm.content.get().length()
                vmContentGetLength = vmContentGet.length();
            }


                // read TextUtils.isEmpty(vm.content.get())
                androidTextTextViewTextEmptyVmContentGet = android.text.TextUtils.isEmpty(vmContentGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidTextTextViewTextEmptyVmContentGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read TextUtils.isEmpty(vm.content.get())? INVISIBLE : VISIBLE
                androidTextTextViewTextEmptyVmContentGetInt4INVISIBLEInt0VISIBLE = ((androidTextTextViewTextEmptyVmContentGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read (vm.content.get().length()) + @string/slash + (vm.length)
                androidEditLengthGetResourcesTextSlashVmContentGetLengthStringVmLength = ((vmContentGetLength) + (editLength.getResources().getString(R.string.slash))) + (vmLength);
        }

        // Listeners are attached only on a full rebind, not on every data change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.editClear.setOnClickListener(mCallback1);
            // Only the after-change inverse listener is supplied, which is what feeds typed text
            // into vm.content.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.editClear.setVisibility(androidTextTextViewTextEmptyVmContentGetInt4INVISIBLEInt0VISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editLength, androidEditLengthGetResourcesTextSlashVmContentGetLengthStringVmLength);
            // The adapter receives both the value from the previous pass and the new one; it runs
            // before the plain setText on the same view.
            com.galvatra.mliao.mvvm.AutoBindingAdapter.setEditTextContent(this.editTextEdit, mOldVmContentGet, vmContentGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextEdit, vmContentGet);
        }
        // Mask 0x5 limits these view-model-wide properties to a replaced view model or a full
        // rebind; with vm null they get null text and a length of 0.
        if ((dirtyFlags & 0x5L) != 0) {

            this.editLength.setVisibility(vmLengthInt0VISIBLEInt8GONE);
            android.databinding.adapters.TextViewBindingAdapter.setDigits(this.editTextEdit, vmDigits);
            this.editTextEdit.setHint(vmHint);
            android.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.editTextEdit, vmLength);
            this.editTextTitle.setMidText(vmTitle);
        }

        if ((dirtyFlags & 0x7L) != 0) {

                // Saved only after the views are updated, so the next pass hands this value to
                // setEditTextContent as the old content.
                mOldVmContentGet = vmContentGet;
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        EditInfoVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // sourceId is not checked because this binding has only one click callback; with no view
        // model the tap does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.delete();
        }
    }
    @NonNull
    public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the overloads below differ only in whether a parent
        // and component are supplied.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityEditTextBinding>inflate(inflater, R.layout.activity_edit_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the same tag check applies.
        return bind(inflater.inflate(R.layout.activity_edit_text, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityEditTextBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditTextBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, or one with no tag, throws a
        // RuntimeException instead of binding to the wrong layout.
        if (!"layout/activity_edit_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditTextBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
