/*
 * Fills one member-selection row from an observable ItemChoiceMemberVm: the index letter and name
 * texts, plus a choice icon picked from checkEnable and check. setVm registers the view model in
 * observer slot 0, sets bit 0x1 and schedules a rebind. The view model's own notifications come
 * back through onFieldChange and onChangeVm, which set 0x1 for a whole-object change or 0x2 for
 * check. executeBindings then reads only what the set bits need, so a check change redraws the
 * icon alone. The container and head views are exposed by id but never written here.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ItemChoiceMemberVm;

/**
 * Binds one ItemChoiceMemberVm to the item_select_members row of a member selection: index letter, name and
 * the choice icon (checked or not while the member can be chosen, the locked icon when it cannot).
 * SelectMembersAdapter shows or hides the letter and loads the head.
 */
public class ItemSelectMembersBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two views have ids but no bound expressions, so they are found by id into slots 4
        // and 5. The letter, choice icon and name are found by binding tag into slots 1, 2 and 3,
        // and the root is slot 0, which is why six slots are mapped.
        sViewsWithIds.put(R.id.item_members_container, 4);
        sViewsWithIds.put(R.id.item_members_head, 5);
    }
    // views
    @NonNull
    public final ImageView itemFriendsChoice;
    @NonNull
    public final LinearLayout itemMembersContainer;
    @NonNull
    public final CircleImageView itemMembersHead;
    @NonNull
    public final TextView itemMembersLetter;
    @NonNull
    public final TextView itemMembersNickName;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private ItemChoiceMemberVm mVm;

    public ItemSelectMembersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observer slot. setVm fills it with the view model as local field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemFriendsChoice = (ImageView) bindings[2];
        // Tags are cleared only on the views found by tag; the container and head, found by id,
        // keep theirs.
        this.itemFriendsChoice.setTag(null);
        this.itemMembersContainer = (LinearLayout) bindings[4];
        this.itemMembersHead = (CircleImageView) bindings[5];
        this.itemMembersLetter = (TextView) bindings[1];
        this.itemMembersLetter.setTag(null);
        this.itemMembersNickName = (TextView) bindings[3];
        this.itemMembersNickName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and lies inside both masks, 0x7 and 0x5, so the next
                // pass rewrites the icon and both texts.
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
        if (BR.vm == variableId) {
            setVm((ItemChoiceMemberVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable ItemChoiceMemberVm Vm) {
        // Moves observer slot 0 to the new view model, so notifications from the previous one stop
        // reaching this binding. A null argument leaves the slot empty.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 means a new view model and lies inside both masks, so the letter, the name
            // and the icon are all recomputed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public ItemChoiceMemberVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot, so only the view model's notifications reach onChangeVm. Any
        // other slot returns false and nothing is rebound.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((ItemChoiceMemberVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(ItemChoiceMemberVm Vm, int fieldId) {
        // BR._all means the whole object changed, so it is treated like a new view model. Example:
        // a full change notification from the vm sets 0x1 and rebinds all three views.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.check) {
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a notification that arrives during this pass
            // sets its bit again and gets its own rebind.
            mDirtyFlags = 0;
        }
        String vmLetter = null;
        String vmName = null;
        boolean vmCheckEnable = false;
        boolean vmCheck = false;
        Drawable itemFriendsChoiceDrawable = null;
        ItemChoiceMemberVm vm = mVm;

        if ((dirtyFlags & 0x7L) != 0) {
            // Letter and name are read only for a new view model or a full rebind (mask 0x5),
            // never for a check change alone.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (vm != null) {
                        // read vm.letter
                        vmLetter = vm.letter;
                        // read vm.name
                        vmName = vm.name;
                    }
            }

                // The icon inputs are read on every pass that gets this far. With a null vm both
                // stay false.
                if (vm != null) {
                    // read vm.checkEnable
                    vmCheckEnable = vm.isCheckEnable();
                    // read vm.check
                    vmCheck = vm.isCheck();
                }
                // read vm.checkEnable ? (vm.check ? @drawable/ic_add_friend_check : @drawable/ic_add_friend_default) : @drawable/ic_add_friend_check_false
                if (vmCheckEnable) {
                    // Reached only when checkEnable is true. check true gives ic_add_friend_check
                    // and false gives ic_add_friend_default, both resolved through the icon view's
                    // context.
                    itemFriendsChoiceDrawable = (vmCheck)
                            ? getDrawableFromResource(itemFriendsChoice, R.drawable.ic_add_friend_check)
                            : getDrawableFromResource(itemFriendsChoice, R.drawable.ic_add_friend_default);
                } else {
                    // Chosen whenever checkEnable is false, whatever check holds. This also covers
                    // a null vm, since both inputs then stay false.
                    itemFriendsChoiceDrawable = getDrawableFromResource(itemFriendsChoice, R.drawable.ic_add_friend_check_false);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Any of the three bits rewrites the icon. The drawable is recomputed above on every
            // such pass, so it is never stale.
            ImageViewBindingAdapter.setImageDrawable(this.itemFriendsChoice, itemFriendsChoiceDrawable);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Also runs for a null vm, passing null for both texts.
            TextViewBindingAdapter.setText(this.itemMembersLetter, vmLetter);
            TextViewBindingAdapter.setText(this.itemMembersNickName, vmName);
        }
    }

    @NonNull
    public static ItemSelectMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSelectMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemSelectMembersBinding>inflate(inflater, R.layout.item_select_members, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSelectMembersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSelectMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false means no parent layout params are applied to the
        // root before bind checks its tag.
        return bind(inflater.inflate(R.layout.item_select_members, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSelectMembersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSelectMembersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of item_select_members carries this exact tag. Any other view throws
        // rather than being mapped into the six slots.
        if (!"layout/item_select_members_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSelectMembersBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.check
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
