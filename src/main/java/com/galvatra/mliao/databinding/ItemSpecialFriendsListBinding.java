/*
 * Binds a friend-list row to an ItemFriendVm and writes only vm.name into one TextView. The
 * container and the head image are found by id and made public, and no bound value is written to
 * them. setVm registers the vm as observable in slot 0 and sets bit 0x1, a change notification
 * from the vm sets 0x1 again, and invalidateAll sets 0x2. executeBindings refreshes the name
 * whenever either bit is set. The static factories check the layout tag before constructing.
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

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ItemFriendVm;

public class ItemSpecialFriendsListBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Both views have no binding expression, so they are found by id at indexes 2 and 3. Their
        // tags are left as they are.
        sViewsWithIds.put(R.id.item_friends_container, 2);
        sViewsWithIds.put(R.id.item_friends_head, 3);
    }
    // views
    @NonNull
    public final LinearLayout itemFriendsContainer;
    @NonNull
    public final CircleImageView itemFriendsHead;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private ItemFriendVm mVm;
    // runtime variables
    private long mDirtyFlags = -1L;

    public ItemSpecialFriendsListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four entries: 0 is the root, 1 is the name text, and 2 and 3 are the id-mapped container
        // and head.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemFriendsContainer = (LinearLayout) bindings[2];
        this.itemFriendsHead = (CircleImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is under the 0x3 mask, so the first pass sets the name text even with no vm,
            // which leaves it null.
            mDirtyFlags = 0x2L;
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 133 is accepted. Any other id returns false and changes nothing.
        if (133 == variableId) {
            setVm((ItemFriendVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ItemFriendVm Vm) {
        // Registration comes before the assignment, so slot 0 switches its watch to the new vm. A
        // null vm clears the watch.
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
            case 0 :
                return onChangeVm((ItemFriendVm) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVm(ItemFriendVm Vm, int fieldId) {
        // Only fieldId 0 marks the name dirty. Other field ids return false and trigger no rebind.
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
            // Taking and zeroing the flags under the lock lets changes made during this pass queue
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmName = null;
        ItemFriendVm vm = mVm;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null vm leaves vmName null, and that null is passed to setText.
                if (vm != null) {
                    // read vm.name
                    vmName = vm.name;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, vmName);
        }
    }

    @NonNull
    public static ItemSpecialFriendsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSpecialFriendsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemSpecialFriendsListBinding>inflate(inflater, R.layout.item_special_friends_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSpecialFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSpecialFriendsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_special_friends_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSpecialFriendsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSpecialFriendsListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this layout string, including a null tag, throws instead
        // of being bound.
        if (!"layout/item_special_friends_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSpecialFriendsListBinding(bindingComponent, view);
    }

}
