/*
 * Connects the download screen layout to a DownFileVm, so the screen reflects the view model's
 * file name, maximum size, integer state and current size, and button clicks call back into it.
 * The vm, its state and its currentSize are watched in observer slots 0, 1 and 2. Each change sets
 * a bit in mDirtyFlags and asks for a rebind. executeBindings later takes those bits, reads only
 * the values they cover and pushes them to the views. Clicks on the two wired views go through
 * _internalCallbackOnClick to vm.downFile() or vm.cancel(). An instance is made by the inflate or
 * bind factories, which check the root view's layout tag.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.mliao.R;

/**
 * Implements OnClickListener.Listener so both click callbacks created in the constructor can
 * report back to this one object, tagged with a source id.
 */
public class ActivityDownFileBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout fileTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.ProgressBar mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.DownFileVm mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;

    public ActivityDownFileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observer slots: 0 for the vm, 1 for vm.state and 2 for
        // vm.currentSize, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        // The layout's 8 views are collected by index from the root. Their tags are then cleared,
        // because the tags were only needed to locate the views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.fileTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[1];
        this.fileTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new OnClickListener(this, 1);
        mCallback40 = new OnClickListener(this, 2);
        invalidateAll();
    }

    /**
     * The dirty bits are 0x1 for a new or changed vm, 0x2 for vm.state, 0x4 for vm.currentSize and
     * 0x8 for a full refresh that also attaches the click listeners. mDirtyFlags starts with every
     * bit set, and this call from the constructor replaces that with 0x8.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // 133 is the variable id this binding answers to, the same id setVm passes to
            // notifyPropertyChanged. Any other id leaves everything unchanged and returns false.
            if (133 == variableId) {
                setVm((com.galvatra.mliao.vm.DownFileVm) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.DownFileVm Vm) {
        // Registering in slot 0 moves the observer from the previous vm to the new one, so later
        // whole-object changes of the new vm reach onChangeVm.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.DownFileVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. In each handler only
        // fieldId 0 sets a dirty bit and returns true, so property-specific notifications with
        // other ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.galvatra.mliao.vm.DownFileVm) object, fieldId);
            case 1 :
                return onChangeVmState((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmCurrentSize((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.DownFileVm Vm, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmState(android.databinding.ObservableInt VmState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmCurrentSize(android.databinding.ObservableInt VmCurrentSize, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared under the lock. A change that arrives while views are
        // updating then sets fresh bits for a later pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmFileName = null;
        com.galvatra.mliao.vm.DownFileVm vm = mVm;
        boolean vmStateNotComplete = false;
        android.databinding.ObservableInt vmState = null;
        int downButtonVisibility = 0;
        boolean vmStatePaused = false;
        android.databinding.ObservableInt vmCurrentSize = null;
        int cancelVisibility = 0;
        boolean vmStateDowning = false;
        int vmCurrentSizeGet = 0;
        int vmStateGet = 0;
        int progressVisibility = 0;
        boolean vmStateNotDowning = false;
        int vmFileMaxSize = 0;
        int completeVisibility = 0;

        // 0xf means any of the four input bits. The masks that follow pick the inputs each group
        // depends on: 0x9 is vm or full refresh, 0xb adds state, and 0xd adds currentSize.
        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0x9L) != 0 && vm != null) {
                    // read vm.fileName
                    vmFileName = vm.fileName;
                    // read vm.fileMaxSize
                    vmFileMaxSize = vm.fileMaxSize;
                }

                if ((dirtyFlags & 0xbL) != 0) {

                    if (vm != null) {
                        // read vm.state
                        vmState = vm.state;
                    }
                    // Registration is redone on every pass, so slot 1 follows whatever
                    // ObservableInt the current vm holds. With a null vm, null is registered and
                    // state reads as 0.
                    updateRegistration(1, vmState);

                    if (vmState != null) {
                        // read vm.state.get()
                        vmStateGet = vmState.get();
                    }

                        // read vm.state.get() == 3
                        boolean vmStateComplete = (vmStateGet) == (3);
                        // read vm.state.get() == 1
                        vmStateDowning = (vmStateGet) == (1);
                        // read vm.state.get() != 1
                        vmStateNotDowning = (vmStateGet) != (1);
                    // These bits record which branch of each condition was taken. Further down
                    // only 0x20 (state not 1) and 0x4000 (state not 1) are tested, and they decide
                    // which deferred comparisons to evaluate.
                    if((dirtyFlags & 0xbL) != 0) {
                        if(vmStateComplete) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    if((dirtyFlags & 0xbL) != 0) {
                        if(vmStateDowning) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    if((dirtyFlags & 0xbL) != 0) {
                        if(vmStateNotDowning) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }

                        // read vm.state.get() == 3 ? View.VISIBLE : View.GONE
                        completeVisibility = (vmStateComplete) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                        // read vm.state.get() == 1 ? View.VISIBLE : View.GONE
                        cancelVisibility = (vmStateDowning) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
                if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.currentSize
                        vmCurrentSize = vm.currentSize;
                    }
                    // As with slot 1, slot 2 is re-pointed at the current vm's currentSize, and
                    // progress falls back to 0 when it is absent.
                    updateRegistration(2, vmCurrentSize);

                    if (vmCurrentSize != null) {
                        // read vm.currentSize.get()
                        vmCurrentSizeGet = vmCurrentSize.get();
                    }
                }
        }

        // Only computed when state is not 1. This mirrors the short-circuit of the showDownButton
        // conditional, whose false branch never needs this value.
        if((dirtyFlags & 0x20L) != 0) {
                // read vm.state.get() != 3
                vmStateNotComplete = (vmStateGet) != (3);
        }

        // Only computed when state is not 1, because showProgress is already true when state is 1.
        if((dirtyFlags & 0x4000L) != 0) {
                // read vm.state.get() == 2
                vmStatePaused = (vmStateGet) == (2);
        }
        if (((dirtyFlags & 0xbL) != 0)) {

                // read vm.state.get() != 1 ? vm.state.get() != 3 : false
                boolean showDownButton = (vmStateNotDowning) ? (vmStateNotComplete) : (false);
                // read vm.state.get() == 1 ? true : vm.state.get() == 2
                boolean showProgress = (vmStateDowning) ? (true) : (vmStatePaused);
            if((dirtyFlags & 0xbL) != 0) {
                if(showDownButton) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(showProgress) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                downButtonVisibility = (showDownButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                progressVisibility = (showProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        // File name and maximum size only change with the vm itself, so a state or size tick does
        // not touch the title, the text or the progress bar's max.
        if ((dirtyFlags & 0x9L) != 0) {

            this.fileTitle.setMidText(vmFileName);
            TextViewBindingAdapter.setText(this.mboundView2, vmFileName);
            this.mboundView6.setMax(vmFileMaxSize);
        }
        // Listeners are attached only on a full refresh. They read mVm at click time, so swapping
        // the vm does not require re-attaching them.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView3.setOnClickListener(mCallback39);
            this.mboundView7.setOnClickListener(mCallback40);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView3.setVisibility(downButtonVisibility);
            this.mboundView4.setVisibility(completeVisibility);
            this.mboundView5.setVisibility(progressVisibility);
            this.mboundView7.setVisibility(cancelVisibility);
        }
        // setMax ran earlier in this pass when the vm changed, so the progress value is applied
        // against the current maximum.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView6.setProgress(vmCurrentSizeGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 starts the download and id 2 cancels it. mVm is read into a local once, so a
        // concurrent setVm cannot turn it null between the check and the call.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.galvatra.mliao.vm.DownFileVm vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                // With no vm bound, the click does nothing.
                if (vmJavaLangObjectNull) {

                    vm.downFile();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.galvatra.mliao.vm.DownFileVm vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.cancel();
                }
                break;
            }
        }
    }

    @NonNull
    public static ActivityDownFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDownFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityDownFileBinding>inflate(inflater, R.layout.activity_down_file, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDownFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDownFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent and not attached. bind then wraps the new root.
        return bind(inflater.inflate(R.layout.activity_down_file, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDownFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDownFileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Any other view, including one with
        // no tag, raises a RuntimeException naming the tag found.
        if (!"layout/activity_down_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDownFileBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
