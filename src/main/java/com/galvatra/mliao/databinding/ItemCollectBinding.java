/*
 * Keeps one collected-message row in sync with an ItemCollectVm held in mVm. The name, time and
 * content are read as plain fields. vm.head, by contrast, is an ObservableField<String> that
 * executeBindings registers in observable slot 0; its changes reach onChangeVmHead and set bit
 * 0x1, which reloads only the head image. Setting a new vm sets 0x2, which rereads every field and
 * rebuilds the long-click listener. Bit 0x4 is set only by invalidateAll and is the sole trigger
 * for attaching the click callback. A tap reads mVm at that moment, while the long-click listener
 * holds the vm from the last binding pass.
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
 * Binds item_collect to an ItemCollectVm: head image, name, time and text of one collected message
 * follow the vm; a tap opens it (vm.itemOnClick()) and a long press offers delete
 * (vm.showDialog()). CollectAdapter draws the text head.
 */
public class ItemCollectBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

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
    public final android.widget.TextView collectContent;
    @NonNull
    public final android.widget.TextView collectName;
    @NonNull
    public final android.widget.TextView collectTime;
    @NonNull
    public final com.galvatra.mliao.widget.CircleTextImageView head;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.ItemCollectVm mVm;
    /**
     * Created once and reused; each binding pass points it at the current vm.
     */
    private OnLongClickListenerImpl mVmOnLongClick;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemCollectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used for vm.head rather than for the vm itself.
        super(bindingComponent, root, 1);
        // The array has 5 slots: 0 is the root, 1 the head, 2 the name, 3 the time and 4 the
        // content.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.collectContent = (android.widget.TextView) bindings[4];
        this.collectContent.setTag(null);
        this.collectName = (android.widget.TextView) bindings[2];
        this.collectName.setTag(null);
        this.collectTime = (android.widget.TextView) bindings[3];
        this.collectTime.setTag(null);
        this.head = (com.galvatra.mliao.widget.CircleTextImageView) bindings[1];
        this.head.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is contained in every mask (0x7, 0x6, 0x4), so this rebind redoes all views
                // and attaches the click listener.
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
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.ItemCollectVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.ItemCollectVm Vm) {
        // The vm itself is not registered, so changes to its plain fields show only after setVm is
        // called again or the binding is invalidated.
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 passes the 0x7 and 0x6 tests but not 0x4, so the click listener is not
            // reattached.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.ItemCollectVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is vm.head's ObservableField, registered during executeBindings.
                return onChangeVmHead((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmHead(android.databinding.ObservableField<java.lang.String> VmHead, int fieldId) {
        // An ObservableField reports its set() as _all, the only id checked here; it sets 0x1,
        // which passes only the 0x7 test and reloads the image.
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
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> vmHead = null;
        java.lang.String vmHeadGet = null;
        java.lang.String vmName = null;
        java.lang.String vmTime = null;
        java.lang.String vmContent = null;
        android.view.View.OnLongClickListener vmOnLongClick = null;
        com.galvatra.mliao.vm.ItemCollectVm vm = mVm;

        if ((dirtyFlags & 0x7L) != 0) {

            // 0x7 covers head, vm and invalidate-all, so the head is refetched whenever the vm or
            // the field changes.
            if ((dirtyFlags & 0x7L) != 0) {
                    if (vm != null) {
                        // read vm.head
                        vmHead = vm.head;
                    }
                    // Registering on each pass re-targets slot 0. When the vm is replaced, the old
                    // head field stops being observed and the new one starts; a null vm registers
                    // null.
                    updateRegistration(0, vmHead);

                    // When the vm or its field is null, vmHeadGet stays null and the image is
                    // loaded with only the fallback drawable.
                    if (vmHead != null) {
                        // read vm.head.get()
                        vmHeadGet = vmHead.get();
                    }
            }
            // 0x6 covers vm and invalidate-all. Name, time and content are plain fields, so they
            // are read only on those bits.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (vm != null) {
                        // read vm.name
                        vmName = vm.name;
                        // read vm.time
                        vmTime = vm.time;
                        // read vm.content
                        vmContent = vm.content;
                    }
            }
            if ((dirtyFlags & 0x6L) != 0) {

                    // When vm is null this block is skipped and vmOnLongClick stays null, so the
                    // setOnLongClickListener call below clears the listener.
                    if (vm != null) {
                        // read vm -> vm.showDialog()
                        if (this.mVmOnLongClick == null) {
                            this.mVmOnLongClick = new OnLongClickListenerImpl();
                        }
                        vmOnLongClick = this.mVmOnLongClick.setValue(vm);
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Passes a drawable resource from the layout as the fallback image for the head.
            com.galvatra.mliao.mvvm.ImgBindingAdapter.loadHeadThumb(this.head, vmHeadGet, getDrawableFromResource(head, R.drawable.lucency));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.collectName, vmName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.collectTime, vmTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.collectContent, vmContent);
            this.mboundView0.setOnLongClickListener(vmOnLongClick);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only under 0x4, that is on the first pass or after invalidateAll, because
            // mCallback1 itself never changes.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.galvatra.mliao.vm.ItemCollectVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // A tap with no vm bound is ignored.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.itemOnClick();
        }
    }
    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener {
        private com.galvatra.mliao.vm.ItemCollectVm value;
        public OnLongClickListenerImpl setValue(com.galvatra.mliao.vm.ItemCollectVm value) {
            this.value = value;
            // Returning null for a null vm lets setOnLongClickListener clear the listener instead
            // of installing one with no vm.
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            // The vm's showDialog result becomes the long-click result; returning true consumes
            // the press, so no click follows it.
            return this.value.showDialog();
        }
    }

    @NonNull
    public static ItemCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCollectBinding>inflate(inflater, R.layout.item_collect, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCollectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root's tag is still checked.
        return bind(inflater.inflate(R.layout.item_collect, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCollectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCollectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout throws here instead of being cast wrongly in the
        // constructor.
        if (!"layout/item_collect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCollectBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.head
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
