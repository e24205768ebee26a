/*
 * Connects the activity_help layout to a HelpActivity. It locates the layout's views once at
 * construction, and on the first binding pass it attaches four fixed click listeners to the rows.
 * A tap goes through _internalCallbackOnClick, which reads the currently held HelpActivity and
 * dispatches on the listener's number, so the activity can be set or replaced at any time without
 * a new pass. Instances come from inflate or bind, which first check the root view's layout tag.
 * The setter and the binding pass share mDirtyFlags under this object's lock.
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
 * Binds activity_help: the version tip is written by HelpActivity, which is held as helpActivity;
 * the official-site row calls helpActivity.goMChat(view), and the user agreement, feedback and
 * version update rows call userAgreement(), feedback() and versionUpdate().
 */
public class ActivityHelpBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because activity_help includes no nested layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the array that mapBindings returns. Views listed here are found by
     * id; the other bound views are found by their binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.help_title, 2);
        sViewsWithIds.put(R.id.help_version_name, 3);
        sViewsWithIds.put(R.id.version_tip, 4);
    }
    // views
    @NonNull
    public final android.widget.TextView helpGoMChat;
    @NonNull
    public final android.widget.TextView helpUserAgreement;
    @NonNull
    public final android.widget.TextView helpFeedback;
    @NonNull
    public final android.widget.TextView helpVersionUpdate;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout helpTitle;
    @NonNull
    public final android.widget.TextView helpVersionName;
    @NonNull
    public final android.widget.TextView versionTip;
    /**
     * The root LinearLayout, taken from slot 0 of the mapped views.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.ui.activity.HelpActivity mHelpActivity;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * Builds the binding over an already inflated root; bind checks the root's tag before calling
     * this.
     */
    public ActivityHelpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 reserves no slots for observed objects, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0, the four clickable rows at 1, 5, 6 and 7, and the three
        // id-mapped views at 2, 3 and 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.helpGoMChat = (android.widget.TextView) bindings[1];
        // Clears the binding tag once the view is stored, which leaves the tag free for other
        // uses. The id-mapped views assigned below carry no such tag, so they are not cleared.
        this.helpGoMChat.setTag(null);
        this.helpUserAgreement = (android.widget.TextView) bindings[5];
        this.helpUserAgreement.setTag(null);
        this.helpFeedback = (android.widget.TextView) bindings[6];
        this.helpFeedback.setTag(null);
        this.helpVersionUpdate = (android.widget.TextView) bindings[7];
        this.helpVersionUpdate.setTag(null);
        this.helpTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[2];
        this.helpVersionName = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.versionTip = (android.widget.TextView) bindings[4];
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Each listener carries its own number as sourceId, 1 to 4, and _internalCallbackOnClick
        // switches on that number. executeBindings pairs 1 with helpGoMChat, 2 with
        // helpUserAgreement, 3 with helpFeedback and 4 with helpVersionUpdate, so the two places
        // must stay in step.
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        // Marks a full refresh and schedules the first pass, which is the pass that installs the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x2 alone stands for a full refresh and
                // covers every other bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings clears every waiting bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.helpActivity, so the caller learns the variable is
     * not part of this layout. A value of the wrong type fails in the cast with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.helpActivity == variableId) {
            setHelpActivity((com.galvatra.mliao.ui.activity.HelpActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity that the click handlers dispatch to. Null is allowed and turns every tap
     * into a no-op.
     */
    public void setHelpActivity(@Nullable com.galvatra.mliao.ui.activity.HelpActivity HelpActivity) {
        this.mHelpActivity = HelpActivity;
        synchronized(this) {
            // Bit 0x1 only schedules a pass. executeBindings tests 0x2 alone, because the handlers
            // read mHelpActivity at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.helpActivity);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.ui.activity.HelpActivity getHelpActivity() {
        return mHelpActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock. A bit set by a setter
        // during this pass therefore stays set and is served by the pass that setter requests.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvatra.mliao.ui.activity.HelpActivity helpActivity = mHelpActivity;

        // The listeners never change, so they are attached only on a full refresh. A later
        // setHelpActivity sets only 0x1 and leaves them in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.helpGoMChat.setOnClickListener(mCallback1);
            this.helpUserAgreement.setOnClickListener(mCallback2);
            this.helpFeedback.setOnClickListener(mCallback3);
            this.helpVersionUpdate.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // helpActivity
        com.galvatra.mliao.ui.activity.HelpActivity helpActivity = mHelpActivity;
        // helpActivity != null
        boolean helpActivityJavaLangObjectNull = false;

        // The field is read once into a local, so the value checked for null is the one called.
        // With no activity set, the tap is dropped.
        helpActivityJavaLangObjectNull = (helpActivity) != (null);
        if (helpActivityJavaLangObjectNull) {
            // Example: a tap on helpFeedback arrives as sourceId 3 and calls feedback(). Only
            // helpGoMChat's handler receives the clicked view.
            switch (sourceId) {
                case 1:
                    helpActivity.goMChat(callbackArg_0);
                    break;
                case 2:
                    helpActivity.userAgreement();
                    break;
                case 3:
                    helpActivity.feedback();
                    break;
                case 4:
                    helpActivity.versionUpdate();
                    break;
            }
        }
    }

    /**
     * Inflates with the library's default component; attachToRoot follows LayoutInflater's rules
     * for the given parent.
     */
    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Leaves parent handling and tag checking to DataBindingUtil for R.layout.activity_help.
     */
    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityHelpBinding>inflate(inflater, R.layout.activity_help, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root through bind's tag
        // check.
        return bind(inflater.inflate(R.layout.activity_help, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHelpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_help carries this tag. Any other view, or one with no tag,
        // fails here before the constructor maps any views.
        if (!"layout/activity_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHelpBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): helpActivity
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
