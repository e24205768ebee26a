/*
 * Binds the create-gesture layout and hands callers its four views as fields: title, pattern
 * indicator, pattern view and message text. It also holds a GestureVm variable. The static inflate
 * overloads and bind all end in the constructor, directly or through DataBindingUtil. The
 * constructor resolves views into slots with mapBindings and schedules a rebind. Nothing is bound
 * to an expression, so the rebind only clears dirty flags.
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
 * Binds activity_create_gesture: the pattern view, its indicator and the message line are driven
 * from CreateGestureActivity; vm is held for the layout but no expression reads it.
 */
public class ActivityCreateGestureBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.create_gesture_title, 1);
        sViewsWithIds.put(R.id.lockPatterIndicator, 2);
        sViewsWithIds.put(R.id.messageTv, 3);
        // Ids map to slots 1 to 4 in the order listed. The constructor reads slot 2 as the
        // indicator and slot 4 as the pattern view, so these two tables must stay in step.
        sViewsWithIds.put(R.id.lockPatternView, 4);
    }
    // views
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout createGestureTitle;
    @NonNull
    public final com.star.lockpattern.widget.LockPatternIndicator lockPatterIndicator;
    @NonNull
    public final com.star.lockpattern.widget.LockPatternView lockPatternView;
    @NonNull
    public final android.widget.TextView messageTv;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.GestureVm mVm;

    public ActivityCreateGestureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root container plus the four id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.createGestureTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[1];
        this.lockPatterIndicator = (com.star.lockpattern.widget.LockPatternIndicator) bindings[2];
        this.lockPatternView = (com.star.lockpattern.widget.LockPatternView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout's binding tag from the root container before setRootTag stores this
        // binding on root.
        this.mboundView0.setTag(null);
        this.messageTv = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Sets mDirtyFlags to 0x1 and requests a rebind, so hasPendingBindings is true right after
        // construction until that rebind runs.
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
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.GestureVm) variable);
        }
        else {
            // Returns false for ids other than BR.vm; a value of a class other than GestureVm
            // throws ClassCastException at the cast.
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.GestureVm Vm) {
        // Stores the vm without setting a flag or calling requestRebind, so no pass follows from
        // it.
        this.mVm = Vm;
    }
    @Nullable
    public com.galvatra.mliao.vm.GestureVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because 0 observable fields were given to the super constructor: no
        // registration exists and every change is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Grabbing and clearing the flags under the lock means a flag set during a pass is
            // kept for the following pass; the local copy drives nothing.
            mDirtyFlags = 0;
        }

    }

    @NonNull
    public static ActivityCreateGestureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCreateGestureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCreateGestureBinding>inflate(inflater, R.layout.activity_create_gesture, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCreateGestureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCreateGestureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_create_gesture, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCreateGestureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCreateGestureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or an untagged one, fails this check, and the
        // RuntimeException names the tag it found.
        if (!"layout/activity_create_gesture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreateGestureBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
