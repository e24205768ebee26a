/*
 * Binds a layout to a ChoiceGroupVm. It shows the view model's confirm text in one TextView and
 * sends that view's clicks to the view model's confirm method. Setters and change callbacks set
 * bits in mDirtyFlags under the object lock and then request a rebind. executeBindings later takes
 * and clears those bits, and updates only the views that the bits cover. Instances come from the
 * static inflate and bind methods, which check the root view's tag before building the binding.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ChoiceGroupVm;
import com.galvatra.mliao.widget.TitleLayout;

public class ActivityChoiceGroupBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids that carry no binding expression to their index in the bindings array, so
        // mapBindings places the title at index 2 and the list at index 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.choice_group_title, 2);
        sViewsWithIds.put(R.id.choice_group_list, 3);
    }
    @NonNull
    public final LinearLayout activityChoiceGroup;
    @NonNull
    public final ListView choiceGroupList;
    @NonNull
    public final TitleLayout choiceGroupTitle;
    @Nullable
    private ChoiceGroupVm mVm;

    /**
     * Holds the pending updates: 0x1 means the vm was replaced or changed, 0x2 means vm.confirm
     * changed, and 0x4 means a full rebind that also attaches the click listener. It starts at -1,
     * so every bit is set until invalidateAll in the constructor narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;

    public ActivityChoiceGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves two observable registration slots: slot 0 for the vm and slot 1 for its confirm
        // field.
        super(bindingComponent, root, 2);
        // Four views in total: the root at 0, the bound TextView at 1, and the title and list at
        // the indices mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.activityChoiceGroup = (LinearLayout) bindings[0];
        this.activityChoiceGroup.setTag(null);
        this.choiceGroupList = (ListView) bindings[3];
        this.choiceGroupTitle = (TitleLayout) bindings[2];
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning the value drops any other pending bits. Because 0x4 still passes the
                // 0x7 test in executeBindings, both the text and the listener are refreshed.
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
        // 133 is the binding id of the "vm" variable
        if (133 == variableId) {
            setVm((com.galvatra.mliao.vm.ChoiceGroupVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.ChoiceGroupVm Vm) {
        // Moves slot 0 onto the new vm, so changes on it reach onChangeVm through onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.ChoiceGroupVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.galvatra.mliao.vm.ChoiceGroupVm) object, fieldId);
            case 1 :
                return onChangeVmConfirm((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.ChoiceGroupVm Vm, int fieldId) {
        // Only fieldId 0 marks the vm dirty. Any other id returns false, so no rebind follows from
        // it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmConfirm(ObservableField<String> VmConfirm, int fieldId) {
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
            // The flags are copied and cleared in one locked step. Changes that arrive while views
            // are being updated then set fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvatra.mliao.vm.ChoiceGroupVm Vm = mVm;
        ObservableField<String> vmConfirm = null;
        java.lang.String vmConfirmJavaLangStringNull = null;

        // Any of the three bits means the vm or its field may differ, so the confirm value is read
        // again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (Vm != null) {
                    // read vm.confirm
                    vmConfirm = Vm.confirm;
                }
                // Registers slot 1 on each pass, so the binding watches whatever confirm field the
                // current vm holds at that time.
                updateRegistration(1, vmConfirm);


                if (vmConfirm != null) {
                    vmConfirmJavaLangStringNull = vmConfirm.get();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only after invalidateAll, because the listener object never changes.
            this.mboundView1.setOnClickListener(mCallback34);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null vm or a null confirm field the text is set to null.
            TextViewBindingAdapter.setText(this.mboundView1, vmConfirmJavaLangStringNull);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.galvatra.mliao.vm.ChoiceGroupVm Vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // The check uses the local copy of mVm, so a concurrent setVm cannot turn the tested
        // reference null before the call.
        vmJavaLangObjectNull = (Vm) != (null);
        if (vmJavaLangObjectNull) {




            Vm.confirm();
        }
    }
    @NonNull
    public static ActivityChoiceGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChoiceGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and choose the binding class for it.
        return (ActivityChoiceGroupBinding)DataBindingUtil.<ActivityChoiceGroupBinding>inflate(inflater, R.layout.activity_choice_group, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChoiceGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChoiceGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.activity_choice_group, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChoiceGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChoiceGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout tag. Any other view, such as one inflated from a
        // different layout, is rejected before casting begins.
        if (!"layout/activity_choice_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChoiceGroupBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.confirm
        flag 2 (0x4L): null
    flag mapping end*/
}
