/*
 * Binds one forward-selection item's round avatar to an ItemForwardContentData by reading its
 * image URL, name and background color and passing all three to ImgBindingAdapter.loadHead. The
 * data object is observed in slot 0, so its change notifications set bits in mDirtyFlags and
 * schedule a rebind, and executeBindings clears the bits and reloads the avatar.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemForwardContentData;

public class ItemSelectForward2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final com.galvatra.bxlib.widget.CircleImageView itemSelectedHead;

    @Nullable
    private ItemForwardContentData mData;
    /**
     * Pending bits: 0x1 for data replaced or field id 0, 0x2 for field id 9, 0x4 for field id 57,
     * and 0x8 for full invalidation; the initial -1 is replaced by 0x8 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ItemSelectForward2Binding(@NonNull DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        // One observable slot, and one mapped view: the root itself.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // Index 0 is the root, so the whole item layout is the avatar view.
        this.itemSelectedHead = (com.galvatra.bxlib.widget.CircleImageView) bindings[0];
        this.itemSelectedHead.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        // Only variable id 29 maps to the data variable; any other id returns false.
        if (29 == variableId) {
            setData((ItemForwardContentData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ItemForwardContentData Data) {
        // Registers the new data object in slot 0 so its notifications reach onChangeData, then
        // sets 0x1 and requests a rebind.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Nullable
    public ItemForwardContentData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((ItemForwardContentData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(ItemForwardContentData Data, int fieldId) {
        // Field ids 0, 9 and 57 each set their own bit and ask for a rebind; any other id returns
        // false and leaves the avatar as is.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 57) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the pending bits under the lock, so changes arriving during this
            // pass schedule another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String DataImgUrl = null;
        java.lang.String DataName = null;
        java.lang.String DataBgColor = null;
        ItemForwardContentData Data = mData;

        // 0xf covers every pending bit, so any change re-reads all three values together; with
        // null data all three stay null and loadHead is still called with nulls.
        if ((dirtyFlags & 0xfL) != 0) {


            if (Data != null) {
                // read Data.imgUrl
                DataImgUrl = Data.getImgUrl();
                // read Data.name
                DataName = Data.getName();
                // read Data.bgColor
                DataBgColor = Data.getBgColor();
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The three values are passed in one call, so a change to any one of them reloads the
            // avatar using all three.
            com.galvatra.mliao.mvvm.ImgBindingAdapter.loadHead(this.itemSelectedHead, DataImgUrl, DataName, DataBgColor);
        }
    }
    @NonNull
    public static ItemSelectForward2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSelectForward2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemSelectForward2Binding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_select_forward2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSelectForward2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSelectForward2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, which runs the tag check below.
        return bind(inflater.inflate(R.layout.item_select_forward2, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSelectForward2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSelectForward2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not this layout's marker; a missing or different tag
        // throws before a binding is built.
        if (!"layout/item_select_forward2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSelectForward2Binding(bindingComponent, view);
    }
}
