/*
 * Binds a NewChatVm to the new-chat screen. The search box is two-way bound to the view model's
 * search content, and that text decides whether the friend list or the search list is shown. The
 * selected-member list controls the add layout and the confirm button. Clicks on the clear image
 * and the confirm button go to vm.clear() and vm.confirm(). Setters and observable callbacks set
 * bits in mDirtyFlags and request a rebind, and executeBindings then updates only the views whose
 * bits are set. Registration slot 0 watches the vm and slot 1 watches vm.addList.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ItemChoiceMemberVm;
import com.galvatra.mliao.vm.NewChatVm;

public class ActivityNewChatBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by id and lands at index 7 of the bindings array, after the
        // tagged views 0 to 6.
        sViewsWithIds.put(R.id.new_chat_add_list, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView clearImage;
    @NonNull
    private final LinearLayout addLayout;
    @NonNull
    public final RecyclerView newChatAddList;
    @NonNull
    public final TextView newChatConfirm;
    @NonNull
    public final ListView newChatFriendList;
    @NonNull
    public final ListView newChatSearchList;
    @NonNull
    public final EditText searchEdit;
    // variables
    @Nullable
    private NewChatVm mVm;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public ActivityNewChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observable registration slots: 0 for the vm and 1 for
        // its addList.
        super(bindingComponent, root, 2);
        // There are 8 views in all: indices 0 to 6 come from binding tags in the layout, and index
        // 7 comes from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate each view. newChatAddList is
        // found by id, so its tag is left alone.
        this.rootLayout.setTag(null);
        this.clearImage = (ImageView) bindings[2];
        this.clearImage.setTag(null);
        this.addLayout = (LinearLayout) bindings[5];
        this.addLayout.setTag(null);
        this.newChatAddList = (RecyclerView) bindings[7];
        this.newChatConfirm = (TextView) bindings[6];
        this.newChatConfirm.setTag(null);
        this.newChatFriendList = (ListView) bindings[4];
        this.newChatFriendList.setTag(null);
        this.newChatSearchList = (ListView) bindings[3];
        this.newChatSearchList.setTag(null);
        this.searchEdit = (EditText) bindings[1];
        this.searchEdit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings attaches the listeners and fills in
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the value. 0x8 sits inside both masks 0xd and 0xb, so
                // this one bit recomputes every view.
                mDirtyFlags = 0x8L;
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
            // Only id 133, the same id setVm notifies, is accepted. Any other id returns false, so
            // the caller knows this binding has no such variable.
            if (133 == variableId) {
                setVm((NewChatVm) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setVm(@Nullable NewChatVm Vm) {
        // Moves slot 0 from the previous vm to the new one, so only the current vm's change events
        // reach onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // 0x1 falls inside both 0xd and 0xb, so a new vm refreshes the search views and the
            // add-list views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public NewChatVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot passed to updateRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((NewChatVm) object, fieldId);
            case 1 :
                return onChangeVmAddList((ObservableArrayList<ItemChoiceMemberVm>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(NewChatVm Vm, int fieldId) {
        // fieldId 0 marks the whole vm dirty. Field 100 sets 0x4, which only feeds the 0xd group:
        // the search text and the list visibilities.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 100) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAddList(ObservableArrayList<ItemChoiceMemberVm> VmAddList, int fieldId) {
        // Any list change arrives here with fieldId 0 and sets 0x2, which feeds only the 0xb
        // group.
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
            // Takes the flags and clears them under the lock. A change that arrives while views
            // are being written sets new bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewChatVm vm = mVm;
        String vmSearchContent = null;
        int addListSize = 0;
        boolean addListNotEmpty = false;
        int addLayoutVisibility = 0;
        int friendListVisibility = 0;
        int searchListVisibility = 0;
        String confirmWithCountText = null;
        String confirmText = null;
        ObservableArrayList<ItemChoiceMemberVm> vmAddList = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd means the vm changed, the search content changed, or this is the initial bind.
            if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.searchContent
                    vmSearchContent = vm.getSearchContent();
                }

                // read TextUtils.isEmpty(vm.searchContent)
                boolean searchContentEmpty = TextUtils.isEmpty(vmSearchContent);
                // For example, null or "" gives friend list VISIBLE and search list GONE. "ab"
                // gives the reverse.
                if (searchContentEmpty) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }

                // read TextUtils.isEmpty(vm.searchContent) ? View.VISIBLE : View.GONE
                friendListVisibility = searchContentEmpty ? View.VISIBLE : View.GONE;
                // read TextUtils.isEmpty(vm.searchContent) ? View.GONE : View.VISIBLE
                searchListVisibility = searchContentEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xbL) != 0) {

                if (vm != null) {
                    // read vm.addList
                    vmAddList = vm.addList;
                }
                // Re-registers slot 1 on every read, so replacing vm.addList moves the observer to
                // the new list. A null list, or a null vm, leaves slot 1 unwatched.
                updateRegistration(1, vmAddList);

                if (vmAddList != null) {
                    // read vm.addList.size()
                    addListSize = vmAddList.size();
                }

                // read vm.addList.size() > 0
                addListNotEmpty = addListSize > 0;
                // Setting 0x200 on a non-empty list is what lets the counted label below be built
                // in this same pass.
                if (addListNotEmpty) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10L;
                }

                // read vm.addList.size() > 0 ? View.VISIBLE : View.GONE
                addLayoutVisibility = addListNotEmpty ? View.VISIBLE : View.GONE;
            }
        }
        // For example, 3 selected members give the confirm string, then the left-bracket string,
        // then 3, then the right-bracket string.
        if ((dirtyFlags & 0x200L) != 0) {

                // read Resources.getString(R.string.confirm) + Resources.getString(R.string.left_brackets) + (vm.addList.size()) + Resources.getString(R.string.right_brackets)
                confirmWithCountText = newChatConfirm.getResources().getString(R.string.confirm)
                        + newChatConfirm.getResources().getString(R.string.left_brackets) + addListSize
                        + newChatConfirm.getResources().getString(R.string.right_brackets);
        }
        // An empty or null list falls back to the plain confirm string, and confirmWithCountText
        // stays null.
        if ((dirtyFlags & 0xbL) != 0) {

                // read vm.addList.size() > 0 ? (confirm with count) : Resources.getString(R.string.confirm)
                confirmText = addListNotEmpty ? confirmWithCountText : newChatConfirm.getResources().getString(R.string.confirm);
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only when 0x8 is set, that is, from the constructor or a later invalidateAll.
            // The listeners are not re-attached on ordinary data changes.
            this.clearImage.setOnClickListener(mCallback1);
            this.newChatConfirm.setOnClickListener(mCallback2);
            // Only the after-change slot is used. It runs searchEditTextAttrChanged, which writes
            // the typed text back into the vm.
            TextViewBindingAdapter.setTextWatcher(this.searchEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, searchEditTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The clear image uses the search list's visibility, so it shows only while the search
            // text is non-empty.
            this.clearImage.setVisibility(searchListVisibility);
            this.newChatFriendList.setVisibility(friendListVisibility);
            this.newChatSearchList.setVisibility(searchListVisibility);
            TextViewBindingAdapter.setText(this.searchEdit, vmSearchContent);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.addLayout.setVisibility(addLayoutVisibility);
            // The confirm button is disabled while no member is selected.
            this.newChatConfirm.setEnabled(addListNotEmpty);
            TextViewBindingAdapter.setText(this.newChatConfirm, confirmText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId 1 comes from mCallback1 on clearImage, and 2 comes from mCallback2 on
        // newChatConfirm.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                NewChatVm vm = mVm;
                if (vm != null) {
                    vm.clear();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                NewChatVm vm = mVm;
                if (vm != null) {
                    vm.confirm();
                }
                break;
            }
            default:
                break;
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener searchEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.searchContent
            String vmSearchContent = TextViewBindingAdapter.getTextString(searchEdit);
            // vm
            NewChatVm vm = mVm;

            // With no vm bound, typed text is dropped and not stored anywhere.
            if (vm != null) {
                vm.setSearchContent(vmSearchContent);
            }
        }
    };
    // dirty flag: 0x1 vm, 0x2 vm.addList, 0x4 vm.searchContent, 0x8 initial bind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityNewChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil looks up the generated binding for the layout, so the cast relies on
        // that layout mapping to this class.
        return (ActivityNewChatBinding) DataBindingUtil.inflate(inflater, R.layout.activity_new_chat, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the detached view.
        return bind(inflater.inflate(R.layout.activity_new_chat, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNewChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewChatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binding is accepted only for the root tag of this layout. Any other view throws instead
        // of producing a binding with mismatched views.
        if (!"layout/activity_new_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewChatBinding(bindingComponent, view);
    }
}
