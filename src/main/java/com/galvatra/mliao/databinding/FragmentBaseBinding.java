/*
 * Shows a fragment's container, empty view or nested load-state view according to the status of a
 * Resource. setResource and setCallback store their values and mark dirty bits. executeBindings
 * then toggles the container for SUCCESS and the empty view for EMPTY, and hands the resource to
 * the included ItemLoadStateBinding. Retry presses from that child come back through a
 * RetryCallback into this binding, which forwards them to the callback set by the caller.
 * Invalidation, pending checks and binding passes all cascade to the child.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.RetryCallback;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvatra.mliao.R;
import com.galvatra.mliao.binding.BindingAdapters;
import com.galvatra.mliao.vo.Resource;
import com.galvatra.mliao.vo.Status;

public class FragmentBaseBinding extends ViewDataBinding implements RetryCallback.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table has 5 slots. Slot 1, the content layout, hosts item_load_state, whose
        // binding is placed in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"item_load_state"},
            new int[] {4},
            new int[] {R.layout.item_load_state});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final RelativeLayout empty;
    @Nullable
    public final ItemLoadStateBinding llLoadState;
    @NonNull
    private final LinearLayout boundLayout;
    @NonNull
    private final RelativeLayout boundContent;
    // variables
    @Nullable
    private com.galvatra.mliao.util.RetryCallback mCallback;
    @Nullable
    private Resource mResource;
    // listeners
    @Nullable
    private final RetryCallback retryCallback;
    // Dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBaseBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, which onFieldChange uses for the included load-state binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.container = (RelativeLayout) bindings[2];
        this.container.setTag(null);
        this.empty = (RelativeLayout) bindings[3];
        this.empty.setTag(null);
        this.llLoadState = (ItemLoadStateBinding) bindings[4];
        // Links the child to this binding so that the child's rebind requests are routed through
        // this one.
        setContainedBinding(this.llLoadState);
        this.boundLayout = (LinearLayout) bindings[0];
        this.boundLayout.setTag(null);
        this.boundContent = (RelativeLayout) bindings[1];
        this.boundContent.setTag(null);
        setRootTag(root);
        // listeners
        retryCallback = new RetryCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 replaces any pending bits. The child is invalidated too, so both bindings
                // redo a full pass.
                mDirtyFlags = 0x8L;
        }
        llLoadState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings count as pending if either this binding or the included child has dirty bits.
        if (llLoadState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only ids 13 and 97 are accepted; any other id returns false and changes nothing.
            if (13 == variableId) {
                setCallback((com.galvatra.mliao.util.RetryCallback) variable);
            }
            else if (97 == variableId) {
                setResource((Resource) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * No observation is registered, and flag 0x2 matches no mask in executeBindings, because the
     * callback is only read when a retry fires.
     */
    public void setCallback(@Nullable com.galvatra.mliao.util.RetryCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.util.RetryCallback getCallback() {
        return mCallback;
    }
    /**
     * There is no updateRegistration here, so changes made inside a Resource object do not reach
     * the views; a new setResource call is needed.
     */
    public void setResource(@Nullable Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    @Nullable
    public Resource getResource() {
        return mResource;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLlLoadState((ItemLoadStateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlLoadState(ItemLoadStateBinding LlLoadState, int fieldId) {
        // Only fieldId 0 from the child marks this binding dirty; other ids return false.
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // resource.status == Status.EMPTY
        boolean resourceStatusEMPTY = false;
        // resource.status == Status.SUCCESS
        boolean resourceStatusSUCCESS = false;
        // resource.status
        Status resourceStatus = null;
        // resource
        Resource resource = mResource;


        // Mask 0xc means the resource changed or a full invalidate is pending. A null resource
        // leaves status null, so both flags are false. SUCCESS sets only the container flag, EMPTY
        // sets only the empty flag, and any other status sets neither.
        if ((dirtyFlags & 0xcL) != 0) {
        if (resource != null) {
            // read resource.status
            resourceStatus = resource.status;
        }


        // read resource.status == Status.EMPTY
        resourceStatusEMPTY = (resourceStatus) == (Status.EMPTY);

        // read resource.status == Status.SUCCESS
        resourceStatusSUCCESS = (resourceStatus) == (Status.SUCCESS);
        }

        if ((dirtyFlags & 0xcL) != 0) {
            com.galvatra.mliao.binding.BindingAdapters.showHide(this.container, resourceStatusSUCCESS);
            com.galvatra.mliao.binding.BindingAdapters.showHide(this.empty, resourceStatusEMPTY);
            // The child receives the same resource on every pass that touches visibility.
            this.llLoadState.setResource(resource);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The retry listener never changes, so it is handed to the child only on a full pass.
            this.llLoadState.setCallback(retryCallback);
        }
        // Runs the child's pending bindings now, inside this same pass.
        executeBindingsOn(llLoadState);
    }
    // callback impls
    @Override
    public final void _internalCallbackRetry(int sourceId ) {
        // localize variables for thread safety
        // callback
        com.galvatra.mliao.util.RetryCallback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;

        // mCallback is read at the moment of the press, so a callback set after the last binding
        // pass is still used; with none set, the retry does nothing.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {
            callback.retry();
        }
    }
    /* flag mapping
        flag 0 (0x1L): llLoadState
        flag 1 (0x2L): callback
        flag 2 (0x4L): resource
        flag 3 (0x8L): null
    flag mapping end*/
    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentBaseBinding>inflate(inflater, R.layout.fragment_base, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_base, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentBaseBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaseBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout tag, otherwise a RuntimeException is thrown.
        if (!"layout/fragment_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBaseBinding(bindingComponent, view);
    }
}
