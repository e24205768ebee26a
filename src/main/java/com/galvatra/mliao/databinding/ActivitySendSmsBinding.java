/*
 * Wires the invite button of an SMS invitation screen to a SendSmsActivity held as the sendSms
 * variable. The nickname, phone, title and root views are exposed as fields but get no bound
 * values. executeBindings only attaches the click listener, and only on a full pass. The listener
 * reads mSendSms when clicked, so setSendSms needs no view update to take effect.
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

import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;

/**
 * Binds activity_send_sms: nickname and phone are written by SendSmsActivity, held as sendSms; the
 * invite button calls sendSms.invite(view).
 */
public class ActivitySendSmsBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views take slots 2 to 4; slot 1 goes to the invite text, which has a click
        // expression and is found by its tag.
        sViewsWithIds.put(R.id.send_sms_title, 2);
        sViewsWithIds.put(R.id.nickname, 3);
        sViewsWithIds.put(R.id.phone, 4);
    }
    // views
    @NonNull
    public final android.widget.TextView nickname;
    @NonNull
    public final android.widget.TextView phone;
    @NonNull
    public final android.widget.TextView sendSmsInvite;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout sendSmsTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.ui.activity.SendSmsActivity mSendSms;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivitySendSmsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed slots: no value is registered with updateRegistration, so onFieldChange has
        // no cases.
        super(bindingComponent, root, 0);
        // 5 slots: the root, the invite text, the title, the nickname and the phone.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickname = (android.widget.TextView) bindings[3];
        this.phone = (android.widget.TextView) bindings[4];
        this.sendSmsInvite = (android.widget.TextView) bindings[1];
        this.sendSmsInvite.setTag(null);
        this.sendSmsTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[2];
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the setup bit that executeBindings tests before attaching the click
                // listener.
                mDirtyFlags = 0x2L;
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
        if (BR.sendSms == variableId) {
            setSendSms((com.galvatra.mliao.ui.activity.SendSmsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSendSms(@Nullable com.galvatra.mliao.ui.activity.SendSmsActivity SendSms) {
        // Bit 0x1 is raised, but no block in executeBindings tests it, so the pass it schedules
        // changes no view; the next click picks up the new activity.
        this.mSendSms = SendSms;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding learn that the sendSms variable changed.
        notifyPropertyChanged(BR.sendSms);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.ui.activity.SendSmsActivity getSendSms() {
        return mSendSms;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so bits set during this pass start
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvatra.mliao.ui.activity.SendSmsActivity sendSms = mSendSms;

        if ((dirtyFlags & 0x2L) != 0) {

            // Attached on each full pass; mCallback1 stays the same object for the life of the
            // binding.
            this.sendSmsInvite.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sendSms
        com.galvatra.mliao.ui.activity.SendSmsActivity sendSms = mSendSms;
        // sendSms != null
        boolean sendSmsJavaLangObjectNull = false;

        // With no activity set the click is ignored; otherwise the clicked view is passed to
        // invite.
        sendSmsJavaLangObjectNull = (sendSms) != (null);
        if (sendSmsJavaLangObjectNull) {
            sendSms.invite(callbackArg_0);
        }
    }

    @NonNull
    public static ActivitySendSmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySendSmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with this layout id; the other overloads add the
        // default component or inflate a detached view and then check the tag in bind.
        return DataBindingUtil.<ActivitySendSmsBinding>inflate(inflater, R.layout.activity_send_sms, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySendSmsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySendSmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_send_sms, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySendSmsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySendSmsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, throwing a RuntimeException that
        // shows the actual tag.
        if (!"layout/activity_send_sms_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySendSmsBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sendSms
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
