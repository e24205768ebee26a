/*
 * Binds a progress dialog layout that has no variables. It only locates its close icon, title,
 * scrollable content, progress bar and percent text, and exposes them as fields for callers to
 * update. The dirty-flag cycle still runs: invalidateAll marks the binding dirty, and
 * executeBindings clears the flag without touching any view. The static inflate and bind methods
 * create an instance from R.layout.dialog_progress or from an existing view carrying that layout's
 * root tag.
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvatra.mliao.R;

public class DialogProgressBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ProgressBar bar;
    @NonNull
    public final TextView dialogUpgradeContent;
    @NonNull
    public final ScrollView dialogUpgradeContentScroll;
    @NonNull
    public final TextView dialogUpgradeTitle;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvUpdatePercent;

    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Maps view ids to slots 1–6, so mapBindings finds those views by id. Only the root in
        // slot 0 is found by tag, and only its tag is cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.dialog_upgrade_title, 2);
        sViewsWithIds.put(R.id.dialog_upgrade_content_scroll, 3);
        sViewsWithIds.put(R.id.dialog_upgrade_content, 4);
        sViewsWithIds.put(R.id.bar, 5);
        sViewsWithIds.put(R.id.tv_update_percent, 6);
    }

    public DialogProgressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has seven slots: the root plus the six id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bar = (ProgressBar) bindings[5];
        this.dialogUpgradeContent = (TextView) bindings[4];
        this.dialogUpgradeContentScroll = (ScrollView) bindings[3];
        this.dialogUpgradeTitle = (TextView) bindings[2];
        this.ivClose = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvUpdatePercent = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, one bit is enough. hasPendingBindings reports true until the next
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so nothing is stored, yet true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags is all this pass does, because no view is bound to a value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.dialog_progress under the given parent and returns
        // this binding.
        return (DialogProgressBinding)DataBindingUtil.<DialogProgressBinding>inflate(inflater, R.layout.dialog_progress, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller attaches the root view itself. bind then checks
        // its tag.
        return bind(inflater.inflate(R.layout.dialog_progress, null, false), bindingComponent);
    }
    @NonNull
    public static DialogProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogProgressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's root tag, including null, before the
        // constructor maps its children.
        if (!"layout/dialog_progress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogProgressBinding(bindingComponent, view);
    }
}
