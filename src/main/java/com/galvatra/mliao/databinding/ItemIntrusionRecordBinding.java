/*
 * Connects four views of an intrusion row to one nullable IntrusionModel through a dirty-flag
 * cycle. setItem or invalidateAll raise a bit in mDirtyFlags and ask for a rebind. executeBindings
 * later takes and clears those bits, then reads reason and create time from the model and writes
 * the photo and both texts. The item bit and the full-rebind bit share one mask, so every pass
 * that does work rewrites all three views together. The static inflate and bind methods build the
 * binding after checking the root view's layout tag.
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

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.IntrusionModel;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;

/**
 * Binds one IntrusionModel to the item_intrusion_record row: the intrusion photo (the stored file,
 * else the downloaded screenshot), the reason and the raw create time. IntrusionRecordsAdapter
 * then loads the small screenshot and formats the time itself. The model is not observable, so a
 * change shows only when the item is set again.
 */
public class ItemIntrusionRecordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, mapBindings finds all four views through
        // their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final ImageView head;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvIntrusionReocrd;
    @NonNull
    public final TextView tvIntrusionTime;
    // variables
    @Nullable
    private IntrusionModel mItem;

    public ItemIntrusionRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed fields. It is zero because the model is
        // stored without any listener.
        super(bindingComponent, root, 0);
        // Index 0 is the root, 1 the photo, 2 the reason text and 3 the time text. The casts below
        // depend on that order, and clearing each tag removes the binding marker from the view.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.head = (ImageView) bindings[1];
        this.head.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIntrusionReocrd = (TextView) bindings[2];
        this.tvIntrusionReocrd.setTag(null);
        this.tvIntrusionTime = (TextView) bindings[3];
        this.tvIntrusionTime.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the full-rebind bit, so the first
        // pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. Assigning rather than OR-ing also drops the item
                // bit, which does no harm because 0x2 alone already passes the 0x3 mask.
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
        // Only BR.item is accepted; any other id returns false so the caller knows the variable
        // was not taken. A value of another type fails the cast with a ClassCastException.
        if (BR.item == variableId) {
            setItem((IntrusionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable IntrusionModel Item) {
        // The reference is kept without a listener, so edits made inside the same model later stay
        // invisible until setItem or invalidateAll runs again.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public IntrusionModel getItem() {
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
            // Reading and clearing the bits under the lock means a setItem that arrives during
            // this pass raises a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemReason = null;
        String itemCreateTime = null;
        IntrusionModel item = mItem;

        // 0x3 covers the item bit and the full-rebind bit. With a null item both strings stay
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.reason
                    itemReason = item.getReason();
                    // read item.create_time
                    itemCreateTime = item.getCreate_time();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: after setItem only 0x1 is set, and 0x1 & 0x3 is non-zero, so the photo and
            // both texts are written. A null item still reaches loadIntrusionThumb as null, and
            // both texts are set to null, which empties them.
            ImgBindingAdapter.loadIntrusionThumb(this.head, item);
            TextViewBindingAdapter.setText(this.tvIntrusionReocrd, itemReason);
            TextViewBindingAdapter.setText(this.tvIntrusionTime, itemCreateTime);
        }
    }

    @NonNull
    public static ItemIntrusionRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemIntrusionRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemIntrusionRecordBinding>inflate(inflater, R.layout.item_intrusion_record, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemIntrusionRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemIntrusionRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the layout-tag check still runs.
        return bind(inflater.inflate(R.layout.item_intrusion_record, null, false), bindingComponent);
    }
    @NonNull
    public static ItemIntrusionRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemIntrusionRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout tag. A view from another layout is rejected with a
        // RuntimeException instead of being cast wrongly.
        if (!"layout/item_intrusion_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemIntrusionRecordBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
