/*
 * Binds a group-name edit layout whose only variable is a TextWatcher, which gets attached to the
 * name EditText. setTextWatcher stores the watcher, marks bit 0x1 and requests a rebind.
 * executeBindings takes and clears the flags under the lock. When the watcher bit or the
 * full-invalidation bit 0x2 is set, it adds the current watcher to editNickName. No observable
 * fields are registered, so nothing reacts to data changes.
 */
package com.galvatra.mliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.mliao.R;

public class ActivityEditGroupNameBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.edit_nick_name_title, 2);
        sViewsWithIds.put(R.id.edit_nick_name_delete, 3);
        sViewsWithIds.put(R.id.group_name_length, 4);
    }
    // views
    @NonNull
    public final android.widget.EditText editNickName;
    @NonNull
    public final android.widget.ImageView editNickNameDelete;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout editNickNameTitle;
    @NonNull
    public final android.widget.TextView groupNameLength;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private android.text.TextWatcher mTextWatcher;
    /**
     * Bit 0x1 means the watcher was set and 0x2 means full invalidation; -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityEditGroupNameBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, which is why onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        // Five slots: 0 and 1 come from binding tags and get their tags cleared below, while 2 to
        // 4 are found by id through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.editNickName = (android.widget.EditText) bindings[1];
        this.editNickName.setTag(null);
        this.editNickNameDelete = (android.widget.ImageView) bindings[3];
        this.editNickNameTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[2];
        this.groupNameLength = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask in executeBindings, so a full invalidation
                // re-applies the watcher.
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
        // 120 is the only accepted variable id; any other id leaves mTextWatcher unchanged and
        // returns false.
        if (120 == variableId) {
            setTextWatcher((android.text.TextWatcher) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTextWatcher(@Nullable android.text.TextWatcher TextWatcher) {
        this.mTextWatcher = TextWatcher;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding under the same id 120 that setVariable accepts, then
        // schedules the pass that applies the watcher.
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    @Nullable
    public android.text.TextWatcher getTextWatcher() {
        return mTextWatcher;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock lets a watcher set during this pass schedule its own
        // rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variable declarations
        android.text.TextWatcher textWatcher = mTextWatcher;
        // Example: right after construction only 0x2 is set, so the current watcher (null if none
        // was given yet) is added. A later setTextWatcher sets 0x1, and the next pass adds the new
        // one.
        if ((dirtyFlags & 0x3L) != 0) {

            // addTextChangedListener appends to the EditText's watcher list, so each pass through
            // this branch adds the current watcher once more.
            this.editNickName.addTextChangedListener(textWatcher);
        }
    }
    @NonNull
    public static ActivityEditGroupNameBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityEditGroupNameBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityEditGroupNameBinding>inflate(inflater, R.layout.activity_edit_group_name, root, attachToRoot, bindingComponent);    }
    @NonNull
    public static ActivityEditGroupNameBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityEditGroupNameBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check applies.
        return bind(inflater.inflate(R.layout.activity_edit_group_name, null, false), bindingComponent);    }
    @NonNull
    public static ActivityEditGroupNameBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityEditGroupNameBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Only a root view tagged "layout/activity_edit_group_name_0" is accepted; any other tag,
        // including null, throws a RuntimeException.
        if(!"layout/activity_edit_group_name_0".equals(tag)) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityEditGroupNameBinding(bindingComponent, view);    }
}
