/*
 * Binds a merged-forward chat message row to two observable inputs. A message record
 * (ItemMsgContentData) drives the container background and the time label, and a
 * MsgMergeForwardData drives the title and content text. Setters and change callbacks only set
 * bits in mDirtyFlags and request a rebind; executeBindings later reads and clears those bits and
 * touches only the views whose inputs changed. Bit 1 stands for the message record, bit 2 for the
 * forward data and bit 4 for a full refresh, and every read and write of the bits is done under
 * the binding's own lock. Instances come from the static inflate or bind factories, which require
 * the root view to carry this layout's tag.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgMergeForwardData;
import com.galvatra.mliao.util.TimeUtils;

public class ItemMsgMergeForwardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout itemMsgForwardContainer;
    @NonNull
    public final TextView itemMsgForwardContent;
    @NonNull
    public final View itemMsgForwardLine;
    @NonNull
    public final TextView itemMsgForwardRecord;
    @NonNull
    public final TextView itemMsgForwardTime;
    @NonNull
    public final TextView itemMsgForwardTitle;
    @Nullable
    private ItemMsgContentData mData;
    @Nullable
    private MsgMergeForwardData mContentData;
    /**
     * Starts with every bit set; the constructor's invalidateAll call narrows it to the
     * full-refresh bit 4, so the first executeBindings fills every bound view.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Views with an id but no binding expression: the divider line and the record label land
        // in mapBindings slots 4 and 5 and are exposed as fields, but executeBindings never writes
        // them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_msg_forward_line, 4);
        sViewsWithIds.put(R.id.item_msg_forward_record, 5);
    }

    public ItemMsgMergeForwardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observed local fields, matching registration slots 0 (message record)
        // and 1 (forward data) used by the setters.
        super(bindingComponent, root, 2);
        // Collects the layout's six views into an array indexed by slot: slots 0 to 3 are the
        // bound views and slots 4 and 5 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemMsgForwardContainer = (ConstraintLayout) bindings[0];
        // Bound views have their tags cleared after lookup; the unbound line and record views keep
        // theirs.
        this.itemMsgForwardContainer.setTag(null);
        this.itemMsgForwardContent = (TextView) bindings[2];
        this.itemMsgForwardContent.setTag(null);
        this.itemMsgForwardLine = (View) bindings[4];
        this.itemMsgForwardRecord = (TextView) bindings[5];
        this.itemMsgForwardTime = (TextView) bindings[3];
        this.itemMsgForwardTime.setTag(null);
        this.itemMsgForwardTitle = (TextView) bindings[1];
        this.itemMsgForwardTitle.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so the views are filled even before any setter is called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because bit 4 alone satisfies both the 5 and 6 masks in
            // executeBindings and so refreshes every bound view.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 29 carries the message record and 27 the forward data; any other id returns
        // false so the caller can tell the variable does not belong to this layout.
        if (29 == variableId) {
            setData((ItemMsgContentData) variable);
        } else if (27 == variableId) {
            setContentData((MsgMergeForwardData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Moves the change listener from the old record to the new one in slot 0, so later
        // property changes of this object reach onFieldChange with localFieldId 0.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(29);
        // Only schedules the rebind; the views change later in executeBindings, not here.
        super.requestRebind();
    }

    @Nullable
    public ItemMsgContentData getData() {
        return this.mData;
    }

    public void setContentData(@Nullable MsgMergeForwardData ContentData) {
        updateRegistration(1, ContentData);
        this.mContentData = ContentData;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Nullable
    public MsgMergeForwardData getContentData() {
        return this.mContentData;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes observer callbacks by registration slot; returning true tells the framework a
        // rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeData((ItemMsgContentData) object, fieldId);
            case 1:
                return onChangeContentData((MsgMergeForwardData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        // Only field id 0 marks the record dirty; a change reported with any other field id
        // returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContentData(MsgMergeForwardData ContentData, int fieldId) {
        // Same rule for the forward data, which sets bit 2 instead.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot and clears the flags inside the lock, so a setter that runs while
            // the views are being updated sets fresh bits and triggers another pass instead of
            // being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        long msgTime = 0;
        String showTime = null;
        String contentDataTitle = null;
        String contentDataContent = null;
        ItemMsgContentData data = this.mData;
        Drawable containerBackground = null;
        MsgMergeForwardData contentData = this.mContentData;
        boolean dataSend = false;
        // Mask 5 is record bit 1 or full-refresh bit 4; for example setData alone yields flags 1,
        // so time and background update while title and content stay as they are.
        if ((5 & dirtyFlags) != 0) {
            // With a null record msgTime stays 0 and dataSend stays false, so the row gets the
            // bg_rec_msg background and the time text for 0.
            if (data != null) {
                msgTime = data.getMsgTime();
                dataSend = data.send;
            }
            if ((5 & dirtyFlags) != 0) {
                if (dataSend) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            showTime = TimeUtils.getShowMsgTime(msgTime);
            // The record's send flag picks the container drawable: bg_send_msg_forward when true,
            // bg_rec_msg otherwise.
            if (dataSend) {
                containerBackground = getDrawableFromResource(this.itemMsgForwardContainer, R.drawable.bg_send_msg_forward);
            } else {
                containerBackground = getDrawableFromResource(this.itemMsgForwardContainer, R.drawable.bg_rec_msg);
            }
        }
        // Mask 6 is forward-data bit 2 or bit 4; a null forward data leaves both strings null, so
        // title and content are cleared rather than keeping stale text.
        if ((6 & dirtyFlags) != 0 && contentData != null) {
            contentDataTitle = contentData.title;
            contentDataContent = contentData.content;
        }
        // Views are written only after every value is computed, and each group only when its mask
        // matched, so updating one input never resets the other input's views.
        if ((5 & dirtyFlags) != 0) {
            ViewBindingAdapter.setBackground(this.itemMsgForwardContainer, containerBackground);
            TextViewBindingAdapter.setText(this.itemMsgForwardTime, showTime);
        }
        if ((6 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.itemMsgForwardContent, contentDataContent);
            TextViewBindingAdapter.setText(this.itemMsgForwardTitle, contentDataTitle);
        }
    }

    @NonNull
    public static ItemMsgMergeForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgMergeForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, inflation goes through DataBindingUtil, which looks up this binding class
        // for the layout; attachToRoot decides whether the row is added to the parent.
        return (ItemMsgMergeForwardBinding) DataBindingUtil.<ItemMsgMergeForwardBinding>inflate(inflater, R.layout.item_msg_merge_forward, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMsgMergeForwardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgMergeForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent the layout is inflated detached and then handed to bind, which checks
        // its tag.
        return bind(inflater.inflate(R.layout.item_msg_merge_forward, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMsgMergeForwardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgMergeForwardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, throws
        // a RuntimeException instead of returning a binding.
        if ("layout/item_msg_merge_forward_0".equals(view.getTag())) {
            return new ItemMsgMergeForwardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
