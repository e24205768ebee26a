/*
 * Shows two strings from a BindCrmAccountRequestVo in two TextViews and sets one
 * PerfectClickListener on two button TextViews. The setters record which variable changed in
 * mDirtyFlags and request a rebind. executeBindings then reads item.getData() once, copies its
 * account and access URL into the texts, and reassigns the listeners only when the click bit is
 * set. Bit 1 serves both setClick and invalidateAll, so a full invalidation redoes the texts and
 * the listeners, while a new item alone leaves the listeners untouched.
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
 * Binds activity_bind_account to the scanned BindCrmAccountRequestVo (item): the account and
 * address to bind are shown from item.data; both buttons hand their clicks to click, which tells
 * them apart by id (btn_bind binds, the other closes).
 */
public class ActivityBindAccountBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are looked up. The four bound views are located by the tags the layout gives to
        // views that have expressions.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.TextView btnBind;
    @NonNull
    public final android.widget.TextView btnCancel;
    @NonNull
    public final android.widget.TextView tvAccessUrl;
    @NonNull
    public final android.widget.TextView tvAccount;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vo.BindCrmAccountRequestVo mItem;
    @Nullable
    private com.galvatra.mliao.util.PerfectClickListener mClick;

    public ActivityBindAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and the four bound views at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnBind = (android.widget.TextView) bindings[3];
        // Each bound view's lookup tag is cleared once it has been mapped.
        this.btnBind.setTag(null);
        this.btnCancel = (android.widget.TextView) bindings[4];
        this.btnCancel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAccessUrl = (android.widget.TextView) bindings[2];
        this.tvAccessUrl.setTag(null);
        this.tvAccount = (android.widget.TextView) bindings[1];
        this.tvAccount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 1 alone is a full invalidation, because every step in
                // executeBindings tests a mask that includes 0x2.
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
        // item and click are the two accepted ids, and any other id returns false. A value of the
        // wrong type throws a ClassCastException at the cast.
        if (BR.item == variableId) {
            setItem((com.galvatra.mliao.vo.BindCrmAccountRequestVo) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.galvatra.mliao.util.PerfectClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.galvatra.mliao.vo.BindCrmAccountRequestVo Item) {
        // The field is written before the dirty bit, so the pass that follows reads the new value.
        // notifyPropertyChanged tells observers of the binding itself that item changed.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // requestRebind schedules the pass rather than running it, so several setters called in a
        // row lead to one executeBindings.
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vo.BindCrmAccountRequestVo getItem() {
        return mItem;
    }

    public void setClick(@Nullable com.galvatra.mliao.util.PerfectClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // This is the same bit that invalidateAll sets, so a new listener also reruns the text
            // bindings.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as null, so when item or its data is null both texts are set to null
        // rather than keeping their old values.
        com.galvatra.mliao.vo.BindCrmAccountRequestVo.DataBean itemData = null;
        java.lang.String itemDataAccount = null;
        java.lang.String itemDataAccessUrl = null;
        com.galvatra.mliao.vo.BindCrmAccountRequestVo item = mItem;
        com.galvatra.mliao.util.PerfectClickListener click = mClick;

        // Either bit leads here. The inner tests repeat the outer mask, so they always pass once
        // execution is inside.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {

                    if (item != null) {
                        // read item.getData()
                        itemData = item.getData();
                    }
            }
            if ((dirtyFlags & 0x3L) != 0) {

                    // read ((itemData) != (null)) ? (itemData.getAccount()) : (null)
                    itemDataAccount = ((itemData) != (null)) ? (itemData.getAccount()) : (null);
            }
            if ((dirtyFlags & 0x3L) != 0) {

                    // read ((itemData) != (null)) ? (itemData.getAccess_url()) : (null)
                    itemDataAccessUrl = ((itemData) != (null)) ? (itemData.getAccess_url()) : (null);
            }
        }
        // For example, after only setItem the flags are 0x1. Then 0x1 & 0x3 is nonzero, so both
        // texts are set, but 0x1 & 0x2 is zero, so the listeners are left as they were.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccount, itemDataAccount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccessUrl, itemDataAccessUrl);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The same listener goes to both buttons, and a null click clears both of their
            // listeners.
            this.btnBind.setOnClickListener(click);
            this.btnCancel.setOnClickListener(click);
        }
    }

    @NonNull
    public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBindAccountBinding>inflate(inflater, R.layout.activity_bind_account, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_bind_account, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBindAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBindAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root that carries this layout's tag is accepted; anything else throws with the
        // tag it found.
        if (!"layout/activity_bind_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindAccountBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
