/*
 * Finds the call screen's views once and keeps seven of them in step with nine observable fields
 * of the vm. Each field, and the vm itself, is watched under its own local id. A change sets that
 * id's bit in mDirtyFlags and requests a rebind. executeBindings takes the bits, reads again only
 * the fields whose masks match, works out the network hint visibility and whether the call is
 * video, and writes only the views those bits affect. The video containers, timers and other views
 * are only exposed as fields.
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
 * Binds activity_agora to a WebrtcVm: the peer's head, name and call state follow the vm, the mute
 * and hands-free buttons show their state as selected, and the mobile-data hint is shown while not
 * on Wi-Fi. Answer, hang-up and the other buttons call AgoraActivity methods from the layout;
 * timers and video views are driven by AgoraActivity.
 */
public class ActivityAgoraBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with no bound expression sit at slots 8 to 14. Slots 0 to 7 are found by their
        // binding tags: root, head, nick name, state hint, network hint, mute, hands-free and
        // change camera.
        sViewsWithIds.put(R.id.remote_video_view_container, 8);
        sViewsWithIds.put(R.id.local_video_view_container, 9);
        sViewsWithIds.put(R.id.iv_small, 10);
        sViewsWithIds.put(R.id.tv_name, 11);
        sViewsWithIds.put(R.id.media_time, 12);
        sViewsWithIds.put(R.id.video_time, 13);
        sViewsWithIds.put(R.id.answer, 14);
    }
    // views
    @NonNull
    public final android.widget.ImageView answer;
    @NonNull
    public final android.widget.ImageView callChangeCamera;
    @NonNull
    public final android.widget.ImageView callHandsFree;
    @NonNull
    public final com.galvatra.bxlib.widget.CircleImageView callHead;
    @NonNull
    public final android.widget.ImageView callMute;
    @NonNull
    public final android.widget.TextView callNetworkHint;
    @NonNull
    public final android.widget.TextView callNickName;
    @NonNull
    public final android.widget.TextView callStateHint;
    @NonNull
    public final android.widget.ImageView ivSmall;
    @NonNull
    public final android.widget.FrameLayout localVideoViewContainer;
    @NonNull
    public final android.widget.Chronometer mediaTime;
    @NonNull
    public final android.widget.FrameLayout remoteVideoViewContainer;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.Chronometer videoTime;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.WebrtcVm mVm;

    public ActivityAgoraBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 local ids: 0 to 8 for the vm's fields and 9 for the vm, in the order onFieldChange
        // switches on.
        super(bindingComponent, root, 10);
        // 15 slots, 0 to 14. Each cast below must match the view type the layout has at that slot,
        // or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.answer = (android.widget.ImageView) bindings[14];
        this.callChangeCamera = (android.widget.ImageView) bindings[7];
        // Tags are cleared only on the views found by tag, slots 0 to 7, since they are now held
        // in fields.
        this.callChangeCamera.setTag(null);
        this.callHandsFree = (android.widget.ImageView) bindings[6];
        this.callHandsFree.setTag(null);
        this.callHead = (com.galvatra.bxlib.widget.CircleImageView) bindings[1];
        this.callHead.setTag(null);
        this.callMute = (android.widget.ImageView) bindings[5];
        this.callMute.setTag(null);
        this.callNetworkHint = (android.widget.TextView) bindings[4];
        this.callNetworkHint.setTag(null);
        this.callNickName = (android.widget.TextView) bindings[2];
        this.callNickName.setTag(null);
        this.callStateHint = (android.widget.TextView) bindings[3];
        this.callStateHint.setTag(null);
        this.ivSmall = (android.widget.ImageView) bindings[10];
        this.localVideoViewContainer = (android.widget.FrameLayout) bindings[9];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mediaTime = (android.widget.Chronometer) bindings[12];
        this.remoteVideoViewContainer = (android.widget.FrameLayout) bindings[8];
        this.tvName = (android.widget.TextView) bindings[11];
        this.videoTime = (android.widget.Chronometer) bindings[13];
        setRootTag(root);
        // Starts with the full-rebind bit, so the first bind writes all seven views even with no
        // vm set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is inside every mask in executeBindings, so assigning it alone rewrites
                // every bound view and any other pending bits are not needed.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change or setVm until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted. A value that is not a WebrtcVm fails the cast.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.WebrtcVm) variable);
        }
        else {
            // Other ids return false so the caller knows the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.WebrtcVm Vm) {
        // Watches the vm under id 9 and drops the listener on any previous vm. A null vm only
        // drops it.
        updateRegistration(9, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x200 is inside every field's mask, so a new vm makes executeBindings read and
            // register all nine fields again.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.WebrtcVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches a local id used with updateRegistration, and the cast follows the type
        // registered under that id. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmHead((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmHeadErr((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onChangeVmNickName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmStateHint((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmWifi((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeVmMobile((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeVmIsMute((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeVmIsHandsFree((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeVmCallType((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVm((com.galvatra.mliao.vm.WebrtcVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmHead(android.databinding.ObservableField<java.lang.String> VmHead, int fieldId) {
        // Each handler reacts only to BR._all, which ObservableField and ObservableBoolean send on
        // set. The bit set is 1 shifted left by the local id. For example, id 3 (stateHint) sets
        // 0x8 and id 9 (vm) sets 0x200.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHeadErr(android.databinding.ObservableField<android.graphics.drawable.Drawable> VmHeadErr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNickName(android.databinding.ObservableField<java.lang.String> VmNickName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStateHint(android.databinding.ObservableField<java.lang.String> VmStateHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmWifi(android.databinding.ObservableBoolean VmWifi, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // wifi (0x10) and mobile (0x20) share the mask 0x630, so a change to either
                    // one computes the hint again from both.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMobile(android.databinding.ObservableBoolean VmMobile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsMute(android.databinding.ObservableBoolean VmIsMute, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsHandsFree(android.databinding.ObservableBoolean VmIsHandsFree, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCallType(android.databinding.ObservableField<java.lang.String> VmCallType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.WebrtcVm Vm, int fieldId) {
        // Any property notice from the vm other than BR._all is ignored, so only a whole-object
        // notice rereads the fields.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change during this pass sets fresh
        // bits and causes another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null or false. With no vm these defaults reach the views: the
        // texts are null, mute and hands-free are unselected, and the hint and camera button are
        // GONE.
        android.databinding.ObservableField<java.lang.String> vmHead = null;
        java.lang.String vmHeadGet = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> vmHeadErr = null;
        android.graphics.drawable.Drawable vmHeadErrGet = null;
        android.databinding.ObservableField<java.lang.String> vmNickName = null;
        java.lang.String vmNickNameGet = null;
        android.databinding.ObservableField<java.lang.String> vmStateHint = null;
        java.lang.String vmStateHintGet = null;
        android.databinding.ObservableBoolean vmWifi = null;
        boolean vmWifiGet = false;
        android.databinding.ObservableBoolean vmMobile = null;
        boolean vmMobileGet = false;
        android.databinding.ObservableBoolean vmIsMute = null;
        boolean vmIsMuteGet = false;
        android.databinding.ObservableBoolean vmIsHandsFree = null;
        boolean vmIsHandsFreeGet = false;
        android.databinding.ObservableField<java.lang.String> vmCallType = null;
        java.lang.String vmCallTypeGet = null;
        int callNetworkHintVisibility = 0;
        boolean isVideo = false;
        com.galvatra.mliao.vm.WebrtcVm vm = mVm;

        // 0x7ff is every flag from bit 0 to bit 10. Each block below reads again only the fields
        // its view needs.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // 0x603 is head (0x1), headErr (0x2), vm (0x200) and full rebind (0x400). Both fields
            // are read when either changes, because the head image is loaded from the two values
            // in one call.
            if ((dirtyFlags & 0x603L) != 0) {
                    if (vm != null) {
                        // read vm.head
                        vmHead = vm.head;
                    }
                    // Registers id 0 on the current field, or drops it when there is no vm, so
                    // later sets on a new vm's field reach onFieldChange.
                    updateRegistration(0, vmHead);

                    if (vmHead != null) {
                        // read vm.head.get()
                        vmHeadGet = vmHead.get();
                    }
            }

            // Same mask as head, so headErr is read in the same passes.
            if ((dirtyFlags & 0x603L) != 0) {
                    if (vm != null) {
                        // read vm.headErr
                        vmHeadErr = vm.headErr;
                    }
                    updateRegistration(1, vmHeadErr);

                    if (vmHeadErr != null) {
                        // read vm.headErr.get()
                        vmHeadErrGet = vmHeadErr.get();
                    }
            }

            // 0x604 is nickName, vm or full rebind.
            if ((dirtyFlags & 0x604L) != 0) {
                    if (vm != null) {
                        // read vm.nickName
                        vmNickName = vm.nickName;
                    }
                    updateRegistration(2, vmNickName);

                    if (vmNickName != null) {
                        // read vm.nickName.get()
                        vmNickNameGet = vmNickName.get();
                    }
            }

            // 0x608 is stateHint, vm or full rebind.
            if ((dirtyFlags & 0x608L) != 0) {
                    if (vm != null) {
                        // read vm.stateHint
                        vmStateHint = vm.stateHint;
                    }
                    updateRegistration(3, vmStateHint);

                    if (vmStateHint != null) {
                        // read vm.stateHint.get()
                        vmStateHintGet = vmStateHint.get();
                    }
            }

            // Both network booleans are read on the same bits, because the hint depends on the
            // pair.
            if ((dirtyFlags & 0x630L) != 0) {
                    if (vm != null) {
                        // read vm.wifi
                        vmWifi = vm.wifi;
                    }
                    updateRegistration(4, vmWifi);

                    if (vmWifi != null) {
                        // read vm.wifi.get()
                        vmWifiGet = vmWifi.get();
                    }
            }

            if ((dirtyFlags & 0x630L) != 0) {
                    if (vm != null) {
                        // read vm.mobile
                        vmMobile = vm.mobile;
                    }
                    updateRegistration(5, vmMobile);

                    if (vmMobile != null) {
                        // read vm.mobile.get()
                        vmMobileGet = vmMobile.get();
                    }
            }

            // 0x640 is isMute, vm or full rebind.
            if ((dirtyFlags & 0x640L) != 0) {
                    if (vm != null) {
                        // read vm.isMute
                        vmIsMute = vm.isMute;
                    }
                    updateRegistration(6, vmIsMute);

                    if (vmIsMute != null) {
                        // read vm.isMute.get()
                        vmIsMuteGet = vmIsMute.get();
                    }
            }

            // 0x680 is isHandsFree, vm or full rebind.
            if ((dirtyFlags & 0x680L) != 0) {
                    if (vm != null) {
                        // read vm.isHandsFree
                        vmIsHandsFree = vm.isHandsFree;
                    }
                    updateRegistration(7, vmIsHandsFree);

                    if (vmIsHandsFree != null) {
                        // read vm.isHandsFree.get()
                        vmIsHandsFreeGet = vmIsHandsFree.get();
                    }
            }

            // 0x700 is callType (0x100), vm or full rebind.
            if ((dirtyFlags & 0x700L) != 0) {
                    if (vm != null) {
                        // read vm.callType
                        vmCallType = vm.callType;
                    }
                    updateRegistration(8, vmCallType);

                    if (vmCallType != null) {
                        // read vm.callType.get()
                        vmCallTypeGet = vmCallType.get();
                    }
            }
            // The hint is visible only when wifi is false and mobile is true. For example,
            // wifi=false with mobile=true gives VISIBLE, wifi=true with mobile=true gives GONE,
            // and both false gives GONE.
            if ((dirtyFlags & 0x630L) != 0) {

                    // read (((!vmWifiGet) && (vmMobileGet)) ? (android.view.View.VISIBLE) : (android.view.View.GONE))
                    callNetworkHintVisibility = (((!vmWifiGet) && (vmMobileGet)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The literal is the receiver, so a null callType gives false rather than a
            // NullPointerException. Only the exact lowercase string "video" counts.
            if ((dirtyFlags & 0x700L) != 0) {

                    // read ("video").equals(vmCallTypeGet)
                    isVideo = ("video").equals(vmCallTypeGet);
            }
        }
        if ((dirtyFlags & 0x603L) != 0) {

            // Both values read above go to one call, so a change to either head field reloads the
            // image.
            com.galvatra.mliao.mvvm.ImgBindingAdapter.loadHeadThumb(this.callHead, vmHeadGet, vmHeadErrGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // A null name, from a missing vm or an unset field, is passed through to the view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.callNickName, vmNickNameGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.callStateHint, vmStateHintGet);
        }
        if ((dirtyFlags & 0x630L) != 0) {

            // Uses the value computed under the same mask, so it is never written from the default
            // 0 alone.
            this.callNetworkHint.setVisibility(callNetworkHintVisibility);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // Selected only while isMute is true. A missing vm or field leaves it unselected.
            this.callMute.setSelected(vmIsMuteGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // Selected only while isHandsFree is true. A missing vm or field leaves it unselected.
            this.callHandsFree.setSelected(vmIsHandsFreeGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // Shown only for video calls. Any other callType, or null, hides the button with GONE,
            // so it takes no layout space.
            this.callChangeCamera.setVisibility(isVideo ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    @NonNull
    public static ActivityAgoraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAgoraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAgoraBinding>inflate(inflater, R.layout.activity_agora, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAgoraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAgoraBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then passes the view through bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.activity_agora, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAgoraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAgoraBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose root tag is not this layout's makes this throw a RuntimeException that
        // shows the tag found.
        if (!"layout/activity_agora_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAgoraBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.head
        flag 1 (0x2L): vm.headErr
        flag 2 (0x4L): vm.nickName
        flag 3 (0x8L): vm.stateHint
        flag 4 (0x10L): vm.wifi
        flag 5 (0x20L): vm.mobile
        flag 6 (0x40L): vm.isMute
        flag 7 (0x80L): vm.isHandsFree
        flag 8 (0x100L): vm.callType
        flag 9 (0x200L): vm
        flag 10 (0x400L): null
    flag mapping end*/
    //end
}
