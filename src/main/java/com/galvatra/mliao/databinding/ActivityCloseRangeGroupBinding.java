/*
 * Connects the activity_close_range_group layout to a CloseRangeGroupVm by looking up ten views
 * once and then copying view-model state into them whenever the model or its observed fields
 * change. A setVm call, or a change notice from the model, its isCommit flag or its password list,
 * sets bits in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits
 * and updates only the views they cover. isCommit swaps which of two view groups is visible, and
 * the password list fills four text slots in order. Clicks on the entry button are routed back
 * through _internalCallbackOnClick to the model's entryGroup.
 */
package com.galvatra.mliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.CloseRangeGroupVm;

/**
 * Implements the click Listener so the single shared OnClickListener held in mCallback can call
 * back into this binding with its source id.
 */
public class ActivityCloseRangeGroupBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The title is the only view found by resource id rather than by a binding tag, so it
        // lands in slot 9, after the tagged slots 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close_range_title, 9);
    }
    // views
    @NonNull
    public final android.widget.TextView closeRangeHint;
    @NonNull
    public final android.support.v7.widget.RecyclerView closeRangeInputKey;
    @NonNull
    public final android.support.v7.widget.RecyclerView closeRangeMembers;
    @NonNull
    public final android.widget.TextView closeRangeText1;
    @NonNull
    public final android.widget.TextView closeRangeText2;
    @NonNull
    public final android.widget.TextView closeRangeText3;
    @NonNull
    public final android.widget.TextView closeRangeText4;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout closeRangeTitle;
    // variables
    @Nullable
    private CloseRangeGroupVm mVm;

    // Dirty Flag
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.support.constraint.ConstraintLayout closeRangeRoot;
    @NonNull
    private final android.widget.Button entryGroupButton;
    /**
     * One listener object with source id 1, created once and reused on every full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback; // Listener
    public ActivityCloseRangeGroupBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 reserves observer slots 0 to 2, which onFieldChange maps to the model, its
        // isCommit field and its password field.
        super(bindingComponent, root, 3);
        // Ten slots: 0 is the root, 1 to 8 are the tagged views, and 9 is the title from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.closeRangeHint = (android.widget.TextView) bindings[1];
        this.closeRangeHint.setTag(null);
        this.closeRangeInputKey = (android.support.v7.widget.RecyclerView) bindings[7];
        this.closeRangeInputKey.setTag(null);
        this.closeRangeMembers = (android.support.v7.widget.RecyclerView) bindings[6];
        this.closeRangeMembers.setTag(null);
        this.closeRangeText1 = (android.widget.TextView) bindings[2];
        this.closeRangeText1.setTag(null);
        this.closeRangeText2 = (android.widget.TextView) bindings[3];
        this.closeRangeText2.setTag(null);
        this.closeRangeText3 = (android.widget.TextView) bindings[4];
        this.closeRangeText3.setTag(null);
        this.closeRangeText4 = (android.widget.TextView) bindings[5];
        this.closeRangeText4.setTag(null);
        // Each tagged view has its binding tag cleared once it is mapped; the title, found by id,
        // keeps its tag.
        this.closeRangeTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[9];
        this.closeRangeRoot = (android.support.constraint.ConstraintLayout) bindings[0];
        this.closeRangeRoot.setTag(null);
        this.entryGroupButton = (android.widget.Button) bindings[8];
        this.entryGroupButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Starts with a full rebind while mVm is still null, so the hint and key input are visible
        // and all four text slots are empty and show their drawable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means a full refresh. It is part of every mask tested in executeBindings
                // (0xb, 0xd, 0xf) and is the only bit that reattaches the click listener, so
                // assigning it rather than or-ing loses nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is due, including the 0x8 left by the constructor until the
            // first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 133 is accepted; any other id changes nothing and returns false so the
        // caller can tell it was not applied.
        if (133 == variableId) {
            setVm((CloseRangeGroupVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable CloseRangeGroupVm Vm) {
        // Moves observer slot 0 to the new model before storing it, so later change notices come
        // from the model now held.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 makes both the isCommit and password branches of executeBindings re-read
            // their fields from the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public CloseRangeGroupVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for the model, 1 and 2 for the
        // fields read in executeBindings. Returning true reports that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((CloseRangeGroupVm) object, fieldId);
            case 1 :
                return onChangeVmIsCommit((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmPassword((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(CloseRangeGroupVm Vm, int fieldId) {
        // Only field id 0, a change reported for the whole object, counts; notices for single
        // property ids return false and set no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsCommit(android.databinding.ObservableBoolean VmIsCommit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 reruns only the visibility branch, whose mask is 0xb.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword(android.databinding.ObservableArrayList<java.lang.String> VmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 reruns only the text-slot branch, whose mask is 0xd.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change arriving while views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mVm once so the whole pass works on one model, even if setVm runs meanwhile.
        com.galvatra.mliao.vm.CloseRangeGroupVm vm = mVm;
        android.databinding.ObservableBoolean vmIsCommit = null;
        boolean vmIsCommitGet = false;
        int vmIsCommitViewVISIBLEViewGONE = 0;
        int vmIsCommitViewGONEViewVISIBLE = 0;
        android.databinding.ObservableArrayList<java.lang.String> vmPassword = null;
        int vmPasswordSize = 0;
        boolean vmPasswordSizeLessThan1 = false;
        boolean vmPasswordSizeLessThan2 = false;
        boolean vmPasswordSizeLessThan3 = false;
        boolean vmPasswordSizeLessThan4 = false;
        android.graphics.drawable.Drawable text1Drawable = null;
        android.graphics.drawable.Drawable text2Drawable = null;
        android.graphics.drawable.Drawable text3Drawable = null;
        android.graphics.drawable.Drawable text4Drawable = null;
        java.lang.String vmPasswordGetInt0 = null;
        java.lang.String vmPasswordGetInt1 = null;
        java.lang.String vmPasswordGetInt2 = null;
        java.lang.String vmPasswordGetInt3 = null;
        java.lang.String text1Value = null;
        java.lang.String text2Value = null;
        java.lang.String text3Value = null;
        java.lang.String text4Value = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xb covers model, isCommit and full refresh. A null model or a null isCommit field
            // leaves vmIsCommitGet false.
            if ((dirtyFlags & 0xbL) != 0) {
                    if (vm != null) {
                        // read vm.isCommit
                        vmIsCommit = vm.isCommit;
                    }
                    // Re-registers slot 1 on every pass because the model may now hold a different
                    // ObservableBoolean.
                    updateRegistration(1, vmIsCommit);

                    if (vmIsCommit != null) {
                        // read vm.isCommit.get()
                        vmIsCommitGet = vmIsCommit.get();
                    }
                if((dirtyFlags & 0xbL) != 0) {
                    if(vmIsCommitGet) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x400000L;
                    }
                }
                    // read vm.isCommit.get() ? View.VISIBLE : View.GONE
                    vmIsCommitViewVISIBLEViewGONE = ((vmIsCommitGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read vm.isCommit.get() ? View.GONE : View.VISIBLE
                    vmIsCommitViewGONEViewVISIBLE = ((vmIsCommitGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0xd covers model, password and full refresh. A null model or a null list gives size
            // 0.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (vm != null) {
                        // read vm.password
                        vmPassword = vm.password;
                    }
                    // Re-registers slot 2 on every pass because the model may now hold a different
                    // list.
                    updateRegistration(2, vmPassword);

                    if (vmPassword != null) {
                        // read vm.password.size()
                        vmPasswordSize = vmPassword.size();
                    }

                    // read vm.password.size() < 3
                    vmPasswordSizeLessThan3 = (vmPasswordSize < 3);
                    // read vm.password.size() < 1
                    vmPasswordSizeLessThan1 = (vmPasswordSize < 1);
                    // read vm.password.size() < 4
                    vmPasswordSizeLessThan4 = (vmPasswordSize < 4);
                    // read vm.password.size() < 2
                    vmPasswordSizeLessThan2 = (vmPasswordSize < 2);
                // Each size comparison sets a pair of local branch bits. The bits for size not
                // less than n (0x400, 0x40, 0x10, 0x100) later gate the reads of elements 0 to 3,
                // so no index past the end is fetched.
                if((dirtyFlags & 0xdL) != 0) {
                    if(vmPasswordSizeLessThan3) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(vmPasswordSizeLessThan1) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(vmPasswordSizeLessThan4) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(vmPasswordSizeLessThan2) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read vm.password.size() < 3 ? @drawable/icon_rec_slider : null
                    text3Drawable = ((vmPasswordSizeLessThan3) ? (getDrawableFromResource(closeRangeText3, R.drawable.icon_rec_slider)) : (((android.graphics.drawable.Drawable) (null))));
                    // read vm.password.size() < 1 ? @drawable/icon_rec_slider : null
                    text1Drawable = ((vmPasswordSizeLessThan1) ? (getDrawableFromResource(closeRangeText1, R.drawable.icon_rec_slider)) : (((android.graphics.drawable.Drawable) (null))));
                    // read vm.password.size() < 4 ? @drawable/icon_rec_slider : null
                    text4Drawable = ((vmPasswordSizeLessThan4) ? (getDrawableFromResource(closeRangeText4, R.drawable.icon_rec_slider)) : (((android.graphics.drawable.Drawable) (null))));
                    // read vm.password.size() < 2 ? @drawable/icon_rec_slider : null
                    text2Drawable = ((vmPasswordSizeLessThan2) ? (getDrawableFromResource(closeRangeText2, R.drawable.icon_rec_slider)) : (((android.graphics.drawable.Drawable) (null))));
            }
        }

        // Example: a list of two strings gives size 2, so 0x400 and 0x40 are set and elements 0
        // and 1 are read, while 0x10 and 0x100 stay clear and elements 2 and 3 are never fetched.
        if ((dirtyFlags & 0x40L) != 0 && vmPassword != null) {
            // read vm.password.get(1)
            vmPasswordGetInt1 = vmPassword.get(1);
        }
        if ((dirtyFlags & 0x10L) != 0 && vmPassword != null) {
            // read vm.password.get(2)
            vmPasswordGetInt2 = vmPassword.get(2);
        }
        if ((dirtyFlags & 0x400L) != 0 && vmPassword != null) {
            // read vm.password.get(0)
            vmPasswordGetInt0 = vmPassword.get(0);
        }
        if ((dirtyFlags & 0x100L) != 0 && vmPassword != null) {
            // read vm.password.get(3)
            vmPasswordGetInt3 = vmPassword.get(3);
        }

        // Slot n shows element n-1 once the list holds at least n items, and null otherwise. The
        // drawable is the reverse and appears only on empty slots. With two items, slots 1 and 2
        // get text and no drawable, and slots 3 and 4 get the drawable and no text.
        if ((dirtyFlags & 0xdL) != 0) {
                // read vm.password.size() < 3 ? null : vm.password.get(2)
                text3Value = ((vmPasswordSizeLessThan3) ? (null) : (vmPasswordGetInt2));
                // read vm.password.size() < 2 ? null : vm.password.get(1)
                text2Value = ((vmPasswordSizeLessThan2) ? (null) : (vmPasswordGetInt1));
                // read vm.password.size() < 4 ? null : vm.password.get(3)
                text4Value = ((vmPasswordSizeLessThan4) ? (null) : (vmPasswordGetInt3));
                // read vm.password.size() < 1 ? null : vm.password.get(0)
                text1Value = ((vmPasswordSizeLessThan1) ? (null) : (vmPasswordGetInt0));
        }
        // isCommit true shows the member list and entry button and hides the hint and key input;
        // false, including a null model, does the reverse.
        if ((dirtyFlags & 0xbL) != 0) {
            this.closeRangeHint.setVisibility(vmIsCommitViewGONEViewVISIBLE);
            this.closeRangeInputKey.setVisibility(vmIsCommitViewGONEViewVISIBLE);
            this.closeRangeMembers.setVisibility(vmIsCommitViewVISIBLEViewGONE);
            this.entryGroupButton.setVisibility(vmIsCommitViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.closeRangeText1, text1Drawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.closeRangeText1, text1Value);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.closeRangeText2, text2Drawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.closeRangeText2, text2Value);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.closeRangeText3, text3Drawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.closeRangeText3, text3Value);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.closeRangeText4, text4Drawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.closeRangeText4, text4Value);
        }
        // The listener is attached only on a full refresh, since mCallback never changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.entryGroupButton.setOnClickListener(mCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Vm
        com.galvatra.mliao.vm.CloseRangeGroupVm vm = mVm;
        // Vm != null
        boolean vmJavaLangObjectNull = false;



        // A null model makes the click do nothing. sourceId is not checked because mCallback is
        // the only listener using this callback.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {

            vm.entryGroup();
        }
    }
    @NonNull
    public static ActivityCloseRangeGroupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCloseRangeGroupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and returns the binding it creates for
        // that view.
        return (ActivityCloseRangeGroupBinding)android.databinding.DataBindingUtil.<ActivityCloseRangeGroupBinding>inflate(inflater, com.galvatra.mliao.R.layout.activity_close_range_group, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCloseRangeGroupBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCloseRangeGroupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then binds through the tag check in bind.
        return bind(inflater.inflate(com.galvatra.mliao.R.layout.activity_close_range_group, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCloseRangeGroupBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCloseRangeGroupBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's binding tag; any other view is rejected with a
        // RuntimeException instead of being bound.
        if (!"layout/activity_close_range_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCloseRangeGroupBinding(bindingComponent, view);
    }
}
