/*
 * Ties activity_base's root LinearLayout to two child bindings built from included layouts, a
 * title bar and a content frame, and keeps them in step with it. invalidateAll, hasPendingBindings
 * and executeBindings each pass through to both children, so one call here invalidates, checks or
 * runs all three bindings. Both children are observed: a whole-object change in either one sets
 * this binding's bit for it and leads to a pass that executes the children again.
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

import com.galvatra.mliao.R;

/**
 * Binds activity_base, the frame of base.BaseActivity: the title bar (include layout_base_title)
 * above the content frame (include fragment_base, which shows the content, the empty view or the
 * load state by its resource). No variables of its own.
 */
public class ActivityBaseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots in total: the root at 0 and one for each included binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Both includes sit directly in the root (slot 0); their bindings take slots 1 and 2.
        sIncludes.setIncludes(0,
            new String[] {"layout_base_title", "fragment_base"},
            new int[] {1, 2},
            new int[] {R.layout.layout_base_title, R.layout.fragment_base});
        // No views are looked up by id; only the includes are mapped.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LayoutBaseTitleBinding bar;
    @NonNull
    public final FragmentBaseBinding frame;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables

    public ActivityBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 for bar and 1 for frame, matching onFieldChange.
        super(bindingComponent, root, 2);
        // mapBindings creates the child bindings from the included roots and returns them in slots
        // 1 and 2 as binding objects, not views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bar = (LayoutBaseTitleBinding) bindings[1];
        // Registering each child as contained means a rebind that the child requests is forwarded
        // to this binding.
        setContainedBinding(this.bar);
        this.frame = (FragmentBaseBinding) bindings[2];
        setContainedBinding(this.frame);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 is the invalidate-all bit; flags 0 and 1 are kept for changes reported by
                // bar and frame.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, so the next pass rebinds them in full.
        bar.invalidateAll();
        frame.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks its own flags first, then each child; pending work anywhere makes the answer
        // true.
        if (bar.hasPendingBindings()) {
            return true;
        }
        if (frame.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared here, so every id is refused.
            variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any slot other than 0 or 1 is not observed and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBar((LayoutBaseTitleBinding) object, fieldId);
            case 1 :
                return onChangeFrame((FragmentBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBar(LayoutBaseTitleBinding Bar, int fieldId) {
        // Field id 0 is BR._all, a change of the whole object; narrower property changes are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFrame(FragmentBaseBinding Frame, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets frame's bit the same way. Returning true tells the base class to
                    // request a rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The children run in a fixed order, bar and then frame, on every pass, whichever bits
        // were set.
        executeBindingsOn(bar);
        executeBindingsOn(frame);
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBaseBinding>inflate(inflater, R.layout.activity_base, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_base, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The check uses the root's tag, which an activity_base inflation carries; any other tag
        // throws.
        if (!"layout/activity_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bar
        flag 1 (0x2L): frame
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
