/*
 * Ties the feedback screen to an UpOpinionVm. upOpinionContent shows and edits the vm.content
 * ObservableField, its maximum length comes from the vm's plain maxLength field, and
 * upOpinionLength shows the current length over that maximum. Slot 1 observes the vm and slot 0
 * the content field. Either change sets a dirty bit and schedules executeBindings, which
 * recomputes the text and the counter together. Typing flows back through an
 * InverseBindingListener that sets vm.content, and that set fires slot 0, so the counter follows
 * each edit. The length limit is pushed to the view only on passes that carry the vm or invalidate
 * bit.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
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
 * Binds activity_up_opinion to an UpOpinionVm: the feedback field is two-way bound to vm.content
 * and limited to vm.maxLength, with a length counter such as 12/200.
 */
public class ActivityUpOpinionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title is found by id, in slot 3. The root, the edit field and the counter fill
        // slots 0 to 2 through their layout tags.
        sViewsWithIds.put(R.id.up_opinion_title, 3);
    }
    // views
    @NonNull
    public final android.widget.EditText upOpinionContent;
    @NonNull
    public final android.widget.TextView upOpinionLength;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout upOpinionTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.UpOpinionVm mVm;
    // Inverse Binding Event Handlers
    private InverseBindingListener upOpinionContentandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the edited text into vm.content. It does nothing when the vm or its content field
        // is null.
        @Override
        public void onChange() {
            // Inverse of vm.content.get()
            //         is vm.content.set(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(upOpinionContent);
            // vm
            com.galvatra.mliao.vm.UpOpinionVm vm = mVm;
            // vm.content
            android.databinding.ObservableField<java.lang.String> vmContent = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.content != null
            boolean vmContentJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // The field is read at edit time, so the write goes to whatever content field the
                // current vm holds.
                vmContent = vm.content;

                vmContentJavaLangObjectNull = (vmContent) != (null);
                if (vmContentJavaLangObjectNull) {
                    vmContent.set(callbackArg_0);
                }
            }
        }
    };

    public ActivityUpOpinionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves two observable slots: 0 for the content field and 1 for the vm.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.upOpinionContent = (android.widget.EditText) bindings[1];
        this.upOpinionContent.setTag(null);
        this.upOpinionLength = (android.widget.TextView) bindings[2];
        this.upOpinionLength.setTag(null);
        this.upOpinionTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in every mask, so the first pass sets the text, counter, max length and
                // watcher.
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
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.UpOpinionVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.UpOpinionVm Vm) {
        // The vm takes slot 1. The content field's slot 0 is registered during executeBindings,
        // once the field has been read.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.UpOpinionVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 fires when vm.content is set, including sets from the inverse listener.
                return onChangeVmContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVm((com.galvatra.mliao.vm.UpOpinionVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmContent(android.databinding.ObservableField<java.lang.String> VmContent, int fieldId) {
        // An ObservableField signals a new value with BR._all, so only that id marks the content
        // bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.UpOpinionVm Vm, int fieldId) {
        // Only BR._all is handled, so a changed maxLength reaches the view only when the vm
        // reports all properties, is replaced, or invalidateAll runs.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> vmContent = null;
        java.lang.String vmContentGet = null;
        int vmMaxLength = 0;
        int vmContentGetLength = 0;
        java.lang.String upOpinionLengthText = null;
        com.galvatra.mliao.vm.UpOpinionVm vm = mVm;

        // 0x7 covers every flag, so any change rereads content and maxLength.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x7L) != 0) {
                    if (vm != null) {
                        // read vm.content
                        vmContent = vm.content;
                    }
                    // Moves the slot 0 listener onto the current vm's content field, so after a vm
                    // swap the new field's edits are observed.
                    updateRegistration(0, vmContent);

                    if (vmContent != null) {
                        // read vm.content.get()
                        vmContentGet = vmContent.get();
                    }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    if (vm != null) {
                        // read vm.maxLength
                        vmMaxLength = vm.maxLength;
                    }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    // read ((vmContentGet) != (null)) ? (vmContentGet.length()) : (0)
                    vmContentGetLength = ((vmContentGet) != (null)) ? (vmContentGet.length()) : (0);
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    // read ((vmContentGetLength) + ("/")) + (vmMaxLength)
                    upOpinionLengthText = ((vmContentGetLength) + ("/")) + (vmMaxLength);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Text and counter are set in the same pass, so the counter matches the text just
            // written.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.upOpinionContent, vmContentGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.upOpinionLength, upOpinionLengthText);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // 0x6 leaves out the content bit 0x1, so typing does not reapply the length limit,
            // while a new vm or invalidateAll does.
            android.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.upOpinionContent, vmMaxLength);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The watcher is attached only on invalidateAll passes. The listener reads mVm on each
            // change, so it follows a later vm swap without reinstalling.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.upOpinionContent, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, upOpinionContentandroidTextAttrChanged);
        }
    }

    @NonNull
    public static ActivityUpOpinionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUpOpinionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityUpOpinionBinding>inflate(inflater, R.layout.activity_up_opinion, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUpOpinionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUpOpinionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not resolved against a
        // parent, then validates the result through bind.
        return bind(inflater.inflate(R.layout.activity_up_opinion, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUpOpinionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUpOpinionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's root tag throws a RuntimeException that names the tag it
        // found.
        if (!"layout/activity_up_opinion_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUpOpinionBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.content
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
