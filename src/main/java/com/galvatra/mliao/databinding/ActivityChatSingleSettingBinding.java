/*
 * Binds the single-chat settings screen to a SettingSingleVm, copying the nickname, head image,
 * delete time and auto-delete state into the views. The constructor finds the views and starts a
 * full bind. setVm or setVariable stores the model and marks it dirty, and executeBindings then
 * copies only the values whose bits are set in mDirtyFlags. Observable fields are re-registered on
 * every pass, so later changes come back through onFieldChange as new dirty bits. The switch
 * writes back to the model through autoDeleteCheckedListener. The included settings layout gets
 * the same model and is invalidated and executed along with this binding.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.SettingSingleVm;
import com.galvatra.mliao.widget.TitleLayout;
import com.kyleduo.switchbutton.SwitchButton;

public class ActivityChatSingleSettingBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has 11 binding slots in total; the included layout_setting sits under the
        // root (slot 0) and occupies slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"layout_setting"},
            new int[] {7},
            new int[] {R.layout.layout_setting});
        // These views have ids but no bound expressions; they fill slots 8, 9 and 10 of the array
        // that mapBindings returns.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_add, 8);
        sViewsWithIds.put(R.id.ll_auto_clear, 9);
        sViewsWithIds.put(R.id.add_friend, 10);
    }
    // views
    @NonNull
    public final LinearLayout activityChatSingleSetting;
    @NonNull
    public final TextView addFriend;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final LinearLayout llAutoClear;
    @Nullable
    public final LayoutSettingBinding llSetting;
    @NonNull
    private final TextView nickNameView;
    @NonNull
    private final SwitchButton autoDeleteSwitch;
    @NonNull
    private final TextView autoDeleteMsgView;
    @NonNull
    public final TextView settingDeleteTimeType;
    @NonNull
    public final CircleImageView settingHead;
    @NonNull
    public final TitleLayout settingTitle;
    // variables
    @Nullable
    private SettingSingleVm mVm;

        /**
         * Inverse binding for the switch: it reads the switch's current checked state and pushes
         * it into the model. If no model is set, a user toggle is dropped and nothing is stored.
         */
        private InverseBindingListener autoDeleteCheckedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of vm.isAutoDelete
                boolean vmAutoDelete = autoDeleteSwitch.isChecked();
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                SettingSingleVm vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.setAutoDelete(vmAutoDelete);
                }
            }
        };

        // mDirtyFlags
        private long mDirtyFlags = -1;

    public ActivityChatSingleSettingBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 5 is the number of observer slots (0 to 4) that updateRegistration and onFieldChange
        // use.
        super(bindingComponent, root, 5);
        // Returns the views and the include binding indexed by slot, as laid out in the static
        // tables above.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.activityChatSingleSetting = (LinearLayout) bindings[0] ;
        // Clearing the tags on the bound views leaves only the root carrying the layout tag that
        // bind() checks.
        this.activityChatSingleSetting.setTag(null);
        this.addFriend = (TextView) bindings[10] ;
        this.ivAdd = (ImageView) bindings[8] ;
        this.llAutoClear = (LinearLayout) bindings[9] ;
        this.llSetting = (LayoutSettingBinding) bindings[7] ;
        // Ties the included binding to this one so its lifecycle follows this binding.
        setContainedBinding(this.llSetting);
        this.nickNameView = (TextView) bindings[3] ;
        this.nickNameView.setTag(null);
        this.autoDeleteSwitch = (SwitchButton) bindings[4] ;
        this.autoDeleteSwitch.setTag(null);
        this.autoDeleteMsgView = (TextView) bindings[6] ;
        this.autoDeleteMsgView.setTag(null);
        this.settingDeleteTimeType = (TextView) bindings[5] ;
        this.settingDeleteTimeType.setTag(null);
        this.settingHead = (CircleImageView) bindings[2] ;
        this.settingHead.setTag(null);
        this.settingTitle = (TitleLayout) bindings[1] ;
        this.settingTitle.setTag(null);
        setRootTag(root);
        // Forces a full first pass so every view is filled and the switch listeners get installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings (0x6f, 0x4a, 0x43, 0x62, 0x46, 0x42, 0x40)
                // contains 0x40, so this one bit makes every block run on the next pass.
                mDirtyFlags = 0x40L;
        }
        // The include has its own dirty state, so it must be invalidated separately to rebind
        // fully.
        llSetting.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts as pending work here.
        if (llSetting.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 133 is the id of the vm variable; any other id returns false so the caller knows it was
        // not applied.
        if (133 == variableId) {
            setVm((SettingSingleVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable SettingSingleVm Vm) {
        // Observes the new model in slot 1 and stops observing the previous one, so its property
        // changes reach onChangeVm.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Every vm-derived mask contains 0x2, so a new model refreshes all views and the
            // include.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public SettingSingleVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 deleteTime, 1 vm, 2 nickName, 3
        // head, 4 llSetting.
        switch (localFieldId) {
            case 0 :
                return onChangeVmDeleteTime((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVm((SettingSingleVm) object, fieldId);
            case 2 :
                return onChangeVmNickName((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeVmHead((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeLlSetting((LayoutSettingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmDeleteTime(ObservableField<String> VmDeleteTime, int fieldId) {
        // ObservableField reports fieldId 0 when its value is set; any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(SettingSingleVm Vm, int fieldId) {
        // 0 means all of the model's properties changed, so everything is rebound. 7 is the
        // autoDelete property: it sets only 0x20, which only the 0x62 block checks. Example:
        // property 7 fires, so dirty is 0x20; 0x6f & 0x20 and 0x62 & 0x20 are non-zero, and the
        // other masks give zero.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNickName(ObservableField<String> VmNickName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHead(ObservableField<String> VmHead, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLlSetting(LayoutSettingBinding LlSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field SettingSingleVm vm
        SettingSingleVm vm = mVm;
        // field ObservableField<String> Vm.deleteTime
        ObservableField<String> VmDeleteTime = null;
        // field boolean Vm.autoDelete
        boolean VmAutoDelete = false;
        // field ObservableField<String> Vm.nickName
        ObservableField<String> VmNickName = null;
        // field Drawable Vm.errorHead
        Drawable VmErrorHead = null;
        // field String auto delete hint text
        String autoDeleteMsgHint = null;
        // field ObservableField<String> Vm.head
        ObservableField<String> VmHead = null;
        // field String Vm.head.get()
        String VmHead1 = null;
        // field int Vm.autoDelete ? View.VISIBLE : View.GONE
        int VmAutoDeleteViewVISIBLEViewGONE = 0;
        // field String Vm.nickName.get()
        String VmNickName1 = null;
        // field String Vm.deleteTime.get()
        String VmDeleteTime1 = null;

        if ((dirtyFlags & 0x6fL) != 0) {


            // 0x4a is a full invalidate, a vm change or a head change.
            if ((dirtyFlags & 0x4aL) != 0) {
                if (vm != null) {
                    // read vm.errorHead
                    VmErrorHead = vm.errorHead;
                    // read Vm.head
                    VmHead = vm.head;
                }
                // Re-registers slot 3 on every pass so the observer follows the current model's
                // head field. When the model is null, registration is given null.
                updateRegistration(3, VmHead);


                if (VmHead != null) {
                    // read Vm.head.get()
                    VmHead1 = VmHead.get();
                }
            }
            // 0x43 is a full invalidate, a vm change or a deleteTime change.
            if ((dirtyFlags & 0x43L) != 0) {
                if (vm != null) {
                    // read Vm.deleteTime
                    VmDeleteTime = vm.deleteTime;
                }
                updateRegistration(0, VmDeleteTime);


                if (VmDeleteTime != null) {
                    // read Vm.deleteTime.get()
                    VmDeleteTime1 = VmDeleteTime.get();
                }


                // read hint_before + Vm.deleteTime.get()
                autoDeleteMsgHint = (autoDeleteMsgView.getResources().getString(R.string.auto_delete_msg_hint_before)) + (VmDeleteTime1);
                // read hint_before + Vm.deleteTime.get() + hint_after
                autoDeleteMsgHint = (autoDeleteMsgHint) + (autoDeleteMsgView.getResources().getString(R.string.auto_delete_msg_hint_after));
            }
            // 0x62 is a full invalidate, a vm change or an autoDelete change.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (vm != null) {
                        // read Vm.autoDelete
                        VmAutoDelete = vm.isAutoDelete();
                    }
                // 0x100 or 0x80 records which branch of the visibility conditional applies. They
                // are set on the local copy only, so mDirtyFlags is unaffected.
                if((dirtyFlags & 0x62L) != 0) {
                    if(VmAutoDelete) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read Vm.autoDelete ? View.VISIBLE : View.GONE
                    VmAutoDeleteViewVISIBLEViewGONE = ((VmAutoDelete) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x46 is a full invalidate, a vm change or a nickName change.
            if ((dirtyFlags & 0x46L) != 0) {
                if (vm != null) {
                    // read Vm.nickName
                    VmNickName = vm.nickName;
                }
                updateRegistration(2, VmNickName);


                if (VmNickName != null) {
                    // read Vm.nickName.get()
                    VmNickName1 = VmNickName.get();
                }
            }
        }
        // The include receives the model only on a full invalidate or a model swap; field changes
        // inside the model reach it through its own observers.
        if ((dirtyFlags & 0x42L) != 0) {
            this.llSetting.setVm(vm);
        }
        if ((dirtyFlags & 0x46L) != 0) {
            TextViewBindingAdapter.setText(this.nickNameView, VmNickName1);
            // The nickname also becomes the title bar's middle text.
            this.settingTitle.setMidText(VmNickName1);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The library adapter only calls setChecked when the state differs, so rebinding does
            // not re-fire the inverse listener in a loop.
            CompoundButtonBindingAdapter.setChecked(this.autoDeleteSwitch, VmAutoDelete);
            this.autoDeleteMsgView.setVisibility(VmAutoDeleteViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Installed only on a full invalidate. No plain change listener is passed, and
            // autoDeleteCheckedListener is passed as the inverse callback, so every user toggle
            // writes back to the model.
            CompoundButtonBindingAdapter.setListeners(this.autoDeleteSwitch, (CompoundButton.OnCheckedChangeListener) null, autoDeleteCheckedListener);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            TextViewBindingAdapter.setText(this.autoDeleteMsgView, autoDeleteMsgHint);
            TextViewBindingAdapter.setText(this.settingDeleteTimeType, VmDeleteTime1);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            // errorHead is passed together with the head URL string to the image adapter.
            ImgBindingAdapter.loadHeadThumb(this.settingHead, VmHead1, VmErrorHead);
        }
        // The include runs after this binding so it sees the model set above in the same pass.
        executeBindingsOn(llSetting);
    }
    @NonNull
    public static ActivityChatSingleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatSingleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityChatSingleSettingBinding>inflate(inflater, R.layout.activity_chat_single_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChatSingleSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatSingleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the layout tag is still
        // checked.
        return bind(inflater.inflate(R.layout.activity_chat_single_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChatSingleSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatSingleSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view inflated from any other layout fails here
        // with a RuntimeException.
        if (!"layout/activity_chat_single_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatSingleSettingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm.deleteTime
        flag 1 (0x2L): vm
        flag 2 (0x4L): vm.nickName
        flag 3 (0x8L): vm.head
        flag 4 (0x10L): llSetting
        flag 5 (0x20L): vm.autoDelete
        flag 6 (0x40L): null
        flag 7 (0x80L): vm.autoDelete ? View.VISIBLE : View.GONE
        flag 8 (0x100L): vm.autoDelete ? View.VISIBLE : View.GONE
    flag mapping end*/
}
