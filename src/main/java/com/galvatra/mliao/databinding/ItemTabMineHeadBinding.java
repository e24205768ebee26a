/*
 * Binds a UserInfoVm's head image, nickname and user id onto the views of the item_tab_mine_head
 * layout. The constructor takes the views from a five-slot array filled by mapBindings and marks
 * every bit dirty so the first pass writes all views. setVm registers the model on listener slot
 * 0, and the model's change callbacks OR bits into mDirtyFlags under the instance lock.
 * executeBindings then takes and clears those bits, reads only the properties whose masks match,
 * and pushes them to the views. The static bind overloads check the root view's tag before
 * constructing.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.UserInfoVm;

public class ItemTabMineHeadBinding extends ViewDataBinding {

    /**
     * sViewsWithIds gives ll_user_privilege slot 4 so mapBindings stores it in bindings[4], and
     * executeBindings never writes to that view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_user_privilege, 4);
    }
    // views
    @NonNull
    public final FrameLayout llUserPrivilege;
    @NonNull
    public final CircleImageView userInfoHead;
    @NonNull
    public final LinearLayout userInfoLayout;
    @NonNull
    public final TextView userInfoNickname;
    @NonNull
    public final TextView userInfoUsername;
    // variables
    @Nullable
    private UserInfoVm mVm;

    /**
     * Starts at -1 (all bits set). Bits 0x1 to 0x10 record model and property changes, and 0x20 is
     * the full-rebind bit that invalidateAll sets.
     */
    private long mDirtyFlags = -1L;
    public ItemTabMineHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable listener slots; setVm uses the only one, slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llUserPrivilege = (FrameLayout) bindings[4];
        this.userInfoHead = (CircleImageView) bindings[3];
        this.userInfoHead.setTag(null);
        this.userInfoLayout = (LinearLayout) bindings[0];
        this.userInfoLayout.setTag("af_title");
        this.userInfoNickname = (TextView) bindings[1];
        this.userInfoNickname.setTag(null);
        this.userInfoUsername = (TextView) bindings[2];
        this.userInfoUsername.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes all three bound views even
        // before any vm is set, passing nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // bit 0x20 forces a full rebind
                mDirtyFlags = 32L;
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
        // Id 133 is the only variable this binding accepts; any other id returns false and leaves
        // mVm unchanged.
        if (133 == variableId) {
            setVm((UserInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable UserInfoVm Vm) {
        // Moves listener slot 0 to the new model, so change events from a previous vm stop
        // reaching onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Sets bit 0x1, which every view mask contains, so replacing the vm rewrites all three
        // views.
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public UserInfoVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((UserInfoVm) object, fieldId);
        }
        return false;
    }
    /**
     * Maps field ids to dirty bits: 0 (whole object) to 0x1, 81 to 0x2, 130 to 0x4, 53 to 0x8, 52
     * to 0x10. For example, id 81 sets 0x2, and only mask 0x23 contains it, so only the nickname
     * is rewritten. Unknown ids return false and trigger no rebind.
     */
    private boolean onChangeVm(UserInfoVm Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 130) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // new bits and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmUserId = null;
        android.graphics.drawable.Drawable vmHeadDrawable = null;
        java.lang.String vmNickName = null;
        com.galvatra.mliao.vm.UserInfoVm vm = mVm;
        java.lang.String vmHead = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x39 is 0x1|0x8|0x10|0x20, covering a vm swap, field ids 53 and 52, or a full
            // rebind. The head URL and drawable are always read together because loadHeadThumb
            // takes both.
            if ((dirtyFlags & 0x39L) != 0) {
                // With a null vm the values stay null and are still written, which clears the
                // views.
                if (vm != null) {
                    // read vm.headDrawable
                    vmHeadDrawable = vm.getHeadDrawable();
                    // read vm.head
                    vmHead = vm.getHead();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (vm != null) {
                    // read vm.nickName
                    vmNickName = vm.getNickName();
                }
            }
            // 0x25 is 0x1|0x4|0x20, covering a vm swap, field id 130 or a full rebind.
            if ((dirtyFlags & 0x25L) != 0) {
                if (vm != null) {
                    // read vm.userId
                    vmUserId = vm.getUserId();
                }
            }
        }
        if ((dirtyFlags & 0x39L) != 0) {
            com.galvatra.mliao.mvvm.ImgBindingAdapter.loadHeadThumb(this.userInfoHead, vmHead, vmHeadDrawable);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userInfoNickname, vmNickName);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userInfoUsername, vmUserId);
        }
    }
    @NonNull
    public static ItemTabMineHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTabMineHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemTabMineHeadBinding)DataBindingUtil.<ItemTabMineHeadBinding>inflate(inflater, com.galvatra.mliao.R.layout.item_tab_mine_head, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTabMineHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTabMineHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.galvatra.mliao.R.layout.item_tab_mine_head, null, false), bindingComponent);
    }
    @NonNull
    public static ItemTabMineHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTabMineHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not inflated from this layout, including one with a null tag, fails with a
        // RuntimeException.
        if (!"layout/item_tab_mine_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTabMineHeadBinding(bindingComponent, view);
    }
}
