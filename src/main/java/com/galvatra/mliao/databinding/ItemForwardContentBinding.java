/*
 * Binds an ItemForwardContentData to four views: a check icon, a round head image, an index letter
 * and a name label. setData, or a property change on the registered data object, sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * object's lock and refreshes only the views whose mask they hit. Bit 0x1 stands for a new data
 * object and 0x20 for invalidateAll, and both are in every view mask, so either one refreshes
 * every view. The static inflate and bind methods build the instance, and bind first checks the
 * root view's layout tag.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemForwardContentData;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;

public class ItemForwardContentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the divider's view id to binding slot 5. A view found only this way is looked up by id
     * and is never written by executeBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_forward_line, 5);
    }

    @NonNull
    public final ImageView itemForwardCheck;
    @NonNull
    public final CircleImageView itemForwardHead;
    @NonNull
    public final TextView itemForwardLetter;
    @NonNull
    public final View itemForwardLine;
    @NonNull
    public final TextView itemForwardName;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * May be null. executeBindings then leaves every value at its default: the unchecked icon, no
     * private-chat icon, and the letter hidden.
     */
    @Nullable
    private ItemForwardContentData mData;
    /**
     * Holds pending-update bits and is read and written only under this object's lock. It starts
     * with all bits set, and the constructor's invalidateAll then narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public ItemForwardContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observer slot. setData fills it as index 0, and onFieldChange reads it back
        // as localFieldId 0.
        super(bindingComponent, root, 1);
        // Fills six slots. The tagged views take slots 0 to 4 (root, letter, check, head, name),
        // and the divider takes slot 5 from sViewsWithIds; the casts below depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemForwardCheck = (ImageView) bindings[2];
        // The tag is cleared on each view this class writes to. itemForwardLine is located by id
        // only and keeps its own tag.
        this.itemForwardCheck.setTag(null);
        this.itemForwardHead = (CircleImageView) bindings[3];
        this.itemForwardHead.setTag(null);
        this.itemForwardLetter = (TextView) bindings[1];
        this.itemForwardLetter.setTag(null);
        this.itemForwardLine = (View) bindings[5];
        this.itemForwardName = (TextView) bindings[4];
        this.itemForwardName.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets 0x20, which every mask in executeBindings contains, so the first pass fills all
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the bits instead of ORing them in; because 0x20 is in every view mask, anything
        // already pending is still covered.
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set, including from construction until the first
            // executeBindings pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 29 is accepted; any other id returns false and changes nothing. A value
        // of another type throws ClassCastException at the cast.
        if (29 == variableId) {
            setData((ItemForwardContentData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ItemForwardContentData Data) {
        // Moves observer slot 0 to the new object so its later property changes reach
        // onFieldChange. Passing null just drops the old registration.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            // Bit 0x1 is in every view mask, so setting data refreshes all views, even when the
            // same object is set again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Nullable
    public ItemForwardContentData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, so any other localFieldId returns false.
        switch (localFieldId) {
            case 0:
                return onChangeData((ItemForwardContentData) object, fieldId);
        }
        return false;
    }

    /**
     * Turns a property id into one dirty bit, and the masks in executeBindings decide which views
     * that bit reaches. For example, fieldId 18 sets 0x4, which only mask 0x25 contains, so only
     * the check icon is refreshed. fieldId 64 sets 0x2 and reaches only the letter; 57 (0x8) and 9
     * (0x10) reach only the head image. Unknown ids return false and schedule nothing.
     */
    private boolean onChangeData(ItemForwardContentData Data, int fieldId) {
        // Sets the same 0x1 bit as setData, so every view is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 64) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 57) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and zeroes them under the lock. A change that arrives while views
        // are being set then marks a fresh pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value starts at its default, and that default is what a view receives when data is
        // null.
        Drawable dataCheckDrawable = null;
        int dataLetterVisibility = 0;
        String dataImgUrl = null;
        String dataName = null;
        ItemForwardContentData data = mData;
        String dataBgColor = null;
        boolean dataCheck = false;
        byte dataType = 0;
        String dataLetter = null;
        Drawable dataTypePrivateDrawable = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // Reads the head image's three inputs whenever any of 0x1, 0x8, 0x10 or 0x20 is set.
            // Mask 0x21 is a subset of 0x39, so dataName is always loaded here before the name
            // label uses it below.
            if ((dirtyFlags & 0x39L) != 0 && data != null) {
                dataImgUrl = data.getImgUrl();
                dataName = data.getName();
                dataBgColor = data.getBgColor();
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (data != null) {
                    dataCheck = data.getCheck();
                }
                if ((dirtyFlags & 0x25L) != 0) {
                    if (dataCheck) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // data.check ? ic_add_friend_check : ic_add_friend_default
                dataCheckDrawable = dataCheck
                        ? getDrawableFromResource(itemForwardCheck, R.drawable.ic_add_friend_check)
                        : getDrawableFromResource(itemForwardCheck, R.drawable.ic_add_friend_default);
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if (data != null) {
                    dataType = data.getType();
                }
                // type 3 marks a private chat
                boolean dataTypePrivate = dataType == 3;
                if ((dirtyFlags & 0x21L) != 0) {
                    if (dataTypePrivate) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // Only type 3 puts ic_pri_chat on the name's left. Any other type, including the 0
                // left by null data, passes null and clears the icon.
                dataTypePrivateDrawable = dataTypePrivate
                        ? getDrawableFromResource(itemForwardName, R.drawable.ic_pri_chat) : null;
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (data != null) {
                    dataLetter = data.getLetter();
                }
                // TextUtils.isEmpty treats null and "" alike. Example: letter "A" gives VISIBLE,
                // while null or "" gives GONE.
                boolean dataLetterIsEmpty = TextUtils.isEmpty(dataLetter);
                if ((dirtyFlags & 0x23L) != 0) {
                    if (dataLetterIsEmpty) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // TextUtils.isEmpty(data.letter) ? View.GONE : View.VISIBLE
                dataLetterVisibility = dataLetterIsEmpty ? View.GONE : View.VISIBLE;
            }
        }
        // Each view is written only when its own mask hits: 0x25 for the check icon, 0x39 for the
        // head, 0x23 for the letter, and 0x21 for the name label and its icon.
        if ((dirtyFlags & 0x25L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.itemForwardCheck, dataCheckDrawable);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            // URL, name and background color are always passed together, so loadHead receives them
            // as one set even when only one input's bit changed.
            ImgBindingAdapter.loadHead(this.itemForwardHead, dataImgUrl, dataName, dataBgColor);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // Text and visibility are set together, so a letter that becomes empty is both blanked
            // and hidden.
            TextViewBindingAdapter.setText(this.itemForwardLetter, dataLetter);
            this.itemForwardLetter.setVisibility(dataLetterVisibility);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.itemForwardName, dataTypePrivateDrawable);
            TextViewBindingAdapter.setText(this.itemForwardName, dataName);
        }
    }

    /**
     * Uses the default DataBindingComponent; the four-argument overload lets a caller supply its
     * own.
     */
    @NonNull
    public static ItemForwardContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemForwardContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding. It attaches to root only
        // when attachToRoot is true, and root may be null.
        return (ItemForwardContentBinding) DataBindingUtil.inflate(inflater, R.layout.item_forward_content, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemForwardContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemForwardContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the view to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.item_forward_content, null, false), bindingComponent);
    }

    @NonNull
    public static ItemForwardContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemForwardContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, including null, throws RuntimeException instead of
        // binding the view.
        if (!"layout/item_forward_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemForwardContentBinding(bindingComponent, view);
    }
}
