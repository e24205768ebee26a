/*
 * Holds the views of one official-account row and keeps the binding bookkeeping for it, though no
 * view here is bound to a variable. The constructor maps the inflated tree into a three-slot
 * array, keeps the header image and the name text, and records itself on the root with setRootTag.
 * Every static inflate overload ends in the constructor, either through DataBindingUtil or through
 * bind, and bind rejects a view whose root tag differs. executeBindings only clears the dirty
 * flags, so these views keep whatever callers write into them.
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
 * Binds item_official_accounts: head and name are written by OfficialAccountsAdapter.
 */
public class ItemOfficialAccountsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root
        // LinearLayout, iv_header goes to slot 1 and tv_name to slot 2, which is why the
        // constructor asks for 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_header, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivHeader;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables

    public ItemOfficialAccountsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed local fields, and none is registered here,
        // so onFieldChange has no slot to report.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivHeader = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root was found through its binding tag; clearing the tag afterwards leaves the
        // view's tag free for other uses.
        this.mboundView0.setTag(null);
        this.tvName = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, and replaces that
        // value with the single full-rebind bit 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        variableSet = false;
            return variableSet;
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
            // The flags are copied and cleared under the lock, so a change flagged while a pass
            // runs survives for the next pass. No expression reads them afterwards.
            mDirtyFlags = 0;
        }

    }

    @NonNull
    public static ItemOfficialAccountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOfficialAccountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemOfficialAccountsBinding>inflate(inflater, R.layout.item_official_accounts, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOfficialAccountsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOfficialAccountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false means no parent layout params are
        // applied to the root. The result must then pass the tag check in bind.
        return bind(inflater.inflate(R.layout.item_official_accounts, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOfficialAccountsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOfficialAccountsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of item_official_accounts carries this exact tag. Passing any other view,
        // including an inner view of the same row, throws instead of mapping the wrong tree.
        if (!"layout/item_official_accounts_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOfficialAccountsBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
