/*
 * Binds an ItemMsgContentData to the item_msg_send layout: the sender head image and name, a
 * send-state icon, and three views whose visibility follows the burn flag and burn time. Setting
 * the data, or a change to one of its observed fields, sets bits in mDirtyFlags under a lock and
 * requests a rebind. executeBindings then takes and clears those bits, reads only the fields whose
 * bits are set, and pushes the values to the views through binding adapters. Instances come from
 * the static inflate and bind methods, which check the root view's layout tag.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.mvvm.MsgBindingAdapter;

public class ItemMsgSendBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_msg_check, 7);
    }
    // views
    @NonNull
    public final TextView burnHint;
    @NonNull
    public final ConstraintLayout itemMsgBackground;
    @NonNull
    public final ImageView itemMsgBurnShow;
    @NonNull
    public final ImageView itemMsgCheck;
    @NonNull
    public final RelativeLayout itemMsgContent;
    @NonNull
    public final CircleImageView itemMsgHead;
    @NonNull
    public final TextView itemMsgName;
    @NonNull
    public final ImageView itemMsgSendState;
    // variables
    @Nullable
    private ItemMsgContentData mData;
    /**
     * Send state applied in the previous pass, or 0 before the first one. It is handed to
     * sendMsgState as the old value so the adapter gets both old and new.
     */
    private int mOldDataSendState;

    // runtime flags
    private long mDirtyFlags = -1L;

    public ItemMsgSendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the number of observed objects, matching the single local field id 0 used for
        // mData.
        super(bindingComponent, root, 1);
        // Collects the layout's 8 views by index. Indexes 0 to 6 are tagged views with binding
        // expressions, and index 7 comes from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.burnHint = (TextView) bindings[4];
        // Clears the binding tag on each tagged view. The check icon at index 7 has none, so its
        // tag is not touched.
        this.burnHint.setTag(null);
        this.itemMsgBackground = (ConstraintLayout) bindings[0];
        this.itemMsgBackground.setTag(null);
        this.itemMsgBurnShow = (ImageView) bindings[6];
        this.itemMsgBurnShow.setTag(null);
        this.itemMsgCheck = (ImageView) bindings[7];
        this.itemMsgContent = (RelativeLayout) bindings[3];
        this.itemMsgContent.setTag(null);
        this.itemMsgHead = (CircleImageView) bindings[1];
        this.itemMsgHead.setTag(null);
        this.itemMsgName = (TextView) bindings[2];
        this.itemMsgName.setTag(null);
        this.itemMsgSendState = (ImageView) bindings[5];
        this.itemMsgSendState.setTag(null);
        setRootTag(root);
        // Bit 0x10 is included in every group mask (0x13, 0x15 and 0x19), so the first pass writes
        // every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x10 alone already triggers every group.
                mDirtyFlags = 0x10L;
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
        switch (variableId) {
            // 29 is the variable id for data. Any other id returns false, telling the caller that
            // this layout has no such variable.
            case 29 :
                setData((ItemMsgContentData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Moves the change listener from the old data object to the new one under local id 0, so
        // its later property changes reach onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its variable 29 changed, before the rebind runs.
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public ItemMsgContentData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemMsgContentData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        // Field id 0 signals that every property changed, so it sets the same bit as replacing the
        // data.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 112) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 109) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Field ids not used by this layout return false, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing under the lock means a change that lands during this pass sets fresh
        // bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataBurnViewVISIBLEDataBurnHintViewGONE = 0;
        java.lang.String dataSenderName = null;
        boolean dataBurnTimeLong0L = false;
        int dataBurnHintViewGONEDataBurnViewVISIBLE = 0;
        int dataSendState = 0;
        boolean dataBurn = false;
        java.lang.String dataSenderHead = null;
        long dataBurnTime = 0L;
        boolean dataBurnTimeLong0LViewINVISIBLEViewVISIBLE = false;
        int dataBurnViewINVISIBLEDataBurnTimeLong0LViewGONEViewGONE = 0;
        java.lang.String dataSenderBgColor = null;
        com.galvatra.mliao.data.ItemMsgContentData data = mData;
        boolean dataBurnViewVISIBLE = false;

        // With data null every read below is skipped and defaults are bound: a null name and head,
        // burn false, burnTime 0 and send state 0. So the hint and burn icon become GONE and the
        // content VISIBLE.
        if ((dirtyFlags & 0x1fL) != 0) {



                // Field 112 (0x2) refreshes the name text. The head image below also uses the
                // name, so it shares mask 0x13 and is redrawn with the new name.
                if ((dirtyFlags & 0x13L) != 0) {
                        if (data != null) {
                            // read data.senderName
                            dataSenderName = data.getSenderName();
                        }
                }
                if ((dirtyFlags & 0x13L) != 0) {
                        if (data != null) {
                            // read data.senderName
                            dataSenderName = data.getSenderName();
                            // read data.senderHead
                            dataSenderHead = data.getSenderHead();
                            // read data.senderBgColor
                            dataSenderBgColor = data.getSenderBgColor();
                        }
                }
                // Mask 0x15 (data replaced, field 11 or a full refresh) reloads burn and burnTime
                // together, since all three burn visibilities depend on both.
                if ((dirtyFlags & 0x15L) != 0) {
                        if (data != null) {
                            // read data.burn
                            dataBurn = data.getBurn();
                            // read data.burnTime
                            dataBurnTime = data.burnTime;
                        }
                        if((dirtyFlags & 0x15L) != 0) {
                            if(dataBurn) {
                                    // Bits from 0x20 upward mark branches in this pass's local
                                    // copy only. Of them, only 0x1000 is tested later.
                                    dirtyFlags |= 0x100L;
                                    dirtyFlags |= 0x400L;
                            } else {
                                    dirtyFlags |= 0x80L;
                                    dirtyFlags |= 0x200L;
                            }
                        }
                        dataBurnViewVISIBLEDataBurnHintViewGONE = ((dataBurn) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        dataBurnTimeLong0L = (dataBurnTime) > (0L);
                        dataBurnHintViewGONEDataBurnViewVISIBLE = ((dataBurn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        if((dirtyFlags & 0x15L) != 0) {
                            if(dataBurnTimeLong0L) {
                                    dirtyFlags |= 0x1000L;
                            } else {
                                    dirtyFlags |= 0x800L;
                            }
                        }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                        if (data != null) {
                            // read data.sendState
                            dataSendState = data.getSendState();
                        }
                }
        }

        if ((dirtyFlags & 0x1000L) != 0) {

                // Example: burnTime 5000 with burn false gives true, so the indicator below is
                // VISIBLE. burn true gives false and GONE. With burnTime 0, 0x1000 is never set
                // and the indicator is GONE whatever burn is.
                dataBurnTimeLong0LViewINVISIBLEViewVISIBLE = !dataBurn;
        }
        if ((dirtyFlags & 0x15L) != 0) {

                // burn indicator shows only for a pending burn time on a message not yet burned
                dataBurnViewVISIBLE = ((dataBurnTimeLong0L) ? (dataBurnTimeLong0LViewINVISIBLEViewVISIBLE) : (false));
                if((dirtyFlags & 0x15L) != 0) {
                    if(dataBurnViewVISIBLE) {
                            dirtyFlags |= 0x40L;
                    } else {
                            dirtyFlags |= 0x20L;
                    }
                }
                dataBurnViewINVISIBLEDataBurnTimeLong0LViewGONEViewGONE = ((dataBurnViewVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.burnHint.setVisibility(dataBurnHintViewGONEDataBurnViewVISIBLE);
            this.itemMsgBurnShow.setVisibility(dataBurnViewINVISIBLEDataBurnTimeLong0LViewGONEViewGONE);
            // With burn true, the hint is VISIBLE and the content GONE. With burn false, the hint
            // is GONE and the content VISIBLE. The indicator follows the value computed above.
            this.itemMsgContent.setVisibility(dataBurnViewVISIBLEDataBurnHintViewGONE);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Head, name and background color are passed together, so a change to any of them
            // under mask 0x13 reloads the image.
            ImgBindingAdapter.loadHead(this.itemMsgHead, dataSenderHead, dataSenderName, dataSenderBgColor);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.itemMsgName, dataSenderName);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs before mOldDataSendState is overwritten, so the adapter receives the previous
            // state alongside the new one.
            MsgBindingAdapter.sendMsgState(this.itemMsgSendState, mOldDataSendState, dataSendState);
        }
        if((dirtyFlags & 0x19L) != 0) {
            // Updated under the same mask as the call above, so the stored old value always
            // matches what the icon last received.
            mOldDataSendState = dataSendState;
        }
    }

    @NonNull
    public static ItemMsgSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMsgSendBinding) DataBindingUtil.inflate(inflater, R.layout.item_msg_send, root, attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static ItemMsgSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgSendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then validates the root tag and builds the
        // binding through bind.
        return bind(inflater.inflate(R.layout.item_msg_send, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMsgSendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgSendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of item_msg_send carries this tag. Any other view is rejected with a
        // RuntimeException before its children are cast to this layout's view types.
        if (!"layout/item_msg_send_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMsgSendBinding(bindingComponent, view);
    }
}
