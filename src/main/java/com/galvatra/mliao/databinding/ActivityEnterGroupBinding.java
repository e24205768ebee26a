/*
 * Keeps the enter-group screen's views in step with an EnterGroupVm by tracking which vm
 * properties changed in a bit set and rewriting only the views that depend on them. setVm and the
 * observer path from onFieldChange to onChangeVm only set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the same lock, reads each needed
 * getter once and pushes the values to the views. The button's click goes through mCallback1 into
 * _internalCallbackOnClick, which reads the vm at click time. The bind methods check the root tag
 * and call the constructor, which starts with a full invalidation.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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
 * Binds activity_enter_group to an EnterGroupVm: head, name and member-count hint of the scanned
 * group follow the vm's @Bindable properties and the button calls vm.enterGroup().
 */
public class ActivityEnterGroupBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id; the title takes slot 5
        // of the array built by mapBindings, after the five tagged views in slots 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.enter_group_title, 5);
    }
    // views
    @NonNull
    public final android.widget.TextView enterGroupBtn;
    @NonNull
    public final android.widget.TextView enterGroupCount;
    @NonNull
    public final com.galvatra.bxlib.widget.CircleImageView enterGroupHead;
    @NonNull
    public final android.widget.TextView enterGroupName;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout enterGroupTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.EnterGroupVm mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityEnterGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed slots; slot 0 is the vm, matched by case 0
        // in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.enterGroupBtn = (android.widget.TextView) bindings[4];
        // Clears the binding tag by which mapBindings found this view; the title was found by id,
        // so it is not cleared.
        this.enterGroupBtn.setTag(null);
        this.enterGroupCount = (android.widget.TextView) bindings[3];
        this.enterGroupCount.setTag(null);
        this.enterGroupHead = (com.galvatra.bxlib.widget.CircleImageView) bindings[1];
        this.enterGroupHead.setTag(null);
        this.enterGroupName = (android.widget.TextView) bindings[2];
        this.enterGroupName.setTag(null);
        this.enterGroupTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones start value of mDirtyFlags with just 0x20, which executeBindings
        // treats as "bind everything", including the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough, because every mask in executeBindings
                // contains 0x20.
                mDirtyFlags = 0x20L;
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
        // Any other variable id returns false, so the caller knows this layout has no such
        // variable.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.EnterGroupVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.EnterGroupVm Vm) {
        // Moves the property observer from the old vm to the new one, or drops it for null, before
        // the reference is stored, so later changes of the old vm no longer mark this binding
        // dirty.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        // Only schedules executeBindings; the views change when that pass runs, not when this
        // method returns.
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.EnterGroupVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.galvatra.mliao.vm.EnterGroupVm) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each vm property id to its own dirty bit; returning true asks for a rebind, and ids not
     * listed return false and leave the views alone. BR._all sets the vm bit, which every view
     * mask includes, so a whole-object change refreshes all three bound views.
     */
    private boolean onChangeVm(com.galvatra.mliao.vm.EnterGroupVm Vm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.groupHead) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.defaultHead) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.groupName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.groupCountHint) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change that arrives while views
        // are being written sets fresh bits and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmGroupHead = null;
        android.graphics.drawable.Drawable vmDefaultHead = null;
        java.lang.String vmGroupName = null;
        java.lang.String vmGroupCountHint = null;
        com.galvatra.mliao.vm.EnterGroupVm vm = mVm;

        // 0x3f covers all six bits; each inner mask is the vm bit 0x1, the full-invalidate bit
        // 0x20 and the bits of the properties that view needs.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x27 is 0x20 | 0x4 | 0x2 | 0x1, so a change of groupHead or defaultHead reloads the
            // image, while a change of only groupName (0x8) skips it.
            if ((dirtyFlags & 0x27L) != 0) {

                    // With a null vm the locals stay null and the views are still written with
                    // null values.
                    if (vm != null) {
                        // read vm.getGroupHead()
                        vmGroupHead = vm.getGroupHead();
                        // read vm.getDefaultHead()
                        vmDefaultHead = vm.getDefaultHead();
                    }
            }
            // 0x29 is 0x20 | 0x8 | 0x1: a groupName change sets 0x8, passes this test and fails
            // the 0x27 and 0x31 tests, so only the name is reread and set.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (vm != null) {
                        // read vm.getGroupName()
                        vmGroupName = vm.getGroupName();
                    }
            }
            // 0x31 is 0x20 | 0x10 | 0x1, matching the groupCountHint bit.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.getGroupCountHint()
                        vmGroupCountHint = vm.getGroupCountHint();
                    }
            }
        }
        if ((dirtyFlags & 0x27L) != 0) {

            // The head URL and the fallback drawable share one mask, so they are read together and
            // passed in a single call.
            com.galvatra.mliao.mvvm.ImgBindingAdapter.loadHeadThumb(this.enterGroupHead, vmGroupHead, vmDefaultHead);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.enterGroupName, vmGroupName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.enterGroupCount, vmGroupCountHint);
        }
        // Only a full invalidation attaches the listener; setting a new vm does not need to, since
        // mCallback1 reads mVm at click time.
        if ((dirtyFlags & 0x20L) != 0) {

            this.enterGroupBtn.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.galvatra.mliao.vm.EnterGroupVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // Clicks before a vm is set, or after it is cleared, do nothing; sourceId is not checked
        // because this layout has a single callback.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.enterGroup();
        }
    }

    @NonNull
    public static ActivityEnterGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use the default one from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEnterGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityEnterGroupBinding>inflate(inflater, R.layout.activity_enter_group, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEnterGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEnterGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root gets no layout params from a container, then
        // binds the result.
        return bind(inflater.inflate(R.layout.activity_enter_group, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityEnterGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEnterGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; binding a view from another layout fails here
        // with a RuntimeException instead of a wrong cast later.
        if (!"layout/activity_enter_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEnterGroupBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.groupHead
        flag 2 (0x4L): vm.defaultHead
        flag 3 (0x8L): vm.groupName
        flag 4 (0x10L): vm.groupCountHint
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
