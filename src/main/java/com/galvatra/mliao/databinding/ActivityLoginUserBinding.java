/*
 * Binds a login screen's views to a LoginUserData model in both directions: its observable userId,
 * psw and showPsw fields drive the two text boxes, the clear icon's visibility, the password input
 * type and toggle icon, and whether the login button is enabled, while text watchers and a checked
 * listener write user edits back into those fields. Changes arrive through onFieldChange or
 * setData, which set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits and updates only the views whose masks match. Listeners are attached only on
 * the full pass flagged by invalidateAll, which the constructor calls, and a click on the clear
 * icon reaches data.clear() through _internalCallbackOnClick.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.LoginUserData;
import com.galvatra.mliao.mvvm.AutoBindingAdapter;
import com.galvatra.mliao.view.CameraSurfaceView;
import com.galvatra.mliao.widget.TitleLayout;

public class ActivityLoginUserBinding extends ViewDataBinding implements OnClickListener.Listener{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Views reached by resource id get binding indices 6 to 11; no expression in
        // executeBindings writes them, while indices 0 to 5 are the layout's tagged, bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.auto_camera, 6);
        sViewsWithIds.put(R.id.login_user_title, 7);
        sViewsWithIds.put(R.id.login_user_edit_line, 8);
        sViewsWithIds.put(R.id.login_user_psw_line, 9);
        sViewsWithIds.put(R.id.login_user_other_way, 10);
        sViewsWithIds.put(R.id.login_user_find, 11);
    }
    @NonNull
    public final CameraSurfaceView autoCamera;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final EditText loginUserEdit;
    @NonNull
    public final ImageView loginUserEditClear;
    @NonNull
    public final View loginUserEditLine;
    @NonNull
    public final TextView loginUserFind;
    @NonNull
    public final TextView loginUserLogin;
    @NonNull
    public final TextView loginUserOtherWay;
    @NonNull
    public final EditText loginUserPsw;
    @NonNull
    public final View loginUserPswLine;
    @NonNull
    public final CheckBox loginUserPswShow;
    @NonNull
    public final TitleLayout loginUserTitle;
    @Nullable
    private LoginUserData mData;
    
    /**
     * Runs when the user edits the user-id box and copies its text into data.userId; if mData or
     * its userId is null the edit goes nowhere, otherwise the set can report a change that marks
     * bit 0x2 through onChangeDataUserId.
     */
    private InverseBindingListener loginUserEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String androidTextString = TextViewBindingAdapter.getTextString(loginUserEdit);
            LoginUserData dataObj = mData;
            boolean dataObjJavaLangObjectNull = (dataObj) != (null);
            if (dataObjJavaLangObjectNull) {
                android.databinding.ObservableField<String> dataUserId = dataObj.userId;
                
                boolean dataUserIdJavaLangObjectNull = (dataUserId) != (null);
                if (dataUserIdJavaLangObjectNull) {
                    dataUserId.set(androidTextString);
                }
            }
        }
    };
    /**
     * Same write-back for the password box into data.psw, whose change reports reach bit 0x1
     * through onChangeDataPsw.
     */
    private InverseBindingListener loginUserPswandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String androidTextString = TextViewBindingAdapter.getTextString(loginUserPsw);
            LoginUserData dataObj = mData;
            boolean dataObjJavaLangObjectNull = (dataObj) != (null);
            if (dataObjJavaLangObjectNull) {
                android.databinding.ObservableField<String> dataPsw = dataObj.psw;
                
                boolean dataPswJavaLangObjectNull = (dataPsw) != (null);
                if (dataPswJavaLangObjectNull) {
                    dataPsw.set(androidTextString);
                }
            }
        }
    };
    /**
     * Copies the checkbox state into data.showPsw, which reaches bit 0x4; a null model or field
     * drops the click's state.
     */
    private InverseBindingListener loginUserPswShowandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean androidCheckedLoginUserPswShow = loginUserPswShow.isChecked();
            LoginUserData dataObj = mData;
            boolean dataObjJavaLangObjectNull = (dataObj) != (null);
            if (dataObjJavaLangObjectNull) {
                android.databinding.ObservableBoolean dataShowPsw = dataObj.showPsw;
                
                boolean dataShowPswJavaLangObjectNull = (dataShowPsw) != (null);
                if (dataShowPswJavaLangObjectNull) {
                    dataShowPsw.set(androidCheckedLoginUserPswShow);
                }
            }
        }
    };
    
    /**
     * Pending-work bits: 0x1 psw, 0x2 userId, 0x4 showPsw, 0x8 the data object, 0x10 full pass;
     * starting at -1 marks everything pending until the constructor's invalidateAll narrows it to
     * 0x10.
     */
    private long mDirtyFlags = -1L;
    
    /**
     * Click listener for the clear icon; it reports source id 1 back to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    
    public ActivityLoginUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of observable slots, local ids 0 to 3, shared by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 4);
        // Walks the root once and returns 12 views by binding index: the tagged ones at 0 to 5 and
        // the sViewsWithIds ones at 6 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.autoCamera = (CameraSurfaceView) bindings[6];
        this.container = (FrameLayout) bindings[0];
        // Bound views have their layout binding tags cleared once they are captured.
        this.container.setTag(null);
        this.loginUserEdit = (EditText) bindings[1];
        this.loginUserEdit.setTag(null);
        this.loginUserEditClear = (ImageView) bindings[2];
        this.loginUserEditClear.setTag(null);
        this.loginUserEditLine = (View) bindings[8];
        this.loginUserFind = (TextView) bindings[11];
        this.loginUserLogin = (TextView) bindings[5];
        this.loginUserLogin.setTag(null);
        this.loginUserOtherWay = (TextView) bindings[10];
        this.loginUserPsw = (EditText) bindings[3];
        this.loginUserPsw.setTag(null);
        this.loginUserPswLine = (View) bindings[9];
        this.loginUserPswShow = (CheckBox) bindings[4];
        this.loginUserPswShow.setTag(null);
        this.loginUserTitle = (TitleLayout) bindings[7];
        setRootTag(root);
        // listeners
        mCallback17 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The first pass must attach listeners and read every field, which only the full-pass bit
        // triggers.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside every mask in executeBindings, so a full pass recomputes all
                // values; assigning rather than OR-ing is enough because everything is redone
                // anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit, including the initial full-pass bit, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 is the only variable id this binding accepts; any other id is left unset and reported
        // by returning false.
        if (29 == variableId) {
            setData((LoginUserData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setData(@Nullable LoginUserData Data) {
        // Registers slot 3 on the new object so its own property changes reach onChangeData.
        updateRegistration(3, Data);
        this.mData = Data;
        synchronized(this) {
            // 0x8 falls inside every value mask (0x19, 0x1a, 0x1b, 0x1c), so a new model rereads
            // all three fields and re-registers their slots.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    
    @Nullable
    public LoginUserData getData() {
        return mData;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateRegistration calls: 0 psw, 1 userId, 2 showPsw, 3 the data
        // object; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataPsw((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeDataUserId((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeDataShowPsw((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeData((LoginUserData) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts as a change and sets bit 0x1; any other id returns false and leaves
     * the flags alone, as in the three handlers below.
     */
    private boolean onChangeDataPsw(ObservableField<String> DataPsw, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataUserId(ObservableField<String> DataUserId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataShowPsw(ObservableBoolean DataShowPsw, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(LoginUserData Data, int fieldId) {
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
        // Snapshot and reset under the lock, so a change arriving mid-pass sets fresh bits and
        // earns another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when data is null: no text, length 0, clear icon INVISIBLE, login
        // disabled, and showPsw false so the password stays masked with the hide icon.
        android.databinding.ObservableField<String> dataPsw = null;
        java.lang.String dataUserIdGet = null;
        java.lang.String dataPswGet = null;
        int dataUserIdLength = 0;
        com.galvatra.mliao.data.LoginUserData data = mData;
        android.databinding.ObservableField<String> dataUserId = null;
        boolean dataShowPswGet = false;
        boolean dataUserIdLengthGt0 = false;
        int loginUserPswInputType = 0;
        int dataPswLength = 0;
        boolean loginUserLoginAndroidEnabled = false;
        boolean dataPswLengthGt5 = false;
        int loginUserEditClearAndroidVisibility = 0;
        android.databinding.ObservableBoolean dataShowPsw = null;
        Drawable loginUserPswShowAndroidBackground = null;
        
        // 0x1f is the union of the five base bits; higher bits are only added to the local copy to
        // record which side of a condition was taken.
        if ((dirtyFlags & 0x1fL) != 0) {
            
            
            // 0x19 is psw, data or full pass: slot 0 is re-registered on the current psw field,
            // which may be a new object after setData, then its value is read.
            if ((dirtyFlags & 0x19L) != 0) {
            
                    if (data != null) {
                        // read data.psw
                        dataPsw = data.psw;
                    }
                    updateRegistration(0, dataPsw);
            
                    if (dataPsw != null) {
                        // read data.psw.get()
                        dataPswGet = dataPsw.get();
                    }
            }
            // 0x1b also includes the psw bit because the login button depends on both fields, so
            // the user id is reread when either changes.
            if ((dirtyFlags & 0x1bL) != 0) {
            
                    if (data != null) {
                        // read data.userId
                        dataUserId = data.userId;
                    }
                    updateRegistration(1, dataUserId);
            
                    if (dataUserId != null) {
                        // read data.userId.get()
                        dataUserIdGet = dataUserId.get();
                    }
            
                    // A null user id counts as length 0: "abc" gives 3 > 0, true, while null or ""
                    // gives false.
                    if (dataUserIdGet != null) {
                        // read data.userId.get().length()
                        dataUserIdLength = dataUserIdGet.length();
                    }
            
                    // read data.userId.get().length() > 0
                    dataUserIdLengthGt0 = (dataUserIdLength) > (0);
                // 0x40 marks that the login ternary needs the password length below; 0x20 marks
                // that its result is simply false.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(dataUserIdLengthGt0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // Records which side of the clear icon's visibility condition applies for this
                // pass.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(dataUserIdLengthGt0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // The icon shows only while the box holds text, so an empty box hides it without
                // collapsing its space.
                if((dirtyFlags & 0x1aL) != 0) {
                    // read data.userId.get().length() > 0 ? View.VISIBLE : View.INVISIBLE
                    loginUserEditClearAndroidVisibility = ((dataUserIdLengthGt0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
            }
            // When showPsw is true the box becomes plain text with the show icon, otherwise text
            // with the password variation and the hide icon; a null model or field reads as false.
            if ((dirtyFlags & 0x1cL) != 0) {
            
                    if (data != null) {
                        // read data.showPsw
                        dataShowPsw = data.showPsw;
                    }
                    updateRegistration(2, dataShowPsw);
            
                    if (dataShowPsw != null) {
                        // read data.showPsw.get()
                        dataShowPswGet = dataShowPsw.get();
                    }
                // Records which side of the two showPsw conditions applies for this pass.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(dataShowPswGet) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read data.showPsw.get() ? plain text : password text
                    loginUserPswInputType = ((dataShowPswGet) ? (android.text.InputType.TYPE_CLASS_TEXT) : (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD));
                    // read data.showPsw.get() ? @drawable/icon_psw_show : @drawable/icon_psw_hide
                    loginUserPswShowAndroidBackground = ((dataShowPswGet) ? (getDrawableFromResource(loginUserPswShow, R.drawable.icon_psw_show)) : (getDrawableFromResource(loginUserPswShow, R.drawable.icon_psw_hide)));
            }
        }
        // Entered only when the user id is non-empty; a userId-only change (0x2) skips the 0x19
        // block, so the password is registered and read here as well.
        if ((dirtyFlags & 0x40L) != 0) {
        
                if (data != null) {
                    // read data.psw
                    dataPsw = data.psw;
                }
                updateRegistration(0, dataPsw);
        
                if (dataPsw != null) {
                    // read data.psw.get()
                    dataPswGet = dataPsw.get();
                }
        
                if (dataPswGet != null) {
                    // read data.psw.get().length()
                    dataPswLength = dataPswGet.length();
                }
        
                // read data.psw.get().length() > 5
                dataPswLengthGt5 = (dataPswLength) > (5);
        }
        // Login is enabled only with a non-empty user id and a password of at least 6 characters:
        // user "a" with "123456" gives true, and user "" gives false without reading the password.
        if ((dirtyFlags & 0x1bL) != 0) {
        
                // read data.userId.get().length() > 0 ? data.psw.get().length() > 5 : false
                loginUserLoginAndroidEnabled = ((dataUserIdLengthGt0) ? (dataPswLengthGt5) : (false));
        }
        // Listeners and the clear click are wired only on a full pass, so they are set once after
        // invalidateAll rather than on every field change.
        if ((dirtyFlags & 0x10L) != 0) {
        
            this.loginUserEditClear.setOnClickListener(mCallback17);
            TextViewBindingAdapter.setTextWatcher(this.loginUserEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, loginUserEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.loginUserPsw, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, loginUserPswandroidTextAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.loginUserPswShow, (CompoundButton.OnCheckedChangeListener)null, loginUserPswShowandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
        
            this.loginUserLogin.setEnabled(loginUserLoginAndroidEnabled);
        }
        if ((dirtyFlags & 0x19L) != 0) {
        
            // The watcher wired above writes the box back to data.psw, so model and view feed each
            // other through this pair.
            TextViewBindingAdapter.setText(this.loginUserPsw, dataPswGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
        
            TextViewBindingAdapter.setText(this.loginUserEdit, dataUserIdGet);
            this.loginUserEditClear.setVisibility(loginUserEditClearAndroidVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
        
            // Input type goes through the app's AutoBindingAdapter; the icon is set as the
            // checkbox background and its checked state follows showPsw.
            AutoBindingAdapter.setEditInputType(this.loginUserPsw, loginUserPswInputType);
            ViewBindingAdapter.setBackground(this.loginUserPswShow, loginUserPswShowAndroidBackground);
            CompoundButtonBindingAdapter.setChecked(this.loginUserPswShow, dataShowPswGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // data
        com.galvatra.mliao.data.LoginUserData data = mData;
        // data != null
        boolean dataJavaLangObjectNull = false;
        // sourceId is ignored since only one callback exists; with no model set the click does
        // nothing.
        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {
        
        
            data.clear();
        }
    }
    @NonNull
    public static ActivityLoginUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set in DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLoginUserBinding)DataBindingUtil.<ActivityLoginUserBinding>inflate(inflater, R.layout.activity_login_user, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly, so the result still passes bind's tag
        // check.
        return bind(inflater.inflate(R.layout.activity_login_user, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_login_user_0"; any other view, including an
        // untagged one, raises RuntimeException instead of being bound.
        if (!"layout/activity_login_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginUserBinding(bindingComponent, view);
    }
}
