/*
 * Binds a personal-card dialog whose cancel and send texts forward clicks to two
 * PerfectClickListener handlers. It also holds a friend item and a name that no view here reads.
 * The clickable views get OnClickListener callbacks on the first full binding pass. Each click
 * then calls the handler field as it stands at that moment, or does nothing when that field is
 * null. The other views are exposed as fields for callers to fill in themselves.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.util.PerfectClickListener;
import com.galvatra.mliao.vo.FriendItem;

/**
 * Only tvCancel and tvSend are wired here, through source ids 1 and 2. tvCard, tvName, ivHead and
 * etComment are set directly by callers.
 */
public class DialogPersonalCardBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etComment;
    @NonNull
    public final CircleImageView ivHead;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvCard;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSend;
    // values
    @Nullable
    private PerfectClickListener mCancelClick;
    @Nullable
    private FriendItem mFriend;
    @Nullable
    private String mName;
    @Nullable
    private PerfectClickListener mSendClick;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;

    /**
     * Bits set in this class: 0x1 for cancelClick, 0x8 for sendClick and 0x10 for rebind
     * everything. executeBindings tests only 0x10.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Maps view ids to slots 3–6 of the bindings array, so mapBindings finds those views by
        // id. Slots 0–2 are found by tag, which is why only those views have their tags cleared in
        // the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_head, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_card, 5);
        sViewsWithIds.put(R.id.et_comment, 6);
    }

    public DialogPersonalCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots in total: 0–2 come from tags and 3–6 from the id map above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.etComment = (EditText) bindings[6];
        this.ivHead = (CircleImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel = (TextView) bindings[1];
        this.tvCancel.setTag(null);
        this.tvCard = (TextView) bindings[5];
        this.tvName = (TextView) bindings[4];
        this.tvSend = (TextView) bindings[2];
        this.tvSend.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new OnClickListener(this, 2);
        mCallback29 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only mask executeBindings tests is 0x10, so this value is what attaches the
            // listeners on the first pass.
            mDirtyFlags = 0x10L;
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
        // Routes by id to the typed setter and returns false for any other id. Ids 42 and 79 reach
        // setFriend and setName.
        if (15 == variableId) {
            setCancelClick((PerfectClickListener) variable);
        } else if (42 == variableId) {
            setFriend((FriendItem) variable);
        } else if (79 == variableId) {
            setName((String) variable);
        } else if (107 == variableId) {
            setSendClick((PerfectClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1 and requests a rebind, but no view changes, because clicks read mCancelClick
     * live. setSendClick behaves the same with 0x8.
     */
    public void setCancelClick(@Nullable PerfectClickListener CancelClick) {
        this.mCancelClick = CancelClick;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public PerfectClickListener getCancelClick() {
        return mCancelClick;
    }
    /**
     * Stores the value only. No dirty bit is set, no change is notified and no rebind is
     * requested. setName works the same way.
     */
    public void setFriend(@Nullable FriendItem Friend) {
        this.mFriend = Friend;
    }
    @Nullable
    public FriendItem getFriend() {
        return mFriend;
    }
    public void setName(@Nullable String Name) {
        this.mName = Name;
    }
    @Nullable
    public String getName() {
        return mName;
    }
    public void setSendClick(@Nullable PerfectClickListener SendClick) {
        this.mSendClick = SendClick;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }
    @Nullable
    public PerfectClickListener getSendClick() {
        return mSendClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are read and zeroed under the lock so that bits set during this pass
            // survive until the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvatra.mliao.util.PerfectClickListener cancelClick = mCancelClick;
        com.galvatra.mliao.util.PerfectClickListener sendClick = mSendClick;

        // True only after invalidateAll. Bits 0x1 and 0x8 alone skip this block and leave the
        // views unchanged.
        if ((dirtyFlags & 0x10L) != 0) {
            this.tvCancel.setOnClickListener(mCallback29);
            this.tvSend.setOnClickListener(mCallback30);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Case 1 calls the cancel handler and case 2 the send handler, each with the clicked view.
        // Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // cancelClick != null
                boolean cancelClickJavaLangObjectNull = false;
                // cancelClick
                com.galvatra.mliao.util.PerfectClickListener cancelClick = mCancelClick;



                cancelClickJavaLangObjectNull = (cancelClick) != (null);
                if (cancelClickJavaLangObjectNull) {




                    cancelClick.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // sendClick != null
                boolean sendClickJavaLangObjectNull = false;
                // sendClick
                com.galvatra.mliao.util.PerfectClickListener sendClick = mSendClick;



                sendClickJavaLangObjectNull = (sendClick) != (null);
                if (sendClickJavaLangObjectNull) {




                    sendClick.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @NonNull
    public static DialogPersonalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPersonalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.dialog_personal_card under the given parent and
        // returns this binding.
        return (DialogPersonalCardBinding)DataBindingUtil.<DialogPersonalCardBinding>inflate(inflater, R.layout.dialog_personal_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogPersonalCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPersonalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then runs bind's tag check.
        return bind(inflater.inflate(R.layout.dialog_personal_card, null, false), bindingComponent);
    }
    @NonNull
    public static DialogPersonalCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPersonalCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views that lack this layout's root tag, including a null tag, are rejected before the
        // constructor tries to map them.
        if (!"layout/dialog_personal_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPersonalCardBinding(bindingComponent, view);
    }
}
