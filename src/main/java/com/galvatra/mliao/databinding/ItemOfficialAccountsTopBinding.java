/*
 * Shows the header text of an official-account section in a single TextView. setItem stores the
 * section, sets bit 0x1 and schedules a rebind. executeBindings later copies item.header into
 * tvHeader when either that bit or the full-rebind bit 0x2 is set. The section is stored but not
 * observed, so a later change to its header shows only after setItem or invalidateAll runs again.
 * The inflate and bind overloads build the binding from item_official_accounts_top views, and bind
 * rejects a root whose tag differs.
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
 * Binds item_official_accounts_top, a section header of the official-account list, to its
 * OfficialAccountSection (item): the header text follows item.header.
 */
public class ItemOfficialAccountsTopBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id. The root and tvHeader are both found through their binding
        // tags, which fills the two slots the constructor asks mapBindings for.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.TextView tvHeader;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vo.OfficialAccountSection mItem;

    public ItemOfficialAccountsTopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed local fields, so a change inside the section raises nothing
        // through onFieldChange.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHeader = (android.widget.TextView) bindings[1];
        // mapBindings has already found the TextView by its tag, so clearing it leaves the tag
        // free for other uses.
        this.tvHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. It falls inside the 0x3 mask in executeBindings, so
                // the next pass rewrites the header text.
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
        // Any other variable id returns false. This tells callers that set variables generically
        // that this layout does not use the variable.
        if (BR.item == variableId) {
            setItem((com.galvatra.mliao.vo.OfficialAccountSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.galvatra.mliao.vo.OfficialAccountSection Item) {
        // There is no updateRegistration call, unlike with an observed variable. Only this setter
        // or invalidateAll marks the header for a rebind.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // requestRebind schedules executeBindings instead of running it at once, so several setter
        // calls before the next frame lead to one pass. executePendingBindings forces the pass
        // immediately.
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vo.OfficialAccountSection getItem() {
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
            // The flags are taken and cleared under the lock. A setItem that races with this pass
            // sets its bit again and gets another rebind.
            mDirtyFlags = 0;
        }
        java.lang.String itemHeader = null;
        com.galvatra.mliao.vo.OfficialAccountSection item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {

                    // A null item leaves itemHeader null, and that null is what setText receives.
                    // Example: setItem(null) leaves flags at 0x1, the 0x3 mask passes, and
                    // itemHeader stays null.
                    if (item != null) {
                        // read item.header
                        itemHeader = item.header;
                    }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs both for a new item (0x1) and for a full rebind (0x2), so invalidateAll
            // refreshes the text even when the item is unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeader, itemHeader);
        }
    }

    @NonNull
    public static ItemOfficialAccountsTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOfficialAccountsTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemOfficialAccountsTopBinding>inflate(inflater, R.layout.item_official_accounts_top, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOfficialAccountsTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOfficialAccountsTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_official_accounts_top, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOfficialAccountsTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOfficialAccountsTopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_official_accounts_top_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOfficialAccountsTopBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
