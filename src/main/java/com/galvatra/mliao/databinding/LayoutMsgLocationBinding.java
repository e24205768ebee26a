/*
 * Binds a location-message row: the message item supplies the sender line and the MsgLocationData
 * payload supplies the address line, each built by joining resource text with model strings.
 * Setters and property callbacks OR bits into mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears those bits, then rebuilds only the text whose mask is hit. Both objects are
 * observed in listener slots 0 and 1, and their changes come back through onFieldChange. The
 * static inflate and bind methods create instances, and bind rejects views whose tag is not this
 * layout's.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgLocationData;

public class LayoutMsgLocationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Two views are located by id rather than by binding tag; 3 and 4 are their indices in the
        // array returned by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_msg_location_layout, 3);
        sViewsWithIds.put(R.id.item_msg_location_img, 4);
    }

    public final TextView itemMsgLocationAddress;
    public final RelativeLayout itemMsgLocationContainer;
    public final ImageView itemMsgLocationImg;
    public final LinearLayout itemMsgLocationLayout;
    public final TextView itemMsgLocationSender;
    // fields
    @Nullable
    private ItemMsgContentData mData;
    @Nullable
    private MsgLocationData mContentData;
    /**
     * Bits: 0x1 data replaced, 0x2 contentData replaced, 0x4 data field 112, 0x8 rebind
     * everything; the starting value -1 makes the first pass do all the work.
     */
    private long mDirtyFlags = -1L;

    public LayoutMsgLocationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemMsgLocationAddress = ((TextView) bindings[2]);
        this.itemMsgLocationAddress.setTag(null);
        this.itemMsgLocationContainer = ((RelativeLayout) bindings[0]);
        this.itemMsgLocationContainer.setTag(null);
        // Views found by id keep their tags, unlike the tagged views above, whose tags are
        // cleared.
        this.itemMsgLocationImg = ((ImageView) bindings[4]);
        this.itemMsgLocationLayout = ((LinearLayout) bindings[3]);
        this.itemMsgLocationSender = ((TextView) bindings[1]);
        this.itemMsgLocationSender.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of both masks 0xd and 0xa, so both text lines are rebuilt.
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
        // Same ids as the file row: 29 for data and 27 for contentData; any other id returns
        // false.
        if (29 == variableId) {
            setData((ItemMsgContentData) variable);
        } else if (27 == variableId) {
            setContentData((MsgLocationData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Bit 0x1 feeds only mask 0xd, so a new message object refreshes the sender line alone.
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

    public void setContentData(@Nullable MsgLocationData ContentData) {
        // Bit 0x2 feeds only mask 0xa, so a new location object refreshes the address line alone.
        updateRegistration(1, ContentData);
        this.mContentData = ContentData;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Nullable
    public MsgLocationData getContentData() {
        return mContentData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((ItemMsgContentData) object, fieldId);
            case 1:
                return onChangeContentData((MsgLocationData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        if (fieldId == com.galvatra.mliao.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 112) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContentData(MsgLocationData ContentData, int fieldId) {
        // Only a change of all properties is acted on; any single-field change of the location
        // object returns false and triggers no rebind.
        if (fieldId == com.galvatra.mliao.BR._all) {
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
        synchronized (this) {
            // Snapshot and clear under the lock, so changes made during this pass schedule another
            // one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String DataSenderNameItemMsgLocationSenderAndroidStringMsgAdapterSharePosation = null;
        com.galvatra.mliao.data.ItemMsgContentData data = mData;
        java.lang.String DataSenderName = null;
        com.galvatra.mliao.data.MsgLocationData contentData = mContentData;
        java.lang.String ContentDataNameContentDataStreetItemMsgLocationAddressAndroidStringMsgAdapterInHere = null;

        if ((dirtyFlags & 0xdL) != 0) {

            // If data or its sender name is null, Java string concatenation yields the text "null"
            // followed by the share_posation string.
            if (data != null) {
                // read data.SenderName
                DataSenderName = data.getSenderName();
            }

            // read (data.SenderName) + (itemMsgLocationSender.getResources().getString(R.string.msgAdapter_share_posation))
            DataSenderNameItemMsgLocationSenderAndroidStringMsgAdapterSharePosation = (DataSenderName) + (itemMsgLocationSender.getResources().getString(R.string.msgAdapter_share_posation));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            java.lang.String ContentDataName = null;
            java.lang.String ContentDataStreet = null;

            // Example: street "Main St" and name "Cafe" give the in_here text + "Main St" + "Cafe"
            // with no separator added; a null contentData puts "null" in both places.
            if (contentData != null) {
                // read contentData.Name
                ContentDataName = contentData.name;
                // read contentData.Street
                ContentDataStreet = contentData.street;
            }
            // read (itemMsgLocationAddress.getResources().getString(R.string.msgAdapter_in_here)) + (contentData.Street)
            java.lang.String ContentDataStreetItemMsgLocationAddressAndroidStringMsgAdapterInHere = (itemMsgLocationAddress.getResources().getString(R.string.msgAdapter_in_here)) + (ContentDataStreet);
            // read ((itemMsgLocationAddress.getResources().getString(R.string.msgAdapter_in_here)) + (contentData.Street)) + (contentData.Name)
            ContentDataNameContentDataStreetItemMsgLocationAddressAndroidStringMsgAdapterInHere = (ContentDataStreetItemMsgLocationAddressAndroidStringMsgAdapterInHere) + (ContentDataName);
        }

        // Views are written only after both strings are built, and each view is touched only when
        // its own mask is hit.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.itemMsgLocationAddress, ContentDataNameContentDataStreetItemMsgLocationAddressAndroidStringMsgAdapterInHere);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.itemMsgLocationSender, DataSenderNameItemMsgLocationSenderAndroidStringMsgAdapterSharePosation);
        }
    }

    @NonNull
    public static LayoutMsgLocationBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater,DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMsgLocationBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable DataBindingComponent bindingComponent){
        // Inflates without a parent, then bind verifies the root tag before building the binding.
        return bind(inflater.inflate(R.layout.layout_msg_location,null,false),bindingComponent);
    }

    @NonNull
    public static LayoutMsgLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot){
        return inflate(inflater,root,attachToRoot,DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMsgLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable DataBindingComponent bindingComponent){
        return DataBindingUtil.inflate(inflater,R.layout.layout_msg_location,root,attachToRoot,bindingComponent);
    }

    @NonNull
    public static LayoutMsgLocationBinding bind(@NonNull View view){
        return bind(view,DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMsgLocationBinding bind(@NonNull View view,
                                                @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with a null tag, throws a RuntimeException naming the
        // tag it found.
        if(!"layout/layout_msg_location_0".equals(view.getTag())){
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMsgLocationBinding(bindingComponent,view);
    }

}
