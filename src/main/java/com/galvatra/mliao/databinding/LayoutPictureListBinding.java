/*
 * Shows or hides a picture list container depending on whether the ChatVm's observable state
 * equals ChatState.picture. Two observable slots are used: slot 0 watches the vm and slot 1
 * watches its state field, which executeBindings re-registers on every pass so the listener
 * follows the field of whichever vm is current. Either notification sets a dirty bit and requests
 * a rebind, and one visibility value is recomputed from the whole chain. The RecyclerView is only
 * exposed to callers; no binding here sets its contents.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ChatVm;

public class LayoutPictureListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is located through this id into slot 1; it has no binding expressions,
        // so its tag is left alone.
        sViewsWithIds.put(R.id.img_list, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private ChatVm mVm;
    /**
     * Bits: 0x1 vm replaced, 0x2 state value changed, 0x4 full refresh from invalidateAll; -1
     * marks a new instance as pending.
     */
    private long mDirtyFlags = -1L;

    public LayoutPictureListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for the vm, 1 for its state field.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imgList = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 133: the "vm" binding variable
        if (133 == variableId) {
            setVm((ChatVm) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ChatVm Vm) {
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Nullable
    public ChatVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((ChatVm) object, fieldId);
            case 1 :
                // Slot 1 is the state field registered in executeBindings, not in setVm.
                return onChangeVmState((ObservableField<ChatVm.ChatState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVm(ChatVm Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the field's held value, sets bit 0x2; other ids are ignored.
     */
    private boolean onChangeVmState(ObservableField<ChatVm.ChatState> VmState, int fieldId) {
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
        int vmStatePictureVISIBLEGONE = 0;
        ChatVm.ChatState vmStateGetValue = null;
        ChatVm vm = mVm;
        ObservableField<ChatVm.ChatState> vmState = null;
        boolean vmStatePictureEqVL_0 = false;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Every dirty bit leads here because the single output depends on the vm, its state field
        // and that field's value at once.
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.state
                    vmState = vm.state;
                }
                // Registering on each pass moves the slot-1 listener onto the current vm's state
                // field, so replacing the vm also switches which field is watched.
                updateRegistration(1, vmState);


                if (vmState != null) {
                    // read vm.state.get()
                    vmStateGetValue = vmState.get();
                }

            // vm.state.get() == ChatState.picture
            vmStatePictureEqVL_0 = (vmStateGetValue)==(ChatVm.ChatState.picture);

            if ((dirtyFlags & 0x7L) != 0) {
                if(vmStatePictureEqVL_0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read vm.state.get() == ChatState.picture ? View.VISIBLE : View.GONE
                vmStatePictureVISIBLEGONE = ((vmStatePictureEqVL_0) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Visibility is applied to the root LinearLayout, which hides the RecyclerView along
            // with it.
            this.mboundView0.setVisibility(vmStatePictureVISIBLEGONE);
        }
    }
    /**
     * Public for callers to attach an adapter; executeBindings never reads or writes it.
     */
    @NonNull
    public final RecyclerView imgList;
    @NonNull
    public static LayoutPictureListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutPictureListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutPictureListBinding)DataBindingUtil.<LayoutPictureListBinding>inflate(inflater, R.layout.layout_picture_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutPictureListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutPictureListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the layout tag check runs here too.
        return bind(inflater.inflate(R.layout.layout_picture_list, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutPictureListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutPictureListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // A view not inflated from layout_picture_list lacks this tag and makes bind throw.
        if (!"layout/layout_picture_list_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new LayoutPictureListBinding(bindingComponent, view);
    }
}
