/*
 * Binds one friend-request row to a ReqFriendVm, filling the avatar, the name, the content text, a
 * play/stop image, and two views whose visibility swaps on isAdd, and wiring three click handlers
 * that forward to the view model. Setting the view model, or a change in any of its five
 * observable fields, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears those bits under the lock, re-reads only the groups whose masks intersect them, moves
 * observers onto the current observables, and writes the results to the views. Instances come from
 * the static inflate/bind factories, which require the root view's tag to match this layout.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ReqFriendVm;

public class ItemReqFriendBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Views captured by their index in the bindings array: 0 is the root, and 3, 4, 5 and 6 are
     * inner views; only reqHead (1) and reqName (2) are public, and the rest are written only by
     * executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    public final com.galvatra.bxlib.widget.CircleImageView reqHead;
    @NonNull
    public final android.widget.TextView reqName;
    /**
     * Each listener is created on the first bind that has a non-null view model, then reused, and
     * on later rebinds in the 0x50 group it is pointed at the current view model through setValue.
     */
    private OnClickListenerImpl mReqVmIsPlayAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mReqVmToUserInfoAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mReqVmAgreeAndroidViewViewOnClickListener;

    @Nullable
    private ReqFriendVm mReqVm;
    /**
     * Pending-update bits: 0x1 isShow, 0x2 name, 0x4 isCheck, 0x8 isAdd, 0x10 the view model
     * itself, 0x20 content, 0x40 full invalidation; the initial -1 is replaced by 0x40 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemReqFriendBinding(@NonNull DataBindingComponent bindingComponent,
                                @NonNull View root) {
        // 6 is the number of observable slots used by updateRegistration (local ids 0 to 5), and 7
        // is the number of views mapped by index.
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each captured view's tag is cleared after mapping, and the root is then tagged with this
        // binding through setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.reqHead = (com.galvatra.bxlib.widget.CircleImageView) bindings[1];
        this.reqHead.setTag(null);
        this.reqName = (android.widget.TextView) bindings[2];
        this.reqName.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view even if no view
        // model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 intersects every mask in executeBindings, so every group runs; with mReqVm null
            // this gives GONE for the play image, mboundView5 GONE, mboundView6 VISIBLE, the
            // slt_voice_stop drawable and null texts.
            mDirtyFlags = 0x40L;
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
        // Only variable id 96 maps to the ReqVm variable; any other id returns false, telling the
        // caller the variable was not handled here.
        if (96 == variableId) {
            setReqVm((ReqFriendVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setReqVm(@Nullable ReqFriendVm ReqVm) {
        // Registers the view model in slot 4 so its own change notifications reach onChangeReqVm,
        // then stores it and sets 0x10 before requesting the rebind, so executeBindings sees the
        // new object.
        updateRegistration(4, ReqVm);
        this.mReqVm = ReqVm;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Nullable
    public ReqFriendVm getReqVm() {
        return mReqVm;
    }

    /**
     * Routes a change from a registered observable to its handler by the slot number given to
     * updateRegistration; returning true tells the base class a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeReqVmIsShow((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeReqVmName((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeReqVmIsCheck((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeReqVmIsAdd((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeReqVm((ReqFriendVm) object, fieldId);
            case 5:
                return onChangeReqVmContent((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeReqVmIsShow(ObservableBoolean ReqVmIsShow, int fieldId) {
        // Only field id 0 marks the bit; any other id returns false, and no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReqVmName(ObservableField<String> ReqVmName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReqVmIsCheck(ObservableBoolean ReqVmIsCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReqVmIsAdd(ObservableBoolean ReqVmIsAdd, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x10, which every mask in executeBindings includes, so a change notified with field id
     * 0 re-reads all field groups and listeners.
     */
    private boolean onChangeReqVm(ReqFriendVm ReqVm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReqVmContent(ObservableField<String> ReqVmContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits inside the lock means a change arriving during this pass
        // sets fresh bits and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ReqVmIsCheckGet = false;
        android.graphics.drawable.Drawable ReqVmIsCheckMboundView4AndroidDrawableSltVoicePlayMboundView4AndroidDrawableSltVoiceStop = null;
        java.lang.String ReqVmContentGet = null;
        boolean ReqVmIsShowGet = false;
        android.databinding.ObservableBoolean ReqVmIsShow = null;
        int ReqVmIsShowVIEWVISIBLEVIEWGONE = 0;
        android.databinding.ObservableField<java.lang.String> ReqVmName = null;
        android.graphics.drawable.Drawable ReqVmErrorHead = null;
        android.databinding.ObservableBoolean ReqVmIsCheck = null;
        android.databinding.ObservableBoolean ReqVmIsAdd = null;
        boolean ReqVmIsAddGet = false;
        android.view.View.OnClickListener ReqVmIsPlayAndroidViewViewOnClickListener = null;
        java.lang.String ReqVmNameGet = null;
        java.lang.String ReqVmHead = null;
        android.view.View.OnClickListener ReqVmToUserInfoAndroidViewViewOnClickListener = null;
        ReqFriendVm ReqVm = mReqVm;
        android.view.View.OnClickListener ReqVmAgreeAndroidViewViewOnClickListener = null;
        int ReqVmIsAddViewGONEViewVISIBLE = 0;
        int ReqVmIsAddViewVISIBLEViewGONE = 0;
        android.databinding.ObservableField<java.lang.String> ReqVmContent = null;

        // 0x7f covers all seven pending bits; each inner group tests its own field bit plus 0x10
        // (view model replaced) and 0x40 (full invalidation).
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x51 is isShow, the view model, or full invalidation; for example, isShow turning
            // true sets only 0x1, so this group and the matching visibility write below run, but
            // the other groups do not.
            if ((dirtyFlags & 0x51L) != 0) {
                    if (ReqVm != null) {
                        // read ReqVm.isShow
                        ReqVmIsShow = ReqVm.isShow;
                    }
                // Re-registering slot 0 on each pass moves the observer to the current isShow
                // object, so an old view model's field stops triggering rebinds.
                updateRegistration(0, ReqVmIsShow);


                if (ReqVmIsShow != null) {
                    // read ReqVm.isShow.get()
                    ReqVmIsShowGet = ReqVmIsShow.get();
                }
                if((dirtyFlags & 0x51L) != 0) {
                    if(ReqVmIsShowGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read ReqVm.isShow.get() ? View.VISIBLE : View.GONE
                    ReqVmIsShowVIEWVISIBLEVIEWGONE = ReqVmIsShowGet ? View.VISIBLE : View.GONE;
            }
            // 0x50 has no field bit, so head, errorHead and the three listeners are re-read only
            // when the view model is replaced or everything is invalidated; changes to those plain
            // fields alone do not update the views.
            if ((dirtyFlags & 0x50L) != 0) {
                    if (ReqVm != null) {
                        // read ReqVm.errorHead
                        ReqVmErrorHead = ReqVm.errorHead;
                        // read ReqVm.head
                        ReqVmHead = ReqVm.head;
                    }
                    if (ReqVm != null) {
                        // read ReqVm::isPlay
                        if (this.mReqVmIsPlayAndroidViewViewOnClickListener == null) {
                            this.mReqVmIsPlayAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        // setValue returns null for a null view model, so the view's click
                        // listener is cleared rather than left pointing at an old model.
                        ReqVmIsPlayAndroidViewViewOnClickListener = this.mReqVmIsPlayAndroidViewViewOnClickListener.setValue(ReqVm);
                    }
                    if (ReqVm != null) {
                        // read ReqVm::toUserInfo
                        if (this.mReqVmToUserInfoAndroidViewViewOnClickListener == null) {
                            this.mReqVmToUserInfoAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                        }
                        ReqVmToUserInfoAndroidViewViewOnClickListener = this.mReqVmToUserInfoAndroidViewViewOnClickListener.setValue(ReqVm);
                    }
                    if (ReqVm != null) {
                        // read ReqVm::agree
                        if (this.mReqVmAgreeAndroidViewViewOnClickListener == null) {
                            this.mReqVmAgreeAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                        }
                        ReqVmAgreeAndroidViewViewOnClickListener = this.mReqVmAgreeAndroidViewViewOnClickListener.setValue(ReqVm);
                    }
            }

            // 0x52: the name text is refreshed when the name observable changes, the view model is
            // replaced, or all is invalidated; a null model or field leaves the text null.
            if ((dirtyFlags & 0x52L) != 0) {
                    if (ReqVm != null) {
                        // read ReqVm.name
                        ReqVmName = ReqVm.name;
                    }
                updateRegistration(1, ReqVmName);


                if (ReqVmName != null) {
                    // read ReqVm.name.get()
                    ReqVmNameGet = ReqVmName.get();
                }
            }
            // 0x54 picks the play image's drawable: isCheck true gives slt_voice_play, while
            // false, or a null model or field, gives slt_voice_stop.
            if ((dirtyFlags & 0x54L) != 0) {
                    if (ReqVm != null) {
                        // read ReqVm.isCheck
                        ReqVmIsCheck = ReqVm.isCheck;
                    }
                updateRegistration(2, ReqVmIsCheck);


                if (ReqVmIsCheck != null) {
                    // read ReqVm.isCheck.get()
                    ReqVmIsCheckGet = ReqVmIsCheck.get();
                }
                if((dirtyFlags & 0x54L) != 0) {
                    if(ReqVmIsCheckGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read ReqVm.isCheck.get() ? @drawable/slt_voice_play : @drawable/slt_voice_stop
                    ReqVmIsCheckMboundView4AndroidDrawableSltVoicePlayMboundView4AndroidDrawableSltVoiceStop = ReqVmIsCheckGet ? getDrawableFromResource(mboundView4, R.drawable.slt_voice_play) : getDrawableFromResource(mboundView4, R.drawable.slt_voice_stop);
            }
            // 0x58 drives two opposite visibilities: isAdd true shows mboundView5 and hides
            // mboundView6, and false or null does the reverse.
            if ((dirtyFlags & 0x58L) != 0) {
                    if (ReqVm != null) {
                        // read ReqVm.isAdd
                        ReqVmIsAdd = ReqVm.isAdd;
                    }
                updateRegistration(3, ReqVmIsAdd);


                if (ReqVmIsAdd != null) {
                    // read ReqVm.isAdd.get()
                    ReqVmIsAddGet = ReqVmIsAdd.get();
                }
                if((dirtyFlags & 0x58L) != 0) {
                    if(ReqVmIsAddGet) {
                            dirtyFlags |= 0x400L|0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L|0x2000L;
                    }
                }


                    // read ReqVm.isAdd.get() ? View.GONE : View.VISIBLE
                    ReqVmIsAddViewGONEViewVISIBLE = ReqVmIsAddGet ? View.GONE : View.VISIBLE;
                    // read ReqVm.isAdd.get() ? View.VISIBLE : View.GONE
                    ReqVmIsAddViewVISIBLEViewGONE = ReqVmIsAddGet ? View.VISIBLE : View.GONE;
            }
            // 0x70: the content text is re-read when content changes, the view model is replaced,
            // or all is invalidated.
            if ((dirtyFlags & 0x70L) != 0) {
                    if (ReqVm != null) {
                        // read ReqVm.content
                        ReqVmContent = ReqVm.content;
                    }
                updateRegistration(5, ReqVmContent);


                if (ReqVmContent != null) {
                    // read ReqVm.content.get()
                    ReqVmContentGet = ReqVmContent.get();
                }
            }
        }
        // View writes use the same masks as the reads above, so each view is touched only when one
        // of its inputs changed, and each write uses values computed in this pass.
        if ((dirtyFlags & 0x50L) != 0) {
            this.mboundView0.setOnClickListener(ReqVmToUserInfoAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(ReqVmIsPlayAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(ReqVmAgreeAndroidViewViewOnClickListener);
            // The head URL and the errorHead drawable are passed together to loadHeadThumb for the
            // circular avatar.
            ImgBindingAdapter.loadHeadThumb(this.reqHead, ReqVmHead, ReqVmErrorHead);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, ReqVmContentGet);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView4, ReqVmIsCheckMboundView4AndroidDrawableSltVoicePlayMboundView4AndroidDrawableSltVoiceStop);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.mboundView4.setVisibility(ReqVmIsShowVIEWVISIBLEVIEWGONE);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            this.mboundView5.setVisibility(ReqVmIsAddViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(ReqVmIsAddViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            TextViewBindingAdapter.setText(this.reqName, ReqVmNameGet);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ReqFriendVm value;
        /**
         * The null return lets the caller install "no listener" in the same statement that
         * refreshes the captured view model.
         */
        public OnClickListenerImpl setValue(ReqFriendVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the view model captured by the most recent setValue.
            this.value.isPlay(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private ReqFriendVm value;
        public OnClickListenerImpl1 setValue(ReqFriendVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toUserInfo(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private ReqFriendVm value;
        public OnClickListenerImpl2 setValue(ReqFriendVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.agree(arg0); 
        }
    }
    @NonNull
    public static ItemReqFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReqFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which attaches to root as requested and returns the
        // binding for this layout.
        return (ItemReqFriendBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_req_friend, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemReqFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReqFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params a parent would supply are not applied, and
        // then binds the resulting root.
        return bind(inflater.inflate(R.layout.item_req_friend, null, false), bindingComponent);
    }
    @NonNull
    public static ItemReqFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReqFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not this layout's marker; a missing or different tag
        // throws before a binding is built.
        if (!"layout/item_req_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemReqFriendBinding(bindingComponent, view);
    }
}
