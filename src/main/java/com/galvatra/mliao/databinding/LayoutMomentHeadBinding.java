/*
 * Connects the layout_moment_head view tree to a MomentInfoVm, filling a head image, a nickname
 * text and a sign text. The static inflate and bind methods build the binding, and the constructor
 * caches the views from mapBindings. setVm stores the view model, registers it for change
 * callbacks and requests a rebind. A two-bit mDirtyFlags, guarded by synchronizing on this,
 * records whether a refresh is owed. executeBindings clears it and, when any bit was set, rereads
 * all four properties and updates the three views together.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.MomentInfoVm;

public class LayoutMomentHeadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the background image is located by id, in slot 4. It is stored in a field but not bound
     * here, so its tag is left alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_moment_background, 4);
    }

    @Nullable
    private MomentInfoVm mVm;
    @NonNull
    public final ImageView layoutMomentBackground;
    @NonNull
    public final CircleImageView layoutMomentHead;
    /**
     * The root and the two text views are private. executeBindings puts the nickname in
     * mboundView2 and the sign in mboundView3.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public LayoutMomentHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills 5 slots: slots 0 to 3 are the tagged root, head image and two text
        // views, and slot 4 is the background.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutMomentBackground = (ImageView) bindings[4];
        this.layoutMomentHead = (CircleImageView) bindings[1];
        this.layoutMomentHead.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with flag 0x2, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 belongs to no property but lies inside the only mask, 0x3, so it forces a
                // full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the vm variable returns false and changes nothing.
        boolean variableSet = true;
        // 133: binding id of the "vm" variable
        if (133 == variableId) {
            setVm((MomentInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable MomentInfoVm Vm) {
        // Local id 0 ties this view model's notifications to onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x1 falls inside the mask, so a new view model redraws all three views.
            // notifyPropertyChanged(133) then reports the vm change to listeners of this binding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public MomentInfoVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the view model registered at local id 0 is watched.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((MomentInfoVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(MomentInfoVm Vm, int fieldId) {
        // Only fieldId 0, a change of the whole object, is honoured. Notifications for a single
        // property return false and schedule no rebind, so the views update only after setVm,
        // invalidateAll or a whole-object notification.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // Copying and clearing the flags under the lock lets changes made during the pass set
            // new bits for another pass.
            mDirtyFlags = 0;
        }
        MomentInfoVm vm = mVm;
        java.lang.String VmSign = null;
        Drawable VmDefaultHead = null;
        java.lang.String VmHead = null;
        java.lang.String VmNickName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // All four getters run whenever either bit is set. With a null vm the locals stay
                // null and null is passed to every view.
                if (vm != null) {
                    // read vm.nickName
                    VmNickName = vm.getNickName();
                    // read vm.head
                    VmHead = vm.getHead();
                    // read vm.defaultHead
                    VmDefaultHead = vm.getDefaultHead();
                    // read vm.sign
                    VmSign = vm.getSign();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setVm, dirtyFlags is 0x1. 0x1 & 0x3 is nonzero, so the head image,
            // nickname and sign are all rewritten in one step.
            ImgBindingAdapter.loadHeadThumb(this.layoutMomentHead, VmHead, VmDefaultHead);
            TextViewBindingAdapter.setText(this.mboundView2, VmNickName);
            TextViewBindingAdapter.setText(this.mboundView3, VmSign);
        }
    }

    @NonNull
    public static LayoutMomentHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component; the four-argument overload inflates the layout under root
        // and casts the result.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMomentHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutMomentHeadBinding) DataBindingUtil.inflate(inflater, R.layout.layout_moment_head, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutMomentHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMomentHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then passes through bind for the tag check.
        return bind(inflater.inflate(R.layout.layout_moment_head, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMomentHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMomentHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's marker tag, including one with a null tag, throws a
        // RuntimeException instead of being bound.
        if (!"layout/layout_moment_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMomentHeadBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
