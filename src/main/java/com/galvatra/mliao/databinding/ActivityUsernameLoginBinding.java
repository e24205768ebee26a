/*
 * Connects the user-name login screen's views to a LoginVm. It finds the views once, pushes the
 * model's user name, password and soft-keyboard flag into them, and pulls typed text back into the
 * model. Setters and change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose bits are set. Bit 0x1 is the model itself, 0x2 its isShowSoftKey, 0x4 and 0x8 property
 * changes 131 and 83, and 0x10 a full refresh.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.LoginVm;
import com.galvatra.mliao.widget.TitleLayout;

public class ActivityUsernameLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views without a binding expression are found by id; each id maps to its slot in the
        // bindings array, slots 8 to 13, after the tagged views in slots 0 to 7.
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.login_phone_num, 9);
        sViewsWithIds.put(R.id.login_line_user_name, 10);
        sViewsWithIds.put(R.id.login_password_prompt, 11);
        sViewsWithIds.put(R.id.login_line_password, 12);
        sViewsWithIds.put(R.id.forgot_password, 13);
    }
    // views
    @NonNull
    public final TextView forgotPassword;
    @NonNull
    public final TextView loginBtn;
    @NonNull
    public final RelativeLayout loginContainer;
    @NonNull
    public final View loginGap;
    @NonNull
    public final View loginLinePassword;
    @NonNull
    public final View loginLineUserName;
    @NonNull
    public final TextView loginLogo;
    @NonNull
    public final EditText loginPassword;
    @NonNull
    public final TextView loginPasswordPrompt;
    @NonNull
    public final TextView loginPhoneNum;
    @NonNull
    public final EditText loginUserName;
    @NonNull
    public final ImageView loginUserNameIcon;
    @NonNull
    public final TitleLayout title;
    @NonNull
    private final ImageView loginPasswordIcon;
    // variables
    @Nullable
    private LoginVm mVm;
    // listeners
    private InverseBindingListener loginPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when loginPassword's text changes, but only once setTextWatcher in executeBindings
        // has attached it; it reads the current text as a String.
        @Override
        public void onChange() {
            // Inverse of vm.getPassword()
            //         is vm.setPassword((java.lang.String) s)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(loginPassword);
            // localize variables for thread safety
            // vm
            LoginVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                // Typed text reaches the model only while one is set; with mVm null the edit stays
                // in the EditText alone.
                vm.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same two-way path for the user-name field: typed text goes to vm.setUserName, and nothing
     * happens while mVm is null.
     */
    private InverseBindingListener loginUserNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getUserName()
            //         is vm.setUserName((java.lang.String) s)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(loginUserName);
            // localize variables for thread safety
            // vm
            LoginVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vm.setUserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityUsernameLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: slot 0 watches the model and slot 1 its isShowSoftKey flag,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Scans the inflated tree once and returns 14 views, indexed by their layout tag or by
        // sViewsWithIds; the casts below rely on the layout's view types at those indexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.forgotPassword = (TextView) bindings[13];
        this.loginBtn = (TextView) bindings[7];
        // The scanned views carry a layout tag; setting it to null clears it once the view has
        // been captured.
        this.loginBtn.setTag(null);
        this.loginContainer = (RelativeLayout) bindings[0];
        this.loginContainer.setTag(null);
        this.loginGap = (View) bindings[6];
        this.loginGap.setTag(null);
        this.loginLinePassword = (View) bindings[12];
        this.loginLineUserName = (View) bindings[10];
        this.loginLogo = (TextView) bindings[1];
        this.loginLogo.setTag(null);
        this.loginPassword = (EditText) bindings[4];
        this.loginPassword.setTag(null);
        this.loginPasswordPrompt = (TextView) bindings[11];
        this.loginPhoneNum = (TextView) bindings[9];
        this.loginUserName = (EditText) bindings[3];
        this.loginUserName.setTag(null);
        this.loginUserNameIcon = (ImageView) bindings[2];
        this.loginUserNameIcon.setTag(null);
        this.loginPasswordIcon = (ImageView) bindings[5];
        this.loginPasswordIcon.setTag(null);
        this.title = (TitleLayout) bindings[8];
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x10, so the first executeBindings
        // fills every view and attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every mask that executeBindings checks, so all bindings rerun.
                // Assigning rather than OR-ing drops narrower pending bits, which 0x10 covers
                // anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a full refresh, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 133 is the only variable id this binding accepts; any other id returns false, so the
        // caller can tell the variable was not handled.
        if (133 == variableId) {
            setVm((LoginVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable LoginVm Vm) {
        // Moves the slot-0 observer to the new model, so property changes on the old one no longer
        // mark this binding dirty; passing null only detaches.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding itself see that the model was swapped.
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public LoginVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 in setVm, and 1 in executeBindings
        // for isShowSoftKey.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((LoginVm) object, fieldId);
            case 1 :
                return onChangeVmIsShowSoftKey((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(LoginVm Vm, int fieldId) {
        // Field id 0 means every property of the model changed, so all model-driven bindings are
        // dirtied through 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 131) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 83) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowSoftKey(ObservableBoolean VmIsShowSoftKey, int fieldId) {
        // The flag's own change arrives as id 0 and sets 0x2, which only the soft-keyboard mask
        // 0x13 reads.
        if (fieldId == 0) {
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
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.isShowSoftKey.get()
        boolean vmIsShowSoftKeyGet = false;
        // vm.isShowSoftKey
        ObservableBoolean vmIsShowSoftKey = null;
        // vm.getUserName().length() >= 3
        boolean vmUserNameLengthGte3 = false;
        // vm.getUserName()
        java.lang.String vmUserName = null;
        // vm
        LoginVm vm = mVm;
        // vm.getUserName().length()
        int vmUserNameLength = 0;
        // vm.getPassword().length() >= 6
        boolean vmPasswordLengthGte6 = false;
        // vm.isShowSoftKey.get() ? View.GONE : View.VISIBLE
        int vmIsShowSoftKeyGetLoginGapAndroidViewVisibilityViewVISIBLEViewGONE = 0;
        // vm.getUserName().length() >= 3 ? View.VISIBLE : View.GONE
        int vmUserNameLengthGte3LoginUserNameIconAndroidViewVisibilityViewVISIBLEViewGONE = 0;
        // vm.isShowSoftKey.get() ? View.GONE : View.VISIBLE
        int vmIsShowSoftKeyGetLoginLogoAndroidViewVisibilityViewVISIBLEViewGONE = 0;
        // vm.getUserName().length() >= 3 && vm.getPassword().length() >= 6
        boolean vmUserNameLengthGte3VmPasswordLengthGte6 = false;
        // vm.getPassword()
        java.lang.String vmPassword = null;
        // vm.getPassword().length()
        int vmPasswordLength = 0;
        // vm.getPassword().length() >= 6 ? View.VISIBLE : View.GONE
        int vmPasswordLengthGte6LoginPasswordIconAndroidViewVisibilityViewVISIBLEViewGONE = 0;

        // 0x1f covers every trigger bit. The masks used below are 0x13 for the soft keyboard, 0x1d
        // for the button, 0x15 for the user-name field and icon, and 0x19 for the password field
        // and icon. Bits from 0x20 up are set only in the local copy, to record which branch a
        // value took.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {

                    if (vm != null) {
                        // read vm.isShowSoftKey
                        vmIsShowSoftKey = vm.isShowSoftKey;
                    }
                    // Registers slot 1 again on each pass, so a replaced isShowSoftKey object is
                    // watched and the old one released; with no model, null unregisters it.
                    updateRegistration(1, vmIsShowSoftKey);


                    if (vmIsShowSoftKey != null) {
                        // read vm.isShowSoftKey.get()
                        vmIsShowSoftKeyGet = vmIsShowSoftKey.get();
                    }
                // While the keyboard flag is true, both the logo and the gap get GONE; when it is
                // false or the model is missing, both get VISIBLE.
                if((dirtyFlags & 0x13L) != 0) {
                    if(vmIsShowSoftKeyGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                        // read vm.isShowSoftKey.get() ? View.GONE : View.VISIBLE
                        vmIsShowSoftKeyGetLoginGapAndroidViewVisibilityViewVISIBLEViewGONE = ((vmIsShowSoftKeyGet) ? (View.GONE) : (View.VISIBLE));
                        // read vm.isShowSoftKey.get() ? View.GONE : View.VISIBLE
                        vmIsShowSoftKeyGetLoginLogoAndroidViewVisibilityViewVISIBLEViewGONE = ((vmIsShowSoftKeyGet) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (vm != null) {
                        // read vm.getUserName()
                        vmUserName = vm.getUserName();
                    }
                    // A null name counts as length 0, so the check below fails and the user-name
                    // icon is GONE; for example, "ab" also fails with 2 < 3.
                    if (vmUserName != null) {
                        // read vm.getUserName().length()
                        vmUserNameLength = vmUserName.length();
                    }

                        // read vm.getUserName().length() >= 3
                        vmUserNameLengthGte3 = vmUserNameLength >= 3;
                if((dirtyFlags & 0x15L) != 0) {
                    if(vmUserNameLengthGte3) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // Bit 0x1000 marks that the name passed, so the password length must still be read
                // for the button's && below; 0x800 marks the short-circuit case.
                if((dirtyFlags & 0x1dL) != 0) {
                    if(vmUserNameLengthGte3) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                if ((dirtyFlags & 0x15L) != 0) {
                        // read vm.getUserName().length() >= 3 ? View.VISIBLE : View.GONE
                        vmUserNameLengthGte3LoginUserNameIconAndroidViewVisibilityViewVISIBLEViewGONE = ((vmUserNameLengthGte3) ? (View.VISIBLE) : (View.GONE));
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.getPassword()
                        vmPassword = vm.getPassword();
                    }
                    // A null password counts as length 0. The icon shows only from 6 characters;
                    // for example, a 5-character password leaves it GONE.
                    if (vmPassword != null) {
                        // read vm.getPassword().length()
                        vmPasswordLength = vmPassword.length();
                    }

                        // read vm.getPassword().length() >= 6
                        vmPasswordLengthGte6 = vmPasswordLength >= 6;
                if((dirtyFlags & 0x19L) != 0) {
                    if(vmPasswordLengthGte6) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                        // read vm.getPassword().length() >= 6 ? View.VISIBLE : View.GONE
                        vmPasswordLengthGte6LoginPasswordIconAndroidViewVisibilityViewVISIBLEViewGONE = ((vmPasswordLengthGte6) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Reached when the name passed even if only the name changed (0x4). In that case the
        // password block above was skipped, so the password is read here for the button test.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (vm != null) {
                    // read vm.getPassword()
                    vmPassword = vm.getPassword();
                }
                if (vmPassword != null) {
                    // read vm.getPassword().length()
                    vmPasswordLength = vmPassword.length();
                }

                // read vm.getPassword().length() >= 6
                vmPasswordLengthGte6 = vmPasswordLength >= 6;
            if((dirtyFlags & 0x19L) != 0) {
                if(vmPasswordLengthGte6) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // If the name fails, the password result is left at its default of false, and the && is
        // false either way.
        if ((dirtyFlags & 0x1dL) != 0) {

                // read vm.getUserName().length() >= 3 && vm.getPassword().length() >= 6
                vmUserNameLengthGte3VmPasswordLengthGte6 = vmUserNameLengthGte3 && vmPasswordLengthGte6;
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // The button is enabled only with a name of at least 3 and a password of at least 6
            // characters; for example, "abc" with "secret1" gives 3 >= 3 and 7 >= 6, so it is
            // enabled.
            this.loginBtn.setEnabled(vmUserNameLengthGte3VmPasswordLengthGte6);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.loginGap.setVisibility(vmIsShowSoftKeyGetLoginGapAndroidViewVisibilityViewVISIBLEViewGONE);
            this.loginLogo.setVisibility(vmIsShowSoftKeyGetLoginLogoAndroidViewVisibilityViewVISIBLEViewGONE);
        }
        // Only a model or password change rewrites the password text; a name-only change reads the
        // password but leaves the field alone.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.loginPassword, vmPassword);
            this.loginPasswordIcon.setVisibility(vmPasswordLengthGte6LoginPasswordIconAndroidViewVisibilityViewVISIBLEViewGONE);
        }
        // Watchers are attached only on a full refresh, such as the first pass after construction,
        // not on every model change.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.loginPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.loginUserName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginUserNameandroidTextAttrChanged);
        }
        // Runs for a new model, a user-name change or a full refresh; the icon follows the same
        // length-3 test as above.
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.loginUserName, vmUserName);
            this.loginUserNameIcon.setVisibility(vmUserNameLengthGte3LoginUserNameIconAndroidViewVisibilityViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityUsernameLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUsernameLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to root only when attachToRoot is true; DataBindingUtil creates this binding
        // from the layout's tag.
        return (ActivityUsernameLoginBinding) DataBindingUtil.inflate(inflater, R.layout.activity_username_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUsernameLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUsernameLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, and bind then checks the root tag before building the
        // binding.
        return bind(inflater.inflate(R.layout.activity_username_login, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUsernameLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUsernameLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Otherwise the view came from some other layout
        // and the fixed casts in the constructor would not match, so it throws instead.
        if (!"layout/activity_username_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUsernameLoginBinding(bindingComponent, view);
    }
}
