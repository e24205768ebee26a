/*
 * Binds one sent text message to a single MessageStateView, feeding it the formatted message time,
 * the text and the send state. Setters and observable-change callbacks only set bits in
 * mDirtyFlags and request a rebind. Later, executeBindings takes and clears those bits under the
 * lock and recomputes only the values whose mask matches. Bit 0x1 marks the message data, 0x2 the
 * text content, 0x4 a change of field 109 on the message data and 0x8 a full invalidation. Each
 * value pushed to the view is also kept as an old value, so the adapters receive both the previous
 * and the new value.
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

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgTextData;
import com.galvatra.mliao.mvvm.MsgBindingAdapter;
import com.galvatra.mliao.util.TimeUtils;
import com.galvatra.mliao.widget.MessageStateView;

public class LayoutMsgSendTextBinding extends ViewDataBinding  {

    /**
     * With no include table and no id map, mapBindings finds the single bound view only through
     * its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final MessageStateView itemMsgText;
    // variables
    @Nullable
    private ItemMsgContentData mData;
    @Nullable
    private MsgTextData mContentData;
    // oldVals
    private int mOldDataSendState;
    /**
     * These hold the last values given to MsgBindingAdapter; they start as null and 0, so the
     * first bind passes null text and a zero state as the previous values.
     */
    private String mOldMsgTimeText;
    private String mOldContentText;
    /**
     * -1L sets every bit until the constructor's invalidateAll narrows the flags to 8.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    public ItemMsgContentData getData() {
        return mData;
    }

    @Nullable
    public MsgTextData getContentData() {
        return mContentData;
    }

    public LayoutMsgSendTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots, matching slots 0 and 1 used by
        // updateRegistration in the two setters.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.itemMsgText = (MessageStateView) bindings[0];
        // The tag served only to locate the view during mapping, so it is cleared once the view is
        // in the array.
        this.itemMsgText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 8 (0x8) lies inside all three masks in executeBindings (0xd, 0x9, 0xa), so the
                // next pass recomputes time, text and state together.
                mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set after the last pass took its copy.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false, so the caller learns that the variable does not belong to
        // this layout.
        if (29 == variableId) {
            setData((ItemMsgContentData) variable);
        }
        else if (27 == variableId) {
            setContentData((MsgTextData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Registering in slot 0 ties change notifications from the new object to localFieldId 0 in
        // onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public void setContentData(@Nullable MsgTextData ContentData) {
        updateRegistration(1, ContentData);
        this.mContentData = ContentData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; a slot other than 0 or 1 is
        // ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemMsgContentData) object, fieldId);
            case 1 :
                return onChangeContentData((MsgTextData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        // Field id 0 is the observable convention for "all properties changed", so it marks the
        // same bit as replacing the whole object.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 109) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentData(MsgTextData ContentData, int fieldId) {
        if (fieldId == 0) {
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
        synchronized(this) {
            // Copying and zeroing in one locked step keeps any flag set during the rest of the
            // pass for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long dataMsgTime = 0;
        String msgTimeText = null;
        int dataSendState = 0;
        String contentDataText = null;
        ItemMsgContentData data = mData;
        MsgTextData contentData = mContentData;

        if ((dirtyFlags & 0xdL) != 0) {
            if((dirtyFlags & 0x9L) != 0) {
                // With null data the time stays 0 and is still formatted, so the adapter gets
                // whatever TimeUtils returns for 0.
                if (data != null) {
                    // read data.msgTime
                    dataMsgTime = data.getMsgTime();
                }
                // read TimeUtils.getShowMsgTime(data.msgTime)
                msgTimeText = TimeUtils.getShowMsgTime(dataMsgTime);
            }

                // This is reached for any of 0x1, 0x4 or 0x8, so the state is reread even when
                // only field 109 changed.
                if (data != null) {
                    // read data.sendState
                    dataSendState = data.getSendState();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {



                if (contentData != null) {
                    // read contentData.text
                    contentDataText = contentData.text;
                }
        }
        // The adapters run before the old-value fields are overwritten, so each receives the
        // previous value alongside the new one.
        if ((dirtyFlags & 0x9L) != 0) {
            MsgBindingAdapter.setMsgStateViewTime(this.itemMsgText, mOldMsgTimeText, msgTimeText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            MsgBindingAdapter.setMsgStateViewContent(this.itemMsgText, mOldContentText, contentDataText);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            MsgBindingAdapter.setMsgStateViewState(this.itemMsgText, mOldDataSendState, dataSendState);
        }
        // The old values are stored under the same masks as the adapter calls, so an old value
        // changes only when its adapter ran.
        if ((dirtyFlags & 0x9L) != 0) {
            mOldMsgTimeText = msgTimeText;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            mOldContentText = contentDataText;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            mOldDataSendState = dataSendState;
        }
    }
    @NonNull
    public static LayoutMsgSendTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgSendTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates layout_msg_send_text through DataBindingUtil, which returns this binding type
        // for the inflated root.
        return DataBindingUtil.<LayoutMsgSendTextBinding>inflate(inflater, R.layout.layout_msg_send_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMsgSendTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgSendTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(R.layout.layout_msg_send_text, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMsgSendTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgSendTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's binding tag is accepted; any other view, including
        // one with no tag, throws.
        if (!"layout/layout_msg_send_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMsgSendTextBinding(bindingComponent, view);
    }
}
