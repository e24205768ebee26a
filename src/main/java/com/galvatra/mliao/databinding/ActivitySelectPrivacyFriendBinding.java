/*
 * Binds the privacy-friend picker layout to a PrivacyFriendVm. It shows an empty-state text and an
 * add-friend view when the friends list is empty, enables and labels the confirm button by the
 * number of checked members, and forwards confirm clicks to savePrivacyFriends. The vm is observed
 * in local slot 0 and its checks list in slot 1; their changes set dirty bits in onFieldChange,
 * and executeBindings recomputes only the parts whose bits are set. Bit 0x1 means the vm was
 * replaced, 0x2 the checks changed, 0x4 the friends changed and 0x8 a full invalidation; bits 0x10
 * to 0x80 are set during executeBindings to record which branch of a condition was taken.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ItemChoiceMemberExVm;
import com.galvatra.mliao.vm.PrivacyFriendVm;
import com.galvatra.mliao.widget.SideBar;
import com.galvatra.mliao.widget.TitleLayout;

import java.util.ArrayList;

public class ActivitySelectPrivacyFriendBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 4 to 9 are found by id; slots 0 to 3 (root, confirm, empty-state text, add-friend)
        // are bound views whose tags the constructor clears.
        sViewsWithIds.put(R.id.select_privacy_friend_title, 4);
        sViewsWithIds.put(R.id.select_privacy_friend_title_line, 5);
        sViewsWithIds.put(R.id.select_privacy_friend_members, 6);
        sViewsWithIds.put(R.id.select_privacy_friend_side_bar, 7);
        sViewsWithIds.put(R.id.select_privacy_friend_hint, 8);
        sViewsWithIds.put(R.id.select_privacy_friend_choice_members, 9);
    }

    @NonNull
    public final TextView addFriend;
    @NonNull
    public final RecyclerView selectPrivacyFriendChoiceMembers;
    @NonNull
    public final TextView selectPrivacyFriendConfirm;
    @NonNull
    public final TextView selectPrivacyFriendHint;
    @NonNull
    public final RecyclerView selectPrivacyFriendMembers;
    @NonNull
    public final TextView selectPrivacyFriendNone;
    @NonNull
    public final SideBar selectPrivacyFriendSideBar;
    @NonNull
    public final TitleLayout selectPrivacyFriendTitle;
    @NonNull
    public final View selectPrivacyFriendTitleLine;
    /**
     * Created once in the constructor with source id 1; clicks reach _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private PrivacyFriendVm mVm;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivitySelectPrivacyFriendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observed local fields: slot 0 for the vm and slot 1 for its checks
        // list.
        super(bindingComponent, root, 2);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addFriend = (TextView) bindings[3];
        this.addFriend.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectPrivacyFriendChoiceMembers = (RecyclerView) bindings[9];
        this.selectPrivacyFriendConfirm = (TextView) bindings[1];
        this.selectPrivacyFriendConfirm.setTag(null);
        this.selectPrivacyFriendHint = (TextView) bindings[8];
        this.selectPrivacyFriendMembers = (RecyclerView) bindings[6];
        this.selectPrivacyFriendNone = (TextView) bindings[2];
        this.selectPrivacyFriendNone.setTag(null);
        this.selectPrivacyFriendSideBar = (SideBar) bindings[7];
        this.selectPrivacyFriendTitle = (TitleLayout) bindings[4];
        this.selectPrivacyFriendTitleLine = (View) bindings[5];
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone matches every mask in executeBindings (0xf, 0xd, 0xb, 0x8), so all views
            // are recomputed and the click listener is set.
            mDirtyFlags = 0x8L;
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
        // 133 is the variable id for vm; other ids return false.
        if (133 == variableId) {
            setVm((PrivacyFriendVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable PrivacyFriendVm Vm) {
        // Moves observation of slot 0 from the old vm to the new one, or drops it for null, before
        // storing, so later property changes arrive through onChangeVm.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Nullable
    public PrivacyFriendVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // localFieldId is the slot passed to updateRegistration, so 0 is the vm and 1 is
                // the checks list.
                return onChangeVm((PrivacyFriendVm) object, fieldId);
            case 1:
                return onChangeVmChecks((ObservableArrayList<ItemChoiceMemberExVm>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVm(PrivacyFriendVm Vm, int fieldId) {
        // fieldId 0 means every property changed and is treated like a new vm (0x1), refreshing
        // both parts; 19 refreshes only the checks part (0x2) and 44 only the friends part (0x4).
        // Returning true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 19) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 44) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmChecks(ObservableArrayList<ItemChoiceMemberExVm> Checks, int fieldId) {
        // List mutations are reported here with fieldId 0 and only affect the checks part.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // These defaults apply when vm or a list is null: friendsSize 0 makes the empty-state
        // views VISIBLE, and checksSize 0 disables confirm and shows the plain confirm text.
        int booleanFriendsSize0ViewVisibleViewGone = 0;
        PrivacyFriendVm vm = mVm;
        boolean booleanChecksSizeInt0Boolean = false;
        ArrayList<ItemChoiceMemberExVm> vmFriends = null;
        ObservableArrayList<ItemChoiceMemberExVm> vmChecks = null;
        int checksSize = 0;
        String confirmLeftBracketsChecksSizeRightBrackets = null;
        String booleanChecksSizeInt0ConfirmText = null;
        int friendsSize = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            // Friends part: mask 0xd is vm replaced, friends changed or full invalidation.
            if ((dirtyFlags & 0xdL) != 0) {
                if (vm != null) {
                    // read vm.friends
                    vmFriends = vm.getFriends();
                }
                if (vmFriends != null) {
                    // read vm.friends.size()
                    friendsSize = vmFriends.size();
                }
                // read vm.friends.size() == 0
                boolean booleanFriendsSize0Boolean = (friendsSize) == (0);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (booleanFriendsSize0Boolean) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // read vm.friends.size() == 0 ? View.VISIBLE : View.GONE
                booleanFriendsSize0ViewVisibleViewGone = booleanFriendsSize0Boolean ? View.VISIBLE : View.GONE;
            }
            // Checks part: mask 0xb is vm replaced, checks changed or full invalidation.
            if ((dirtyFlags & 0xbL) != 0) {
                if (vm != null) {
                    // read vm.checks
                    vmChecks = vm.getChecks();
                }
                // Registers slot 1 again on each recompute, so observation follows whichever list
                // the vm now returns; a null list removes it.
                updateRegistration(1, vmChecks);

                if (vmChecks != null) {
                    // read vm.checks.size()
                    checksSize = vmChecks.size();
                }
                // read vm.checks.size() > 0
                booleanChecksSizeInt0Boolean = (checksSize) > (0);
                // Records the branch so the counted label is built only for a positive count; for
                // example, with 3 checks bit 0x80 is set.
                if ((dirtyFlags & 0xbL) != 0) {
                    if (booleanChecksSizeInt0Boolean) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
        }

        // Concatenates the confirm string, the left-bracket string, the count and the
        // right-bracket string; with 3 checks the count in the label is 3.
        if ((dirtyFlags & 0x80L) != 0) {
            // confirm + left bracket + vm.checks.size() + right bracket
            String confirmLeftBracketsChecksSize = (selectPrivacyFriendConfirm.getResources().getString(R.string.confirm)) + (selectPrivacyFriendConfirm.getResources().getString(R.string.left_brackets)) + (checksSize);
            confirmLeftBracketsChecksSizeRightBrackets = (confirmLeftBracketsChecksSize) + (selectPrivacyFriendConfirm.getResources().getString(R.string.right_brackets));
        }
        // With zero checks the plain confirm string is used, so the label never shows a zero
        // count.
        if ((dirtyFlags & 0xbL) != 0) {
            // read vm.checks.size() > 0 ? counted confirm text : @string/confirm
            booleanChecksSizeInt0ConfirmText = booleanChecksSizeInt0Boolean ? (confirmLeftBracketsChecksSizeRightBrackets) : (selectPrivacyFriendConfirm.getResources().getString(R.string.confirm));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Both views get the same visibility: shown only when the friends list is empty or
            // missing.
            this.addFriend.setVisibility(booleanFriendsSize0ViewVisibleViewGone);
            this.selectPrivacyFriendNone.setVisibility(booleanFriendsSize0ViewVisibleViewGone);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The enabled state and the label come from the same count, so a disabled button
            // always shows the plain text.
            this.selectPrivacyFriendConfirm.setEnabled(booleanChecksSizeInt0Boolean);
            TextViewBindingAdapter.setText(this.selectPrivacyFriendConfirm, booleanChecksSizeInt0ConfirmText);
        }
        // The click listener is installed only on full invalidation, normally the first pass.
        if ((dirtyFlags & 0x8L) != 0) {
            this.selectPrivacyFriendConfirm.setOnClickListener(mCallback2);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Reads vm at click time, so a click after setVm(null) does nothing; the source id is not
        // checked.
        com.galvatra.mliao.vm.PrivacyFriendVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.savePrivacyFriends();
        }
    }

    @NonNull
    public static ActivitySelectPrivacyFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySelectPrivacyFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding typed to this class.
        return (ActivitySelectPrivacyFriendBinding) DataBindingUtil.<ActivitySelectPrivacyFriendBinding>inflate(inflater, R.layout.activity_select_privacy_friend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySelectPrivacyFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySelectPrivacyFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root.
        return bind(inflater.inflate(R.layout.activity_select_privacy_friend, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySelectPrivacyFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySelectPrivacyFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view that does not carry this layout's root tag.
        if (!"layout/activity_select_privacy_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectPrivacyFriendBinding(bindingComponent, view);
    }
}
