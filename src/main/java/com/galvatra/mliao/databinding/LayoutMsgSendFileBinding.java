/*
 * Binds a sent-file chat message row whose body is an included file layout, adding a cancel icon
 * shown while the transfer is in progress. The two variables, an ItemMsgContentData and a
 * MsgSendFileData, are stored here, and each rebind forwards them to the included
 * LayoutMsgFileBinding before that child's own bindings are run. Changes mark bits in mDirtyFlags,
 * and executeBindings uses them to choose what to forward and whether to toggle the cancel icon.
 * The static inflate and bind factories check the root tag and then build the binding.
 */
package com.galvatra.mliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemMsgContentData;
import com.galvatra.mliao.data.MsgSendFileData;

public class LayoutMsgSendFileBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // One include in slot 0, the root, places layout_msg_file at binding index 2 with its own
        // binding class.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_msg_file"},
            new int[] {2},
            new int[] {R.layout.layout_msg_file});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.galvatra.mliao.databinding.LayoutMsgFileBinding mboundView01;
    @NonNull
    public final android.widget.ImageView msgFileCancelUp;
    // variables
    @Nullable
    private MsgSendFileData mContentData;
    @Nullable
    private ItemMsgContentData mData;

    /**
     * Bit map: 0x1 data, 0x2 contentData, 0x4 contentData field 33, 0x8 full invalidate; -1L keeps
     * everything dirty until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public LayoutMsgSendFileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // 3 slots: root at 0, cancel icon at 1, included file binding at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.galvatra.mliao.databinding.LayoutMsgFileBinding) bindings[2];
        // Registering the include as contained links its rebinds to this parent binding.
        setContainedBinding(this.mboundView01);
        this.msgFileCancelUp = (android.widget.ImageView) bindings[1];
        this.msgFileCancelUp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so a full refresh reaches its views even if its
        // variables are unchanged.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work while the included binding still has unflushed changes, even when
        // this binding's own flags are clear.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (29 == variableId) {
            setData((ItemMsgContentData) variable);
        }
        else if (27 == variableId) {
            setContentData((MsgSendFileData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ItemMsgContentData Data) {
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
    public void setContentData(@Nullable MsgSendFileData ContentData) {
        // Slot 1 registration makes property changes on this object arrive in onChangeContentData.
        updateRegistration(1, ContentData);
        this.mContentData = ContentData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Nullable
    public MsgSendFileData getContentData() {
        return mContentData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ItemMsgContentData) object, fieldId);
            case 1 :
                return onChangeContentData((MsgSendFileData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ItemMsgContentData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentData(MsgSendFileData ContentData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // Flags are read and cleared under the lock so changes during this pass schedule a new
            // one.
            mDirtyFlags = 0;
        }
        // field contentData.doing
        boolean contentDataDoing = false;
        // variable com.galvatra.mliao.data.ItemMsgContentData data
        ItemMsgContentData data = mData;
        // variable com.galvatra.mliao.data.MsgSendFileData contentData
        MsgSendFileData contentData = mContentData;

        int contentDataDoingViewVISIBLEViewGONE = 0;

        // 0xe is 0x8|0x4|0x2; e.g. dirty 0x4 from field 33 recomputes visibility, but 0x4 & 0xa
        // and 0x4 & 0x9 are 0, so the include gets nothing new.
        if ((dirtyFlags & 0xeL) != 0) {
            // read  contentData.doing
            contentDataDoing = (contentData != null)?(contentData.getDoing()):(contentDataDoing);
            if((dirtyFlags & 0xeL) != 0) {
                    if(contentDataDoing) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
                // read  contentData.doing ? View.VISIBLE : View.GONE
                contentDataDoingViewVISIBLEViewGONE = ((contentDataDoing) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            // Forwards the same content object on a replacement or full invalidate, so the include
            // observes it too.
            this.mboundView01.setContentData(contentData);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView01.setData(data);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The cancel drawable is fixed, so it is set only on a full invalidate.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.msgFileCancelUp, getDrawableFromResource(msgFileCancelUp, R.drawable.ic_cancel_down));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.msgFileCancelUp.setVisibility(contentDataDoingViewVISIBLEViewGONE);
        }
        // Runs the included binding's pending work now, after it has received this pass's
        // variables, so the whole row updates in one pass.
        executeBindingsOn(mboundView01);
    }
    @NonNull
    public static LayoutMsgSendFileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgSendFileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_msg_send_file, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMsgSendFileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgSendFileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutMsgSendFileBinding)android.databinding.DataBindingUtil.<LayoutMsgSendFileBinding>inflate(inflater, R.layout.layout_msg_send_file, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMsgSendFileBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMsgSendFileBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag, otherwise a RuntimeException reports the
        // tag it found.
        if (!"layout/layout_msg_send_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMsgSendFileBinding(bindingComponent, view);
    }
}
