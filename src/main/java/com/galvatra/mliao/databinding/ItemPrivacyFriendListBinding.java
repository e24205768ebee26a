/*
 * Binds the item_privacy_friend_list layout to an ItemFriendVm, copying the view model's name into
 * the one bound TextView. The CircleImageView is located only by its id and exposed as a public
 * field. setVm and the field-change callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings reads and clears those bits under the lock before writing the text. The static
 * inflate and bind methods create instances and insist on this layout's root tag.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ItemFriendVm;

public class ItemPrivacyFriendListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // iv_head is found by its id and placed in slot 2 of the mapBindings array, after the root
        // (0) and the name text (1).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_head, 2);
    }

    /**
     * Bit 1 marks a new view model or a change to its field 0, and bit 2 marks a full refresh from
     * invalidateAll. The initial -1 is replaced with 2 by the constructor.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final CircleImageView ivHead;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private ItemFriendVm mVm;

    public ItemPrivacyFriendListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // ivHead keeps its tag; only the root and the name text have theirs cleared.
        this.ivHead = (CircleImageView) bindings[2];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // There is no included binding, so only this binding's own flags decide whether work is
        // pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (133 == variableId) {
            setVm((ItemFriendVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ItemFriendVm Vm) {
        // Moves the change listener in slot 0 to the new view model, so its property changes reach
        // onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Nullable
    public ItemFriendVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((ItemFriendVm) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVm(ItemFriendVm Vm, int fieldId) {
        // Only field 0 is watched; a change to any other field returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared under the same lock the setters use, so a bit set after this
            // point waits for the next pass.
            mDirtyFlags = 0;
        }
        final ItemFriendVm Vm = mVm;
        // The name is read straight from the view model's field only when bit 1 or bit 2 is set.
        // Example: after invalidateAll the flags are 2, and 2 & 3 = 2, so the name is read and
        // written. A null view model writes null text instead.
        final String vmName = (dirtyFlags & 0x3L) == 0 || Vm == null ? null : Vm.name;

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, vmName);
        }
    }

    @NonNull
    public static ItemPrivacyFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPrivacyFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemPrivacyFriendListBinding>inflate(inflater, R.layout.item_privacy_friend_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemPrivacyFriendListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPrivacyFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_privacy_friend_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemPrivacyFriendListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPrivacyFriendListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's tag is rejected with a RuntimeException that shows the tag
        // it carried.
        if (!"layout/item_privacy_friend_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPrivacyFriendListBinding(bindingComponent, view);
    }
}
