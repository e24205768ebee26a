/*
 * Binds an edit screen's views to a BaseEditData object. It shows the data's title, hint, allowed
 * digits, maximum length and content, keeps data.content and the EditText in sync both ways, and
 * calls data.clear() when the clear icon is tapped. Setters and observable callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and pushes only the affected values into the views. Typing flows back through the inverse
 * listener into data.content, whose change callback then marks the content bit for the next pass.
 */
package com.galvatra.mliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvatra.mliao.R;

public class ActivityEditBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the two divider lines slots 5 and 6 of the bindings array, so mapBindings finds them
     * by view id rather than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.edit_title_line, 5);
        sViewsWithIds.put(R.id.edit_text_edit_line, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView editClear;
    @NonNull
    public final android.widget.TextView editLength;
    @NonNull
    public final android.widget.EditText editTextEdit;
    @NonNull
    public final android.view.View editTextEditLine;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout editTitle;
    @NonNull
    public final android.view.View editTitleLine;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.data.BaseEditData mData;
    /**
     * Routes clicks back into _internalCallbackOnClick with source id 1; it is attached to
     * editClear only during a full invalidation pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // listeners
    private android.databinding.InverseBindingListener editTextEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the EditText's text changes and copies it into data.content; when data or
            // its content field is null the text is simply dropped.
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editTextEdit);
            // localize variables for thread safety
            // data.content.set(callbackArg_0)
            boolean dataJavaLangObjectNull = false;
            com.galvatra.mliao.data.BaseEditData data = mData;
            // data.content
            android.databinding.ObservableField<java.lang.String> dataContent = null;
            // data.content != null
            boolean dataContentJavaLangObjectNull = false;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataContent = data.content;

                dataContentJavaLangObjectNull = (dataContent) != (null);
                if (dataContentJavaLangObjectNull) {




                    // Setting the field fires its change callback, registered as local field 0, so
                    // onChangeDataContent marks bit 0x1 and the counter and clear icon refresh on
                    // the next pass.
                    dataContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // old values
    private java.lang.String mOldDataContentGet;
    /**
     * Bits: 0x1 content value, 0x2 data object, 0x4 title, 0x8 digits, 0x10 hint, 0x20 maxLength,
     * 0x40 full invalidation. Starting at -1 makes hasPendingBindings true until the constructor's
     * invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    public ActivityEditBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves observable slots 0 (data.content) and 1 (data) that updateRegistration
        // and onFieldChange use.
        super(bindingComponent, root, 2);
        // Fills 7 slots: 0 to 4 come from binding tags in the layout, 5 and 6 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.editClear = (android.widget.ImageView) bindings[3];
        // Only views found by binding tag have their tag cleared; the two divider lines, found by
        // id, keep theirs.
        this.editClear.setTag(null);
        this.editLength = (android.widget.TextView) bindings[4];
        this.editLength.setTag(null);
        this.editTextEdit = (android.widget.EditText) bindings[2];
        this.editTextEdit.setTag(null);
        this.editTextEditLine = (android.view.View) bindings[6];
        this.editTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[1];
        this.editTitle.setTag(null);
        this.editTitleLine = (android.view.View) bindings[5];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with every bit set, so all views and listeners get their
        // initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x40 lies inside every mask tested in
                // executeBindings, which forces every view update, including the one-time listener
                // setup.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 is the only variable id this layout accepts and the same id setData notifies; any
        // other id stores nothing and returns false.
        if (29 == variableId) {
            setData((com.galvatra.mliao.data.BaseEditData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.galvatra.mliao.data.BaseEditData Data) {
        // Moves observation in slot 1 to the new object before it is stored, so later property
        // changes on it reach onChangeData; passing null drops the observer.
        updateRegistration(1, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 is part of every mask in executeBindings, so a new data object refreshes
            // every data-driven view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.data.BaseEditData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateRegistration, 0 for data.content and 1 for
        // data; returning true means the change affects the views.
        switch (localFieldId) {
            case 0 :
                return onChangeDataContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeData((com.galvatra.mliao.data.BaseEditData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataContent(android.databinding.ObservableField<java.lang.String> DataContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(com.galvatra.mliao.data.BaseEditData Data, int fieldId) {
        // A fieldId of 0 on data is treated like a whole new data object. Each named property id
        // below marks only its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // data.title
        else if (fieldId == 124) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // data.digits
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // data.hint
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // data.maxLength
        else if (fieldId == 70) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a change that arrives during this pass sets
        // fresh bits for another rebind instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        int dataMaxLengthInt0ViewVISIBLEViewGONE = 0;
        java.lang.CharSequence dataDigits = null;
        // variable declarations
        com.galvatra.mliao.data.BaseEditData data = mData;
        java.lang.String dataHint = null;
        // data.content
        android.databinding.ObservableField<java.lang.String> dataContent = null;
        // data.title
        java.lang.String dataTitle = null;
        // data.content.get()
        java.lang.String dataContentGet = null;
        // data.content.get().length()
        int dataContentGetLength = 0;
        // data.maxLength
        int dataMaxLength = 0;
        // data.maxLength > 0
        boolean dataMaxLengthInt0 = false;
        // data.content.get().length() + @string/slash
        java.lang.String dataContentGetLengthAndroidStringSlash = null;
        // data.content.get().length() + @string/slash + data.maxLength
        java.lang.String dataContentGetLengthAndroidStringSlashDataMaxLength = null;
        // TextUtils.isEmpty(data.content.get())
        boolean textUtilsIsEmptyDataContentGet = false;
        // TextUtils.isEmpty(data.content.get()) ? View.GONE : View.VISIBLE
        int textUtilsIsEmptyDataContentGetViewGONEViewVISIBLE = 0;

        // 0x7f covers all seven request bits; if none is set, no value is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x63 is content, data, maxLength or full invalidation. Content and maxLength are
            // read together because the counter text needs both.
            if ((dirtyFlags & 0x63L) != 0) {

                if (data != null) {
                    // read data.content
                    dataContent = data.content;
                    // read data.maxLength
                    dataMaxLength = data.getMaxLength();
                }
                // Re-registers slot 0 on every such pass so observation follows the content field
                // of the current data; it becomes null when data is null.
                updateRegistration(0, dataContent);

                if (dataContent != null) {
                    // read data.content.get()
                    dataContentGet = dataContent.get();
                }

                // Null content leaves the length at 0. Example: content "abc" with maxLength 20
                // gives "3", then the R.string.slash text, then "20".
                if (dataContentGet != null) {
                    // read data.content.get().length()
                    dataContentGetLength = dataContentGet.length();
                }

                // read data.content.get().length() + @string/slash
                dataContentGetLengthAndroidStringSlash = dataContentGetLength + editLength.getResources().getString(R.string.slash);
                // read data.content.get().length() + @string/slash + data.maxLength
                dataContentGetLengthAndroidStringSlashDataMaxLength = dataContentGetLengthAndroidStringSlash + dataMaxLength;

                // 0x43 leaves out maxLength: the clear icon depends only on the content, and is
                // GONE when it is null or empty.
                if ((dirtyFlags & 0x43L) != 0) {
                    // read TextUtils.isEmpty(data.content.get())
                    textUtilsIsEmptyDataContentGet = android.text.TextUtils.isEmpty(dataContentGet);
                    if((dirtyFlags & 0x43L) != 0) {
                        if(textUtilsIsEmptyDataContentGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // read TextUtils.isEmpty(data.content.get()) ? View.GONE : View.VISIBLE
                    textUtilsIsEmptyDataContentGetViewGONEViewVISIBLE = ((textUtilsIsEmptyDataContentGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // 0x62 leaves out the content bit. The counter is visible only when maxLength is
                // above 0; 0 or a negative value hides it.
                if ((dirtyFlags & 0x62L) != 0) {
                    // read data.maxLength > 0
                    dataMaxLengthInt0 = (dataMaxLength) > (0);
                    if((dirtyFlags & 0x62L) != 0) {
                        if(dataMaxLengthInt0) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    // read data.maxLength > 0 ? View.VISIBLE : View.GONE
                    dataMaxLengthInt0ViewVISIBLEViewGONE = ((dataMaxLengthInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // Title, hint and digits are each read only when their own bit, the data bit or the
            // invalidation bit is set; null data leaves them null, and null is what the views get.
            if ((dirtyFlags & 0x46L) != 0) {

                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {

                if (data != null) {
                    // read data.hint
                    dataHint = data.getHint();
                }
            }
            if ((dirtyFlags & 0x4aL) != 0) {

                if (data != null) {
                    // read data.digits
                    dataDigits = data.getDigits();
                }
            }
        }
        // Both listeners never change, so they are attached only when the full invalidation bit is
        // present.
        if ((dirtyFlags & 0x40L) != 0) {

            this.editClear.setOnClickListener(mCallback3);
            // Installing the inverse listener as the text watcher is what lets typing write back
            // into data.content.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            this.editClear.setVisibility(textUtilsIsEmptyDataContentGetViewGONEViewVISIBLE);
            // Receives both the previous and the new content; mOldDataContentGet is refreshed only
            // at the end of this pass, under the same mask.
            com.galvatra.mliao.mvvm.AutoBindingAdapter.setEditTextContent(this.editTextEdit, mOldDataContentGet, dataContentGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextEdit, dataContentGet);
        }
        if ((dirtyFlags & 0x63L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editLength, dataContentGetLengthAndroidStringSlashDataMaxLength);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.editLength.setVisibility(dataMaxLengthInt0ViewVISIBLEViewGONE);
            // The same maxLength that drives the counter also becomes the EditText's input length
            // limit.
            android.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.editTextEdit, dataMaxLength);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDigits(this.editTextEdit, dataDigits);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            this.editTextEdit.setHint(dataHint);
        }
        if ((dirtyFlags & 0x46L) != 0) {

            this.editTitle.setMidText(dataTitle);
        }
        // Stores the content last pushed to the views, so the next pass compares against it.
        if ((dirtyFlags & 0x43L) != 0) {

                // write old data.content.get()
                mOldDataContentGet = dataContentGet;
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // data
        com.galvatra.mliao.data.BaseEditData data = mData;
        // data != null
        boolean dataJavaLangObjectNull = false;



        // sourceId is not checked because this binding creates only one click callback; data is
        // read once into a local, and the click does nothing while data is null.
        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {


            data.clear();
        }
    }
    @NonNull
    public static ActivityEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates using the default binding component; the three other inflate overloads and bind
        // follow the same pattern.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityEditBinding>inflate(inflater, R.layout.activity_edit, root, attachToRoot, bindingComponent);    }
    @NonNull
    public static ActivityEditBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the root tag check below applies.
        return bind(inflater.inflate(R.layout.activity_edit, null, false), bindingComponent);    }
    @NonNull
    public static ActivityEditBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityEditBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Only a root view tagged with "layout/activity_edit_0" is accepted; any other tag,
        // including null, throws a RuntimeException.
        if(!"layout/activity_edit_0".equals(tag)) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityEditBinding(bindingComponent, view);    }
}
