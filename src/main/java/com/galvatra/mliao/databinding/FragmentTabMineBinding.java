/*
 * Binds the "mine" tab layout: a view tagged fragment_tab_mine is accepted, its two LinearLayouts
 * and ListView are collected, and the included head layout's binding is kept as a child. A
 * MyInfoVm set through setVm is passed down to that head binding. setVm and changes reported by
 * the model set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the same lock and forwards the model only when bit 1 or bit 4 is set. The head
 * binding is invalidated, checked for pending work and executed along with this one.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.MyInfoVm;

public class FragmentTabMineBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four binding slots: the root is 0, the LinearLayout holding the include is 1, the
        // include's binding goes to slot 2, and the list gets slot 3 from its id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[]{"item_tab_mine_head"}, new int[]{2}, new int[]{R.layout.item_tab_mine_head});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_tab_list, 3);
    }

    @Nullable
    public final ItemTabMineHeadBinding fragmentTabHead;
    @NonNull
    public final ListView fragmentTabList;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Bit 1 means the model changed, bit 2 the head binding, and bit 4 a full invalidation; the
     * starting value of -1 has every bit set until the constructor's invalidateAll replaces it
     * with 4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private MyInfoVm mVm;

    public FragmentTabMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observable slots, matching local field ids 0 (the model) and 1 (the
        // head binding) in onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.fragmentTabHead = (ItemTabMineHeadBinding) bindings[2];
        // Registering the include as contained lets this binding drive the head's rebinds.
        setContainedBinding(this.fragmentTabHead);
        this.fragmentTabList = (ListView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the head receives the current model even while it is still
        // null.
        invalidateAll();
    }

    @NonNull
    public static FragmentTabMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's marker is accepted; any other tag, including
        // null, throws a RuntimeException naming the tag.
        if ("layout/fragment_tab_mine_0".equals(view.getTag())) {
            return new FragmentTabMineBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentTabMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_tab_mine, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTabMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, inflating and binding both go through DataBindingUtil, and its result is
        // cast to this type.
        return (FragmentTabMineBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_tab_mine, root, attachToRoot, bindingComponent);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 discards any other pending bits; bit 4 alone is enough because
            // executeBindings tests a mask that includes it.
            this.mDirtyFlags = 4L;
        }
        this.fragmentTabHead.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the head also counts, so anyone waiting on this binding also waits for
        // the head.
        return this.fragmentTabHead.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 133 is accepted; any other id returns false so the caller knows the variable is
        // not part of this layout.
        if (133 != variableId) {
            return false;
        }
        setVm((MyInfoVm) variable);
        return true;
    }

    public void setVm(@Nullable MyInfoVm Vm) {
        // Moves the change listener from the old model to the new one under local field id 0
        // before the reference is stored.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Nullable
    public MyInfoVm getVm() {

        return this.mVm;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((MyInfoVm) object, fieldId);
            case 1:
                return onChangeFragmentTabHead((ItemTabMineHeadBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVm(MyInfoVm Vm, int fieldId) {
        // Only field id 0 counts as a change; any other id returns false and leaves the flags
        // alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeFragmentTabHead(ItemTabMineHeadBinding fragmentTabHead, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MyInfoVm Vm = this.mVm;
        // Mask 5 covers bits 1 and 4: after setVm the flags are 1 and 1&5=1, so the head gets the
        // model; with only bit 2 set, 2&5=0 and this step is skipped.
        if ((dirtyFlags & 5) != 0) {
            this.fragmentTabHead.setVm(Vm);
        }
        // The head's pending bindings run in the same pass, so it shows the new model at once.
        executeBindingsOn(this.fragmentTabHead);
    }
}
