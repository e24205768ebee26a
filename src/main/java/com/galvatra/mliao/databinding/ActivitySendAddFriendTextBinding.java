/*
 * Keeps a layout with a greeting EditText, a clear ImageView and a title bar in step with an
 * AddFriendTextVm. Setting the vm or changing its content ObservableField sets bits in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits, re-reads only the
 * values they cover and writes them to the views. Typing flows back through an
 * InverseBindingListener into vm.content, which marks the content bit again, so the text and the
 * clear button's visibility follow each other. A click on the clear image reaches
 * _internalCallbackOnClick, which calls vm.delete() when a vm is set.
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
 * Binds activity_send_add_friend_text to an AddFriendTextVm: the greeting field is two-way bound
 * to vm.content and limited to vm.maxLength; the clear button, shown while there is text, calls
 * vm.delete().
 */
public class ActivitySendAddFriendTextBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are listed with their slot in the
        // bindings array; the title bar takes slot 3, after the root and the two bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.send_add_friend_title, 3);
    }
    // views
    @NonNull
    public final android.widget.ImageView addFriendDelete;
    @NonNull
    public final android.widget.EditText addFriendEdit;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout sendAddFriendTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.AddFriendTextVm mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener addFriendEditandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in addFriendEdit and copies the current text into vm.content;
        // while vm or vm.content is null, the typed text is stored nowhere.
        @Override
        public void onChange() {
            // Inverse of vm.content.get()
            //         is vm.content.set(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(addFriendEdit);
            // vm
            com.galvatra.mliao.vm.AddFriendTextVm vm = mVm;
            // vm.content
            android.databinding.ObservableField<java.lang.String> vmContent = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.content != null
            boolean vmContentJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmContent = vm.content;

                vmContentJavaLangObjectNull = (vmContent) != (null);
                if (vmContentJavaLangObjectNull) {
                    // Setting the field notifies its observers, which raises bit 0x1 through
                    // onChangeVmContent and schedules a pass that updates the clear button.
                    vmContent.set(callbackArg_0);
                }
            }
        }
    };

    public ActivitySendAddFriendTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed slots: slot 0 for vm.content and slot 1 for vm, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // 4 is the count of views in the array: the root at 0, the edit at 1, the clear image at 2
        // and the title at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.addFriendDelete = (android.widget.ImageView) bindings[2];
        // Clearing the tag drops the binding marker that mapBindings used to find the view; the
        // title keeps its tag because it was found by id.
        this.addFriendDelete.setTag(null);
        this.addFriendEdit = (android.widget.EditText) bindings[1];
        this.addFriendEdit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendAddFriendTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[3];
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the setup bit 0x4 is set, yet every block in executeBindings tests a mask
                // that holds 0x4 (0x7, 0x6 or 0x4), so a full invalidate still re-reads every
                // value and reattaches the listeners.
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
        // Any id other than vm returns false, so the caller can tell that the layout has no such
        // variable.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.AddFriendTextVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.AddFriendTextVm Vm) {
        // Observing the vm in slot 1 replaces any earlier registration in that slot; passing null
        // just stops observing.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 covers the text, the visibility and the max length, and it is set before
            // requestRebind so that the scheduled pass sees it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.AddFriendTextVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true tells the base
        // class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVm((com.galvatra.mliao.vm.AddFriendTextVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmContent(android.databinding.ObservableField<java.lang.String> VmContent, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit; other property ids return false and
        // trigger no pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.AddFriendTextVm Vm, int fieldId) {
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
        // The flags are copied and zeroed under the lock, so changes that arrive during this pass
        // set fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> vmContent = null;
        java.lang.String vmContentGet = null;
        int vmMaxLength = 0;
        int addFriendDeleteVisibility = 0;
        com.galvatra.mliao.vm.AddFriendTextVm vm = mVm;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x7L) != 0) {
                    if (vm != null) {
                        // read vm.content
                        vmContent = vm.content;
                    }
                    // Registering slot 0 again on each pass follows a vm whose content field was
                    // swapped; a null vmContent drops the old observer.
                    updateRegistration(0, vmContent);

                    if (vmContent != null) {
                        // read vm.content.get()
                        vmContentGet = vmContent.get();
                    }
            }
            // Mask 0x6 leaves out the content bit, so typing never applies the length limit again:
            // with dirtyFlags 0x1, 0x1 & 0x6 is 0 and this block is skipped.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (vm != null) {
                        // read vm.maxLength
                        vmMaxLength = vm.maxLength;
                    }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    // read ((android.text.TextUtils.isEmpty(vmContentGet)) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE))
                    addFriendDeleteVisibility = ((android.text.TextUtils.isEmpty(vmContentGet)) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter leaves the view alone when its text already matches, so a value just
            // copied in by the inverse listener does not reset the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addFriendEdit, vmContentGet);
            this.addFriendDelete.setVisibility(addFriendDeleteVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With vm null, the default 0 is passed.
            android.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.addFriendEdit, vmMaxLength);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are attached only when the setup bit is set, on the first pass and after
            // invalidateAll; they read mVm at event time, so a vm change needs no reattaching.
            this.addFriendDelete.setOnClickListener(mCallback1);
            // Only the inverse listener is installed; the three null callbacks mean no extra text
            // watchers are wrapped.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addFriendEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addFriendEditandroidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.galvatra.mliao.vm.AddFriendTextVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // sourceId is not checked because mCallback1 is the only callback routed here; with no vm
        // the click does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.delete();
        }
    }

    @NonNull
    public static ActivitySendAddFriendTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Each overload ends in DataBindingUtil.inflate or in the tag-checking bind, and uses the
        // default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySendAddFriendTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySendAddFriendTextBinding>inflate(inflater, R.layout.activity_send_add_friend_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySendAddFriendTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySendAddFriendTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_send_add_friend_text, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySendAddFriendTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySendAddFriendTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view inflated from another layout fails here
        // with a RuntimeException.
        if (!"layout/activity_send_add_friend_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySendAddFriendTextBinding(bindingComponent, view);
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
