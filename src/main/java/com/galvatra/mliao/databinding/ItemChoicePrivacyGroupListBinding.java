/*
 * Binds one row of a privacy group selection list to an ItemChoiceGroupVm. The name and
 * member-count texts follow observable fields, while the check image follows isShowCheck and the
 * value returned by isCheck(), which is not observed on its own. The dirty bits are 1 when the
 * view model is replaced or notifies all properties, 2 for groupSize, 4 for groupName, 8 for a
 * view model notification with id 18, and 16 for a full invalidation. executeBindings takes and
 * clears these bits and refreshes only the views whose mask they hit. setVm installs the view
 * model, and the static inflate and bind factories build the binding for
 * item_choice_privacy_group_list.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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
import com.galvatra.mliao.vm.ItemChoiceGroupVm;

public class ItemChoicePrivacyGroupListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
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
    private long mDirtyFlags;
    @Nullable
    private ItemChoiceGroupVm mVm;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 4 holds item_group_head, which this binding captures but never updates.
        sViewsWithIds.put(R.id.item_group_head, 4);
    }

    public ItemChoicePrivacyGroupListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observed local fields, slots 0 to 2: the view model and its two observable text
        // fields.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1;
        // Fills indices 0 to 4 from the inflated root; the tags of views 0 to 3 are cleared once
        // they are captured.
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
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 lies in masks 19, 21 and 25, so the next pass rewrites both texts and the
            // check image.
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
        // Only variable id 133 is accepted; other ids return false and leave the view model
        // unchanged.
        if (133 == variableId) {
            setVm((ItemChoiceGroupVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ItemChoiceGroupVm Vm) {
        // Slot 0 observes the view model itself; its notifications are the only route by which an
        // isCheck change reaches the row, since isCheck is read through a method.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Nullable
    public ItemChoiceGroupVm getVm() {
        return this.mVm;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((ItemChoiceGroupVm) object, fieldId);
            case 1:
                return onChangeVmGroupSize((ObservableField) object, fieldId);
            case 2:
                return onChangeVmGroupName((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Worked case: the view model notifies id 18, so bit 8 is set and only mask 25 matches.
     * executeBindings then re-reads isShowCheck and isCheck() and redraws the check image, leaving
     * both texts alone. Any other non-zero id returns false and changes nothing.
     */
    private boolean onChangeVm(ItemChoiceGroupVm Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
        } else if (fieldId != 18) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
        }
        return true;
    }

    /**
     * Bit 2 falls only in mask 19, refreshing just the member-count text.
     */
    private boolean onChangeVmGroupSize(ObservableField<String> VmGroupSize, int fieldId) {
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
     * Bit 4 falls only in mask 21, refreshing just the group name.
     */
    private boolean onChangeVmGroupName(ObservableField<String> VmGroupName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
        } else {
            return false;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and the reset happen under one lock, so bits set by notifications
            // during this pass survive to the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // A null view model leaves both texts null and isShowCheck false, which selects the
        // ic_add_friend_check_false image.
        ItemChoiceGroupVm Vm = this.mVm;
        Drawable itemGroupCheckDrawable = null;
        Drawable checkDrawable = null;
        boolean vmIsCheck = false;
        String vmGroupNameGet = null;
        ObservableField<String> vmGroupSize = null;
        ObservableField<String> vmGroupName = null;
        boolean vmIsShowCheck = false;
        String vmGroupSizeGet = null;
        // 31 covers bits 1, 2, 4, 8 and 16, so any pending change enters this block.
        if ((31 & dirtyFlags) != 0) {
            if ((dirtyFlags & 19) != 0) {
                if (Vm != null) {
                    vmGroupSize = Vm.groupSize;
                }
                // Moves the slot 1 observer to the current groupSize field, or unregisters it when
                // there is none.
                updateRegistration(1, vmGroupSize);
                if (vmGroupSize != null) {
                    vmGroupSizeGet = (String) vmGroupSize.get();
                }
            }
            if ((dirtyFlags & 21) != 0) {
                if (Vm != null) {
                    vmGroupName = Vm.groupName;
                }
                updateRegistration(2, vmGroupName);
                if (vmGroupName != null) {
                    vmGroupNameGet = (String) vmGroupName.get();
                }
            }
            // Mask 25 is 16, 8 and 1; isShowCheck is a plain field, so it is re-read only on these
            // bits, and the outcome is recorded as local bit 64 (shown) or 32 (hidden).
            if ((dirtyFlags & 25) != 0) {
                if (Vm != null) {
                    vmIsShowCheck = Vm.isShowCheck;
                }
                if ((dirtyFlags & 25) != 0) {
                    if (vmIsShowCheck) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
            }
        }
        // the checked state only matters when the check box is shown
        if ((dirtyFlags & 64) != 0) {
            if (Vm != null) {
                // isCheck() is a method call rather than an observable, so no registration is made
                // for it here.
                vmIsCheck = Vm.isCheck();
            }
            if ((dirtyFlags & 64) != 0) {
                if (vmIsCheck) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if (vmIsCheck) {
                checkDrawable = getDrawableFromResource(this.itemGroupCheck, R.drawable.ic_add_friend_check);
            } else {
                checkDrawable = getDrawableFromResource(this.itemGroupCheck, R.drawable.ic_add_friend_default);
            }
        }
        // A hidden check box shows the fixed ic_add_friend_check_false image; a shown one gets the
        // drawable chosen from isCheck() above.
        if ((dirtyFlags & 25) != 0) {
            if (vmIsShowCheck) {
                itemGroupCheckDrawable = checkDrawable;
            } else {
                itemGroupCheckDrawable = getDrawableFromResource(this.itemGroupCheck, R.drawable.ic_add_friend_check_false);
            }
        }
        // Mask 19 is 16, 2 and 1, the only bits that can change the member-count text.
        if ((dirtyFlags & 19) != 0) {
            TextViewBindingAdapter.setText(this.groupMembersSize, vmGroupSizeGet);
        }
        if ((21 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.groupName, vmGroupNameGet);
        }
        // The image is set only when mask 25 matches, so a text change never reloads the drawable.
        if ((25 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.itemGroupCheck, itemGroupCheckDrawable);
        }
    }

    @NonNull
    public static ItemChoicePrivacyGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent and lets DataBindingUtil inflate the layout and
        // return its binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChoicePrivacyGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemChoicePrivacyGroupListBinding) DataBindingUtil.inflate(inflater, R.layout.item_choice_privacy_group_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemChoicePrivacyGroupListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChoicePrivacyGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then bind checks the root
        // tag.
        return bind(inflater.inflate(R.layout.item_choice_privacy_group_list, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemChoicePrivacyGroupListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChoicePrivacyGroupListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from item_choice_privacy_group_list carries this tag; any other
        // view throws a RuntimeException naming its tag.
        if ("layout/item_choice_privacy_group_list_0".equals(view.getTag())) {
            return new ItemChoicePrivacyGroupListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
