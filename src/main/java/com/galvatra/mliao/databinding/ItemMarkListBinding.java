/*
 * Binds one nullable CollectBean to a marked-message row and copies only the bean's body into the
 * content text. The head and name views are exposed to callers but never written here. setItem
 * raises a dirty bit and asks for a rebind. executeBindings then clears the bits and rewrites the
 * text when the item bit or the full-rebind bit is set.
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
 * Binds item_mark_list to a marked message (CollectBean item): the message text follows item.body;
 * head and name are written by MarkListAdapter.
 */
public class ItemMarkListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // head and name have no binding tag, so mapBindings finds them by R.id and stores them at
        // indices 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head, 2);
        sViewsWithIds.put(R.id.name, 3);
    }
    // views
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final com.galvatra.mliao.widget.CircleTextImageView head;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.bean.CollectBean mItem;

    public ItemMarkListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields means the bean gets no listener. A change to its body shows only
        // after setItem or invalidateAll.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Only content and the root carry binding tags to clear. head and name, found by id, keep
        // their tags.
        this.content = (android.widget.TextView) bindings[1];
        this.content.setTag(null);
        this.head = (com.galvatra.mliao.widget.CircleTextImageView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, and it passes the same 0x3 mask as the item bit.
                mDirtyFlags = 0x2L;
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
        // Only BR.item is accepted; other ids return false, and a non-CollectBean value fails the
        // cast.
        if (BR.item == variableId) {
            setItem((com.galvatra.mliao.bean.CollectBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.galvatra.mliao.bean.CollectBean Item) {
        // Stored by reference only. Raising 0x1 makes the next pass call getBody again.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.bean.CollectBean getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means an item set during this pass raises a new
            // bit and another pass follows.
            mDirtyFlags = 0;
        }
        java.lang.String itemBody = null;
        com.galvatra.mliao.bean.CollectBean item = mItem;

        // The inner test repeats the outer 0x3 mask. A null item leaves itemBody null.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {

                    if (item != null) {
                        // read item.getBody()
                        itemBody = item.getBody();
                    }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: setItem(null) raises 0x1, which passes 0x3, so the content text is set to
            // null and shows empty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.content, itemBody);
        }
    }

    @NonNull
    public static ItemMarkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMarkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMarkListBinding>inflate(inflater, R.layout.item_mark_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMarkListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMarkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_mark_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMarkListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMarkListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root without this layout tag with a RuntimeException.
        if (!"layout/item_mark_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMarkListBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
