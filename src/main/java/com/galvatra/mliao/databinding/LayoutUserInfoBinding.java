/*
 * Binds a UserInfoVm to the views of the user info layout and routes clicks on the voice views
 * back to it. Changes reported by the vm, its playState and its playTime set bits in one shared
 * dirty mask. executeBindings later takes that mask under the lock, reads only the vm values whose
 * bits are set and pushes them into the matching views. A vm must be supplied through setVm or
 * setVariable before any text is shown. Clicks reach _internalCallbackOnClick through numbered
 * listener wrappers, and each one is dropped while no vm is set.
 */
package com.galvatra.mliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.UserInfoVm;

/**
 * Besides pushing vm values into views, it acts as the single click target for the three listener
 * wrappers, which it tells apart by their source id.
 */
public class LayoutUserInfoBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Index 12 is found by view id alone, so the city icon has no binding expressions and its
        // tag is left untouched in the constructor.
        sViewsWithIds.put(R.id.user_info_city_icon, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView userIdText;
    @NonNull
    public final android.widget.TextView userInfoAge;
    @NonNull
    public final android.widget.TextView userInfoCity;
    @NonNull
    public final android.widget.ImageView userInfoCityIcon;
    @NonNull
    public final android.widget.ImageView userInfoHead;
    @NonNull
    public final android.widget.TextView userInfoMemoName;
    @NonNull
    public final android.widget.TextView userInfoNickName;
    @NonNull
    public final android.widget.ImageView userInfoSex;
    @NonNull
    public final android.widget.TextView userInfoSign;
    @NonNull
    private final android.widget.ImageView playVoiceIcon;
    @NonNull
    private final android.widget.TextView voiceTimeText;
    @NonNull
    private final android.widget.TextView voiceHintText;
    // variables
    @Nullable
    private UserInfoVm mVm;
    /**
     * Bit layout: 0x1 vm replaced or wholly changed, 0x2 playState, 0x4 playTime, 0x8 through
     * 0x2000 single vm properties, and 0x4000 full invalidation. Bits from 0x8000 upward are only
     * set on a local copy inside executeBindings. The all-ones start value is overwritten by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mVoiceEmptyListener;
    @Nullable
    private final android.view.View.OnClickListener mPlayVoiceListener;
    @Nullable
    private final android.view.View.OnClickListener mPlayTimeListener;

    public LayoutUserInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the count of observable slots: 0 for the vm, 1 for playState and 2 for
        // playTime, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        // Thirteen slots: indices 0 to 11 come from tagged views in the layout and index 12 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been found.
        this.rootLayout.setTag(null);
        this.userIdText = (android.widget.TextView) bindings[10];
        this.userIdText.setTag(null);
        this.playVoiceIcon = (android.widget.ImageView) bindings[7];
        this.playVoiceIcon.setTag(null);
        this.voiceTimeText = (android.widget.TextView) bindings[8];
        this.voiceTimeText.setTag(null);
        this.voiceHintText = (android.widget.TextView) bindings[9];
        this.voiceHintText.setTag(null);
        this.userInfoAge = (android.widget.TextView) bindings[5];
        this.userInfoAge.setTag(null);
        this.userInfoCity = (android.widget.TextView) bindings[6];
        this.userInfoCity.setTag(null);
        this.userInfoCityIcon = (android.widget.ImageView) bindings[12];
        this.userInfoHead = (android.widget.ImageView) bindings[1];
        this.userInfoHead.setTag(null);
        this.userInfoMemoName = (android.widget.TextView) bindings[3];
        this.userInfoMemoName.setTag(null);
        this.userInfoNickName = (android.widget.TextView) bindings[2];
        this.userInfoNickName.setTag(null);
        this.userInfoSex = (android.widget.ImageView) bindings[4];
        this.userInfoSex.setTag(null);
        this.userInfoSign = (android.widget.TextView) bindings[11];
        this.userInfoSign.setTag(null);
        setRootTag(root);
        // listeners
        mVoiceEmptyListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        mPlayVoiceListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        mPlayTimeListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // The first pass must run with the full-invalidation bit, because the click listeners are
        // only attached when 0x4000 is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4000 is part of every mask tested in executeBindings
                // except the play-state block, so every view is rebound on the next pass.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a single property bit, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 133 is the only variable id this binding accepts. A value of another type passed under
        // that id fails the cast, and every other id returns false without any change.
        if (133 == variableId) {
            setVm((UserInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable UserInfoVm Vm) {
        // Slot 0 is moved from the previous vm to the new one, so notifications from the new vm
        // reach onFieldChange with localFieldId 0. A null vm only removes the old registration.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is part of every vm-dependent mask, so swapping the vm refreshes all of its
            // text, images and visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public UserInfoVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true return means the change set a dirty bit. Unknown slots or field ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((UserInfoVm) object, fieldId);
            case 1 :
                return onChangeVmPlayState((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmPlayTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each recognised field id sets exactly one bit. For example, field id 53 sets 0x8, and among
     * the masks only 0x4019 tests 0x8, so only the head image is reloaded.
     */
    private boolean onChangeVm(UserInfoVm Vm, int fieldId) {
        // Field id 0 is treated like a whole new vm and sets 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 114) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 134) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 116) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-value change, field id 0, is reported. Bit 0x2 re-runs the voice block, which
     * decides whether the play state is read at all.
     */
    private boolean onChangeVmPlayState(android.databinding.ObservableInt VmPlayState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPlayTime(android.databinding.ObservableField<java.lang.String> VmPlayTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and causes another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmNickName = null;
        java.lang.String vmProvince = null;
        java.lang.String vmCity = null;
        java.lang.String vmId = null;
        java.lang.String vmSign = null;
        java.lang.String vmPlayTimeGet = null;
        android.graphics.drawable.Drawable sexDrawable = null;
        android.databinding.ObservableField<java.lang.String> vmPlayTime = null;
        com.galvatra.mliao.vm.UserInfoVm vm = mVm;
        android.graphics.drawable.Drawable vmHeadDrawable = null;
        java.lang.String vmShowName = null;
        java.lang.String vmHead = null;
        boolean vmIsMale = false;
        java.lang.String vmAge = null;
        android.databinding.ObservableInt vmPlayState = null;
        int vmPlayStateGet = 0;
        int stoppedVisibleElseGone = 0;
        int stoppedGoneElseVisible = 0;
        int playVoiceIconVisibility = 0;
        int voiceTimeTextVisibility = 0;
        int voiceHintVisibility = 0;
        java.lang.String memoNameText = null;
        java.lang.String idText = null;
        java.lang.String voice = null;
        boolean vmVoiceIsEmpty = false;
        java.lang.String location = null;

        // 0x7fff covers bits 0x1 through 0x4000, meaning any vm-related change.
        if ((dirtyFlags & 0x7fffL) != 0) {

            if ((dirtyFlags & 0x4019L) != 0) {
                        // read vm.headDrawable
                        vmHeadDrawable = (vm != null) ? vm.getHeadDrawable() : null;
                        // read vm.head
                        vmHead = (vm != null) ? vm.getHead() : null;
            }
            if ((dirtyFlags & 0x4041L) != 0) {
                    // When vm or its nick name is null, StringBuilder appends the text "null"
                    // between the two bracket strings.
                    vmNickName = (vm != null) ? vm.getNickName() : null;
                    // nick name wrapped in brackets
                    memoNameText = new StringBuilder().append(userInfoMemoName.getResources().getString(R.string.left_brackets)).append(vmNickName).append(userInfoMemoName.getResources().getString(R.string.right_brackets)).toString();
            }
            // The two parts are joined with no separator. A province of "X" and a city of "Y" give
            // "XY", and a null vm gives "nullnull".
            if ((dirtyFlags & 0x4601L) != 0) {
                        if (vm != null) {
                            vmCity = vm.getCity();
                            vmProvince = vm.getProvince();
                        }
                        // province followed by city
                        location = new StringBuilder().append(vmProvince).append(vmCity).toString();
            }
            if ((dirtyFlags & 0x4005L) != 0) {
                        // read vm.playTime
                        vmPlayTime = (vm != null) ? vm.playTime : null;
                    // Slot 2 is pointed at the current vm's playTime field, so a swapped vm's
                    // field is observed and the old one is dropped.
                    updateRegistration(2, vmPlayTime);

                        // read vm.playTime.get()
                        vmPlayTimeGet = (vmPlayTime != null) ? vmPlayTime.get() : null;
            }
            if ((dirtyFlags & 0x5001L) != 0) {
                        vmId = (vm != null) ? vm.getId() : null;
                        // The id resource string is followed directly by the id, and a null id is
                        // appended as "null".
                        idText = new StringBuilder().append(userIdText.getResources().getString(R.string.id)).append(vmId).toString();
            }
            if ((dirtyFlags & 0x6001L) != 0) {
                        // read vm.sign
                        vmSign = (vm != null) ? vm.getSign() : null;
            }
            // The mask includes 0x2, so a play-state change also re-reads the voice before the
            // play state is used.
            if ((dirtyFlags & 0x4803L) != 0) {
                        // read vm.voice
                        voice = (vm != null) ? vm.getVoice() : null;
                        vmVoiceIsEmpty = android.text.TextUtils.isEmpty(voice);
                if ((dirtyFlags & 0x4801L) != 0) {
                    dirtyFlags |= vmVoiceIsEmpty ? 0x40000L : 0x20000L;
                }
                // A non-empty voice adds 0x80000 and 0x800000 to the local flags, and these are
                // the only bits the play-state block checks.
                if ((dirtyFlags & 0x4803L) != 0) {
                    // the play state is only read when a voice is present
                    dirtyFlags |= vmVoiceIsEmpty ? (0x100000L | 0x1000000L) : (0x80000L | 0x800000L);
                }
                if ((dirtyFlags & 0x4801L) != 0) {
                    // The hint shows only when the voice is null or empty.
                    voiceHintVisibility = ((vmVoiceIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            if ((dirtyFlags & 0x4021L) != 0) {
                        // read vm.showName
                        vmShowName = (vm != null) ? vm.getShowName() : null;
                    }
            if ((dirtyFlags & 0x4081L) != 0) {
                        // read vm.isMale()
                        vmIsMale = (vm != null) ? vm.isMale() : false;
                if ((dirtyFlags & 0x4081L) != 0) {
                    dirtyFlags |= vmIsMale ? 0x10000L : 0x8000L;
                }
                // A null vm gives isMale false, so the woman drawable is used.
                sexDrawable = ((vmIsMale) ? (getDrawableFromResource(userInfoSex, R.drawable.icon_head_man)) : (getDrawableFromResource(userInfoSex, R.drawable.icon_head_woman)));
            }
            if ((dirtyFlags & 0x4101L) != 0) {
                        // read vm.age
                        vmAge = (vm != null) ? vm.getAge() : null;
            }
        }
        // Entered only when the voice block added 0x80000 or 0x800000 in this same pass.
        if ((dirtyFlags & 0x880000L) != 0) {
                        // read vm.playState
                        vmPlayState = (vm != null) ? vm.playState : null;
                    // Slot 1 is registered only on this path, so with an empty voice, playState is
                    // not re-registered or read in this pass.
                    updateRegistration(1, vmPlayState);
                        // read vm.playState.get()
                        vmPlayStateGet = (vmPlayState != null) ? vmPlayState.get() : 0;
                // 0 means voice playback is stopped
                boolean playStopped = vmPlayStateGet == 0;
                if ((dirtyFlags & 0x80000L) != 0) {
                    dirtyFlags |= playStopped ? 0x400000L : 0x200000L;
                }
                if ((dirtyFlags & 0x800000L) != 0) {
                    dirtyFlags |= playStopped ? 0x4000000L : 0x2000000L;
                }
                // A state of 0 makes the icon VISIBLE and the time text GONE. Any other value,
                // such as 1, makes the icon GONE and the time text VISIBLE.
                if ((dirtyFlags & 0x80000L) != 0) {
                    stoppedVisibleElseGone = ((playStopped) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x800000L) != 0) {
                    stoppedGoneElseVisible = ((playStopped) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // An empty voice hides both views whatever the play state is. Otherwise the play state
        // shows exactly one of them.
        if ((dirtyFlags & 0x4803L) != 0) {
                playVoiceIconVisibility = ((vmVoiceIsEmpty) ? (android.view.View.GONE) : (stoppedVisibleElseGone));
                voiceTimeTextVisibility = ((vmVoiceIsEmpty) ? (android.view.View.GONE) : (stoppedGoneElseVisible));
        }

        if ((dirtyFlags & 0x5001L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.userIdText, idText);
        }
        // The wrappers are final and never replaced, so attaching them once on full invalidation
        // is enough.
        if ((dirtyFlags & 0x4000L) != 0) {
                this.playVoiceIcon.setOnClickListener(mPlayVoiceListener);
                this.voiceTimeText.setOnClickListener(mPlayTimeListener);
                this.voiceHintText.setOnClickListener(mVoiceEmptyListener);
        }
        if ((dirtyFlags & 0x4803L) != 0) {
                this.playVoiceIcon.setVisibility(playVoiceIconVisibility);
                this.voiceTimeText.setVisibility(voiceTimeTextVisibility);
        }
        if ((dirtyFlags & 0x4005L) != 0) {
            // The time text is set from playTime alone, while its visibility is controlled
            // separately by the voice and play state.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.voiceTimeText, vmPlayTimeGet);
        }
        if ((dirtyFlags & 0x4801L) != 0) {
            this.voiceHintText.setVisibility(voiceHintVisibility);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userInfoAge, vmAge);
        }
        if ((dirtyFlags & 0x4601L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userInfoCity, location);
        }
        if ((dirtyFlags & 0x4019L) != 0) {
            // The adapter receives both the head value and the head drawable, and is called again
            // when either of their bits or the vm changes.
            com.galvatra.mliao.mvvm.ImgBindingAdapter.loadHeadThumb(this.userInfoHead, vmHead, vmHeadDrawable);
        }
        if ((dirtyFlags & 0x4041L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userInfoMemoName, memoNameText);
        }
        if ((dirtyFlags & 0x4021L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userInfoNickName, vmShowName);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.userInfoSex, sexDrawable);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userInfoSign, vmSign);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids 1 and 2, the icon and the time text, both start voice playback. Id 3, the
        // hint, calls voiceIsEmpty. In every case the click is ignored when no vm is set.
        switch(sourceId) {
            case 1: {
                // vm
                com.galvatra.mliao.vm.UserInfoVm vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.startPlayVoice();
                }
                break;
            }
            case 2: {
                // vm
                com.galvatra.mliao.vm.UserInfoVm vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.startPlayVoice();
                }
                break;
            }
            case 3: {
                // vm
                com.galvatra.mliao.vm.UserInfoVm vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.voiceIsEmpty();
                }
                break;
            }
        }
    }
    @NonNull
    public static LayoutUserInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutUserInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent){
        // Inflated with no parent and not attached, so the caller adds the root view to a
        // container.
        return bind(inflater.inflate(R.layout.layout_user_info, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutUserInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutUserInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutUserInfoBinding>inflate(inflater, R.layout.layout_user_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutUserInfoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutUserInfoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // bind only accepts a root tagged for this layout and throws otherwise, for example for a
        // view from a different layout.
        if (!"layout/layout_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutUserInfoBinding(bindingComponent, view);
    }
}
