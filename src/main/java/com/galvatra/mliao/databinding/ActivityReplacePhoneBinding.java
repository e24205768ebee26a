/*
 * Binds the replace-phone screen's views to a BindPhoneData model that holds the new phone, area
 * code, verification code, old phone and a countdown. Each change to one of the model's observable
 * fields sets a bit in a dirty mask. executeBindings then takes a snapshot of that mask,
 * recomputes only the values those bits touch, and writes them into the views. Text typed into the
 * two EditTexts flows back into data.phone and data.code through inverse listeners, and a tap on
 * the clear icon calls data.clear(). Instances come from the static inflate and bind factories,
 * which check the root's layout tag before the constructor maps the views.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.BindPhoneData;
import com.galvatra.mliao.widget.TitleLayout;

/**
 * Implements OnClickListener.Listener so that the click wrapper held in mCallback6 can route taps
 * back to _internalCallbackOnClick.
 */
public class ActivityReplacePhoneBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have no binding expression are found by resource id. The stored value is
        // their index in the bindings array, 8 to 12, which follows the eight tagged views at
        // indexes 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.replace_phone_title, 8);
        sViewsWithIds.put(R.id.replace_phone_title_line, 9);
        sViewsWithIds.put(R.id.replace_phone_tip, 10);
        sViewsWithIds.put(R.id.replace_phone_edit_line, 11);
        sViewsWithIds.put(R.id.replace_phone_code_line, 12);
    }

    @NonNull
    public final ConstraintLayout activityReplacePhone;
    @NonNull
    public final TextView replacePhoneAreaCode;
    /**
     * The clear icon is GONE while data.phone is empty and VISIBLE otherwise. Tapping it reaches
     * data.clear() through mCallback6.
     */
    @NonNull
    public final ImageView replacePhoneClear;
    @NonNull
    public final EditText replacePhoneCodeEdit;
    @NonNull
    public final View replacePhoneCodeLine;
    /**
     * This button is enabled only when the countdown equals 0 and the phone text is longer than 7
     * characters. Its label switches between the send text and a retry text that shows the
     * remaining count.
     */
    @NonNull
    public final TextView replacePhoneCodeSend;
    /**
     * This button is enabled only when the code is exactly 4 characters long and the phone text is
     * longer than 7 characters.
     */
    @NonNull
    public final TextView replacePhoneConfirm;
    @NonNull
    public final EditText replacePhoneEdit;
    @NonNull
    public final View replacePhoneEditLine;
    /**
     * Shows the bind_phone string, a colon and data.oldPhone. It is INVISIBLE when oldPhone is
     * empty, so it keeps its layout space.
     */
    @NonNull
    public final TextView replacePhonePhone;
    @NonNull
    public final TextView replacePhoneTip;
    @NonNull
    public final TitleLayout replacePhoneTitle;
    @NonNull
    public final View replacePhoneTitleLine;
    /**
     * This is the model read by executeBindings and by both inverse listeners. It may be null:
     * views are then bound from default values, and typed text is dropped.
     */
    @Nullable
    private BindPhoneData mData;
    /**
     * Copies each edit in the code field into data.code. The set fires onChangeDataCode, which
     * marks bit 0x1 and schedules a rebind of the code-dependent views.
     */
    private InverseBindingListener replacePhoneCodeEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(replacePhoneCodeEdit);
            BindPhoneData dataObj = mData;
            if ((dataObj != null)) {
                ObservableField<String> dataCode = dataObj.code;
                if ((dataCode != null)) {
                    dataCode.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Copies each edit in the phone field into data.phone, which marks bit 0x8. That refreshes the
     * clear icon's visibility and both buttons' enabled states.
     */
    private InverseBindingListener replacePhoneEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(replacePhoneEdit);
            BindPhoneData dataObj = mData;
            if ((dataObj != null)) {
                ObservableField<String> dataPhone = dataObj.phone;
                if ((dataPhone != null)) {
                    dataPhone.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Bit layout: 0x1 is code, 0x2 areaCode, 0x4 the data object itself, 0x8 phone, 0x10 oldPhone,
     * 0x20 countDown, and 0x40 full invalidation. The field starts as all ones until the
     * constructor's invalidateAll sets it to 0x40. Every read and write holds the lock on this.
     */
    private long mDirtyFlags = -1L;

    /**
     * The single click listener, assigned only to the clear icon.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ActivityReplacePhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of observable slots, which are the local field ids 0 to 5 that
        // onFieldChange dispatches on.
        super(bindingComponent, root, 6);
        // 13 covers the eight tagged views (indexes 0 to 7) plus the five id-mapped views (indexes
        // 8 to 12).
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.activityReplacePhone = (ConstraintLayout) bindings[0];
        // Clears the binding tag that marked this view for mapping. Views taken by id, such as
        // replacePhoneCodeLine, carry no such tag, so their tags are left untouched.
        this.activityReplacePhone.setTag(null);
        this.replacePhoneAreaCode = (TextView) bindings[4];
        this.replacePhoneAreaCode.setTag(null);
        this.replacePhoneClear = (ImageView) bindings[3];
        this.replacePhoneClear.setTag(null);
        this.replacePhoneCodeEdit = (EditText) bindings[5];
        this.replacePhoneCodeEdit.setTag(null);
        this.replacePhoneCodeLine = (View) bindings[12];
        this.replacePhoneCodeSend = (TextView) bindings[6];
        this.replacePhoneCodeSend.setTag(null);
        this.replacePhoneConfirm = (TextView) bindings[7];
        this.replacePhoneConfirm.setTag(null);
        this.replacePhoneEdit = (EditText) bindings[2];
        this.replacePhoneEdit.setTag(null);
        this.replacePhoneEditLine = (View) bindings[11];
        this.replacePhonePhone = (TextView) bindings[1];
        this.replacePhonePhone.setTag(null);
        this.replacePhoneTip = (TextView) bindings[10];
        this.replacePhoneTitle = (TitleLayout) bindings[8];
        this.replacePhoneTitleLine = (View) bindings[9];
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        // Schedules the first full bind, so the listeners and text watchers are attached even
        // before setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of every section mask, so the next pass recomputes every value. It also
            // attaches the click listener and text watchers, which happen only under this bit.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The mask holds only the base bits between passes. Derived bits live in
            // executeBindings' local copy, so a non-zero value here always means a real pending
            // change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 29 is the id that setData notifies. Any other id returns false, which tells the caller
        // this layout has no such variable.
        if (29 == variableId) {
            setData((BindPhoneData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable BindPhoneData Data) {
        // Slot 2 watches the model object itself and replaces any earlier registration. Passing
        // null drops the watch.
        updateRegistration(2, Data);
        this.mData = Data;
        synchronized (this) {
            // Bit 0x4 is in every section mask, so a new model recomputes every view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Nullable
    public BindPhoneData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls in setData and executeBindings.
        // Returning true makes the binding mark itself dirty and schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeDataCode((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeDataAreaCode((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeData((BindPhoneData) object, fieldId);
            case 3:
                return onChangeDataPhone((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeDataOldPhone((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeDataCountDown((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDataCode(ObservableField<String> DataCode, int fieldId) {
        // Only fieldId 0, which means the whole value changed, is handled. Any other id returns
        // false and causes no rebind. The same rule holds in each onChange method below.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataAreaCode(ObservableField<String> DataAreaCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the same 0x4 bit as setData, so a whole-object change on the model recomputes every
     * view.
     */
    private boolean onChangeData(BindPhoneData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataPhone(ObservableField<String> DataPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataOldPhone(ObservableField<String> DataOldPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataCountDown(ObservableInt DataCountDown, int fieldId) {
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
        // These defaults remain for any section whose mask misses the dirty bits. The matching
        // write blocks below use the same masks, so default values never reach a view.
        long dirtyFlags = 0;
        boolean dataCodeLengthInt4 = false;
        boolean dataCountDownPositive = false;
        boolean codeSendEnabled = false;
        int dataCodeLength = 0;
        int dataCountDownInt = 0;
        ObservableField<String> dataCode = null;
        java.lang.String dataPhoneGet = null;
        ObservableField<String> areaCode = null;
        boolean dataPhoneInt7 = false;
        java.lang.String codeSendText = null;
        BindPhoneData data = mData;
        ObservableField<String> phone = null;
        java.lang.String oldPhoneText = null;
        int dataPhoneInt = 0;
        int oldPhoneVisibility = 0;
        java.lang.String dataOldPhoneGet = null;
        ObservableField<String> oldPhone = null;
        java.lang.String sendAgainText = null;
        boolean confirmEnabled = false;
        java.lang.String dataCodeGet = null;
        int clearVisibility = 0;
        boolean dataCountDownZeroInt = false;
        java.lang.String dataAreaCodeGet = null;
        ObservableInt countDown = null;

        synchronized (this) {
            // The snapshot and the clear happen under the lock. A change that arrives mid-pass
            // sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x7f matches any of the seven base bits. The derived bits 0x80 to 0x10000 are only added
        // to the local copy, inside this block.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x4d covers invalidation, data, phone and code. The phone bit is included because
            // the confirm state uses this section's code-length result together with the phone
            // length.
            if ((dirtyFlags & 0x4dL) != 0) {

                if (data != null) {
                    // read data.code
                    dataCode = data.code;
                }
                // Re-registers slot 0 on the current code field, so a swapped field or model is
                // watched from now on. A null field leaves nothing watched.
                updateRegistration(0, dataCode);

                if (dataCode != null) {
                    // read data.code.get()
                    dataCodeGet = dataCode.get();
                }

                // A null code counts as length 0, so confirm stays disabled.
                if (dataCodeGet != null) {
                    // read data.code.get().length()
                    dataCodeLength = dataCodeGet.length();
                }

                // read data.code.get().length() == 4
                dataCodeLengthInt4 = dataCodeLength == 4;
                // 0x4000 records that the code is exactly 4 characters long, and later forces a
                // read of the phone length. 0x2000 records every other length.
                if ((dirtyFlags & 0x4dL) != 0) {
                    if (dataCodeLengthInt4) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }

            // 0x46 covers invalidation, data and areaCode. The area code only feeds its own
            // TextView.
            if ((dirtyFlags & 0x46L) != 0) {

                if (data != null) {
                    // read data.areaCode
                    areaCode = data.areaCode;
                }
                updateRegistration(1, areaCode);

                if (areaCode != null) {
                    // read data.areaCode.get()
                    dataAreaCodeGet = areaCode.get();
                }
            }

            // 0x4c covers invalidation, data and phone.
            if ((dirtyFlags & 0x4cL) != 0) {

                if (data != null) {
                    // read data.phone
                    phone = data.phone;
                }
                updateRegistration(3, phone);

                if (phone != null) {
                    // read data.phone.get()
                    dataPhoneGet = phone.get();
                }

                // read TextUtils.isEmpty(data.phone.get())
                boolean dataPhoneEmpty = TextUtils.isEmpty(dataPhoneGet);
                if ((dirtyFlags & 0x4cL) != 0) {
                    if (dataPhoneEmpty) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }

                // TextUtils.isEmpty treats both null and "" as empty, so the icon is GONE in
                // either case.
                clearVisibility = dataPhoneEmpty ? View.GONE : View.VISIBLE;
            }

            // 0x54 covers invalidation, data and oldPhone.
            if ((dirtyFlags & 0x54L) != 0) {

                if (data != null) {
                    // read data.oldPhone
                    oldPhone = data.oldPhone;
                }
                updateRegistration(4, oldPhone);

                if (oldPhone != null) {
                    // read data.oldPhone.get()
                    dataOldPhoneGet = oldPhone.get();
                }

                // read TextUtils.isEmpty(data.oldPhone.get())
                boolean dataOldPhoneEmpty = TextUtils.isEmpty(dataOldPhoneGet);
                // Example: oldPhone "12345678" gives the bind_phone string followed by
                // ":12345678".
                oldPhoneText = replacePhonePhone.getResources().getString(R.string.bind_phone) + ":" + dataOldPhoneGet;
                if ((dirtyFlags & 0x54L) != 0) {
                    if (dataOldPhoneEmpty) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // INVISIBLE rather than GONE, so the surrounding layout does not shift when the
                // old phone appears.
                oldPhoneVisibility = dataOldPhoneEmpty ? View.INVISIBLE : View.VISIBLE;
            }

            // 0x6c covers invalidation, data, phone and countDown. Phone is included because
            // send-button enablement combines the countdown with the phone length.
            if ((dirtyFlags & 0x6cL) != 0) {

                if (data != null) {
                    // read data.countDown
                    countDown = data.countDown;
                }
                updateRegistration(5, countDown);

                if (countDown != null) {
                    // read data.countDown.get()
                    dataCountDownInt = countDown.get();
                }

                // 0x64 leaves out the phone bit, because the button label depends only on the
                // countdown. A phone edit therefore never rebuilds the label.
                if ((dirtyFlags & 0x64L) != 0) {
                    // read data.countDown.get() > 0
                    dataCountDownPositive = dataCountDownInt > 0;
                    if ((dirtyFlags & 0x64L) != 0) {
                        if (dataCountDownPositive) {
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                }

                // read data.countDown.get() == 0
                dataCountDownZeroInt = dataCountDownInt == 0;
                // 0x100 marks a countdown of exactly 0, and later forces a read of the phone
                // length.
                if ((dirtyFlags & 0x6cL) != 0) {
                    if (dataCountDownZeroInt) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }
        }

        // Example: countDown 30 gives send_again, then left_brackets, then "30", then
        // right_brackets.
        if ((dirtyFlags & 0x400L) != 0) {
            // send_again + left_brackets + countDown + right_brackets
            java.lang.String sendAgainPrefix = replacePhoneCodeSend.getResources().getString(R.string.send_again)
                    + replacePhoneCodeSend.getResources().getString(R.string.left_brackets)
                    + dataCountDownInt;
            sendAgainText = sendAgainPrefix + replacePhoneCodeSend.getResources().getString(R.string.right_brackets);
        }

        // The phone length is read only when a condition it is ANDed with holds: code length 4
        // (0x4000) or countdown 0 (0x100). This can run even when the phone section did not. For
        // example, typing the fourth code digit sets only 0x1, yet confirm still needs the phone
        // length.
        if ((dirtyFlags & 0x4100L) != 0) {

            if (data != null) {
                // read data.phone
                phone = data.phone;
            }
            updateRegistration(3, phone);

            if (phone != null) {
                // read data.phone.get()
                dataPhoneGet = phone.get();
            }

            // A null phone counts as length 0, so neither button becomes enabled. Example: an
            // 11-character phone gives true, while a 7-character one gives false.
            if (dataPhoneGet != null) {
                // read data.phone.get().length()
                dataPhoneInt = dataPhoneGet.length();
            }

            // read data.phone.get().length() > 7
            dataPhoneInt7 = dataPhoneInt > 7;
        }

        // Example: a countdown of 0 with an 11-character phone enables sending. A countdown of 5
        // disables it whatever the phone holds.
        if ((dirtyFlags & 0x6cL) != 0) {
            // (data.countDown.get() == 0) && (data.phone.get().length() > 7)
            codeSendEnabled = dataCountDownZeroInt ? dataPhoneInt7 : false;
        }

        // A positive countdown shows the retry text with the remaining count. A countdown of 0 or
        // less shows send_auth_code.
        if ((dirtyFlags & 0x64L) != 0) {
            codeSendText = dataCountDownPositive ? sendAgainText
                    : replacePhoneCodeSend.getResources().getString(R.string.send_auth_code);
        }

        // Example: code "1234" with an 11-character phone enables confirm. Code "123" or "12345"
        // leaves it disabled.
        if ((dirtyFlags & 0x4dL) != 0) {
            // (data.code.get().length() == 4) && (data.phone.get().length() > 7)
            confirmEnabled = dataCodeLengthInt4 ? dataPhoneInt7 : false;
        }
        // batch finished

        if ((dirtyFlags & 0x46L) != 0) {
            // A null area code is passed through to setText unchanged.
            TextViewBindingAdapter.setText(this.replacePhoneAreaCode, dataAreaCodeGet);
        }
        // These handlers are attached only under the full-invalidation bit. Ordinary field changes
        // never re-attach them.
        if ((dirtyFlags & 0x40L) != 0) {
            // Inverse Binding Event Handlers
            this.replacePhoneClear.setOnClickListener(mCallback6);
            // The three null callbacks leave only the inverse listener, so each text change is
            // copied back into the model.
            TextViewBindingAdapter.setTextWatcher(this.replacePhoneCodeEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    replacePhoneCodeEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.replacePhoneEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    replacePhoneEditandroidTextAttrChanged);
        }
        // The phone text and the clear icon's visibility share the phone mask. They are refreshed
        // together after each edit that the inverse listener wrote into data.phone.
        if ((dirtyFlags & 0x4cL) != 0) {
            this.replacePhoneClear.setVisibility(clearVisibility);
            TextViewBindingAdapter.setText(this.replacePhoneEdit, dataPhoneGet);
        }
        // 0x45 leaves out the phone bit. The code text is computed in the 0x4d section, but it is
        // rewritten only when the code, the model or everything changed.
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.replacePhoneCodeEdit, dataCodeGet);
        }
        // Uses the same 0x6c mask as the codeSendEnabled computation, so the enabled state is
        // written exactly when it was recomputed.
        if ((dirtyFlags & 0x6cL) != 0) {
            this.replacePhoneCodeSend.setEnabled(codeSendEnabled);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.replacePhoneCodeSend, codeSendText);
        }
        // Mirrors the 0x4d mask that produced confirmEnabled.
        if ((dirtyFlags & 0x4dL) != 0) {
            this.replacePhoneConfirm.setEnabled(confirmEnabled);
        }
        // The text and the visibility are written together, so a cleared oldPhone hides the label
        // in the same pass.
        if ((dirtyFlags & 0x54L) != 0) {
            TextViewBindingAdapter.setText(this.replacePhonePhone, oldPhoneText);
            this.replacePhonePhone.setVisibility(oldPhoneVisibility);
        }
    }

    /**
     * With no model set, the tap is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // data != null
        boolean isDataJavaLangObjectNull = false;
        // data
        BindPhoneData data = mData;


        isDataJavaLangObjectNull = (data) != (null);
        if (isDataJavaLangObjectNull) {


            data.clear();
        }
    }

    @NonNull
    public static ActivityReplacePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReplacePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                      @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and constructs this binding on the resulting root
        // view.
        return DataBindingUtil.<ActivityReplacePhoneBinding>inflate(inflater, R.layout.activity_replace_phone, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityReplacePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReplacePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then binds with the given component.
        return bind(inflater.inflate(R.layout.activity_replace_phone, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityReplacePhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReplacePhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout tag placed on the root identifies which layout it came from. A view from any
        // other layout fails here with its actual tag, before any view casts are attempted.
        if (!"layout/activity_replace_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityReplacePhoneBinding(bindingComponent, view);
    }
}
