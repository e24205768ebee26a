/*
 * Binds one group row of a selectable list to an ItemGroupVm. The name and member-count texts
 * follow the view model's observable fields, and the check image follows its isShowCheck flag and
 * observable isCheck. Each change source ORs its own bit into mDirtyFlags under a lock and
 * requests a rebind: 1 for the view model, 2 for isCheck, 4 for groupSize, 8 for groupName and 16
 * for a full invalidation. executeBindings later takes and clears those bits and updates only the
 * views whose mask they hit. setVm installs the view model, and the static inflate and bind
 * factories create the binding for the item_choice_group_list layout.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ItemGroupVm;

public class ItemChoiceGroupListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the id of item_group_head to slot 4 of the array that mapBindings fills; this binding
     * captures that view but never updates it.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout groupItem;
    @NonNull
    public final TextView groupMembersSize;
    @NonNull
    public final TextView groupName;
    @NonNull
    public final ImageView itemGroupCheck;
    @NonNull
    public final CircleImageView itemGroupHead;
    /**
     * Pending-change bits, read and written only under synchronized(this); bits 32 and above are
     * only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags;
    @Nullable
    private ItemGroupVm mVm;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_group_head, 4);
    }

    public ItemChoiceGroupListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the count of observed local fields, slots 0 to 3, that onFieldChange dispatches
        // on.
        super(bindingComponent, root, 4);
        this.mDirtyFlags = -1;
        // Captures the five views, indices 0 to 4, from the inflated root; the tags of views 0 to
        // 3 are cleared once they are captured.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.groupItem = (RelativeLayout) bindings[0];
        this.groupItem.setTag((Object) null);
        this.groupMembersSize = (TextView) bindings[3];
        this.groupMembersSize.setTag((Object) null);
        this.groupName = (TextView) bindings[2];
        this.groupName.setTag((Object) null);
        this.itemGroupCheck = (ImageView) bindings[1];
        this.itemGroupCheck.setTag((Object) null);
        this.itemGroupHead = (CircleImageView) bindings[4];
        setRootTag(root);
        // Schedules the first full bind, so the views show the view model state, or nulls if no
        // view model is set yet.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 lies inside every mask in executeBindings (31, 21, 25 and 19), so the next
            // pass refreshes both texts and the check image; assigning rather than ORing drops
            // other pending bits, which 16 already covers.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 133 is the only variable id accepted; any other id returns false and leaves the view
        // model as it was.
        if (133 == variableId) {
            setVm((ItemGroupVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ItemGroupVm Vm) {
        // Registers the new view model as observed local field 0, so its notifications reach
        // onChangeVm; passing null unregisters the previous one.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Nullable
    public ItemGroupVm getVm() {
        return this.mVm;
    }

    /**
     * Called when an observed object reports a change, where localFieldId is the slot given to
     * updateRegistration; returning true means a dirty bit was set and a rebind is wanted.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((ItemGroupVm) object, fieldId);
            case 1:
                return onChangeVmIsCheck((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeVmGroupSize((ObservableField) object, fieldId);
            case 3:
                return onChangeVmGroupName((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVm(ItemGroupVm Vm, int fieldId) {
        // Only fieldId 0, a notification for all properties, marks the row dirty; the view model's
        // observable fields report through their own slots instead.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Bit 2 falls only in mask 19, so an isCheck change redraws just the check image.
     */
    private boolean onChangeVmIsCheck(ObservableBoolean VmIsCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Bit 4 falls only in mask 21, so only the member-count text is reset.
     */
    private boolean onChangeVmGroupSize(ObservableField<String> VmGroupSize, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Bit 8 falls only in mask 25, refreshing just the group name.
     */
    private boolean onChangeVmGroupName(ObservableField<String> VmGroupName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
        } else {
            return false;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the pending bits in one locked step, so a change arriving while the
            // views are being set adds its bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // With a null view model every text is set to null and isShowCheck stays false, which
        // selects the ic_add_friend_check_false image.
        ItemGroupVm Vm = this.mVm;
        Drawable itemGroupCheckDrawable = null;
        Drawable checkDrawable = null;
        ObservableBoolean vmIsCheck = null;
        String vmGroupNameGet = null;
        ObservableField<String> vmGroupSize = null;
        ObservableField<String> vmGroupName = null;
        boolean vmIsShowCheck = false;
        String vmGroupSizeGet = null;
        boolean vmIsCheckGet = false;
        // 31 is bits 1, 2, 4, 8 and 16 together, so this block runs for any pending change.
        if ((31 & dirtyFlags) != 0) {
            if ((dirtyFlags & 21) != 0) {
                if (Vm != null) {
                    vmGroupSize = Vm.groupSize;
                }
                // Moves the slot 2 observer onto the current groupSize field, which matters when
                // the view model was replaced; a null field unregisters it.
                updateRegistration(2, vmGroupSize);
                if (vmGroupSize != null) {
                    vmGroupSizeGet = (String) vmGroupSize.get();
                }
            }
            if ((dirtyFlags & 25) != 0) {
                if (Vm != null) {
                    vmGroupName = Vm.groupName;
                }
                updateRegistration(3, vmGroupName);
                if (vmGroupName != null) {
                    vmGroupNameGet = (String) vmGroupName.get();
                }
            }
            // Mask 19 (16, 2 and 1) re-reads isShowCheck even when only isCheck changed, because
            // the image depends on both; the outcome becomes local bit 64 (shown) or 32 (hidden).
            if ((dirtyFlags & 19) != 0) {
                if (Vm != null) {
                    vmIsShowCheck = Vm.isShowCheck;
                }
                if ((dirtyFlags & 19) != 0) {
                    if (vmIsShowCheck) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
            }
        }
        // the checked state only matters when the check box is shown
        if ((64 & dirtyFlags) != 0) {
            // Trace: isCheck flips, so the flags are 2. Masks 21 and 25 miss and mask 19 hits.
            // isShowCheck true then adds 64, and this block reads the new value and picks
            // ic_add_friend_check or ic_add_friend_default.
            if (Vm != null) {
                vmIsCheck = Vm.isCheck;
            }
            updateRegistration(1, vmIsCheck);
            if (vmIsCheck != null) {
                vmIsCheckGet = vmIsCheck.get();
            }
            if ((64 & dirtyFlags) != 0) {
                if (vmIsCheckGet) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if (vmIsCheckGet) {
                checkDrawable = getDrawableFromResource(this.itemGroupCheck, R.drawable.ic_add_friend_check);
            } else {
                checkDrawable = getDrawableFromResource(this.itemGroupCheck, R.drawable.ic_add_friend_default);
            }
        }
        // When the check box is hidden, the image is the fixed ic_add_friend_check_false drawable
        // whatever isCheck holds.
        if ((19 & dirtyFlags) != 0) {
            if (vmIsShowCheck) {
                itemGroupCheckDrawable = checkDrawable;
            } else {
                itemGroupCheckDrawable = getDrawableFromResource(this.itemGroupCheck, R.drawable.ic_add_friend_check_false);
            }
        }
        // Each view is written only when its mask matched, so an untouched text keeps its current
        // value.
        if ((dirtyFlags & 21) != 0) {
            TextViewBindingAdapter.setText(this.groupMembersSize, vmGroupSizeGet);
        }
        if ((dirtyFlags & 25) != 0) {
            TextViewBindingAdapter.setText(this.groupName, vmGroupNameGet);
        }
        if ((dirtyFlags & 19) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.itemGroupCheck, itemGroupCheckDrawable);
        }
    }

    @NonNull
    public static ItemChoiceGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChoiceGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemChoiceGroupListBinding) DataBindingUtil.inflate(inflater, R.layout.item_choice_group_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemChoiceGroupListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChoiceGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then bind checks the root
        // tag.
        return bind(inflater.inflate(R.layout.item_choice_group_list, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemChoiceGroupListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChoiceGroupListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from item_choice_group_list carries this tag; any other view throws
        // a RuntimeException naming its tag.
        if ("layout/item_choice_group_list_0".equals(view.getTag())) {
            return new ItemChoiceGroupListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
