/*
 * Shows a group-chat mention card by copying contentData's title and text into two views and the
 * formatted time of data into a third. setData and setContentData each register their object under
 * its own local id and set one dirty bit; requestRebind then leads to executeBindings, which
 * consumes the bits and writes only the views they cover. The bits are 0x1 for data, 0x2 for
 * contentData and 0x4 for the full refresh from invalidateAll.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgRobotData;
import com.galvatra.mliao.util.TimeUtils;

/**
 * Binds the item_msg_group_remind card of a group chat row ("mentioned you"): who mentioned the
 * user and what they wrote from contentData (a MsgRobotData), and the message time from data.
 * Clicks on the text are registered by MsgRemindHolder.
 */
public class ItemMsgGroupRemindBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view this binding keeps carries a binding expression, so no id-only slots are
        // needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView itemMsgRemindContent;
    @NonNull
    public final TextView itemMsgRemindTitle;
    @NonNull
    public final TextView msgTime;
    // variables
    @Nullable
    private ItemMsgContentData mData;
    @Nullable
    private MsgRobotData mContentData;

    public ItemMsgGroupRemindBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local fields are observed, matching the two setters.
        super(bindingComponent, root, 2);
        // Four slots: root 0, title 1, text 2, time 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is kept privately; only the three texts are exposed.
        this.mboundView0.setTag(null);
        this.itemMsgRemindContent = (TextView) bindings[2];
        this.itemMsgRemindContent.setTag(null);
        this.itemMsgRemindTitle = (TextView) bindings[1];
        this.itemMsgRemindTitle.setTag(null);
        this.msgTime = (TextView) bindings[3];
        this.msgTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets just the refresh bit, which both masks in executeBindings include, so the
                // first pass fills all three texts.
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
        // Unknown variable ids leave everything unchanged and return false.
        if (BR.data == variableId) {
            setData((ItemMsgContentData) variable);
        }
        else if (BR.contentData == variableId) {
            setContentData((MsgRobotData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Swaps the observed object at local id 0 for this one; afterwards notifications from the
        // old object no longer reach onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Nullable
    public ItemMsgContentData getData() {
        return mData;
    }

    public void setContentData(@Nullable MsgRobotData ContentData) {
        updateRegistration(1, ContentData);
        this.mContentData = ContentData;
        synchronized(this) {
            // Bit 0x2 touches only the title and text; the time is not recomputed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.contentData);
        super.requestRebind();
    }
    @Nullable
    public MsgRobotData getContentData() {
        return mContentData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemMsgContentData) object, fieldId);
            case 1 :
                return onChangeContentData((MsgRobotData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        // Reacts only to whole-object notifications; a change reported for one property returns
        // false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentData(MsgRobotData ContentData, int fieldId) {
        // Same rule for contentData: only BR._all sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are swapped out under the lock, so notifications arriving meanwhile wait for the
        // next pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long dataMsgTime = 0;
        String showMsgTime = null;
        String contentDataTitle = null;
        String contentDataText = null;
        ItemMsgContentData data = mData;
        MsgRobotData contentData = mContentData;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x5 means a new data object or a full refresh. For example setContentData alone sets
            // 0x2, 0x2 & 0x5 is 0, and the time is left as it was.
            if ((dirtyFlags & 0x5L) != 0) {

                    // Missing data leaves the time at 0, which is still formatted and written.
                    if (data != null) {
                        // read data.msgTime
                        dataMsgTime = data.getMsgTime();
                    }
                    // read TimeUtils.getShowMsgTime(data.msgTime)
                    showMsgTime = TimeUtils.getShowMsgTime(dataMsgTime);
            }
            if ((dirtyFlags & 0x6L) != 0) {

                    // A null contentData writes null to both texts.
                    if (contentData != null) {
                        // read contentData.title
                        contentDataTitle = contentData.title;
                        // read contentData.text
                        contentDataText = contentData.text;
                    }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.msgTime, showMsgTime);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.itemMsgRemindContent, contentDataText);
            TextViewBindingAdapter.setText(this.itemMsgRemindTitle, contentDataTitle);
        }
    }

    @NonNull
    public static ItemMsgGroupRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMsgGroupRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMsgGroupRemindBinding>inflate(inflater, R.layout.item_msg_group_remind, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMsgGroupRemindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMsgGroupRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and then checked by bind.
        return bind(inflater.inflate(R.layout.item_msg_group_remind, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMsgGroupRemindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMsgGroupRemindBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a root without this layout's binding tag before any view is cast.
        if (!"layout/item_msg_group_remind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMsgGroupRemindBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): contentData
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
