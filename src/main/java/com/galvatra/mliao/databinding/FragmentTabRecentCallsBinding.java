/*
 * Binds the recent-calls tab layout: a view tagged fragment_tab_recent_calls is accepted, its
 * title, divider and message list are exposed, and a tip view (mboundView1) is shown only while
 * the bound RecentCallsVm has no items. Two observables feed mDirtyFlags: the model under local
 * field 0 and its items list under local field 1. executeBindings reads the current items list,
 * registers a listener on it, and sets the tip's visibility from its size, so adding to or
 * clearing the list toggles the tip. There is no included child binding, so invalidation and
 * pending work involve only this binding's own flags.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ItemRecentCallsVm;
import com.galvatra.mliao.vm.RecentCallsVm;
import com.galvatra.mliao.widget.TitleLayout;

public class FragmentTabRecentCallsBinding extends ViewDataBinding {

    /**
     * No included layouts; all views come from the root's own tags and the id table below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots: the root is 0 and the tip is 1, while the title, divider and list get 2 to 4
        // by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_recent_calls_title, 2);
        sViewsWithIds.put(R.id.message_line, 3);
        sViewsWithIds.put(R.id.message_list, 4);
    }

    @NonNull
    public final TitleLayout fragmentRecentCallsTitle;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    public final View messageLine;
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final RelativeLayout relParent;
    /**
     * Bit 1 marks a model change, bit 2 an items-list change and bit 4 a full invalidation; -1
     * sets every bit until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private RecentCallsVm mVm;

    public FragmentTabRecentCallsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for the model and 1 for its items list, which executeBindings
        // registers.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fragmentRecentCallsTitle = (TitleLayout) bindings[2];
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.messageLine = (View) bindings[3];
        this.messageList = (RecyclerView) bindings[4];
        this.relParent = (RelativeLayout) bindings[0];
        this.relParent.setTag(null);
        setRootTag(root);
        // The first pass runs with no model; that counts as an empty list, so the tip starts
        // visible.
        invalidateAll();
    }

    @NonNull
    public static FragmentTabRecentCallsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabRecentCallsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view tag other than this layout's marker, null included, makes bind throw.
        if ("layout/fragment_tab_recent_calls_0".equals(view.getTag())) {
            return new FragmentTabRecentCallsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentTabRecentCallsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabRecentCallsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_tab_recent_calls, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTabRecentCallsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabRecentCallsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTabRecentCallsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_tab_recent_calls, root, attachToRoot, bindingComponent);
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Only this binding's flags are checked, since there is no child binding to ask.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 133 is accepted; other ids return false.
        if (133 != variableId) {
            return false;
        }
        setVm((RecentCallsVm) variable);
        return true;
    }

    public void setVm(@Nullable RecentCallsVm Vm) {
        // The model's listener moves under local field 0 before the new reference is stored.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Nullable
    public RecentCallsVm getVm() {

        return this.mVm;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((RecentCallsVm) object, fieldId);
            case 1:
                return onChangeVmItems((ObservableArrayList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVm(RecentCallsVm Vm, int fieldId) {
        // Only field id 0 counts as a model change; any other id returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeVmItems(ObservableArrayList<ItemRecentCallsVm> VmItems, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Changes to the list set bit 2, which is inside mask 7, so adding or removing items
            // re-evaluates the tip.
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RecentCallsVm Vm = this.mVm;
        ObservableArrayList<ItemRecentCallsVm> VmItems = null;
        int VmItemsSize = 0;
        int emptyTipVisibility = 0;
        // Mask 7 covers all three bits, so a model change, a list change or an invalidation each
        // recompute the tip.
        if ((dirtyFlags & 7) != 0) {
            if (Vm != null) {
                VmItems = Vm.items;
            }
            // Re-registering on every pass makes the listener follow whichever list the model
            // holds now; when there is no model or no list, null is passed and nothing is watched.
            updateRegistration(1, VmItems);
            if (VmItems != null) {
                VmItemsSize = VmItems.size();
            }
            // For example, a null model or a null list gives a size of 0, so the tip is shown; a
            // list with 3 items gives GONE.
            boolean VmItemsEmpty = VmItemsSize == 0;
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags |= VmItemsEmpty ? 0x10L : 8L;
            }
            // The empty-list tip is shown only when there are no recent calls
            emptyTipVisibility = VmItemsEmpty ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 7) != 0) {
            // Written under the same mask, so the tip changes only on passes that recomputed it.
            this.mboundView1.setVisibility(emptyTipVisibility);
        }
    }
}
