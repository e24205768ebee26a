/*
 * Binds a chat message row to one observable ItemMsgContentData. The record supplies the sender
 * name text, the avatar (via ImgBindingAdapter.loadHead) and the visibility of the content area,
 * the burn hint and the burn indicator. Setters and change callbacks only record dirty bits in
 * mDirtyFlags and request a rebind; executeBindings reads and clears the bits and updates each
 * view group only when its mask matches. Bit 1 stands for a new record or field id 0, bit 2 for
 * field id 112, bit 4 for field id 11 and bit 8 for a full refresh. The static inflate and bind
 * factories build instances and require the root view to carry this layout's tag.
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

public class ItemMsgRecBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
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
    public final TextView itemMsgName;
    @NonNull
    public final CircleImageView itemMsgRecHead;
    @Nullable
    private ItemMsgContentData mData;
    /**
     * -1 sets every bit until the constructor's invalidateAll replaces the value with the
     * full-refresh bit 8.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The check icon has an id but no binding expression, so it lands in slot 6 and
        // executeBindings never writes it.
        sViewsWithIds.put(R.id.item_msg_check, 6);
    }

    public ItemMsgRecBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the record registered in slot 0 by setData.
        super(bindingComponent, root, 1);
        // Seven slots: 0 to 5 are the bound views and 6 is the check icon from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.burnHint = (TextView) bindings[4];
        this.burnHint.setTag(null);
        this.itemMsgBackground = (ConstraintLayout) bindings[0];
        this.itemMsgBackground.setTag(null);
        this.itemMsgBurnShow = (ImageView) bindings[5];
        this.itemMsgBurnShow.setTag(null);
        this.itemMsgCheck = (ImageView) bindings[6];
        this.itemMsgContent = (RelativeLayout) bindings[3];
        this.itemMsgContent.setTag(null);
        this.itemMsgName = (TextView) bindings[2];
        this.itemMsgName.setTag(null);
        this.itemMsgRecHead = (CircleImageView) bindings[1];
        this.itemMsgRecHead.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone matches all three masks 13, 11 and 9, so a full refresh rewrites the
            // visibilities, the name and the avatar.
            this.mDirtyFlags = 8;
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
        // Only variable id 29 is accepted; any other id returns false.
        if (29 == variableId) {
            setData((ItemMsgContentData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Registers this binding as observer of the new record in slot 0 and drops the old one, so
        // the record's property changes arrive in onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Nullable
    public ItemMsgContentData getData() {
        return this.mData;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((ItemMsgContentData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        // Each field id maps to its own bit so that only dependent views refresh. Id 112 sets bit
        // 2, which only the name mask 11 contains, and id 11 sets bit 4, which only the visibility
        // mask 13 contains. Any other id except 0 returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 112) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 11) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes made during the view updates set fresh
            // bits and schedule another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int burnShowVisibility = 0;
        String dataSenderName = null;
        int contentVisibility = 0;
        boolean burnShow = false;
        boolean burn = false;
        int burnHintVisibility = 0;
        String dataGetSenderName = null;
        String dataGetSenderHead = null;
        boolean hasBurnTime = false;
        boolean notBurn = false;
        long burnTime = 0;
        ItemMsgContentData data = this.mData;
        String dataGetSenderBgColor = null;
        // Mask 15 covers all four input bits; value computation is skipped entirely when nothing
        // is dirty.
        if ((15 & dirtyFlags) != 0) {
            // Mask 11 is bits 1, 2 and 8; a null record leaves the name null, which clears the
            // text.
            if ((11 & dirtyFlags) != 0) {
                if (data != null) {
                    dataSenderName = data.getSenderName();
                }
            }
            // Mask 9 is bits 1 and 8, so the avatar inputs are re-read only for a new record or a
            // full refresh, not after field id 112 or 11 changes.
            if ((9 & dirtyFlags) != 0) {
                if (data != null) {
                    dataGetSenderName = data.getSenderName();
                    dataGetSenderHead = data.getSenderHead();
                    dataGetSenderBgColor = data.getSenderBgColor();
                }
            }
            // Mask 13 is bits 1, 4 and 8; a null record leaves burn false and burnTime 0, giving
            // visible content, a hidden hint and a hidden burn indicator.
            if ((13 & dirtyFlags) != 0) {
                if (data != null) {
                    burn = data.getBurn();
                    burnTime = data.burnTime;
                }
                if ((13 & dirtyFlags) != 0) {
                    if (burn) {
                        dirtyFlags |= 128;
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 64;
                        dirtyFlags |= 256;
                    }
                }
                // Visibility values are View.GONE (8) and View.VISIBLE (0): while burn is true the
                // content area is hidden and the hint shown, and the reverse otherwise.
                if (burn) {
                    contentVisibility = 8;
                } else {
                    contentVisibility = 0;
                }
                if (burn) {
                    burnHintVisibility = 0;
                } else {
                    burnHintVisibility = 8;
                }
                // Only a strictly positive burnTime counts; 0 or a negative value leaves
                // hasBurnTime false.
                if (0 < burnTime) {
                    hasBurnTime = true;
                }
                if ((13 & dirtyFlags) != 0) {
                    if (hasBurnTime) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
            }
            // notBurn is computed only when hasBurnTime set bit 2048 in this pass, which is the
            // only case in which burnShow reads it.
            if ((2048 & dirtyFlags) != 0) {
                if (!burn) {
                    notBurn = true;
                }
            }
            if ((13 & dirtyFlags) != 0) {
                // burnShow is true only when burnTime is positive and burn is false. For example,
                // burn false with burnTime 30 shows the indicator, while burn true with burnTime
                // 30, or burn false with burnTime 0, hides it.
                if (hasBurnTime) {
                    burnShow = notBurn;
                }
                if ((13 & dirtyFlags) != 0) {
                    if (burnShow) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                if (burnShow) {
                    burnShowVisibility = 0;
                } else {
                    burnShowVisibility = 8;
                }
            }
        }
        // Views are written only after every value is computed, and each group only when its mask
        // matched.
        if ((13 & dirtyFlags) != 0) {
            this.burnHint.setVisibility(burnHintVisibility);
            this.itemMsgBurnShow.setVisibility(burnShowVisibility);
            this.itemMsgContent.setVisibility(contentVisibility);
        }
        if ((11 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.itemMsgName, dataSenderName);
        }
        if ((9 & dirtyFlags) != 0) {
            // Sender head, name and background color are passed together; all three are null when
            // the record is null.
            ImgBindingAdapter.loadHead(this.itemMsgRecHead, dataGetSenderHead, dataGetSenderName, dataGetSenderBgColor);
        }
    }

    @NonNull
    public static ItemMsgRecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgRecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, inflation goes through DataBindingUtil; attachToRoot decides whether the
        // row is added to that parent.
        return (ItemMsgRecBinding) DataBindingUtil.<ItemMsgRecBinding>inflate(inflater, R.layout.item_msg_rec, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMsgRecBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgRecBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent the layout is inflated detached and then handed to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.item_msg_rec, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMsgRecBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgRecBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, throws
        // a RuntimeException instead of returning a binding.
        if ("layout/item_msg_rec_0".equals(view.getTag())) {
            return new ItemMsgRecBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
