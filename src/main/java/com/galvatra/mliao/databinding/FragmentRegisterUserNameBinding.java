/*
 * Binds a registration form layout to a RegisterUserData model in both directions. The user name
 * and password edits and the show-password checkbox push their values back into the model's
 * observable fields. Changes to those fields, or to the model itself, set bits in mDirtyFlags and
 * schedule a rebind. executeBindings takes those bits, reads only the fields the set bits call
 * for, and updates the edits, the clear button's visibility, the password input type, the checkbox
 * look and whether the register button is enabled. The static inflate and bind methods reach the
 * constructor, which maps the views and calls invalidateAll so the first pass binds everything and
 * attaches the listeners.
 */
package com.galvatra.mliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galvatra.mliao.R;

/**
 * Implements the callback Listener so the single click callback created in the constructor for the
 * clear button is routed to _internalCallbackOnClick.
 */
public class FragmentRegisterUserNameBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no bound expression; each number is the view's slot in the array
        // mapBindings returns, after slots 0 to 5, which hold the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.register_user_title, 6);
        sViewsWithIds.put(R.id.register_user_id_line, 7);
        sViewsWithIds.put(R.id.register_user_psw_line, 8);
        sViewsWithIds.put(R.id.register_user_psw_tip, 9);
        sViewsWithIds.put(R.id.register_user_phone, 10);
        sViewsWithIds.put(R.id.register_user_declarations, 11);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout boundRoot;
    @NonNull
    public final android.widget.TextView registerUserDeclarations;
    @NonNull
    public final android.widget.EditText registerUserIdEdit;
    @NonNull
    public final android.widget.ImageView registerUserIdEditClear;
    @NonNull
    public final android.view.View registerUserIdLine;
    @NonNull
    public final android.widget.TextView registerUserPhone;
    @NonNull
    public final android.widget.EditText registerUserPswEdit;
    @NonNull
    public final android.view.View registerUserPswLine;
    @NonNull
    public final android.widget.TextView registerUserPswTip;
    @NonNull
    public final android.widget.TextView registerUserRegister;
    @NonNull
    public final android.widget.CheckBox registerUserShowPsw;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout registerUserTitle;
    // variables
    @Nullable
    private com.galvatra.mliao.data.RegisterUserData mData;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener userIdEditTextListener = new android.databinding.InverseBindingListener() {
        // Runs when the user name edit's text changes and copies that text into data.userName.
        // With no model set, or a null userName field, nothing is stored, so text typed before
        // setData never reaches the model.
        @Override
        public void onChange() {
            // Inverse of data.userName.get()
            //         is data.userName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(registerUserIdEdit);
            // localize variables for thread safety
            // data
            com.galvatra.mliao.data.RegisterUserData data = mData;
            // data.userName
            android.databinding.ObservableField<java.lang.String> dataUserName = null;
            // data != null
            boolean dataJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataUserName = data.userName;

                boolean dataUserNameJavaLangObjectNull = false;
                dataUserNameJavaLangObjectNull = (dataUserName) != (null);
                if (dataUserNameJavaLangObjectNull) {




                    // Setting the field notifies its callback registered in slot 0, which sets bit
                    // 0x1 and schedules a rebind of the name views and the register button.
                    dataUserName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener userPswEditTextListener = new android.databinding.InverseBindingListener() {
        // Same flow as the user name listener, for the password edit and data.password, which is
        // registered in slot 3.
        @Override
        public void onChange() {
            // Inverse of data.password.get()
            //         is data.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(registerUserPswEdit);
            // localize variables for thread safety
            // data
            com.galvatra.mliao.data.RegisterUserData data = mData;
            // data.password
            android.databinding.ObservableField<java.lang.String> dataPassword = null;
            // data != null
            boolean dataJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataPassword = data.password;

                boolean dataPasswordJavaLangObjectNull = false;
                dataPasswordJavaLangObjectNull = (dataPassword) != (null);
                if (dataPasswordJavaLangObjectNull) {




                    dataPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener showPswCheckedListener = new android.databinding.InverseBindingListener() {
        // Runs when the checkbox is toggled and stores its checked state in data.isShowPwd, again
        // only when both the model and that field are non-null.
        @Override
        public void onChange() {
            // Inverse of data.isShowPwd.get()
            //         is data.isShowPwd.set((boolean) callbackArg_0)
            boolean callbackArg_0 = registerUserShowPsw.isChecked();
            // localize variables for thread safety
            // data
            com.galvatra.mliao.data.RegisterUserData data = mData;
            // data.isShowPwd
            android.databinding.ObservableBoolean dataIsShowPwd = null;
            // data != null
            boolean dataJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                dataIsShowPwd = data.isShowPwd;

                boolean dataIsShowPwdJavaLangObjectNull = false;
                dataIsShowPwdJavaLangObjectNull = (dataIsShowPwd) != (null);
                if (dataIsShowPwdJavaLangObjectNull) {



                    // This notifies slot 1, setting bit 0x2, so the next pass switches the
                    // password input type and the checkbox background.
                    dataIsShowPwd.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Passes 4 as the number of observable slots, matching localFieldId 0 to 3 in onFieldChange,
     * and maps 12 views. Slots 0 to 5 are the bound views, whose tags are cleared after lookup;
     * slots 6 to 11 come from the ids in sViewsWithIds.
     */
    public FragmentRegisterUserNameBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.boundRoot = (android.support.constraint.ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.registerUserDeclarations = (android.widget.TextView) bindings[11];
        this.registerUserIdEdit = (android.widget.EditText) bindings[1];
        this.registerUserIdEdit.setTag(null);
        this.registerUserIdEditClear = (android.widget.ImageView) bindings[2];
        this.registerUserIdEditClear.setTag(null);
        this.registerUserIdLine = (android.view.View) bindings[7];
        this.registerUserPhone = (android.widget.TextView) bindings[10];
        this.registerUserPswEdit = (android.widget.EditText) bindings[3];
        this.registerUserPswEdit.setTag(null);
        this.registerUserPswLine = (android.view.View) bindings[8];
        this.registerUserPswTip = (android.widget.TextView) bindings[9];
        this.registerUserRegister = (android.widget.TextView) bindings[5];
        this.registerUserRegister.setTag(null);
        this.registerUserShowPsw = (android.widget.CheckBox) bindings[4];
        this.registerUserShowPsw.setTag(null);
        this.registerUserTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[6];
        setRootTag(root);
        // listeners
        clickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Must run after clickCallback is created, because the first full pass is the one that
        // attaches clickCallback to the clear button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask in executeBindings, so this one bit refreshes
                // every view and is the only case that attaches the listeners; assigning instead
                // of OR-ing loses nothing for that reason.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example after setData until the next executeBindings
            // has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 is the only variable id handled; any other id is ignored with its value and reported
        // as not set.
        if (29 == variableId) {
            setData((com.galvatra.mliao.data.RegisterUserData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves observation of slot 2 to the new model, or stops it for null, and sets bit 0x4 so
     * every view depending on the model is refreshed. The userName, password and isShowPwd fields
     * are re-registered during the next executeBindings.
     */
    public void setData(@Nullable com.galvatra.mliao.data.RegisterUserData Data) {
        updateRegistration(2, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.data.RegisterUserData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 userName, 1 isShowPwd, 2 the
        // model, 3 password. Returning true marks the binding for a rebind; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataIsShowPwd((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeData((com.galvatra.mliao.data.RegisterUserData) object, fieldId);
            case 3 :
                return onChangeDataPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataUserName(android.databinding.ObservableField<java.lang.String> DataUserName, int fieldId) {
        // Only fieldId 0, a change to the whole observable, counts here; any other property id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIsShowPwd(android.databinding.ObservableBoolean DataIsShowPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(com.galvatra.mliao.data.RegisterUserData Data, int fieldId) {
        // For the model, fieldId 0 sets the same bit 0x4 as setData, so a model-wide notification
        // refreshes every view that depends on it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataPassword(android.databinding.ObservableField<java.lang.String> DataPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and is bound in a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> dataUserName = null;
        java.lang.String dataUserNameGet = null;
        java.lang.String dataPasswordGet = null;
        boolean passwordLongEnough = false;
        int userIdEditClearVisibility = 0;
        boolean dataIsShowPwd = false;
        boolean registerEnabled = false;
        com.galvatra.mliao.data.RegisterUserData data = mData;
        boolean javaLangStringLengthInt0Boolean = false;
        android.graphics.drawable.Drawable showPswBackground = null;
        android.databinding.ObservableField<java.lang.String> dataPassword = null;
        int passwordLength = 0;
        android.databinding.ObservableBoolean dataIsShowPwd1 = null;
        int passwordInputType = 0;

        // Low bits: 0x1 userName, 0x2 isShowPwd, 0x4 model, 0x8 password, 0x10 full refresh. Mask
        // 0x1d covers the register button, 0x15 the name edit and clear button, 0x16 the checkbox,
        // and 0x1c the password text.
        if ((dirtyFlags & 0x1fL) != 0) {
            // The user name is also read when only the password changed (0x8), because the
            // register button needs the name length as well.
            if ((dirtyFlags & 0x1dL) != 0) {

                if (data != null) {
                    // read data.userName
                    dataUserName = data.userName;
                }
                // Re-registers slot 0 on each read, so a replaced model or field is observed from
                // now on; a null field stops observation.
                updateRegistration(0, dataUserName);


                if (dataUserName != null) {
                    // read data.userName.get()
                    dataUserNameGet = dataUserName.get();
                }


                if (dataUserNameGet != null) {


                    // A null name leaves the flag false, so it is treated like an empty name.
                    javaLangStringLengthInt0Boolean = (dataUserNameGet.length()) > (0);
                }
                if ((dirtyFlags & 0x1dL) != 0) {

                        // 0x400 marks that the password length has to be checked as well
                        if (javaLangStringLengthInt0Boolean) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                }
                if ((dirtyFlags & 0x15L) != 0) {

                        if (javaLangStringLengthInt0Boolean) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                }
                // Example: name "abc" makes the clear button VISIBLE; an empty or null name makes
                // it INVISIBLE.
                if ((dirtyFlags & 0x15L) != 0) {

                        // read dataUserNameLength > 0 ? View.VISIBLE : View.INVISIBLE
                        userIdEditClearVisibility = ((javaLangStringLengthInt0Boolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
            }
            // Runs for bit 0x2, a new model or a full refresh; with no model or a null field,
            // dataIsShowPwd stays false.
            if ((dirtyFlags & 0x16L) != 0) {



                    if (data != null) {
                        // read data.isShowPwd
                        dataIsShowPwd1 = data.isShowPwd;
                    }
                    updateRegistration(1, dataIsShowPwd1);


                    if (dataIsShowPwd1 != null) {
                        // read data.isShowPwd.get()
                        dataIsShowPwd = dataIsShowPwd1.get();
                    }
                if ((dirtyFlags & 0x16L) != 0) {

                        if (dataIsShowPwd) {
                                dirtyFlags |= 0x40L;
                                    dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                    dirtyFlags |= 0x80L;
                        }
                }

                    // read dataIsShowPwd ? 1 : 129
                    passwordInputType = ((dataIsShowPwd) ? (1) : (129));
                    // read dataIsShowPwd ? @drawable/icon_psw_show : @drawable/icon_psw_hide
                    showPswBackground = ((dataIsShowPwd) ? (getDrawableFromResource(registerUserShowPsw, R.drawable.icon_psw_show)) : (getDrawableFromResource(registerUserShowPsw, R.drawable.icon_psw_hide)));
            }
            // Reads the password for the edit's text when the password, the model or everything
            // changed.
            if ((dirtyFlags & 0x1cL) != 0) {



                    if (data != null) {
                        // read data.password
                        dataPassword = data.password;
                    }
                    updateRegistration(3, dataPassword);


                    if (dataPassword != null) {
                        // read data.password.get()
                        dataPasswordGet = dataPassword.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x400L) != 0) {

                // Under 0x400, set only when the name is non-empty, the password is read again so
                // its length is known even when only the name changed and the 0x1c block did not
                // run.
                if (data != null) {
                    // read data.password
                    dataPassword = data.password;
                }
                updateRegistration(3, dataPassword);


                if (dataPassword != null) {
                    // read data.password.get()
                    dataPasswordGet = dataPassword.get();
                }
                // A null password leaves the length at 0. Example: "abcde" has length 5 and gives
                // false; "abcdef" has length 6 and gives true.
                if (dataPasswordGet != null) {
                        // read dataPasswordGet.length()
                        passwordLength = dataPasswordGet.length();
                }

                // read dataPasswordGet.length() > 5
                passwordLongEnough = (passwordLength) > (5);
        }
        // batch finished
        if ((dirtyFlags & 0x1dL) != 0) {

                // read dataUserNameLength > 0 ? dataPasswordLength > 5 : false
                registerEnabled = ((javaLangStringLengthInt0Boolean) ? (passwordLongEnough) : (false));
        }
        // batch finished

        if ((dirtyFlags & 0x15L) != 0) {
            // Writes the name and the clear button state only when the name, the model or
            // everything changed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.registerUserIdEdit, dataUserNameGet);
            this.registerUserIdEditClear.setVisibility(userIdEditClearVisibility);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on the full refresh pass; the before, on and after text callbacks are
            // null, so the watcher only feeds the inverse listener.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registerUserIdEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userIdEditTextListener);
            this.registerUserIdEditClear.setOnClickListener(clickCallback);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registerUserPswEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userPswEditTextListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.registerUserShowPsw, (android.widget.CompoundButton.OnCheckedChangeListener)null, showPswCheckedListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Writes the password text for the 0x1c mask; with no model or a null field this
            // passes null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.registerUserPswEdit, dataPasswordGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Input type is 1 while the password is shown and 129 otherwise; the background and
            // checked state follow the same dataIsShowPwd value.
            com.galvatra.mliao.mvvm.AutoBindingAdapter.setEditInputType(this.registerUserPswEdit, passwordInputType);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.registerUserShowPsw, showPswBackground);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.registerUserShowPsw, dataIsShowPwd);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // Example: name "amy" with password "abc" disables the button and "abcdef" enables it;
            // an empty name disables it without reading the password.
            this.registerUserRegister.setEnabled(registerEnabled);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // data
        com.galvatra.mliao.data.RegisterUserData data = mData;
        // data != null
        boolean dataJavaLangObjectNull = false;



        // sourceId is not checked, since the one callback with id 1 belongs to the clear button;
        // with no model set the click does nothing.
        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {


            data.clear();
        }
    }

    @NonNull
    public static FragmentRegisterUserNameBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil and keeps the given parent and attach
        // choice.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRegisterUserNameBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and returns the binding for
        // it.
        return android.databinding.DataBindingUtil.<FragmentRegisterUserNameBinding>inflate(inflater, R.layout.fragment_register_user_name, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRegisterUserNameBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRegisterUserNameBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then bind checks the root tag before building
        // the binding.
        return bind(inflater.inflate(R.layout.fragment_register_user_name, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRegisterUserNameBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRegisterUserNameBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws, so a view inflated from another layout is
        // rejected before any cast happens.
        if (!"layout/fragment_register_user_name_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRegisterUserNameBinding(bindingComponent, view);
    }
}
