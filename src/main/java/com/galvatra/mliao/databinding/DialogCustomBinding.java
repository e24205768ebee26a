/*
 * Binds a dialog layout with a title, a content line, a cancel text and two confirm texts to six
 * settable values: four strings and two PerfectClickListener click handlers. Each setter stores
 * its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings later takes a
 * snapshot of those bits and pushes only the changed strings into the views, along with the
 * boolean flags it passes to BindingAdapters.showHide. Clicks go through three OnClickListener
 * callbacks into _internalCallbackOnClick, which reads the current handler field at click time.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.binding.BindingAdapters;
import com.galvatra.mliao.util.PerfectClickListener;

public class DialogCustomBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;
    // values
    @Nullable
    private String mConfirm;
    @Nullable
    private String mContent;
    @Nullable
    private PerfectClickListener mCancelClick;
    @Nullable
    private String mTitle;
    @Nullable
    private PerfectClickListener mConfirmClick;
    @Nullable
    private String mCancel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;

    /**
     * Bit layout: 0x1 confirm, 0x2 content, 0x4 cancelClick, 0x8 title, 0x10 confirmClick, 0x20
     * cancel, and 0x40 means rebind everything. The constructor's invalidateAll replaces the
     * starting -1 with 0x40.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DialogCustomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The bindings array has 8 slots and no id map, so mapBindings fills every slot from view
        // tags. Each bound view then has its tag cleared with setTag(null).
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvContent = (TextView) bindings[2];
        this.tvContent.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback43 = new OnClickListener(this, 2);
        mCallback42 = new OnClickListener(this, 1);
        mCallback44 = new OnClickListener(this, 3);
        // Called last, after all fields and callbacks are assigned, so the first executeBindings
        // sees 0x40 and binds every view and listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x40 instead of OR-ing is enough, because every mask tested in
            // executeBindings includes 0x40.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Routes a variable id to its typed setter, so an object of the wrong type makes the cast
        // throw ClassCastException. Returns false for any other id, and nothing is stored in that
        // case.
        if (23 == variableId) {
            setConfirm((String) variable);
        } else if (26 == variableId) {
            setContent((String) variable);
        } else if (15 == variableId) {
            setCancelClick((PerfectClickListener) variable);
        } else if (124 == variableId) {
            setTitle((String) variable);
        } else if (24 == variableId) {
            setConfirmClick((PerfectClickListener) variable);
        } else if (14 == variableId) {
            setCancel((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, OR its bit under the lock, notify with
     * the same id that setVariable uses, then request a rebind. For example, setConfirm sets 0x1,
     * so the next pass runs only the 0x41 block, which holds the two confirm texts.
     */
    public void setConfirm(@Nullable String Confirm) {
        this.mConfirm = Confirm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Nullable
    public String getConfirm() {
        return mConfirm;
    }
    public void setContent(@Nullable String Content) {
        this.mContent = Content;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Nullable
    public String getContent() {
        return mContent;
    }
    /**
     * Bit 0x4 appears in no mask in executeBindings, because the handler is read from the field
     * when a click happens, not pushed into a view. setConfirmClick's 0x10 works the same way.
     */
    public void setCancelClick(@Nullable PerfectClickListener CancelClick) {
        this.mCancelClick = CancelClick;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public PerfectClickListener getCancelClick() {
        return mCancelClick;
    }
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }
    @Nullable
    public String getTitle() {
        return mTitle;
    }
    public void setConfirmClick(@Nullable PerfectClickListener ConfirmClick) {
        this.mConfirmClick = ConfirmClick;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Nullable
    public PerfectClickListener getConfirmClick() {
        return mConfirmClick;
    }
    public void setCancel(@Nullable String Cancel) {
        this.mCancel = Cancel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public String getCancel() {
        return mCancel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock. A setter that runs while views are
            // being updated therefore marks its bit for the next pass and does not lose it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String confirm = mConfirm;
        java.lang.String content = mContent;
        boolean contentIsEmpty = false;
        boolean cancelIsEmpty = false;
        boolean ContentIsEmpty1 = false;
        boolean CancelIsEmpty1 = false;
        com.galvatra.mliao.util.PerfectClickListener cancelClick = mCancelClick;
        java.lang.String title = mTitle;
        com.galvatra.mliao.util.PerfectClickListener confirmClick = mConfirmClick;
        java.lang.String cancel = mCancel;

        // When content is null, contentIsEmpty stays false, so ContentIsEmpty1 is true, the same
        // as for non-empty text. Example: "" gives contentIsEmpty true, so false is passed to
        // showHide for tvContent. "Hi" or null gives true.
        if ((dirtyFlags & 0x42L) != 0) {
            // read content.isEmpty()
            if (content != null) {
                contentIsEmpty = content.isEmpty();
            }


            // read !content.isEmpty()
            ContentIsEmpty1 = !contentIsEmpty;
        }
        // The cancel text is handled the same way: null or "x" gives cancelIsEmpty false, and only
        // "" gives true.
        if ((dirtyFlags & 0x60L) != 0) {
            // read cancel.isEmpty()
            if (cancel != null) {
                cancelIsEmpty = cancel.isEmpty();
            }


            // read !cancel.isEmpty()
            CancelIsEmpty1 = !cancelIsEmpty;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // mboundView3 and mboundView6 always receive opposite flags, so exactly one of them
            // gets true. For example, an empty cancel sends false to mboundView3 and true to
            // mboundView6.
            BindingAdapters.showHide(this.mboundView3, CancelIsEmpty1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, cancel);
            BindingAdapters.showHide(this.mboundView6, cancelIsEmpty);
        }
        // Listeners are attached only on a full 0x40 pass. Changing a click handler needs no
        // reattach, because the callbacks look up the field on each click.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView4.setOnClickListener(mCallback42);
            this.mboundView5.setOnClickListener(mCallback43);
            this.mboundView7.setOnClickListener(mCallback44);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // Both confirm views show the same string and trigger the same confirmClick handler
            // through ids 2 and 3.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, confirm);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, confirm);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            BindingAdapters.showHide(this.tvContent, ContentIsEmpty1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, content);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // If sourceId is not 1, 2 or 3, nothing happens.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // cancelClick != null
                boolean cancelClickJavaLangObjectNull = false;
                // cancelClick
                com.galvatra.mliao.util.PerfectClickListener cancelClick = mCancelClick;



                cancelClickJavaLangObjectNull = (cancelClick) != (null);
                if (cancelClickJavaLangObjectNull) {




                    cancelClick.onClick(callbackArg_0);
                }
                break;
            }
            // Cases 2 and 3 both use confirmClick; they differ only in which view is passed as
            // callbackArg_0.
            case 2: {
                // localize variables for thread safety
                // confirmClick != null
                boolean confirmClickJavaLangObjectNull = false;
                // confirmClick
                com.galvatra.mliao.util.PerfectClickListener confirmClick = mConfirmClick;



                confirmClickJavaLangObjectNull = (confirmClick) != (null);
                if (confirmClickJavaLangObjectNull) {




                    confirmClick.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // confirmClick != null
                boolean confirmClickJavaLangObjectNull = false;
                // confirmClick
                com.galvatra.mliao.util.PerfectClickListener confirmClick = mConfirmClick;



                confirmClickJavaLangObjectNull = (confirmClick) != (null);
                if (confirmClickJavaLangObjectNull) {




                    confirmClick.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.dialog_custom under the given parent and returns its
        // binding cast to this class.
        return (DialogCustomBinding)DataBindingUtil.<DialogCustomBinding>inflate(inflater, R.layout.dialog_custom, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then runs bind, so the tag check below
        // applies.
        return bind(inflater.inflate(R.layout.dialog_custom, null, false), bindingComponent);
    }
    @NonNull
    public static DialogCustomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogCustomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that does not carry this layout's root tag cannot be mapped by the constructor. A
        // null tag also fails the check and throws.
        if (!"layout/dialog_custom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogCustomBinding(bindingComponent, view);
    }
}
