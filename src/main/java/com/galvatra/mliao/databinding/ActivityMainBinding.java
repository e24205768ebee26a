/*
 * Drives three count badges and a notice dot on activity_main from four observables: three
 * ObservableInt values and one ObservableBoolean. Each setter registers its observable in its own
 * slot and sets its own dirty bit, and later changes to that observable reach onFieldChange, which
 * sets the same bit. executeBindings reads only the observables whose bits, or the full-refresh
 * bit 0x10, are set. It turns each count into badge text and a visibility, and updates only the
 * affected views. The tabs, container and guidelines are only located for the calling code; this
 * binding sets nothing on them.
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
 * Binds activity_main: the tab bar (mainTabGroup) and the fragment container are driven by
 * MainActivity; the unread-message, friend-request and moment-notice badges follow the four
 * observable variables MainActivity sets (a count above 99 shows as 99+).
 */
public class ActivityMainBinding extends ViewDataBinding {

    /**
     * Stays null because activity_main includes no nested layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the container, the three guidelines, the tab group and the five tabs to slots 5 to 14.
     * The four bound views take slots 1 to 4 by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.guideline7, 7);
        sViewsWithIds.put(R.id.guideline8, 8);
        sViewsWithIds.put(R.id.main_tab_group, 9);
        sViewsWithIds.put(R.id.main_tab_message, 10);
        sViewsWithIds.put(R.id.main_tab_recent_calls, 11);
        sViewsWithIds.put(R.id.main_tab_friends, 12);
        sViewsWithIds.put(R.id.main_tab_finder, 13);
        sViewsWithIds.put(R.id.main_tab_mine, 14);
    }
    // views
    @NonNull
    public final android.support.constraint.Guideline guideline;
    @NonNull
    public final android.support.constraint.Guideline guideline7;
    @NonNull
    public final android.support.constraint.Guideline guideline8;
    @NonNull
    public final android.widget.FrameLayout mainContainer;
    @NonNull
    public final android.widget.TextView mainFriendCount;
    /**
     * A plain View used as a dot; only its visibility is bound.
     */
    @NonNull
    public final android.view.View mainMomentNotice;
    @NonNull
    public final android.widget.TextView mainMomentNoticeCount;
    @NonNull
    public final android.widget.RadioButton mainTabFinder;
    @NonNull
    public final android.widget.RadioButton mainTabFriends;
    @NonNull
    public final android.widget.RadioGroup mainTabGroup;
    @NonNull
    public final android.widget.RadioButton mainTabMessage;
    @NonNull
    public final android.widget.RadioButton mainTabMine;
    @NonNull
    public final android.widget.RadioButton mainTabRecentCalls;
    @NonNull
    public final android.widget.TextView mainUnreadCount;
    /**
     * The root ConstraintLayout, held in slot 0.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private android.databinding.ObservableInt mCount;
    /**
     * Registered in slot 1; its value feeds the friend badge.
     */
    @Nullable
    private android.databinding.ObservableInt mFriendCount;
    /**
     * Registered in slot 2; its value feeds the moment-count badge and also the dot.
     */
    @Nullable
    private android.databinding.ObservableInt mMomentNoticeCount;
    /**
     * Registered in slot 3; together with mMomentNoticeCount it decides whether the dot shows.
     */
    @Nullable
    private android.databinding.ObservableBoolean mMomentNotice;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observed-object slots, numbered 0 to 3, as used in the setters' updateRegistration
        // calls and in onFieldChange's cases.
        super(bindingComponent, root, 4);
        // Fifteen slots: the root at 0, the four bound views at 1 to 4, and the ten id-mapped
        // views at 5 to 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.guideline = (android.support.constraint.Guideline) bindings[6];
        this.guideline7 = (android.support.constraint.Guideline) bindings[7];
        this.guideline8 = (android.support.constraint.Guideline) bindings[8];
        this.mainContainer = (android.widget.FrameLayout) bindings[5];
        this.mainFriendCount = (android.widget.TextView) bindings[2];
        // Clears the binding tag once the view is stored; the same is done for the other three
        // bound views.
        this.mainFriendCount.setTag(null);
        this.mainMomentNotice = (android.view.View) bindings[4];
        this.mainMomentNotice.setTag(null);
        this.mainMomentNoticeCount = (android.widget.TextView) bindings[3];
        this.mainMomentNoticeCount.setTag(null);
        // The tabs, group, container and guidelines are found by id and carry no binding tag, so
        // nothing is cleared for them.
        this.mainTabFinder = (android.widget.RadioButton) bindings[13];
        this.mainTabFriends = (android.widget.RadioButton) bindings[12];
        this.mainTabGroup = (android.widget.RadioGroup) bindings[9];
        this.mainTabMessage = (android.widget.RadioButton) bindings[10];
        this.mainTabMine = (android.widget.RadioButton) bindings[14];
        this.mainTabRecentCalls = (android.widget.RadioButton) bindings[11];
        this.mainUnreadCount = (android.widget.TextView) bindings[1];
        this.mainUnreadCount.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first pass, which fills every badge and the dot.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone is the full refresh. It is part of every mask tested in
                // executeBindings, so the first pass reads all four observables and sets all four
                // views.
                mDirtyFlags = 0x10L;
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
     * Routes each known id to its setter. An unknown id returns false, and a value of another
     * observable type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.count == variableId) {
            setCount((android.databinding.ObservableInt) variable);
        }
        else if (BR.friendCount == variableId) {
            setFriendCount((android.databinding.ObservableInt) variable);
        }
        else if (BR.momentNoticeCount == variableId) {
            setMomentNoticeCount((android.databinding.ObservableInt) variable);
        }
        else if (BR.momentNotice == variableId) {
            setMomentNotice((android.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCount(@Nullable android.databinding.ObservableInt Count) {
        // Moves slot 0's listener from any previous ObservableInt to this one, so later set()
        // calls on it mark bit 0x1. Null drops the registration, and the badge then reads as 0.
        updateRegistration(0, Count);
        this.mCount = Count;
        synchronized(this) {
            // Bit 0x1 selects the unread badge in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Notifies anyone observing this binding that the count variable was replaced, then
        // schedules a pass.
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }
    @Nullable
    public android.databinding.ObservableInt getCount() {
        return mCount;
    }

    /**
     * Follows the same pattern as setCount, in slot 1 with bit 0x2, for the friend badge.
     */
    public void setFriendCount(@Nullable android.databinding.ObservableInt FriendCount) {
        updateRegistration(1, FriendCount);
        this.mFriendCount = FriendCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.friendCount);
        super.requestRebind();
    }
    @Nullable
    public android.databinding.ObservableInt getFriendCount() {
        return mFriendCount;
    }

    /**
     * Slot 2 with bit 0x4. It drives the moment-count badge and, through the 0x1c mask, the dot as
     * well.
     */
    public void setMomentNoticeCount(@Nullable android.databinding.ObservableInt MomentNoticeCount) {
        updateRegistration(2, MomentNoticeCount);
        this.mMomentNoticeCount = MomentNoticeCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.momentNoticeCount);
        super.requestRebind();
    }
    @Nullable
    public android.databinding.ObservableInt getMomentNoticeCount() {
        return mMomentNoticeCount;
    }

    /**
     * Slot 3 with bit 0x8, which affects only the dot.
     */
    public void setMomentNotice(@Nullable android.databinding.ObservableBoolean MomentNotice) {
        updateRegistration(3, MomentNotice);
        this.mMomentNotice = MomentNotice;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.momentNotice);
        super.requestRebind();
    }
    @Nullable
    public android.databinding.ObservableBoolean getMomentNotice() {
        return mMomentNotice;
    }

    /**
     * Dispatches by slot number; each handler sets the dirty bit of the observable that changed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCount((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeFriendCount((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeMomentNoticeCount((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeMomentNotice((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCount(android.databinding.ObservableInt Count, int fieldId) {
        // ObservableInt and ObservableBoolean report set() as a BR._all change, so this branch is
        // the one that fires. Returning true makes the library schedule a pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFriendCount(android.databinding.ObservableInt FriendCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMomentNoticeCount(android.databinding.ObservableInt MomentNoticeCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMomentNotice(android.databinding.ObservableBoolean MomentNotice, int fieldId) {
        if (fieldId == BR._all) {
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
        // Takes a snapshot of the bits and clears them under the lock, so a change arriving
        // mid-pass sets its bit again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when an observable is null: counts read as 0 and the notice reads as
        // false.
        int countGet = 0;
        int friendCountGet = 0;
        int momentNoticeCountGet = 0;
        boolean momentNoticeGet = false;
        java.lang.String countText = null;
        java.lang.String friendCountText = null;
        java.lang.String momentNoticeCountText = null;
        int mainMomentNoticeVisibility = 0;
        android.databinding.ObservableInt count = mCount;
        android.databinding.ObservableInt friendCount = mFriendCount;
        android.databinding.ObservableInt momentNoticeCount = mMomentNoticeCount;
        android.databinding.ObservableBoolean momentNotice = mMomentNotice;

        // 0x1f covers all five bits; with none of them set, the pass changes nothing.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x11 combines the count bit and the full refresh.
            if ((dirtyFlags & 0x11L) != 0) {

                    if (count != null) {
                        // read count.get()
                        countGet = count.get();
                    }
            }
            if ((dirtyFlags & 0x12L) != 0) {

                    if (friendCount != null) {
                        // read friendCount.get()
                        friendCountGet = friendCount.get();
                    }
            }
            // The moment count is read under 0x1c rather than 0x14, because the dot's visibility
            // needs it even when only the notice bit 0x8 changed.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (momentNoticeCount != null) {
                        // read momentNoticeCount.get()
                        momentNoticeCountGet = momentNoticeCount.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (momentNotice != null) {
                        // read momentNotice.get()
                        momentNoticeGet = momentNotice.get();
                    }
            }
            // Example: countGet 150 gives "99+", 7 gives "7", and 0 or a null observable gives
            // "0", which is then hidden.
            if ((dirtyFlags & 0x11L) != 0) {

                    // read (((countGet) > (99)) ? ("99+") : (java.lang.String.valueOf(countGet)))
                    countText = (((countGet) > (99)) ? ("99+") : (java.lang.String.valueOf(countGet)));
            }
            if ((dirtyFlags & 0x12L) != 0) {

                    // read (((friendCountGet) > (99)) ? ("99+") : (java.lang.String.valueOf(friendCountGet)))
                    friendCountText = (((friendCountGet) > (99)) ? ("99+") : (java.lang.String.valueOf(friendCountGet)));
            }
            // The text depends only on the moment count, so the notice bit 0x8 is not in this
            // mask.
            if ((dirtyFlags & 0x14L) != 0) {

                    // read (((momentNoticeCountGet) > (99)) ? ("99+") : (java.lang.String.valueOf(momentNoticeCountGet)))
                    momentNoticeCountText = (((momentNoticeCountGet) > (99)) ? ("99+") : (java.lang.String.valueOf(momentNoticeCountGet)));
            }
            // The dot shows only when there is a notice but no positive count. Example: notice
            // true with count 0 gives VISIBLE. Notice true with count 3 gives GONE and leaves the
            // badge to show 3. Notice false gives GONE whatever the count.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read (((momentNoticeGet) && ((momentNoticeCountGet) <= (0))) ? (android.view.View.VISIBLE) : (android.view.View.GONE))
                    mainMomentNoticeVisibility = (((momentNoticeGet) && ((momentNoticeCountGet) <= (0))) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The unread badge's text and visibility are updated together, only when bit 0x1 or the
        // full refresh is set.
        if ((dirtyFlags & 0x11L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mainUnreadCount, countText);
            // Visible only for a positive count. A negative count yields text such as "-2" but
            // stays hidden.
            this.mainUnreadCount.setVisibility(((countGet) > (0)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The friend badge follows the same rules under 0x12.
        if ((dirtyFlags & 0x12L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mainFriendCount, friendCountText);
            this.mainFriendCount.setVisibility(((friendCountGet) > (0)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: dirty 0x8 alone gives 0x8 & 0x14 = 0, so this badge keeps its text while the
        // dot below is recomputed.
        if ((dirtyFlags & 0x14L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mainMomentNoticeCount, momentNoticeCountText);
            this.mainMomentNoticeCount.setVisibility(((momentNoticeCountGet) > (0)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Reached whenever the moment count, the notice flag or the full refresh is dirty.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mainMomentNotice.setVisibility(mainMomentNoticeVisibility);
        }
    }

    /**
     * Uses the library's default component; attaching to the parent follows attachToRoot.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then passes the root through bind's tag
        // check.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_main carries this tag. Any other view, or one with no tag,
        // throws before any view is mapped.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): count
        flag 1 (0x2L): friendCount
        flag 2 (0x4L): momentNoticeCount
        flag 3 (0x8L): momentNotice
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
