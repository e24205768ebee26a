/*
 * Binds an ItemFriendVm to the index letter and name TextViews of a layout that also holds a
 * container, a choice icon, a head image and a choice-manager label. Those four are reached by id
 * and exposed as fields, but nothing here writes them. setVm registers the object in observer slot
 * 0, sets bit 0x1 and asks for a rebind. executeBindings takes and clears the bits under the lock
 * and copies the letter and name fields into the two TextViews. Bit 0x2 comes from invalidateAll.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ItemFriendVm;

public class ItemFriendsListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps four view ids to slots 3 to 6. The tagged views take slots 0 to 2 (root, letter, name).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_friends_container, 3);
        sViewsWithIds.put(R.id.item_friends_choice, 4);
        sViewsWithIds.put(R.id.item_friends_head, 5);
        sViewsWithIds.put(R.id.item_friends_choice_manager, 6);
    }

    @NonNull
    public final ImageView itemFriendsChoice;
    @NonNull
    public final TextView itemFriendsChoiceManager;
    @NonNull
    public final LinearLayout itemFriendsContainer;
    @NonNull
    public final CircleImageView itemFriendsHead;
    @NonNull
    public final TextView itemFriendsLetter;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameView;
    /**
     * May be null; both TextViews are then set to null text.
     */
    @Nullable
    private ItemFriendVm mVm;
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemFriendsListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Seven slots: three tagged views and the four id-only views listed in sViewsWithIds. The
        // casts below rely on those indexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Views found by id keep their tags. Only the three views this class writes to have theirs
        // cleared.
        this.itemFriendsChoice = (ImageView) bindings[4];
        this.itemFriendsChoiceManager = (TextView) bindings[6];
        this.itemFriendsContainer = (LinearLayout) bindings[3];
        this.itemFriendsHead = (CircleImageView) bindings[5];
        this.itemFriendsLetter = (TextView) bindings[1];
        this.itemFriendsLetter.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 together with setVm's 0x1 makes mask 0x3, the only mask executeBindings
            // tests.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first pass, and after each setVm or
            // accepted change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 133 is accepted; other ids return false. A value of another type throws
        // ClassCastException at the cast.
        if (133 == variableId) {
            setVm((ItemFriendVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ItemFriendVm Vm) {
        // Moves observer slot 0 to the new view model so its change notifications reach
        // onFieldChange. Null drops the old registration.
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
        // Slot 0 is the only registration, so any other localFieldId returns false.
        switch (localFieldId) {
            case 0:
                return onChangeVm((ItemFriendVm) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVm(ItemFriendVm Vm, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Other property ids return false and leave both
        // TextViews unchanged until the next setVm or invalidateAll.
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
            // Takes and zeroes the bits under the lock, so a change that arrives mid-pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemFriendVm vm = mVm;
        String vmLetter = null;
        String vmName = null;

        // letter and name are read as plain fields. With vm null both stay null.
        if ((dirtyFlags & 0x3L) != 0 && vm != null) {
            vmLetter = vm.letter;
            vmName = vm.name;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both TextViews share mask 0x3, so either pending bit refreshes them together.
            TextViewBindingAdapter.setText(this.itemFriendsLetter, vmLetter);
            TextViewBindingAdapter.setText(this.nameView, vmName);
        }
    }

    @NonNull
    public static ItemFriendsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding, attaching to root only when
        // attachToRoot is true.
        return (ItemFriendsListBinding) DataBindingUtil.inflate(inflater, R.layout.item_friends_list, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.item_friends_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFriendsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendsListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws RuntimeException rather than binding the wrong
        // layout.
        if (!"layout/item_friends_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFriendsListBinding(bindingComponent, view);
    }
}
