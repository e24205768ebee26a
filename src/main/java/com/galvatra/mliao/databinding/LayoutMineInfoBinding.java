/*
 * Connects the layout_mine_info view tree to a UserInfoVm, putting the head image, nickname and
 * user id into their views. The static inflate and bind methods create the binding, and the
 * constructor caches the views found by mapBindings. A single mDirtyFlags bit set, guarded by
 * synchronizing on this, is shared by all the methods: setVm, invalidateAll and the
 * property-change callbacks set bits and request a rebind. executeBindings then uses those bits to
 * pick which views to refresh. A new view model has to be passed through setVm so that its changes
 * are observed.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.UserInfoVm;

public class LayoutMineInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array from mapBindings. go and icon are located this way, so
     * the constructor does not clear their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.go, 4);
        sViewsWithIds.put(R.id.icon, 5);
    }

    @Nullable
    private UserInfoVm mVm;
    @NonNull
    public final ImageView go;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RelativeLayout relMineInfo;
    @NonNull
    public final CircleImageView userInfoHead;
    @NonNull
    public final TextView userInfoNickname;
    @NonNull
    public final TextView username;

    public LayoutMineInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills 6 slots: slots 0 to 3 are the tagged root, head and two text views,
        // and slots 4 and 5 are the id-mapped images. The indices below must match these slots.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.go = (ImageView) bindings[4];
        this.icon = (ImageView) bindings[5];
        this.relMineInfo = (RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to locate the bound views; setRootTag then ties
        // the root view to this binding.
        this.relMineInfo.setTag(null);
        this.userInfoHead = (CircleImageView) bindings[1];
        this.userInfoHead.setTag(null);
        this.userInfoNickname = (TextView) bindings[2];
        this.userInfoNickname.setTag(null);
        this.username = (TextView) bindings[3];
        this.username.setTag(null);
        setRootTag(root);
        // Because the field initializer has already run by this point, this call replaces the
        // all-ones value with the full-refresh flag before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Flag 0x20 belongs to no property. Every mask in executeBindings includes it, so
                // setting it alone refreshes all three bound views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the vm variable returns false and leaves the binding unchanged.
        boolean variableSet = true;
        // 133: binding id of the "vm" variable
        if (133 == variableId) {
            setVm((UserInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable UserInfoVm Vm) {
        // Registering under local id 0 routes this view model's property notifications into
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x1 is in every mask, so swapping the view model refreshes all the views.
            mDirtyFlags |= 0x1L;
        }
        // Reports the change of the vm variable to listeners of this binding.
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public UserInfoVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the view model registered in setVm, is observed; other ids report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((UserInfoVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(UserInfoVm Vm, int fieldId) {
        // fieldId 0 means the whole object changed and sets the same flag as setVm. Each other id
        // marks one property, for example 81 sets 0x8, the nickName flag. Returning true makes the
        // base class request a rebind; an unmatched id returns false and triggers nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 130) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives while views
        // are updating sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm is read once. If it is null, the locals stay null and null values are handed to the
        // adapters.
        UserInfoVm vm = mVm;
        java.lang.String VmHead = null;
        Drawable VmHeadDrawable = null;
        java.lang.String VmUserId = null;
        java.lang.String VmNickName = null;

        // 0x3f covers all six flags. Example: a nickName change alone gives dirtyFlags 0x8. 0x8 &
        // 0x29 is nonzero, but 0x8 & 0x27 and 0x8 & 0x31 are zero, so only getNickName is called
        // and only userInfoNickname is set.
        if ((dirtyFlags & 0x3fL) != 0) {
                // 0x27 combines the vm, headDrawable, head and full-refresh flags. Both image
                // values are read together because loadHeadThumb takes both in one call.
                if ((dirtyFlags & 0x27L) != 0 && vm != null) {
                    // read vm.headDrawable
                    VmHeadDrawable = vm.getHeadDrawable();
                    // read vm.head
                    VmHead = vm.getHead();
                }
                if ((dirtyFlags & 0x29L) != 0 && vm != null) {
                    // read vm.nickName
                    VmNickName = vm.getNickName();
                }
                if ((dirtyFlags & 0x31L) != 0 && vm != null) {
                    // read vm.userId
                    VmUserId = vm.getUserId();
                }
        }
        if ((dirtyFlags & 0x27L) != 0) {
            ImgBindingAdapter.loadHeadThumb(this.userInfoHead, VmHead, VmHeadDrawable);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.userInfoNickname, VmNickName);
        }
        // 0x31 combines the vm, userId and full-refresh flags; the user id string is what goes
        // into the username view.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.username, VmUserId);
        }
    }

    @NonNull
    public static LayoutMineInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component; the four-argument overload inflates the layout under root
        // and casts the result.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutMineInfoBinding) DataBindingUtil.inflate(inflater, R.layout.layout_mine_info, root, attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static LayoutMineInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so that the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.layout_mine_info, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMineInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag. Any other view, including one with a null
        // tag, throws instead of being bound.
        if (!"layout/layout_mine_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMineInfoBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.headDrawable
        flag 2 (0x4L): vm.head
        flag 3 (0x8L): vm.nickName
        flag 4 (0x10L): vm.userId
        flag 5 (0x20L): null
    flag mapping end*/
}
