/*
 * Data binding for the settings layout that keeps three switches in sync with a SettingVm's top,
 * notDisturb and block properties in both directions. Setting the vm or a change reported by it
 * ORs bits into mDirtyFlags, and executeBindings later reads only the properties whose bits are
 * set and pushes them into the switches. Going the other way, each switch's inverse listener reads
 * its checked state and writes it back into the current vm. The static inflate and bind helpers
 * build the binding from the layout resource or from an already inflated view with the expected
 * root tag.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.SettingVm;
import com.kyleduo.switchbutton.SwitchButton;

public class LayoutSettingBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to fixed slots 4 to 23 of the bindings array; slots 0 to 3 are the tagged
        // bound views (the root and the three switches), which mapBindings locates separately.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_setting, 4);
        sViewsWithIds.put(R.id.mark_message, 5);
        sViewsWithIds.put(R.id.mark_message_line, 6);
        sViewsWithIds.put(R.id.background, 7);
        sViewsWithIds.put(R.id.line22, 8);
        sViewsWithIds.put(R.id.group_transfer, 9);
        sViewsWithIds.put(R.id.setting_group_back2, 10);
        sViewsWithIds.put(R.id.ll_advance_setup, 11);
        sViewsWithIds.put(R.id.tv_advance_setup, 12);
        sViewsWithIds.put(R.id.tv_manage_unlock_password, 13);
        sViewsWithIds.put(R.id.ll_setting_group_burn_readed, 14);
        sViewsWithIds.put(R.id.setting_group_burn, 15);
        sViewsWithIds.put(R.id.tv_read_burn_desc, 16);
        sViewsWithIds.put(R.id.setting_news_top, 17);
        sViewsWithIds.put(R.id.line, 18);
        sViewsWithIds.put(R.id.setting_not_disturb, 19);
        sViewsWithIds.put(R.id.setting_save, 20);
        sViewsWithIds.put(R.id.sbtn_save, 21);
        sViewsWithIds.put(R.id.setting_block, 22);
        sViewsWithIds.put(R.id.setting_clear, 23);
    }
    // views
    @NonNull
    public final TextView background;
    @NonNull
    public final TextView groupTransfer;
    @NonNull
    public final SwitchButton layoutSettingBlock;
    @NonNull
    public final SwitchButton layoutSettingTop;
    @NonNull
    public final View line;
    @NonNull
    public final View line22;
    @NonNull
    public final LinearLayout llAdvanceSetup;
    @NonNull
    public final LinearLayout llSetting;
    @NonNull
    public final LinearLayout llSettingGroupBurnReaded;
    @NonNull
    public final TextView markMessage;
    @NonNull
    public final View markMessageLine;
    @NonNull
    public final SwitchButton sbtnSave;
    @NonNull
    public final LinearLayout settingBlock;
    @NonNull
    public final TextView settingClear;
    @NonNull
    public final View settingGroupBack2;
    @NonNull
    public final TextView settingGroupBurn;
    @NonNull
    public final LinearLayout settingNewsTop;
    @NonNull
    public final LinearLayout settingNotDisturb;
    @NonNull
    public final LinearLayout settingSave;
    @NonNull
    public final TextView tvAdvanceSetup;
    @NonNull
    public final TextView tvManageUnlockPassword;
    @NonNull
    public final TextView tvReadBurnDesc;
    @Nullable
    private SettingVm mVm;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final SwitchButton mboundView2;
    /**
     * Runs when the block switch's checked state changes; the new state goes to vm.setBlock, and
     * is dropped if no vm is set yet.
     */
    private InverseBindingListener layoutSettingBlockandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.block
            //         is vm.setBlock((boolean) callbackArg_0)
            boolean callbackArg_0 = layoutSettingBlock.isChecked();
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            SettingVm vm = mVm;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setBlock(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the block listener, writing the top switch's state into vm.setTop.
     */
    private InverseBindingListener layoutSettingTopandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.top
            //         is vm.setTop((boolean) callbackArg_0)
            boolean callbackArg_0 = layoutSettingTop.isChecked();
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            SettingVm vm = mVm;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setTop(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern, writing the state of the switch at slot 2 into vm.setNotDisturb.
     */
    private InverseBindingListener mboundView2androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.notDisturb
            //         is vm.setNotDisturb((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView2.isChecked();
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            SettingVm vm = mVm;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setNotDisturb(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Bits: 0x1 vm replaced or all its properties changed, 0x2 top, 0x4 notDisturb, 0x8 block,
     * 0x10 full rebind that also installs the switch listeners. Starting at -1 marks everything
     * dirty until the constructor's invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1;


    public LayoutSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final argument 1 is the count of observed local fields; only the vm, at local field
        // 0, is observed.
        super(bindingComponent, root, 1);
        // Fills a 24-slot array of views found in root; with sIncludes null, no included layouts
        // are resolved.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.background = (TextView) bindings[7];
        this.groupTransfer = (TextView) bindings[9];
        this.layoutSettingBlock = (SwitchButton) bindings[3];
        // Clears the tag that mapBindings used to find this bound view, so the view's tag is free
        // for other uses.
        this.layoutSettingBlock.setTag(null);
        this.layoutSettingTop = (SwitchButton) bindings[1];
        this.layoutSettingTop.setTag(null);
        this.line = (View) bindings[18];
        this.line22 = (View) bindings[8];
        this.llAdvanceSetup = (LinearLayout) bindings[11];
        this.llSetting = (LinearLayout) bindings[4];
        this.llSettingGroupBurnReaded = (LinearLayout) bindings[14];
        this.markMessage = (TextView) bindings[5];
        this.markMessageLine = (View) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (SwitchButton) bindings[2];
        this.mboundView2.setTag(null);
        this.sbtnSave = (SwitchButton) bindings[21];
        this.settingBlock = (LinearLayout) bindings[22];
        this.settingClear = (TextView) bindings[23];
        this.settingGroupBack2 = (View) bindings[10];
        this.settingGroupBurn = (TextView) bindings[15];
        this.settingNewsTop = (LinearLayout) bindings[17];
        this.settingNotDisturb = (LinearLayout) bindings[19];
        this.settingSave = (LinearLayout) bindings[20];
        this.tvAdvanceSetup = (TextView) bindings[12];
        this.tvManageUnlockPassword = (TextView) bindings[13];
        this.tvReadBurnDesc = (TextView) bindings[16];
        setRootTag(root);
        // Schedules the first pass, which attaches the inverse listeners and sets all three
        // switches (unchecked while vm is null).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: 0x10 is part of every mask in executeBindings, so it
                // alone forces every property to be re-read and every switch to be rebound.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a property change or a pending full rebind, counts as
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 133: binding id of the "vm" variable
        if (133 == variableId) {
            // The cast throws ClassCastException if the id matches but the object is not a
            // SettingVm; any other id leaves the binding unchanged and returns false.
            setVm((SettingVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable SettingVm Vm) {
        // Registers the new vm as local field 0, so its property changes arrive at onFieldChange
        // case 0; a null vm simply stops observation.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports that the vm variable itself (id 133) changed to anyone observing this binding.
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public SettingVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed field, so every other id returns false and
                // triggers no rebind.
                return onChangeVm((SettingVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(SettingVm Vm, int fieldId) {
        // Field id 0 sets the same bit as replacing vm, so all three properties are re-read on the
        // next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that this change needs a rebind.
            return true;
        }
        else if (fieldId == 125) {
            // vm.top
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 82) {
            // vm.notDisturb
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 10) {
            // vm.block
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Changes to vm properties other than these three are ignored and do not cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving during this
            // pass sets fresh bits and is picked up by the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay false when vm is null, which leaves every switch unchecked.
        boolean vmBlock = false;
        boolean vmNotDisturb = false;
        boolean vmTop = false;
        com.galvatra.mliao.vm.SettingVm vm = mVm;

        // 0x1f covers every bit; if none is set, no vm getter is called.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is vm, notDisturb or full rebind. For example, a top change gives flags 0x2:
            // 0x2 & 0x13 is nonzero, so only top is read and set, while 0x2 & 0x15 and 0x2 & 0x19
            // are both 0.
            if ((dirtyFlags & 0x15L) != 0) {
                    if (vm != null) {
                        // read vm.notDisturb
                        vmNotDisturb = vm.isNotDisturb();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (vm != null) {
                        // read vm.block
                        vmBlock = vm.isBlock();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                    if (vm != null) {
                        // read vm.top
                        vmTop = vm.isTop();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.layoutSettingBlock, vmBlock);
        }
        // Listeners are attached only on a full rebind (0x10), not on each property change; a null
        // OnCheckedChangeListener is passed, so only the inverse binding listener reacts to user
        // toggles.
        if ((dirtyFlags & 0x10L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.layoutSettingBlock, (CompoundButton.OnCheckedChangeListener)null, layoutSettingBlockandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.layoutSettingTop, (CompoundButton.OnCheckedChangeListener)null, layoutSettingTopandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.mboundView2, (CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.layoutSettingTop, vmTop);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.mboundView2, vmNotDisturb);
        }
    }

    @NonNull
    public static LayoutSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; attachToRoot decides whether the inflated layout is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            return DataBindingUtil.<LayoutSettingBinding>inflate(inflater, R.layout.layout_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            // Inflates with no parent and without attaching, then binds the result through the
            // tag-checked bind path.
            return bind(inflater.inflate(R.layout.layout_setting, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutSettingBinding bind(@NonNull View view)  {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)  {
        // The root view must carry the tag written for this layout; any other view, including one
        // whose tag is null, gets a RuntimeException instead of a binding.
        if (!"layout/layout_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutSettingBinding(bindingComponent, view);
    }
}
