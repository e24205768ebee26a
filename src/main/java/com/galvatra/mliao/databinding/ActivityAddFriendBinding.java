/*
 * Binds the add-friend layout, exposing its title, business-card text and face-to-face text views
 * as fields and holding an AddFriendActivity variable. The layout has no bound expressions or
 * observed fields, so the dirty-flag cycle here only records that a pass was requested and clears
 * it again. Instances come from the static inflate and bind methods, which construct it on the
 * layout's tagged root.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.activity.AddFriendActivity;

public class ActivityAddFriendBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The three child views mapped to slots 1 to 3; the root LinearLayout takes slot 0 and is
        // located through its tag.
        sViewsWithIds.put(R.id.add_friend_title, 1);
        sViewsWithIds.put(R.id.tv_add_face_to_face, 2);
        sViewsWithIds.put(R.id.business_card, 3);
    }
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout addFriendTitle;
    @NonNull
    public final android.widget.TextView businessCard;
    @NonNull
    private final android.widget.LinearLayout rootContainer;
    @NonNull
    public final android.widget.TextView tvAddFaceToFace;
    @Nullable
    private AddFriendActivity mAddFriend;

    public ActivityAddFriendBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero locally observed fields, so no observable is ever registered and onFieldChange has
        // nothing to route.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.addFriendTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[1];
        this.businessCard = (android.widget.TextView) bindings[3];
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.tvAddFaceToFace = (android.widget.TextView) bindings[2];
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this binding uses; it just marks that a pass is pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Id 2 selects addFriend; any other id returns false so the caller knows this layout
            // lacks that variable.
            case 2 :
                setAddFriend((AddFriendActivity) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setAddFriend(@Nullable AddFriendActivity AddFriend) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, since
        // executeBindings reads nothing from it.
        mAddFriend = AddFriend;
    }
    @Nullable
    public AddFriendActivity getAddFriend() {
        return mAddFriend;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No local fields exist, so every change report is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Only consumes the pending flags; no view values are set from here, so
            // hasPendingBindings turns false after a pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAddFriendBinding>inflate(inflater, R.layout.activity_add_friend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This path inflates without a parent and then goes through bind, so the tag check below
        // applies.
        return bind(inflater.inflate(R.layout.activity_add_friend, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAddFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag, e.g. one from another layout, throws instead
        // of being cast into the wrong fields.
        if (!"layout/activity_add_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddFriendBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
