/*
 * Holds the views of a map location screen and a MapSendVm variable, following the same dirty-flag
 * cycle as the login binding but with no bound expressions. The constructor looks up five views by
 * resource id plus the root LinearLayout, then flags a full pass. executeBindings only takes and
 * clears the pending bits, and the view model given to setVm is stored for getVm without any view
 * being written from it.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.MapSendVm;

public class ActivityMapLocationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views reached by resource id get indices 1 to 5; index 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map_container, 1);
        sViewsWithIds.put(R.id.map_location, 2);
        sViewsWithIds.put(R.id.map_center, 3);
        sViewsWithIds.put(R.id.map_address, 4);
        sViewsWithIds.put(R.id.map_loading, 5);
    }

    @NonNull
    public final RecyclerView mapAddress;
    @NonNull
    public final ImageView mapCenter;
    @NonNull
    public final FrameLayout mapContainer;
    @NonNull
    public final TextView mapLoading;
    @NonNull
    public final ImageView mapLocation;
    @Nullable
    private MapSendVm mVm;
    /**
     * Bits: 0x1 view-model change, 0x2 full pass; -1 marks everything pending until invalidateAll
     * sets 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMapLocationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, local id 0, which onFieldChange routes to onChangeVm.
        super(bindingComponent, root, 1);
        // Returns the 6 views by binding index, with the root LinearLayout at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mapAddress = (RecyclerView) bindings[4];
        this.mapCenter = (ImageView) bindings[3];
        this.mapContainer = (FrameLayout) bindings[1];
        this.mapLoading = (TextView) bindings[5];
        this.mapLocation = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout binding tag is cleared once it is captured.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // 133 is the only variable id accepted; any other id returns false.
        if (133 == variableId) {
            setVm((MapSendVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model only: no slot registration, dirty bit or rebind request follows.
     */
    public void setVm(@Nullable MapSendVm Vm) {
        this.mVm = Vm;
    }

    @Nullable
    public MapSendVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model; any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeVm((MapSendVm) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVm(MapSendVm Vm, int fieldId) {
        // Only field id 0 sets bit 0x1; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // With no expressions to evaluate, taking and clearing the bits is the whole pass, so
        // hasPendingBindings turns false afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMapLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMapLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMapLocationBinding) DataBindingUtil.<ActivityMapLocationBinding>inflate(inflater, R.layout.activity_map_location, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMapLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMapLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_map_location, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMapLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMapLocationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_map_location_0"; any other view raises
        // RuntimeException.
        if (!"layout/activity_map_location_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMapLocationBinding(bindingComponent, view);
    }
}
