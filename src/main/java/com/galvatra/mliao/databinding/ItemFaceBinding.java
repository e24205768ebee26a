/*
 * Shows one emoji string in an EmojiAppCompatTextView inside a LinearLayout and hides that text
 * view when the string equals the R.string.delete_face resource. There is no observable variable,
 * so only setEmoji (bit 0x1) and invalidateAll (bit 0x2) mark work for executeBindings. The
 * ImageView itemFaceImg is located by view id and receives no bound value.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.text.emoji.widget.EmojiAppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvatra.mliao.R;

public class ItemFaceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // itemFaceImg has no binding tag, so this id-to-index entry is how mapBindings puts it at
        // index 2; for the same reason the constructor does not clear its tag.
        sViewsWithIds.put(R.id.item_face_img, 2);
    }
    // views
    @NonNull
    public final EmojiAppCompatTextView itemFace;
    @NonNull
    public final ImageView itemFaceImg;
    @NonNull
    public final LinearLayout itemFaceLayout;
    // variables
    @Nullable
    private String mEmoji;
    private long mDirtyFlags = -1L;

    public ItemFaceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemFace = ((EmojiAppCompatTextView) bindings[1]);
        this.itemFace.setTag(null);
        this.itemFaceImg = ((ImageView) bindings[2]);
        this.itemFaceLayout = ((LinearLayout) bindings[0]);
        this.itemFaceLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits; both checks in executeBindings use mask 0x3, which covers
            // 0x2.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 36 is the only one accepted; any other id returns false.
        if (36 == variableId) {
            setEmoji((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEmoji(@Nullable String Emoji) {
        // Stored as a plain value with no observer registration, so later changes inside the
        // caller's data reach this view only through another setEmoji call.
        this.mEmoji = Emoji;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Nullable
    public String getEmoji() {
        return mEmoji;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emoji = mEmoji;
        int itemFaceGONEItemFaceVISIBLE = 0;
        boolean emojiEqualsItemFaceResourcesGetString = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // read emoji.equals(itemFace.getResources().getString(R.string.delete_face))
                emojiEqualsItemFaceResourcesGetString = (emoji) != null ? (emoji).equals(itemFace.getResources().getString(R.string.delete_face)) : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(emojiEqualsItemFaceResourcesGetString) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read emojiEqualsItemFaceResourcesGetString ? GONE : VISIBLE
                itemFaceGONEItemFaceVISIBLE = ((emojiEqualsItemFaceResourcesGetString) ? (8) : (0));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The text is set even when the view is about to be hidden.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemFace, emoji);
            this.itemFace.setVisibility(itemFaceGONEItemFaceVISIBLE);
        }
    }
    @NonNull
    public static ItemFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemFaceBinding>inflate(inflater, com.galvatra.mliao.R.layout.item_face, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.galvatra.mliao.R.layout.item_face, null, false), bindingComponent);
    }
    @NonNull
    public static ItemFaceBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFaceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binding fails with a RuntimeException unless the root view's tag matches this layout's
        // tag string.
        if (!"layout/item_face_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFaceBinding(bindingComponent, view);
    }
}
