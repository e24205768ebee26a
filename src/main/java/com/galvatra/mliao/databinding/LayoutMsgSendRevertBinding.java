/*
 * Binds one sent reply-message row to its data. ItemMsgContentData supplies the time and send
 * state, and MsgReplyData supplies the message text plus the quoted name and quoted text. Setters
 * and observed field changes OR bits into mDirtyFlags (0x1 data, 0x2 contentData, 0x4 field id 109
 * on data, 0x8 full refresh) and request a rebind. executeBindings then takes and clears the bits
 * and updates only the affected views. The three values for replyMessage go through
 * MsgBindingAdapter together with the value passed on the previous pass, which the mOld fields
 * keep.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import com.galvatra.mliao.data.MsgReplyData;
import com.galvatra.mliao.mvvm.MsgBindingAdapter;
import com.galvatra.mliao.util.TimeUtils;
import com.galvatra.mliao.widget.MessageStateView;

public class LayoutMsgSendRevertBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout itemLinRevert;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final MessageStateView replyMessage;
    @NonNull
    public final TextView revertContent;
    @NonNull
    public final TextView revertNickname;
    @Nullable
    private ItemMsgContentData mData;
    @Nullable
    private MsgReplyData mContentData;
    /**
     * Each holds the value last handed to its MsgBindingAdapter call, so the adapter can compare
     * old and new.
     */
    private String mOldTimeUtilsGetShowMsgTimeDataGetMsgTime;
    private String mOldContentDataText;
    private int mOldDataSendState;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces this with just 0x8.
     */
    private long mDirtyFlags = -1L;


    static {
        sIncludes = null;
        // item_lin_revert has no binding expression, so it is found by its view id and placed in
        // slot 4 of the five-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_lin_revert, 4);
    }

    public LayoutMsgSendRevertBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 for data and 1 for contentData, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // This view's tag is left as is because it was located by id; the four views below came
        // from binding tags, which are cleared.
        this.itemLinRevert = (ConstraintLayout) bindings[4];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.replyMessage = (MessageStateView) bindings[3];
        this.replyMessage.setTag(null);
        this.revertContent = (TextView) bindings[2];
        this.revertContent.setTag(null);
        this.revertNickname = (TextView) bindings[1];
        this.revertNickname.setTag(null);
        setRootTag(root);
        // Forces a full first pass, which also seeds the three mOld fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside 0xd, 0x9 and 0xa, so a full refresh runs every step of
            // executeBindings.
            mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // Variable id 29 routes to setData and 27 to setContentData; any other id returns false
        // without touching state.
        if (29 == variableId) {
            setData((ItemMsgContentData) variable);
        } else if (27 == variableId) {
            setContentData((MsgReplyData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Moves the change listener from the previous data object to the new one in slot 0 before
        // storing it.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Nullable
    public ItemMsgContentData getData() {
        return mData;
    }

    public void setContentData(@Nullable MsgReplyData ContentData) {
        // Same pattern as setData, using slot 1, bit 0x2 and variable id 27.
        updateRegistration(1, ContentData);
        this.mContentData = ContentData;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Nullable
    public MsgReplyData getContentData() {
        return mContentData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((ItemMsgContentData) object, fieldId);
            case 1:
                return onChangeContentData((MsgReplyData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        // Field id 0 is a whole-object change and sets 0x1; id 109 sets 0x4, which only mask 0xd
        // covers, so just the send state is pushed again; other ids return false and cause no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 109) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContentData(MsgReplyData ContentData, int fieldId) {
        // Only whole-object changes of contentData (field id 0) trigger work; its individual
        // fields are not watched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String timeUtilsGetShowMsgTimeDataGetMsgTime = null;
        long dataGetMsgTime = 0;
        String contentDataText = null;
        String contentDataRepliedText = null;
        String contentDataRepliedNameRevertNicknameAndroidStringColon = null;
        ItemMsgContentData data = mData;
        String contentDataRepliedName = null;
        int dataGetSendState = 0;
        MsgReplyData contentData = mContentData;

        // Copy-and-clear under the lock, so changes that arrive during this pass set new bits and
        // lead to another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Here the send state is only read, with 0 used when data is null. Example: flags 0x4 skip
        // the time step and push just the state, next to the previous one, to replyMessage.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if (data != null) {
                    // read data.getMsgTime()
                    dataGetMsgTime = data.getMsgTime();
                }

                // read TimeUtils.getShowMsgTime(data.getMsgTime())
                timeUtilsGetShowMsgTimeDataGetMsgTime = TimeUtils.getShowMsgTime(dataGetMsgTime);
            }


            if (data != null) {
                // read data.getSendState()
                dataGetSendState = data.getSendState();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // When contentData is null the text, quoted text and name stay null and are passed
                // on as such.
                if (contentData != null) {
                    // read contentData.text
                    contentDataText = contentData.text;
                    // read contentData.repliedText
                    contentDataRepliedText = contentData.repliedText;
                    // read contentData.getRepliedName()
                    contentDataRepliedName = contentData.getRepliedName();
                }


                // read contentData.getRepliedName()+revertNickname.getResources().getString(R.string.colon)
                contentDataRepliedNameRevertNicknameAndroidStringColon = contentDataRepliedName
                        + revertNickname.getResources().getString(R.string.colon);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Both previous and new time text are passed; on the first pass the previous value is
            // still null.
            MsgBindingAdapter.setMsgStateViewTime(this.replyMessage, mOldTimeUtilsGetShowMsgTimeDataGetMsgTime, timeUtilsGetShowMsgTimeDataGetMsgTime);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            MsgBindingAdapter.setMsgStateViewContent(this.replyMessage, mOldContentDataText, contentDataText);
            TextViewBindingAdapter.setText(this.revertContent, contentDataRepliedText);
            TextViewBindingAdapter.setText(this.revertNickname, contentDataRepliedNameRevertNicknameAndroidStringColon);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The state change is pushed for data, field-109 and full-refresh passes; the first
            // pass compares against the field's initial 0.
            MsgBindingAdapter.setMsgStateViewState(this.replyMessage, mOldDataSendState, dataGetSendState);
        }
        // The mOld fields are written only after every adapter call, so each adapter above
        // received the value from the previous pass rather than this one.
        if ((dirtyFlags & 0x9L) != 0) {
            mOldTimeUtilsGetShowMsgTimeDataGetMsgTime = timeUtilsGetShowMsgTimeDataGetMsgTime;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            mOldContentDataText = contentDataText;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            mOldDataSendState = dataGetSendState;
        }
    }

    @NonNull
    public static LayoutMsgSendRevertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMsgSendRevertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutMsgSendRevertBinding>inflate(inflater, R.layout.layout_msg_send_revert, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutMsgSendRevertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMsgSendRevertBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.layout_msg_send_revert, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMsgSendRevertBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMsgSendRevertBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged exactly layout/layout_msg_send_revert_0 is accepted; any other tag,
        // including null, throws before a binding is built.
        if (!"layout/layout_msg_send_revert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMsgSendRevertBinding(bindingComponent, view);
    }
}
