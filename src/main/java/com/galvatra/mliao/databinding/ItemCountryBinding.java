/*
 * Fills one country row from an AreaCodeData: the name and code texts, the letter text and whether
 * that letter is shown. setData observes the data in slot 0 and sets bit 0x1, a showLetter notice
 * from the data sets only bit 0x2, and invalidateAll sets 0x4. executeBindings splits its work by
 * those bits: the three texts are written only for 0x1 or 0x4, while the letter visibility is
 * written for any of the three bits. The inflate and bind factories check the root tag and then
 * build the binding through the constructor.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.AreaCodeData;

/**
 * Binds one AreaCodeData to the item_country row of the country picker: area name and code, and
 * the index letter above the first entry of each letter (data.showLetter).
 */
public class ItemCountryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; every view here has a binding and comes from a tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final TextView itemCountryCode;
    @NonNull
    public final TextView itemCountryName;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private AreaCodeData mData;

    /**
     * Four slots are mapped: 0 is the root LinearLayout, 1 the letter TextView, 2 the name and 3
     * the code. All four have their tags set to null after mapping.
     */
    public ItemCountryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemCountryCode = (TextView) bindings[3];
        this.itemCountryCode.setTag(null);
        this.itemCountryName = (TextView) bindings[2];
        this.itemCountryName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets 0x4 and schedules the first pass, so the texts and the visibility are written even
        // with no data; with null data the letter is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which both masks in executeBindings include,
                // so the next pass refreshes everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Also true right after construction, because mDirtyFlags starts as all ones.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than data is rejected with false.
        if (BR.data == variableId) {
            setData((AreaCodeData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable AreaCodeData Data) {
        // Moves observer slot 0 onto the new data, so its property notices reach onChangeData.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Nullable
    public AreaCodeData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((AreaCodeData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(AreaCodeData Data, int fieldId) {
        // A whole-object change sets 0x1, which dirties both the texts and the visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showLetter) {
            // showLetter gets its own bit, so toggling the index letter reruns only the visibility
            // and not the three setText calls.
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
        synchronized(this) {
            // Snapshot and clear under the lock; bits set by a change during the pass stay for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataArea = null;
        String dataAreaCode = null;
        String dataLetter = null;
        boolean dataShowLetter = false;
        int mboundView1Visibility = 0;
        AreaCodeData data = mData;

        // Worked case: only showLetter changed, so dirtyFlags is 0x2. 0x2 & 0x7 is nonzero, so the
        // visibility is recomputed, but 0x2 & 0x5 is zero, so the texts keep their values.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {

                    if (data != null) {
                        // read data.area
                        dataArea = data.area;
                        // read data.areaCode
                        dataAreaCode = data.areaCode;
                        // read data.letter
                        dataLetter = data.letter;
                    }
            }

                // isShowLetter is read whenever any of the three bits is set, and null data counts
                // as false. The result maps to GONE rather than INVISIBLE, so a hidden letter
                // takes no space in the row.
                if (data != null) {
                    // read data.showLetter
                    dataShowLetter = data.isShowLetter();
                }
                // read data.showLetter ? View.VISIBLE : View.GONE
                mboundView1Visibility = (dataShowLetter) ? View.VISIBLE : View.GONE;
        }
        // 0x5 is the data bit plus the invalidate-all bit, so a lone showLetter change skips these
        // calls.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.itemCountryCode, dataAreaCode);
            // The letter text is set whenever the data changes, even while its view is hidden.
            TextViewBindingAdapter.setText(this.mboundView1, dataLetter);
            TextViewBindingAdapter.setText(this.itemCountryName, dataArea);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Written on every dirty pass, using the visibility computed above.
            this.mboundView1.setVisibility(mboundView1Visibility);
        }
    }

    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_country and returns its binding; with attachToRoot false,
        // root is left unchanged.
        return DataBindingUtil.<ItemCountryBinding>inflate(inflater, R.layout.item_country, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so no list layout params are applied before bind checks the
        // tag.
        return bind(inflater.inflate(R.layout.item_country, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCountryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCountryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this exact tag, including a null tag, throws a RuntimeException that
        // carries the tag it found.
        if (!"layout/item_country_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCountryBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): data.showLetter
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
