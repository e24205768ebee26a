/*
 * Binds the finder tab: it exposes the tab's views as fields and drives one of them, the
 * notice-count TextView, from a FinderVm. The view model is observed in slot 0. Replacing it or a
 * field-id-0 change sets dirty bit 0x1, a change with field id 75 sets 0x2, and each schedules a
 * rebind. executeBindings reads the model's moment notice count once and uses it to set both the
 * text and the visibility of the notice-count view. The static inflate and bind methods create
 * instances and require the root view to carry this layout's tag.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.FinderVm;

public class FragmentTabFinderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a view id to its slot in the bindings array read by the constructor;
        // slots 0 and 1, whose tags the constructor clears, are not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_finder_title, 2);
        sViewsWithIds.put(R.id.fragment_finder_moments_layout, 3);
        sViewsWithIds.put(R.id.fragment_finder_moments_icon, 4);
        sViewsWithIds.put(R.id.fragment_finder_moments, 5);
        sViewsWithIds.put(R.id.fragment_finder_moments_more, 6);
        sViewsWithIds.put(R.id.fragment_finder_facetoface, 7);
        sViewsWithIds.put(R.id.fragment_finder_circle, 8);
        sViewsWithIds.put(R.id.fragment_finder_scan, 9);
        sViewsWithIds.put(R.id.fragment_finder_scan_icon, 10);
    }

    @NonNull
    public final LinearLayout fragmentContactsTitle;
    @NonNull
    public final ImageView fragmentFinderCircle;
    @NonNull
    public final RelativeLayout fragmentFinderFacetoface;
    @NonNull
    public final TextView fragmentFinderMoments;
    @NonNull
    public final ImageView fragmentFinderMomentsIcon;
    @NonNull
    public final RelativeLayout fragmentFinderMomentsLayout;
    @NonNull
    public final ImageView fragmentFinderMomentsMore;
    @NonNull
    public final TextView fragmentFinderNoticeCount;
    @NonNull
    public final RelativeLayout fragmentFinderScan;
    @NonNull
    public final ImageView fragmentFinderScanIcon;
    @NonNull
    public final ConstraintLayout fragmentFinderTitle;
    @Nullable
    private FinderVm mVm;
    /**
     * Bit 0x1 means the view model was replaced or reported a field-id-0 change, 0x2 means a
     * change with field id 75, and 0x4 means everything is dirty.
     */
    private long mDirtyFlags = -1;

    public FragmentTabFinderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, holding the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.fragmentContactsTitle = (LinearLayout) bindings[0];
        // Only the root and the notice-count view, the one view written in executeBindings, have
        // their tags cleared; the other fields are plain references.
        this.fragmentContactsTitle.setTag(null);
        this.fragmentFinderCircle = (ImageView) bindings[8];
        this.fragmentFinderFacetoface = (RelativeLayout) bindings[7];
        this.fragmentFinderMoments = (TextView) bindings[5];
        this.fragmentFinderMomentsIcon = (ImageView) bindings[4];
        this.fragmentFinderMomentsLayout = (RelativeLayout) bindings[3];
        this.fragmentFinderMomentsMore = (ImageView) bindings[6];
        this.fragmentFinderNoticeCount = (TextView) bindings[1];
        this.fragmentFinderNoticeCount.setTag(null);
        this.fragmentFinderScan = (RelativeLayout) bindings[9];
        this.fragmentFinderScanIcon = (ImageView) bindings[10];
        this.fragmentFinderTitle = (ConstraintLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 instead of ORing folds any earlier bits into the all-dirty bit, which
            // the 0x7 mask in executeBindings covers.
            mDirtyFlags = 0x4L;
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
        // 133 is the only variable id accepted; any other returns false.
        if (133 == variableId) {
            setVm((FinderVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable FinderVm Vm) {
        // Observing the new model in slot 0 routes its notifications to onChangeVm through
        // onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Nullable
    public FinderVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((FinderVm) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVm(FinderVm Vm, int fieldId) {
        // Field ids 0 and 75 are the only notifications that schedule work, and both bits fall
        // inside the 0x7 mask, so either one refreshes the count.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
        } else if (fieldId == 75) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets a change arriving during this pass set
            // fresh bits for a later pass.
            mDirtyFlags = 0;
        }
        int vmMomentNoticeCountViewVISIBLEViewGONE = 0;
        java.lang.String vmMomentNoticeCountIntView = null;
        int vmMomentNoticeCount = 0;
        boolean vmMomentNoticeCountInt0 = false;

        // The field is read once into a local so the whole pass works with one view model.
        FinderVm vm = mVm;

        // Mask 0x7 covers all three dirty bits, so any replacement, notification or full
        // invalidation recomputes the count.
        if ((dirtyFlags & 0x7L) != 0) {

                    // A null view model leaves the count at its default 0, so the view is given
                    // the text "0" and hidden.
                    if (vm != null) {
                        // read vm.momentNoticeCount
                        vmMomentNoticeCount = vm.getMomentNoticeCount();
                    }


                    // read String.valueOf(vm.momentNoticeCount)
                    vmMomentNoticeCountIntView = String.valueOf(vmMomentNoticeCount);


                    // read vm.momentNoticeCount > 0
                    vmMomentNoticeCountInt0 = (vmMomentNoticeCount) > (0);
                if((dirtyFlags & 0x7L) != 0) {
                    if(vmMomentNoticeCountInt0) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read vm.momentNoticeCount > 0 ? View.VISIBLE : View.GONE
                    vmMomentNoticeCountViewVISIBLEViewGONE = ((vmMomentNoticeCountInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The same mask as above, so the views are written only when the values were computed;
        // otherwise the local defaults of 0 and null would be written.
        if ((dirtyFlags & 0x7L) != 0) {

            // With a count of 3 the view becomes VISIBLE and shows "3"; with 0 it becomes GONE,
            // yet its text is still set to "0", so the text stays current while hidden.
            this.fragmentFinderNoticeCount.setVisibility(vmMomentNoticeCountViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.fragmentFinderNoticeCount, vmMomentNoticeCountIntView);
        }
    }

    @NonNull
    public static FragmentTabFinderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabFinderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Given a parent, DataBindingUtil inflates the layout and creates its binding;
        // attachToRoot decides whether the view is added to root.
        return (FragmentTabFinderBinding) DataBindingUtil.<FragmentTabFinderBinding>inflate(inflater, R.layout.fragment_tab_finder, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTabFinderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabFinderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the layout is inflated detached and bound directly through bind.
        return bind(inflater.inflate(R.layout.fragment_tab_finder, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTabFinderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabFinderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this exact tag belongs to some other layout, so binding fails and the
        // message shows the tag that was found.
        if (!"layout/fragment_tab_finder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTabFinderBinding(bindingComponent, view);
    }
}
