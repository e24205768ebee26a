/*
 * Binds a single comment TextView to an observable MomentCommentVm. The vm's spannable content
 * fills the text, and a tap on the text is passed to vm.clickContent(). setVm registers a listener
 * on the vm in slot 0, but onChangeVm reacts only to whole-object notifications, so a
 * single-property notification leaves the view unchanged. executeBindings takes the dirty bits,
 * rewrites the text on the vm bit or the full-rebind bit, and attaches the click listener only on
 * a full rebind.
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
 * Binds item_moment_comment to a MomentCommentVm: the comment line (names as clickable spans)
 * follows the vm and a tap on it calls vm.clickContent().
 */
public class ItemMomentCommentBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.TextView itemCommentContent;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.MomentCommentVm mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemMomentCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot is reserved for the vm registration in setVm.
        super(bindingComponent, root, 1);
        // Two views: index 0 is the root and index 1 the comment text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.itemCommentContent = (android.widget.TextView) bindings[1];
        this.itemCommentContent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; it rewrites the text and attaches the click
                // listener.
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
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.MomentCommentVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.MomentCommentVm Vm) {
        // Moves slot 0's listener to the new vm, or drops it when the vm is null, before the field
        // is replaced.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.MomentCommentVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.galvatra.mliao.vm.MomentCommentVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.MomentCommentVm Vm, int fieldId) {
        // Only BR._all marks the row dirty. A notification for a single property id returns false
        // and is ignored, so the vm must signal a whole-object change to refresh the text.
        if (fieldId == BR._all) {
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
            // Reading and clearing under the lock means a notification during this pass raises a
            // new bit and another pass follows.
            mDirtyFlags = 0;
        }
        android.text.SpannableStringBuilder vmContent = null;
        com.galvatra.mliao.vm.MomentCommentVm vm = mVm;

        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {

                    // A null vm leaves vmContent null, and the text is then set to null and shows
                    // empty.
                    if (vm != null) {
                        // read vm.getContent()
                        vmContent = vm.getContent();
                    }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The SpannableStringBuilder goes in as a CharSequence, so its spans reach the
            // TextView.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemCommentContent, vmContent);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on a full rebind. The listener never changes and reads the vm when
            // tapped, so a new vm needs no re-attach.
            this.itemCommentContent.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.galvatra.mliao.vm.MomentCommentVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // A tap while no vm is set does nothing. sourceId is ignored because the comment text is
        // the only view with this listener.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.clickContent();
        }
    }

    @NonNull
    public static ItemMomentCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMomentCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMomentCommentBinding>inflate(inflater, R.layout.item_moment_comment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMomentCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMomentCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_moment_comment, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMomentCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMomentCommentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root without this layout tag with a RuntimeException.
        if (!"layout/item_moment_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMomentCommentBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
