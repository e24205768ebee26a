/*
 * Binds one row layout to an ItemSendCollectVm: the head thumbnail follows the vm's observable
 * head string, three text views show name, time and content, and a click on the root view calls
 * vm.itemOnClick(). Changes are kept as bits in mDirtyFlags: setVm sets 0x2, a change notification
 * from vm.head sets 0x1, and invalidateAll sets 0x4. requestRebind schedules executeBindings,
 * which takes and clears the bits under the lock and refreshes only the views that depend on them.
 * Instances come from the static inflate and bind factories, which accept only a root view
 * carrying this layout's tag.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemSendCollectVm;
import com.galvatra.mliao.widget.CircleTextImageView;

public class ItemSendCollectBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final CircleTextImageView head;
    /**
     * Root RelativeLayout of the row; it receives the only click listener in this binding.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    // variables
    @Nullable
    private ItemSendCollectVm mVm;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback48;
    // runtime variables
    private long mDirtyFlags = -1L;

    /**
     * Passes 1 as the observable slot count, matching the single slot 0 that executeBindings uses
     * to watch vm.head.
     */
    public ItemSendCollectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Five entries come back by index: 0 is the root, 1 is the head image, and 2 to 4 are the
        // name, time and content views. The constructor clears each view's tag after lookup.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.head = (CircleTextImageView) bindings[1];
        this.head.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback48 = new OnClickListener(this, 1);
        // Forces a first full pass, so the click listener is attached and every view is filled
        // even before a vm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the value rather than OR-ing it. 0x4 falls under both the 0x7 and 0x6 masks,
            // so a full pass refreshes the thumbnail, the texts and the listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means some view still waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 133 is accepted. Any other id leaves the binding untouched and returns
        // false.
        if (133 == variableId) {
            setVm((ItemSendCollectVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The vm itself is not registered as observable; only its head field is. A later change to
     * name, time or content shows up only after another setVm or invalidateAll.
     */
    public void setVm(@Nullable ItemSendCollectVm Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Nullable
    public ItemSendCollectVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmHead((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x1, and that bit falls under 0x7 but not 0x6. So a head change
     * reloads just the thumbnail and leaves the three texts alone.
     */
    private boolean onChangeVmHead(ObservableField<String> VmHead, int fieldId) {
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
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means any change that arrives
            // during this pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmHeadGet = null;
        ItemSendCollectVm vm = mVm;
        String vmTime = null;
        String vmContent = null;
        ObservableField<String> vmHead = null;
        String vmName = null;

        if ((dirtyFlags & 0x7L) != 0) {

            if (vm != null) {
                    // read vm.head
                    vmHead = vm.head;
            }
            // Points slot 0 at the current vm's head field, so its notifications reach
            // onChangeVmHead. With a null vm it passes null, and no field is watched.
            updateRegistration(0, vmHead);

            if ((dirtyFlags & 0x7L) != 0) {
                    // read vm.head.get()
                    vmHeadGet = vmHead != null ? vmHead.get() : null;
            }
        }
        // The plain text fields are read only for bits 0x2 or 0x4, so a head-only change skips
        // them.
        if ((dirtyFlags & 0x6L) != 0) {

                if (vm != null) {
                    // read vm.time
                    vmTime = vm.time;
                    // read vm.content
                    vmContent = vm.content;
                    // read vm.name
                    vmName = vm.name;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // A null vm or a null head field passes a null url. The lucency drawable is passed
            // alongside it as the third argument.
            ImgBindingAdapter.loadHeadThumb(this.head, vmHeadGet, getDrawableFromResource(head, R.drawable.lucency));
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full pass. The callback reads mVm when the click happens, so
            // changing the vm needs no new listener.
            this.mboundView0.setOnClickListener(mCallback48);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, vmName);
            TextViewBindingAdapter.setText(this.mboundView3, vmTime);
            TextViewBindingAdapter.setText(this.mboundView4, vmContent);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ItemSendCollectVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // mVm is copied to a local before the check. A click while no vm is set does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {

            vm.itemOnClick();
        }
    }
    @NonNull
    public static ItemSendCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and leaves attaching to attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSendCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemSendCollectBinding>inflate(inflater, R.layout.item_send_collect, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSendCollectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSendCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.item_send_collect, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSendCollectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSendCollectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this layout string, including a null tag, throws instead
        // of being bound.
        if (!"layout/item_send_collect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSendCollectBinding(bindingComponent, view);
    }

}
