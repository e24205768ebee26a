/*
 * Connects the user-info screen to one view-model. It keeps two button visibilities and the
 * included profile binding in step with that view-model. Setters and change callbacks only set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the object lock, updates only the views whose bits are set, and then runs the included
 * binding's own pending work. The static tables tell mapBindings which array slot each view lands
 * in. bind accepts only a root view tagged for this layout.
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
 * Binds activity_user_info to a UserInfoDetailsVm: the included layout_user_information shows the
 * profile from the same vm; the send-message button is shown for friends and the add-friend button
 * for others, neither on the own profile.
 */
public class ActivityUserInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The root view in slot 0 holds one include, and that include's binding lands in slot 3 of
        // the 12-slot bindings array.
        sIncludes.setIncludes(0, 
            new String[] {"layout_user_information"},
            new int[] {3},
            new int[] {R.layout.layout_user_information});
        // Views with an id but no binding expression; each number is the slot in the bindings
        // array, after slots 0 to 3 used by the root, the two buttons and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_info_title, 4);
        sViewsWithIds.put(R.id.tv_mosaic_chat, 5);
        sViewsWithIds.put(R.id.user_info_dynamic, 6);
        sViewsWithIds.put(R.id.user_info_dynamic_list, 7);
        sViewsWithIds.put(R.id.user_info_mark, 8);
        sViewsWithIds.put(R.id.user_info_recommend, 9);
        sViewsWithIds.put(R.id.user_info_video_chat, 10);
        sViewsWithIds.put(R.id.user_info_voice_chat, 11);
    }
    // views
    @NonNull
    public final android.widget.TextView addFriend;
    @Nullable
    public final LayoutUserInformationBinding relUserInfo;
    @NonNull
    public final android.widget.TextView tvMosaicChat;
    @NonNull
    public final android.widget.RelativeLayout userInfoDynamic;
    @NonNull
    public final android.support.v7.widget.RecyclerView userInfoDynamicList;
    @NonNull
    public final android.widget.TextView userInfoMark;
    @NonNull
    public final android.widget.TextView userInfoRecommend;
    @NonNull
    public final android.widget.TextView userInfoSend;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout userInfoTitle;
    @NonNull
    public final android.widget.TextView userInfoVideoChat;
    @NonNull
    public final android.widget.TextView userInfoVoiceChat;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.UserInfoDetailsVm mVm;

    public ActivityUserInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local field ids are reserved: 0 for the vm and 1 for the included binding, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Walks the view tree once and fills 12 slots from the layout tags and sViewsWithIds;
        // every cast below depends on these slot numbers matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.addFriend = (android.widget.TextView) bindings[2];
        // Views that carried a binding tag have it cleared so the tag is free for other use; views
        // found only by id never had one.
        this.addFriend.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.relUserInfo = (LayoutUserInformationBinding) bindings[3];
        // Makes the included binding a child of this one so its bindings are run from this
        // binding's passes.
        setContainedBinding(this.relUserInfo);
        this.tvMosaicChat = (android.widget.TextView) bindings[5];
        this.userInfoDynamic = (android.widget.RelativeLayout) bindings[6];
        this.userInfoDynamicList = (android.support.v7.widget.RecyclerView) bindings[7];
        this.userInfoMark = (android.widget.TextView) bindings[8];
        this.userInfoRecommend = (android.widget.TextView) bindings[9];
        this.userInfoSend = (android.widget.TextView) bindings[1];
        this.userInfoSend.setTag(null);
        this.userInfoTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[4];
        this.userInfoVideoChat = (android.widget.TextView) bindings[10];
        this.userInfoVoiceChat = (android.widget.TextView) bindings[11];
        setRootTag(root);
        // Marks everything dirty so the first pass sets every bound view even before any vm is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask tested in executeBindings, so this single bit
                // forces both visibilities and the include's vm to be set again. Assigning rather
                // than ORing drops other pending bits, which this bit covers anyway.
                mDirtyFlags = 0x10L;
        }
        // The include keeps its own dirty flags, so it has to be invalidated on its own.
        relUserInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting in the include counts as pending too, because executeBindings runs it.
        if (relUserInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.vm returns false. A BR.vm call with an object of another type fails
        // with ClassCastException at the cast.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.UserInfoDetailsVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.UserInfoDetailsVm Vm) {
        // Moves the change listener from any previous vm to this one under local id 0; with null,
        // nothing is listened to.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 makes the next pass recompute both visibilities and hand this vm to the
            // include.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.UserInfoDetailsVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Routes a change notice by the local id the source was registered under; a true
                // result asks for a rebind.
                return onChangeVm((com.galvatra.mliao.vm.UserInfoDetailsVm) object, fieldId);
            case 1 :
                return onChangeRelUserInfo((LayoutUserInformationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.UserInfoDetailsVm Vm, int fieldId) {
        // A whole-object change, a friend change and a self change each set their own bit. Any
        // other property of the vm returns false and triggers no rebind, since nothing else in it
        // is bound here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.friend) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.self) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRelUserInfo(LayoutUserInformationBinding RelUserInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 is in none of the masks in executeBindings, so it only makes
                    // hasPendingBindings report work.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock so a change that arrives during the pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmFriend = false;
        boolean vmSelf = false;
        int userInfoSendVisibility = 0;
        int addFriendVisibility = 0;
        com.galvatra.mliao.vm.UserInfoDetailsVm vm = mVm;

        if ((dirtyFlags & 0x1fL) != 0) {
            // Mask 0x1d means vm, friend, self or full invalidate. A null vm leaves both booleans
            // false.
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (vm != null) {
                        // read vm.isFriend()
                        vmFriend = vm.isFriend();
                        // read vm.isSelf()
                        vmSelf = vm.isSelf();
                    }
            }
            if ((dirtyFlags & 0x1dL) != 0) {

                    // read (((vmFriend) && (!vmSelf)) ? (android.view.View.VISIBLE) : (android.view.View.GONE))
                    userInfoSendVisibility = (((vmFriend) && (!vmSelf)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1dL) != 0) {

                    // read (((!vmFriend) && (!vmSelf)) ? (android.view.View.VISIBLE) : (android.view.View.GONE))
                    addFriendVisibility = (((!vmFriend) && (!vmSelf)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            this.userInfoSend.setVisibility(userInfoSendVisibility);
            this.addFriend.setVisibility(addFriendVisibility);
        }
        // Only a new vm or a full invalidate passes the vm down; friend or self changes leave the
        // include alone.
        if ((dirtyFlags & 0x11L) != 0) {

            this.relUserInfo.setVm(vm);
        }
        // Runs the include's pending bindings in the same pass, after it has been handed the vm.
        executeBindingsOn(relUserInfo);
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the application-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil finds the binding class from the layout id, and attachToRoot decides
        // whether the new view is added to root.
        return DataBindingUtil.<ActivityUserInfoBinding>inflate(inflater, R.layout.activity_user_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML root's layout params are not applied, then binds the
        // result.
        return bind(inflater.inflate(R.layout.activity_user_info, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as the root of activity_user_info; anything else gets a
        // RuntimeException that shows the tag found.
        if (!"layout/activity_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserInfoBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): relUserInfo
        flag 2 (0x4L): vm.friend
        flag 3 (0x8L): vm.self
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
