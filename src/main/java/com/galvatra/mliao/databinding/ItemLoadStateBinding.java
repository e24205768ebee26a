/*
 * Drives a load-state block from two nullable variables, a Resource and a RetryCallback. The
 * resource's status decides which of the progress bar, retry button and error text showHide is
 * told to show, and its message fills the error text. The setters raise bits in mDirtyFlags and
 * ask for a rebind, and executeBindings takes those bits and rewrites only the views they reach.
 * The click listener on retry is one fixed object that reads mCallback at tap time. It is attached
 * once, on a full rebind, so later callback changes need no view work.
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
 * Binds item_load_state, the load-state block included by fragment_base: the progress bar shows
 * while resource.status is LOADING; on ERROR the message and a retry button are shown, and retry
 * calls callback.retry().
 */
public class ItemLoadStateBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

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
    public final android.widget.TextView errorMsg;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.Button retry;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.util.RetryCallback mCallback;
    @Nullable
    private com.galvatra.mliao.vo.Resource mResource;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemLoadStateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields means neither variable gets a listener. A change inside the same
        // Resource shows only after setResource is called again.
        super(bindingComponent, root, 0);
        // Index 0 is the root, 1 the progress bar, 2 the retry button and 3 the error text. The
        // casts below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.errorMsg = (android.widget.TextView) bindings[3];
        this.errorMsg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.retry = (android.widget.Button) bindings[2];
        this.retry.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and the only bit that attaches the click listener.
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
        // Two ids are accepted; any other id returns false. A value of the wrong type for an
        // accepted id fails its cast.
        if (BR.callback == variableId) {
            setCallback((com.galvatra.mliao.util.RetryCallback) variable);
        }
        else if (BR.resource == variableId) {
            setResource((com.galvatra.mliao.vo.Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(@Nullable com.galvatra.mliao.util.RetryCallback Callback) {
        // Raises 0x1, but executeBindings writes no view for that bit alone. The new callback
        // takes effect because the click handler reads mCallback on every tap.
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.util.RetryCallback getCallback() {
        return mCallback;
    }

    public void setResource(@Nullable com.galvatra.mliao.vo.Resource Resource) {
        // Like the item in a plain binding, the resource is only held by reference. Raising 0x2
        // makes the next pass re-read its status and message.
        this.mResource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vo.Resource getResource() {
        return mResource;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits together means a setter running during this pass
            // raises a new bit and another pass follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvatra.mliao.vo.Status resourceStatus = null;
        java.lang.String resourceMessage = null;
        boolean resourceStatusLOADING = false;
        boolean resourceStatusERROR = false;
        com.galvatra.mliao.util.RetryCallback callback = mCallback;
        com.galvatra.mliao.vo.Resource resource = mResource;

        // 0x7 matches any bit. 0x6 narrows this to the resource bit or the full-rebind bit, the
        // only cases where the resource is read.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {

                    // A null resource leaves status and message null, so both comparisons below
                    // come out false.
                    if (resource != null) {
                        // read resource.status
                        resourceStatus = resource.status;
                        // read resource.message
                        resourceMessage = resource.message;
                    }
            }
            if ((dirtyFlags & 0x6L) != 0) {

                    // read (resourceStatus) == (com.galvatra.mliao.vo.Status.LOADING)
                    resourceStatusLOADING = (resourceStatus) == (com.galvatra.mliao.vo.Status.LOADING);
            }
            if ((dirtyFlags & 0x6L) != 0) {

                    // read (resourceStatus) == (com.galvatra.mliao.vo.Status.ERROR)
                    resourceStatusERROR = (resourceStatus) == (com.galvatra.mliao.vo.Status.ERROR);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: ERROR gives showHide false for the progress bar and true for the retry
            // button and the error text. LOADING gives true for the bar and false for the other
            // two. Any other status, or no resource, passes false to all three.
            com.galvatra.mliao.binding.BindingAdapters.showHide(this.progressBar, resourceStatusLOADING);
            com.galvatra.mliao.binding.BindingAdapters.showHide(this.retry, resourceStatusERROR);
            // The message is written whatever the status is. Only the showHide call after it ties
            // the error text's visibility to ERROR.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.errorMsg, resourceMessage);
            com.galvatra.mliao.binding.BindingAdapters.showHide(this.errorMsg, resourceStatusERROR);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full rebind, since mCallback1 is fixed and never needs replacing.
            this.retry.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // callback
        com.galvatra.mliao.util.RetryCallback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;

        // sourceId is not checked because retry is the only view with this listener. When no
        // callback is set, a tap does nothing.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {
            callback.retry();
        }
    }

    @NonNull
    public static ItemLoadStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLoadStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemLoadStateBinding>inflate(inflater, R.layout.item_load_state, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemLoadStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLoadStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_load_state, null, false), bindingComponent);
    }
    @NonNull
    public static ItemLoadStateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemLoadStateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root without this layout tag with a RuntimeException before any cast is made.
        if (!"layout/item_load_state_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLoadStateBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): resource
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
