/*
 * Binds a chat message (ItemMsgContentData) and a personal card (MsgPersonalData) to a
 * card-message row: the row background, time text and send-state icon come from the message, and
 * the head image, name and id text come from the card. Both setters register their objects as
 * observables in slots 0 and 1, so onFieldChange turns change notifications into dirty bits that
 * schedule a rebind. executeBindings takes and clears those bits and touches only the views whose
 * inputs changed. Mask 0x9 (message or full refresh) covers the background and time, 0xa (card or
 * full refresh) covers the card views, and 0xd covers the state icon. Instances come from the
 * static inflate and bind methods.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgPersonalData;
import com.galvatra.mliao.util.MsgUtils;
import com.galvatra.mliao.util.TimeUtils;

public class ItemPersonalCardSendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 5 of the bindings array is the divider view, found by id because it has no bound
        // expression.
        sViewsWithIds.put(R.id.line, 5);
    }

    public final RelativeLayout itemMsgPersonalContainer;
    public final TextView itemMsgPersonalContent;
    public final CircleImageView itemMsgPersonalHead;
    public final TextView itemMsgPersonalName;
    public final TextView itemMsgPersonalTime;
    public final View line;
    /**
     * Bits: 0x1 message replaced or wholly changed, 0x2 card replaced or changed, 0x4 message
     * field 109 changed, 0x8 full refresh. In executeBindings, local bits 0x10/0x20 record the
     * send branch for the background and 0x40/0x80 record it for the icon.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private ItemMsgContentData mData;

    @Nullable
    private MsgPersonalData mContentData;

    public ItemPersonalCardSendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observed local slots, matching the two updateRegistration calls.
        super(bindingComponent, root, 2);
        // Indexes 0 to 4 are tagged views; 5 is the id-mapped line.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemMsgPersonalContainer = (RelativeLayout) bindings[0];
        this.itemMsgPersonalContainer.setTag(null);
        this.itemMsgPersonalContent = (TextView) bindings[3];
        this.itemMsgPersonalContent.setTag(null);
        this.itemMsgPersonalHead = (CircleImageView) bindings[1];
        this.itemMsgPersonalHead.setTag(null);
        this.itemMsgPersonalName = (TextView) bindings[2];
        this.itemMsgPersonalName.setTag(null);
        this.itemMsgPersonalTime = (TextView) bindings[4];
        this.itemMsgPersonalTime.setTag(null);
        this.line = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning 0x8 passes the 0x9, 0xa and 0xd masks, so a full refresh rewrites
                // every view.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 maps to the message variable and 27 to the card; other ids return false.
        if (29 == variableId) {
            setData((ItemMsgContentData) variable);
        }
        else if (27 == variableId) {
            setContentData((MsgPersonalData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Moves slot 0's change listener from the previous message to the new one before the field
        // is replaced, so notifications from the old object stop marking this binding dirty.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public ItemMsgContentData getData() {
        return mData;
    }
    public void setContentData(@Nullable MsgPersonalData ContentData) {
        // Same slot handling as setData, using slot 1 for the card.
        updateRegistration(1, ContentData);
        this.mContentData = ContentData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Nullable
    public MsgPersonalData getContentData() {
        return mContentData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number says which registered object fired; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemMsgContentData) object, fieldId);
            case 1 :
                return onChangeContentData((MsgPersonalData) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole object changed and reaches every message-driven view through 0x1.
     * Field 109 sets only 0x4, which passes only the 0xd mask, so it refreshes the send-state icon
     * and leaves the time text and background alone. Returning true makes the base class request a
     * rebind.
     */
    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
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
    /**
     * Only a whole-object change on the card is handled; any specific field id returns false and
     * triggers no rebind.
     */
    private boolean onChangeContentData(MsgPersonalData ContentData, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataSend = false;
        android.graphics.drawable.Drawable itemMsgPersonalTimeAndroidDrawableRightDataGetSendStateDrawable = null;
        java.lang.String dataMsgTime = null;
        MsgPersonalData contentData = mContentData;

        android.graphics.drawable.Drawable dataSendItemMsgPersonalContainerAndroidDrawableBgPersonalCardItemMsgPersonalContainerAndroidDrawableBgRecMsg = null;
        java.lang.String contentDataHeadUrl = null;
        java.lang.String itemMsgPersonalContentAndroidStringIdContentDataUserId = null;
        long dataMsgTime1 = 0l;
        ItemMsgContentData data = mData;

        java.lang.String contentDataUserId = null;
        int dataGetSendState = 0;
        android.graphics.drawable.Drawable dataGetSendStateDrawable = null;
        java.lang.String contentDataName = null;
        java.lang.String contentDataBgColor = null;

        if ((dirtyFlags & 0xdL) != 0) {


                // The time is formatted only under 0x9, so a field-109 notification alone does not
                // reformat it. A null message passes 0 to getShowMsgTime.
                if((dirtyFlags & 0x9L) != 0) {
                    if (data != null) {
                        // read data.msgTime
                        dataMsgTime1 = data.getMsgTime();
                    }
                    // read TimeUtils.getShowMsgTime(data.msgTime)
                    dataMsgTime = TimeUtils.getShowMsgTime(dataMsgTime1);
                }

                // send is read for any 0xd change, because both the background and the icon depend
                // on it.
                if (data != null) {
                    // read data.send
                    dataSend = data.send;
                }
                if((dirtyFlags& 0x9L) != 0) {
                    if(dataSend) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags& 0xdL) != 0) {
                    if(dataSend) {
                            // 0x80 (sent) is the only route to reading sendState below.
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            if((dirtyFlags & 0x9L) != 0) {

                    // read data.send ? @drawable/bg_personal_card : @drawable/bg_rec_msg
                    dataSendItemMsgPersonalContainerAndroidDrawableBgPersonalCardItemMsgPersonalContainerAndroidDrawableBgRecMsg = dataSend ? getDrawableFromResource(itemMsgPersonalContainer, R.drawable.bg_personal_card) : getDrawableFromResource(itemMsgPersonalContainer, R.drawable.bg_rec_msg);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {



                // With no card, name, headUrl, userId and bgColor all stay null.
                if (contentData != null) {
                    // read contentData.name
                    contentDataName = contentData.name;
                    // read contentData.headUrl
                    contentDataHeadUrl = contentData.headUrl;
                    // read contentData.userId
                    contentDataUserId = contentData.userId;
                    // read contentData.bgColor
                    contentDataBgColor = contentData.bgColor;
                }


                    // read itemMsgPersonalContent.getResources().getString(R.string.id) + (contentData.userId)
                    itemMsgPersonalContentAndroidStringIdContentDataUserId = itemMsgPersonalContent.getResources().getString(R.string.id) + (contentDataUserId);
        }
        // Reached only for sent messages, so sendState and getMsgStateDrawable are not consulted
        // for received ones.
        if ((dirtyFlags & 0x80L) != 0) {

                if (data != null) {
                    // read data.sendState
                    dataGetSendState = data.getSendState();
                }


                    // read MsgUtils.getMsgStateDrawable(data.getSendState())
                    dataGetSendStateDrawable = MsgUtils.getMsgStateDrawable(dataGetSendState);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                    // read data.send ? MsgUtils.getMsgStateDrawable(data.getSendState()) : null
                    itemMsgPersonalTimeAndroidDrawableRightDataGetSendStateDrawable = dataSend ? dataGetSendStateDrawable : null;
        }
        // Background and time are written together because both derive from the message under the
        // same 0x9 mask.
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.itemMsgPersonalContainer, dataSendItemMsgPersonalContainerAndroidDrawableBgPersonalCardItemMsgPersonalContainerAndroidDrawableBgRecMsg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemMsgPersonalTime, dataMsgTime);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemMsgPersonalContent, itemMsgPersonalContentAndroidStringIdContentDataUserId);
            // loadHead receives the url with the name and colour from the same card, so the head
            // view is rebuilt whenever the card changes.
            com.galvatra.mliao.mvvm.ImgBindingAdapter.loadHead(this.itemMsgPersonalHead, contentDataHeadUrl, contentDataName, contentDataBgColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemMsgPersonalName, contentDataName);
        }
        // The icon has its own 0xd guard, so a field-109 change reaches it without rewriting the
        // other views.
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.itemMsgPersonalTime, itemMsgPersonalTimeAndroidDrawableRightDataGetSendStateDrawable);
        }
    }
    @NonNull
    public static ItemPersonalCardSendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPersonalCardSendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_personal_card_send and builds this binding for it.
        return DataBindingUtil.<ItemPersonalCardSendBinding>inflate(inflater, com.galvatra.mliao.R.layout.item_personal_card_send, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPersonalCardSendBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPersonalCardSendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root directly.
        return bind(inflater.inflate(com.galvatra.mliao.R.layout.item_personal_card_send, null, false), bindingComponent);
    }
    @NonNull
    public static ItemPersonalCardSendBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPersonalCardSendBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of item_personal_card_send carries the tag "layout/item_personal_card_send_0";
        // any other view is rejected with a RuntimeException before construction.
        if (!"layout/item_personal_card_send_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPersonalCardSendBinding(bindingComponent, view);
    }
}
