/*
 * Wraps an inflated notice-card layout so callers get typed references to its container, title,
 * image, text and time views without looking them up. The constructor maps the view tree once
 * through mapBindings, using sViewsWithIds to find the four id-bearing children and slot 0 for the
 * root container. invalidateAll then sets the single dirty bit and requests a rebind. Because
 * there are no variables, executeBindings only clears that bit, so hasPendingBindings turns false
 * after the first pass and nothing is ever written to the views here. The static inflate and bind
 * factories are the entry points, and bind rejects any view whose tag does not belong to this
 * layout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;

/**
 * Binds galvatra_list_item, a service account's notice card. The layout declares no variables;
 * MsgServiceHolder fills the views itself.
 */
public class GalvatraListItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the bindings array. The slot numbers must match
        // the casts in the constructor; for example, item_msg_service_img lands in bindings[2] and
        // is cast to ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_msg_service_title, 1);
        sViewsWithIds.put(R.id.item_msg_service_img, 2);
        sViewsWithIds.put(R.id.item_msg_service_text, 3);
        sViewsWithIds.put(R.id.item_msg_service_time, 4);
    }
    // views
    @NonNull
    public final LinearLayout itemMsgServiceContainer;
    @NonNull
    public final ImageView itemMsgServiceImg;
    @NonNull
    public final TextView itemMsgServiceText;
    @NonNull
    public final TextView itemMsgServiceTime;
    @NonNull
    public final TextView itemMsgServiceTitle;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public GalvatraListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds 5 entries: slot 0 for the root container plus slots 1 through 4 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemMsgServiceContainer = (LinearLayout) bindings[0];
        // The container is the root, so its layout tag is cleared here, and setRootTag below
        // attaches this binding to it instead.
        this.itemMsgServiceContainer.setTag(null);
        this.itemMsgServiceTitle = (TextView) bindings[1];
        this.itemMsgServiceImg = (ImageView) bindings[2];
        this.itemMsgServiceText = (TextView) bindings[3];
        this.itemMsgServiceTime = (TextView) bindings[4];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; setting it makes hasPendingBindings report true until
                // executeBindings runs.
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
        // Every variable id is refused, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no field change can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables there is nothing to write, so clearing the flag is the whole
            // binding pass.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end

    @NonNull
    public static GalvatraListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GalvatraListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil lets it find the layout root and construct this class
        // from it.
        return DataBindingUtil.<GalvatraListItemBinding>inflate(inflater, R.layout.galvatra_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GalvatraListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GalvatraListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag marks the root of this layout; a view from any other layout throws here instead
        // of being cast wrongly in the constructor.
        if (!"layout/galvatra_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GalvatraListItemBinding(bindingComponent, view);
    }
}
