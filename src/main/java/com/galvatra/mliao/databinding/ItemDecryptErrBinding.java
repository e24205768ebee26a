/*
 * Binds one ItemMsgContentData to a row with a name label, a round head image and a
 * MessageStateView, showing the sender name, head, formatted message time and a fixed string
 * resource as the message content. Setters, observer callbacks and invalidateAll only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes those bits and pushes only the
 * affected values to the views. Bit 0x1 means the data object was replaced or reported a
 * whole-object change, 0x2 means field id 112 changed, and 0x4 means a full invalidate. The static
 * inflate and bind factories all end in the constructor, which maps the views and schedules the
 * first full bind.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.widget.MessageStateView;

public class ItemDecryptErrBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ConstraintLayout itemMsgContentParent;
    @NonNull
    public final TextView itemMsgName;
    @NonNull
    public final CircleImageView itemMsgRecHead;
    @NonNull
    public final MessageStateView itemMsgText;
    // variables
    @Nullable
    private ItemMsgContentData mData;
    // values
    private String mOldConnotReadText;
    private String mOldShowMsgTime;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces it with 0x4
     * before any bind runs.
     */
    private long mDirtyFlags = -1L;

    public ItemDecryptErrBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the number of observable slots; setData uses slot 0.
        super(bindingComponent, root, 1);
        // mapBindings collects 4 views by their binding index: 0 parent, 1 head, 2 name, 3 message
        // view; each binding tag is then cleared.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemMsgContentParent = ((ConstraintLayout) bindings[0]);
        this.itemMsgContentParent.setTag(null);
        this.itemMsgName = ((TextView) bindings[2]);
        this.itemMsgName.setTag(null);
        this.itemMsgRecHead = ((CircleImageView) bindings[1]);
        this.itemMsgRecHead.setTag(null);
        this.itemMsgText = ((MessageStateView) bindings[3]);
        this.itemMsgText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment discards other pending bits, which is harmless because every mask
            // in executeBindings (0x7, 0x5, 0x4) includes 0x4.
            mDirtyFlags = 0x4L;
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
        // Variable id 29 is the only one accepted; any other id leaves state untouched and returns
        // false.
        if (29 == variableId) {
            setData((ItemMsgContentData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
        // Moves the slot 0 observer onto the new object, so its later property changes arrive in
        // onFieldChange with localFieldId 0.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemMsgContentData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        // Field id 0 is the data-binding signal that every property changed, so it sets the same
        // bit as replacing the object.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change arriving while views are updated
        // sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataSenderName = null;
        java.lang.String dataSenderHead = null;
        java.lang.String dataSenderBgColor = null;
        java.lang.String showMsgTime = null;
        java.lang.String itemMsgTextAndroidStringMsgAdapterConnotReadItemMsgTextResourcesGetString = null;
        com.galvatra.mliao.data.ItemMsgContentData data = mData;
        long dataMsgTime = 0;

        if ((dirtyFlags & 0x7L) != 0) {


                if ((dirtyFlags & 0x7L) != 0) {
                    // With null data the strings stay null and the time stays 0, and
                    // getShowMsgTime is still called with 0.
                    if (data != null) {
                        // read data.senderName
                        dataSenderName = data.getSenderName();
                        // read data.senderHead
                        dataSenderHead = data.getSenderHead();
                        // read data.senderBgColor
                        dataSenderBgColor = data.getSenderBgColor();
                        // read data.msgTime
                        dataMsgTime = data.getMsgTime();
                    }

                    // read TimeUtils.getShowMsgTime(data.msgTime)
                    showMsgTime = com.galvatra.mliao.util.TimeUtils.getShowMsgTime(dataMsgTime);
                }
            // Runs for any bit in 0x7, including 0x2 alone, so a field-112 change re-reads the
            // name.
            if (data != null) {
                // read data.senderName
                dataSenderName = data.getSenderName();
            }
        }
        // The resource string is read only on a full invalidate, so a data change alone never
        // reloads it.
        if ((dirtyFlags & 0x4L) != 0) {

                // read R.string.msgAdapter_connot_read
                itemMsgTextAndroidStringMsgAdapterConnotReadItemMsgTextResourcesGetString = itemMsgText.getResources().getString(R.string.msgAdapter_connot_read);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemMsgName, dataSenderName);
            com.galvatra.mliao.mvvm.ImgBindingAdapter.loadHead(this.itemMsgRecHead, dataSenderHead, dataSenderName, dataSenderBgColor);
        }
        // Example: a field-112 change gives dirtyFlags 0x2, and 0x2 & 0x5 is 0, so the time is not
        // pushed while name and head are.
        if ((dirtyFlags & 0x5L) != 0) {

            // The adapter receives the previous time from mOldShowMsgTime along with the new one;
            // the stored value is replaced only after this call, under the same mask.
            com.galvatra.mliao.mvvm.MsgBindingAdapter.setMsgStateViewTime(this.itemMsgText, this.mOldShowMsgTime, showMsgTime);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // As with the time, the old content text is passed first and is overwritten only after
            // the call.
            com.galvatra.mliao.mvvm.MsgBindingAdapter.setMsgStateViewContent(this.itemMsgText, mOldConnotReadText, itemMsgTextAndroidStringMsgAdapterConnotReadItemMsgTextResourcesGetString);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mOldShowMsgTime = showMsgTime;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mOldConnotReadText = itemMsgTextAndroidStringMsgAdapterConnotReadItemMsgTextResourcesGetString;
        }
    }
    @NonNull
    public static ItemDecryptErrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDecryptErrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemDecryptErrBinding>inflate(inflater, com.galvatra.mliao.R.layout.item_decrypt_err, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDecryptErrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDecryptErrBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked and wrapped by bind.
        return bind(inflater.inflate(com.galvatra.mliao.R.layout.item_decrypt_err, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDecryptErrBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDecryptErrBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binding fails with a RuntimeException unless the root view's tag is exactly this
        // layout's tag string.
        if (!"layout/item_decrypt_err_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDecryptErrBinding(bindingComponent, view);
    }
}
