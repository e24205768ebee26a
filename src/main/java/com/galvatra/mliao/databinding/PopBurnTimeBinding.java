/*
 * Binds an ItemMsgContentData to a single TextView that shows the remaining burn time and hides
 * itself once nothing is left. setData and change notices from the data object set bits in
 * mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits, divides
 * getRestBurnTime by 1000, formats the quotient through TimeUtils.secondToTime and sets text and
 * visibility together. Bit 0x1 marks a new or wholly changed data object, 0x2 a change of property
 * id 98, 0x4 a full refresh, and 0x8/0x10 the visibility branch.
 */
package com.galvatra.mliao.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.util.TimeUtils;

public class PopBurnTimeBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No view is looked up by id; the root TextView is the only mapped view.
        sViewsWithIds = null;
    }

    @Nullable
    private ItemMsgContentData mData;
    @NonNull
    public final TextView popItemBurnTime;
    private long mDirtyFlags = -1L;

    public PopBurnTimeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used by the data object itself.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.popItemBurnTime = (TextView) bindings[0];
        this.popItemBurnTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-refresh bit; 0x4 lies inside the 0x7 mask, so the first pass sets both text
                // and visibility.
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
        // Only variable id 29 is accepted; any other id returns false.
        if (29 == variableId) {
            setData((ItemMsgContentData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Watches the data object in slot 0; null removes the listener.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public ItemMsgContentData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemMsgContentData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        // Field id 0 is a whole-object notice and 98 a single property; both bits fall inside 0x7,
        // so either re-reads the burn time, while other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 98) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock so notices arriving during the pass trigger another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvatra.mliao.data.ItemMsgContentData data = mData;
        boolean dataRestBurnTimeLong0 = false;
        java.lang.String dataRestBurnTimeLong0JavaLangStringSecondToTime = null;
        int dataRestBurnTimeLong0JavaLangObjectNullInt0 = 0;


        long dataRestBurnTimeLong0JavaLangObjectNullLong0 = 0;
        long dataRestBurnTimeLong0JavaLangObjectNullLong0Long0 = 0;
        if ((dirtyFlags & 0x7L) != 0) {
            // With null data the time stays 0, giving a quotient of 0 and a hidden view.
            if (data != null) {

                    // data.getRestBurnTime()
                    dataRestBurnTimeLong0JavaLangObjectNullLong0 = data.getRestBurnTime();
            }
            // read data.getRestBurnTime() / 1000
            dataRestBurnTimeLong0JavaLangObjectNullLong0Long0 = (dataRestBurnTimeLong0JavaLangObjectNullLong0) / (1000L);
            // read TimeUtils.secondToTime(data.getRestBurnTime() / 1000)
            dataRestBurnTimeLong0JavaLangStringSecondToTime = TimeUtils.secondToTime(dataRestBurnTimeLong0JavaLangObjectNullLong0Long0);
            // read data.getRestBurnTime() / 1000 > 0
            dataRestBurnTimeLong0 = (dataRestBurnTimeLong0JavaLangObjectNullLong0Long0) > (0L);


            if((dirtyFlags & 0x7L) != 0) {
                // Integer division truncates toward zero: 65500 becomes 65 and takes the visible
                // branch, while 999 becomes 0 and, like any negative quotient, leaves the view
                // GONE.
                if(dataRestBurnTimeLong0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // only shown while some burn time remains
            dataRestBurnTimeLong0JavaLangObjectNullInt0 = dataRestBurnTimeLong0 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Text is set even when the view is hidden, for example secondToTime(0) when data is
            // null.
            TextViewBindingAdapter.setText(this.popItemBurnTime, dataRestBurnTimeLong0JavaLangStringSecondToTime);
            this.popItemBurnTime.setVisibility(dataRestBurnTimeLong0JavaLangObjectNullInt0);
        }
    }
    @NonNull
    public static PopBurnTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopBurnTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PopBurnTimeBinding)android.databinding.DataBindingUtil.<PopBurnTimeBinding>inflate(inflater, R.layout.pop_burn_time, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopBurnTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopBurnTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.pop_burn_time, null, false), bindingComponent);
    }
    @NonNull
    public static PopBurnTimeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopBurnTimeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not mark it as inflated from pop_burn_time,
        // throwing rather than binding the wrong view.
        if (!"layout/pop_burn_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopBurnTimeBinding(bindingComponent, view);
    }
}
