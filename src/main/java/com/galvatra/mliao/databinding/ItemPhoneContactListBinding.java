/*
 * Connects the item_phone_contact_list layout to an ItemPhoneContactVm. It writes the view model's
 * letter into a TextView and passes the same view model to a nested LayoutPhoneContactBinding for
 * the included layout_phone_contact. Setters and change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later reads and clears those bits under the lock, updates only
 * the parts whose bits are set, then runs the nested binding. Instances come from the static
 * inflate and bind methods, which require the root view to carry this layout's tag.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ItemPhoneContactVm;

public class ItemPhoneContactListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the view model was replaced or its field 0 changed, bit 2 means its field 64
     * changed, and bit 4 means a full refresh. Starting at -1 sets every bit, but the
     * constructor's invalidateAll overwrites it with 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView itemPhoneContactLetter;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Binding for the included layout, held in slot 2 as declared in sIncludes; this binding
     * drives its invalidation, its pending state and its execution.
     */
    @Nullable
    private final LayoutPhoneContactBinding mboundView01;
    @Nullable
    private ItemPhoneContactVm mVm;

    public ItemPhoneContactListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Three slots: 0 is the root LinearLayout, 1 is the letter TextView and 2 is the included
        // layout's binding.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemPhoneContactLetter = (TextView) bindings[1];
        this.itemPhoneContactLetter.setTag((Object) null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView01 = (LayoutPhoneContactBinding) bindings[2];
        // Registers the included binding as a child of this one, so the two are handled together.
        this.setContainedBinding(this.mboundView01);
        this.setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every bound part.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough here, because bit 4 falls inside both update
            // masks (7 and 5) and so covers every pending bit.
            this.mDirtyFlags = 4L;
        }

        // The nested binding is invalidated too, because executeBindings only hands it a view
        // model when bit 1 or bit 4 is set.
        this.mboundView01.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included layout counts as pending here, even when this binding's own
        // flags are clear.
        return this.mboundView01.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 133 is the only variable id accepted; any other id returns false and leaves the state
        // unchanged.
        if (133 == variableId) {
            this.setVm((ItemPhoneContactVm) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setVm(@Nullable ItemPhoneContactVm Vm) {
        // Moves the change listener in local slot 0 to the new view model, so its later property
        // changes arrive through onFieldChange.
        this.updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Nullable
    public ItemPhoneContactVm getVm() {
        return this.mVm;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeVm((ItemPhoneContactVm) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVm(ItemPhoneContactVm Vm, int fieldId) {
        // Field 0 sets bit 1, which redraws both the letter and the nested view model, while field
        // 64 sets bit 2, which refreshes only the letter. Example: only field 64 changes, so the
        // flags become 2. Then 2 & 7 is non-zero and the text is reset, while 2 & 5 is zero and
        // the nested binding keeps its view model.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == 64) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            // Any other field id returns false, so that change triggers no rebind.
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and reset under the lock, so a bit set from another thread after the
        // reset survives for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ItemPhoneContactVm Vm = this.mVm;
        String vmLetter = null;
        // With no view model the letter stays null, and the TextView is still given that null text
        // when a bit in mask 7 is set.
        if ((dirtyFlags & 7L) != 0L && Vm != null) {
            vmLetter = Vm.getLetter();
        }

        if ((dirtyFlags & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.itemPhoneContactLetter, vmLetter);
        }

        if ((5L & dirtyFlags) != 0L) {
            this.mboundView01.setVm(Vm);
        }

        // Runs after the setVm above, so the included layout renders with the view model just
        // passed to it.
        ViewDataBinding.executeBindingsOn(this.mboundView01);
    }

    @NonNull
    public static ItemPhoneContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPhoneContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_phone_contact_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemPhoneContactListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPhoneContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_phone_contact_list, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemPhoneContactListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPhoneContactListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view is rejected with
        // a RuntimeException that reports the tag it found.
        if (!"layout/item_phone_contact_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemPhoneContactListBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The root (index 0) includes layout_phone_contact, and that layout's binding lands in
        // slot 2 of the mapBindings array.
        sIncludes.setIncludes(0, new String[]{"layout_phone_contact"}, new int[]{2}, new int[]{R.layout.layout_phone_contact});
        sViewsWithIds = null;
    }
}
