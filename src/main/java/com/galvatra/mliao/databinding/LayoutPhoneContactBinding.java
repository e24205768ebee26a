/*
 * Binds an ItemPhoneContactVm to a contact row: the name and phone text views, plus a button whose
 * text, color, background and visibility follow the vm's relation state. Replacing the vm or a
 * property notification from it ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those flags under the lock and refreshes only the views whose masks
 * intersect them. Instances come from the inflate or bind factories, and every path ends in bind,
 * which requires the root view's layout tag.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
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
import com.galvatra.mliao.vm.ItemPhoneContactVm;

public class LayoutPhoneContactBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 4 of the bindings array is filled by looking up this id; the head image is never
        // touched by executeBindings, so unlike the other views its tag is not cleared in the
        // constructor.
        sViewsWithIds.put(R.id.item_phone_contact_head, 4);
    }

    @NonNull
    public final TextView itemPhoneContactBtn;
    @NonNull
    public final ConstraintLayout itemPhoneContactContainer;
    @NonNull
    public final CircleImageView itemPhoneContactHead;
    @NonNull
    public final TextView itemPhoneContactName;
    @NonNull
    public final TextView itemPhoneContactPhone;
    @Nullable
    private ItemPhoneContactVm mVm;
    /**
     * Bit meanings as read by executeBindings: 0x1 vm replaced, 0x2 name, 0x4 phone, 0x8 relation
     * state, 0x10 full refresh from invalidateAll. Starting at -1 makes a fresh instance report
     * pending bindings before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public LayoutPhoneContactBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; slot 0 holds the vm registered in setVm.
        super(bindingComponent, root, 1);
        // Five views are collected: container at 0, name 1, phone 2, button 3, head 4, matching
        // the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemPhoneContactBtn = (TextView) bindings[3];
        this.itemPhoneContactBtn.setTag(null);
        this.itemPhoneContactContainer = (ConstraintLayout) bindings[0];
        this.itemPhoneContactContainer.setTag(null);
        this.itemPhoneContactHead = (CircleImageView) bindings[4];
        this.itemPhoneContactName = (TextView) bindings[1];
        this.itemPhoneContactName.setTag(null);
        this.itemPhoneContactPhone = (TextView) bindings[2];
        this.itemPhoneContactPhone.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills every bound view even
        // before a vm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of ORing is enough because 0x10 alone is contained in every update
            // mask (0x13, 0x15, 0x19).
            mDirtyFlags = 0x10L;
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
            setVm((ItemPhoneContactVm) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ItemPhoneContactVm Vm) {
        // Slot 0 is the registration that onFieldChange dispatches to onChangeVm, so property
        // notifications from this vm reach the dirty bits.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            // Bit 0x1 appears in all three update masks, so a new vm refreshes name, phone and
            // button together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Nullable
    public ItemPhoneContactVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((ItemPhoneContactVm) object, fieldId);
        }
        return false;
    }

    /**
     * Maps a property id from the vm to one dirty bit: 0 marks the whole object via 0x1; 79 sets
     * 0x2, read only by the name mask 0x13; 84 sets 0x4, read only by the phone mask 0x15; 95 sets
     * 0x8, read only by the button mask 0x19. Any other id returns false and schedules nothing.
     */
    private boolean onChangeVm(ItemPhoneContactVm Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 95) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int vmRelationState = 0;
        int vmRelationStateAddColor = 0;
        int vmRelationStateFriendGONEVISIBLE = 0;
        String vmPhone = null;
        Drawable vmRelationStateAddBackground = null;
        String vmName = null;
        String vmRelationStateAddText = null;
        ItemPhoneContactVm vm = mVm;
        boolean vmRelationStateFriend = false;
        boolean vmRelationStateAdd = false;

        synchronized(this) {
            // Swapping the flags out under the lock means a change arriving while views are being
            // updated sets fresh bits for the next pass instead of being cleared by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // With a null vm the locals keep their defaults, so the texts are set to null and
            // relationState counts as 0.
            if ((dirtyFlags & 0x15L) != 0)  if (vm != null) {
                // read vm.phone
                vmPhone = vm.getPhone();
            }
            // Example: relationState 2 gives a visible button with white text, green background
            // and the add string; 1 hides the button with GONE; 0 or any other value shows the
            // invitation string on the invite background in text_mobile color.
            if ((dirtyFlags & 0x19L) != 0) {
                if (vm != null) {
                    // read vm.relationState
                    vmRelationState = vm.getRelationState();
                }

                // relation state 1: already a friend
                vmRelationStateFriend = vmRelationState == 1;
                // relation state 2: can be added
                vmRelationStateAdd = vmRelationState == 2;

                if ((dirtyFlags & 0x19L) != 0) {
                    if(vmRelationStateFriend) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if(vmRelationStateAdd) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }

                vmRelationStateFriendGONEVISIBLE = ((vmRelationStateFriend) ? (View.GONE) : (View.VISIBLE));
                vmRelationStateAddColor = ((vmRelationStateAdd) ? (getColorFromResource(itemPhoneContactBtn, R.color.white_primary)) : (getColorFromResource(itemPhoneContactBtn, R.color.text_mobile)));
                vmRelationStateAddBackground = ((vmRelationStateAdd) ? (getDrawableFromResource(itemPhoneContactBtn, R.drawable.bg_add_green)) : (getDrawableFromResource(itemPhoneContactBtn, R.drawable.bg_invite)));
                vmRelationStateAddText = ((vmRelationStateAdd) ? (itemPhoneContactBtn.getResources().getString(R.string.add)) : (itemPhoneContactBtn.getResources().getString(R.string.invitation)));
            }
            if ((dirtyFlags & 0x13L) != 0)  if (vm != null) {
                // read vm.name
                vmName = vm.getName();
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Background, text and color are still applied when the button is GONE, so it is fully
            // styled if the state later changes.
            ViewBindingAdapter.setBackground(this.itemPhoneContactBtn, vmRelationStateAddBackground);
            TextViewBindingAdapter.setText(this.itemPhoneContactBtn, vmRelationStateAddText);
            this.itemPhoneContactBtn.setTextColor(vmRelationStateAddColor);
            this.itemPhoneContactBtn.setVisibility(vmRelationStateFriendGONEVISIBLE);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.itemPhoneContactName, vmName);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.itemPhoneContactPhone, vmPhone);
        }
    }
    @NonNull
    public static LayoutPhoneContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutPhoneContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutPhoneContactBinding)DataBindingUtil.<LayoutPhoneContactBinding>inflate(inflater, R.layout.layout_phone_contact, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutPhoneContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutPhoneContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind, so the layout tag check below applies
        // to this path as well.
        return bind(inflater.inflate(R.layout.layout_phone_contact, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutPhoneContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutPhoneContactBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Only a root inflated from layout_phone_contact carries this tag; any other view, or one
        // whose tag was already cleared, throws here.
        if (!"layout/layout_phone_contact_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new LayoutPhoneContactBinding(bindingComponent, view);
    }
}
