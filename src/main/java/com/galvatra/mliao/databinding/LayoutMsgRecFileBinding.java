/*
 * Binds a received-file message row: a LinearLayout root holding an included layout_msg_file
 * binding and a download ImageView. The two variables, an ItemMsgContentData and a MsgRecFileData,
 * are stored by setters that register change listeners, set dirty bits and request a rebind;
 * onFieldChange sets the same or finer bits when an observed object notifies. executeBindings
 * snapshots and clears the bits under the lock, then passes both variables to the included
 * binding, picks the download icon from contentData.doing and hides the icon when contentData.down
 * is true. Afterwards it runs the included binding's pending work, and the static inflate and bind
 * overloads build instances only for views tagged with this layout.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgRecFileData;

public class LayoutMsgRecFileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final LayoutMsgFileBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    public final ImageView msgFileDown;
    @Nullable
    private ItemMsgContentData mData;
    @Nullable
    private MsgRecFileData mContentData;
    /**
     * Starts at -1 (all bits set) until the constructor's invalidateAll replaces it. Bits: 0x1
     * data, 0x2 contentData, 0x4 contentData.doing, 0x8 contentData.down, 0x10 full invalidation.
     */
    private long mDirtyFlags = -1L;

    static {
        // Three slots, one per bound view; setIncludes says the view in slot 0 includes
        // layout_msg_file, whose binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_msg_file"},
            new int[] {2},
            new int[] {R.layout.layout_msg_file});
        // Null means no extra views are looked up by id alone; every bound view is found through
        // its tag.
        sViewsWithIds = null;
    }

    public LayoutMsgRecFileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots, matching the local field ids 0 and 1 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // Slots come back as 0 the root LinearLayout, 1 the download ImageView, 2 the included
        // binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LayoutMsgFileBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.msgFileDown = (ImageView) bindings[1];
        this.msgFileDown.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is contained in every mask tested in executeBindings (0x1e, 0x16, 0x1a,
                // 0x12, 0x11), so a full invalidation reruns every binding.
                mDirtyFlags = 0x10L;
        }
        // The included binding keeps its own dirty state, so it must be invalidated separately to
        // redraw fully.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too, since executeBindings drives it through
        // executeBindingsOn.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids leave all state untouched and return false.
        if (29 == variableId) {
            setData((ItemMsgContentData) variable);
        }
        else if (27 == variableId) {
            setContentData((MsgRecFileData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Slot 0 ties Data's change notifications to onFieldChange with localFieldId 0.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // 0x1 only passes the 0x11 mask, so setting data just forwards it to the included
            // binding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public ItemMsgContentData getData() {
        return mData;
    }
    public void setContentData(@Nullable MsgRecFileData ContentData) {
        updateRegistration(1, ContentData);
        this.mContentData = ContentData;
        synchronized(this) {
            // 0x2 is in masks 0x1e, 0x16, 0x1a and 0x12, so a new contentData reforwards it and
            // recomputes both the icon and the visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Nullable
    public MsgRecFileData getContentData() {
        return mContentData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemMsgContentData) object, fieldId);
            case 1 :
                return onChangeContentData((MsgRecFileData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        // Field id 0 is treated as a change of the whole object; other ids are ignored for data.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentData(MsgRecFileData ContentData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Any other field id returns false and schedules no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying then clearing under the lock means changes that arrive during binding set fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean contentDataDoing = false;
        boolean contentDataDown = false;
        // Defaults stand when contentData is null: doing and down stay false, so the icon becomes
        // ic_down and is VISIBLE (0).
        int downVisibility = 0;
        Drawable contentDataDoingMsgFileDownAndroidDrawableIcCancelDownMsgFileDownAndroidDrawableIcDown = null;
        com.galvatra.mliao.data.ItemMsgContentData data = mData;
        com.galvatra.mliao.data.MsgRecFileData contentData = mContentData;

        // Skipped when only the data bit is set, because neither the icon nor its visibility
        // depends on data.
        if ((dirtyFlags & 0x1eL) != 0) {

            if ((dirtyFlags & 0x16L) != 0) {
                if (contentData != null) {
                    // read contentData.doing
                    contentDataDoing = contentData.getDoing();
                }
                if ((dirtyFlags & 0x16L) != 0) {
                    if(contentDataDoing) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read contentData.doing ? @drawable/ic_cancel_down : @drawable/ic_down
                contentDataDoingMsgFileDownAndroidDrawableIcCancelDownMsgFileDownAndroidDrawableIcDown = contentDataDoing ? getDrawableFromResource(msgFileDown, R.drawable.ic_cancel_down) : getDrawableFromResource(msgFileDown, R.drawable.ic_down);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (contentData != null) {
                    // read contentData.down
                    contentDataDown = contentData.getDown();
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if(contentDataDown) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read contentData.down ? View.GONE : View.VISIBLE
                downVisibility = contentDataDown ? View.GONE : View.VISIBLE;
            }
        }
        // Bits 0x2 or 0x10: the included binding receives contentData, including null.
        if ((dirtyFlags & 0x12L) != 0) {

                // read contentData
            this.mboundView0.setContentData(contentData);
        }
        // Bits 0x1 or 0x10: the included binding receives data.
        if ((dirtyFlags & 0x11L) != 0) {

                // read data
            this.mboundView0.setData(data);
        }
        if ((dirtyFlags & 0x16L) != 0) {

                // read contentData.doing ? @drawable/ic_cancel_down : @drawable/ic_down
            ImageViewBindingAdapter.setImageDrawable(this.msgFileDown, contentDataDoingMsgFileDownAndroidDrawableIcCancelDownMsgFileDownAndroidDrawableIcDown);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // read contentData.down ? View.GONE : View.VISIBLE
            this.msgFileDown.setVisibility(downVisibility);
        }
        // Runs the included binding's pending bindings now, in the same pass as this one.
        executeBindingsOn(mboundView0);
    }
    @NonNull
    public static LayoutMsgRecFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgRecFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutMsgRecFileBinding>inflate(inflater, R.layout.layout_msg_rec_file, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMsgRecFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgRecFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_msg_rec_file, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMsgRecFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgRecFileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag identifies the layout. A missing or different tag fails equals and
        // throws, so views of other layouts are never bound.
        if (!"layout/layout_msg_rec_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMsgRecFileBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): contentData
        flag 2 (0x4L): contentData.doing
        flag 3 (0x8L): contentData.down
        flag 4 (0x10L): null
    flag mapping end*/
}
