/*
 * Keeps the official-account detail views in step with two plain variables, an OfficialAccount
 * item and a PerfectClickListener click. Neither is observed, so the views change only when
 * setItem or setClick is called again, not when fields inside the item change. Each setter marks
 * its own bit (0x1 for item, 0x2 for click) and requests a rebind. executeBindings then refreshes
 * only the views tied to the marked bits, and the 0x4 bit set by invalidateAll covers both.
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

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;

/**
 * Binds activity_official_account_detail to an OfficialAccount (item): image, name and
 * introduction follow the item; the button hands its clicks to click.
 */
public class ActivityOfficialAccountDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id alone, so the array holds just the root and the four bound
        // views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.TextView btnConfirm;
    @NonNull
    public final android.widget.ImageView ivHeader;
    @NonNull
    public final android.widget.TextView tvIntroduce;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vo.OfficialAccount mItem;
    @Nullable
    private com.galvatra.mliao.util.PerfectClickListener mClick;

    public ActivityOfficialAccountDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no field is observed, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // The slots are root 0, image 1, name 2, introduction 3 and button 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnConfirm = (android.widget.TextView) bindings[4];
        this.btnConfirm.setTag(null);
        this.ivHeader = (android.widget.ImageView) bindings[1];
        this.ivHeader.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIntroduce = (android.widget.TextView) bindings[3];
        this.tvIntroduce.setTag(null);
        this.tvName = (android.widget.TextView) bindings[2];
        this.tvName.setTag(null);
        setRootTag(root);
        // The first pass uses the full-refresh bit, so null values are pushed into all views
        // before either variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is contained in both masks, 0x5 and 0x6.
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
        // Returns false for any id other than item or click.
        if (BR.item == variableId) {
            setItem((com.galvatra.mliao.vo.OfficialAccount) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.galvatra.mliao.util.PerfectClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.galvatra.mliao.vo.OfficialAccount Item) {
        // No updateRegistration happens here, so later changes inside the item are not seen until
        // setItem is called again.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vo.OfficialAccount getItem() {
        return mItem;
    }

    public void setClick(@Nullable com.galvatra.mliao.util.PerfectClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.util.PerfectClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so every call falls through to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the bits under the lock keeps setter calls made during this pass for the
            // next one.
            mDirtyFlags = 0;
        }
        java.lang.String itemImage = null;
        java.lang.String itemName = null;
        java.lang.String itemIntroduce = null;
        com.galvatra.mliao.vo.OfficialAccount item = mItem;
        com.galvatra.mliao.util.PerfectClickListener click = mClick;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x5 is item plus full refresh. For example, setClick alone (0x2) skips these getters
            // and leaves the image alone.
            if ((dirtyFlags & 0x5L) != 0) {

                    // A null item leaves all three values null, and they are still passed to the
                    // image adapter and setText.
                    if (item != null) {
                        // read item.getImage()
                        itemImage = item.getImage();
                        // read item.getName()
                        itemName = item.getName();
                        // read item.getIntroduce()
                        itemIntroduce = item.getIntroduce();
                    }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Image loading is handed to BindingAdapters.bindImage with the item's image string.
            com.galvatra.mliao.binding.BindingAdapters.bindImage(this.ivHeader, itemImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntroduce, itemIntroduce);
        }
        // 0x6 is click plus full refresh, so a new item alone does not touch the button's
        // listener.
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnConfirm.setOnClickListener(click);
        }
    }

    @NonNull
    public static ActivityOfficialAccountDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOfficialAccountDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityOfficialAccountDetailBinding>inflate(inflater, R.layout.activity_official_account_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOfficialAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOfficialAccountDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_official_account_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOfficialAccountDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOfficialAccountDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or a RuntimeException is thrown.
        if (!"layout/activity_official_account_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOfficialAccountDetailBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
