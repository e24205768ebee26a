/*
 * Holds the views of one contacts-list row and copies the head, memo name, nickname and id number
 * from a single ItemContactsVm into them. A vm passed to setVm or setVariable is stored, observed
 * in slot 0 and marked dirty with bit 0x1, and requestRebind then schedules executeBindings.
 * executeBindings takes and clears mDirtyFlags under the lock, reads the vm fields once and pushes
 * them to the head loader and the three text views. Instances come only through the inflate and
 * bind factories, which check the root view tag before the constructor runs.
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
 * Binds item_contacts_list to an ItemContactsVm: head, memo name, nickname and id number (with the
 * search keyword highlighted) follow the vm; ContactsAdapter shows or hides the rows from the vm
 * flags.
 */
public class ItemContactsListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id, and the value is their slot in the
        // array mapBindings returns, after the tagged slots 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_hint_nick, 5);
        sViewsWithIds.put(R.id.lin_id, 6);
    }
    // views
    @NonNull
    public final com.galvatra.bxlib.widget.CircleImageView head;
    @NonNull
    public final android.widget.TextView idnumber;
    @NonNull
    public final android.widget.LinearLayout linId;
    @NonNull
    public final android.widget.TextView memoname;
    @NonNull
    public final android.widget.TextView nickname;
    @NonNull
    public final android.widget.TextView tvHintNick;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.ItemContactsVm mVm;

    /**
     * mapBindings walks root and fills seven slots: 0 to 4 come from the layout's binding tags and
     * 5 and 6 come from sViewsWithIds. Each tagged view then has its tag set to null, while linId
     * and tvHintNick, found by id, keep theirs.
     */
    public ItemContactsListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observer slot, which the vm uses at index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.head = (com.galvatra.bxlib.widget.CircleImageView) bindings[1];
        this.head.setTag(null);
        this.idnumber = (android.widget.TextView) bindings[4];
        this.idnumber.setTag(null);
        this.linId = (android.widget.LinearLayout) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memoname = (android.widget.TextView) bindings[2];
        this.memoname.setTag(null);
        this.nickname = (android.widget.TextView) bindings[3];
        this.nickname.setTag(null);
        this.tvHintNick = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Sets flag 0x2 so the first executeBindings runs even before any vm is set; in that case
        // it writes nulls to all four views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending bits are replaced by 0x2, which
                // the 0x3 mask in executeBindings treats the same as a vm change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the flags. The field starts as all ones, so
            // a fresh binding reports pending work even before invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is accepted; any other id returns false and leaves the binding
        // untouched.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.ItemContactsVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.ItemContactsVm Vm) {
        // Moves the observer in slot 0 from the previous vm to this one.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that its vm variable changed; the rebind itself is
        // requested on the next line.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.ItemContactsVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot, so any other id falls through to false.
                return onChangeVm((com.galvatra.mliao.vm.ItemContactsVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.ItemContactsVm Vm, int fieldId) {
        // Only a whole-object change marks the row dirty. A notice for a single vm property
        // returns false and leaves the views as they are until setVm or invalidateAll runs.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are taken and cleared inside the lock, a change that arrives
            // during this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmHead = null;
        android.graphics.drawable.Drawable vmDefaultHead = null;
        android.text.SpannableStringBuilder vmMemoname = null;
        android.text.SpannableStringBuilder vmNickname = null;
        android.text.SpannableStringBuilder vmIdnumber = null;
        // The vm is read once into a local, so every view in this pass comes from the same vm even
        // if setVm runs at the same time.
        com.galvatra.mliao.vm.ItemContactsVm vm = mVm;

        // 0x3 covers the vm bit 0x1 and the invalidate-all bit 0x2, and either one refreshes all
        // four views together. For example, after setVm the flags are 0x1, and 0x1 & 0x3 = 0x1, so
        // the block runs.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {

                    // With a null vm the locals stay null, so loadHeadThumb gets neither a url nor
                    // a drawable and the texts are set to null.
                    if (vm != null) {
                        // read vm.head
                        vmHead = vm.head;
                        // read vm.defaultHead
                        vmDefaultHead = vm.defaultHead;
                        // read vm.memoname
                        vmMemoname = vm.memoname;
                        // read vm.nickname
                        vmNickname = vm.nickname;
                        // read vm.idnumber
                        vmIdnumber = vm.idnumber;
                    }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.galvatra.mliao.mvvm.ImgBindingAdapter.loadHeadThumb(this.head, vmHead, vmDefaultHead);
            // The SpannableStringBuilder is passed as a CharSequence, so its spans reach the
            // TextView.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memoname, vmMemoname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, vmNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idnumber, vmIdnumber);
        }
    }

    @NonNull
    public static ItemContactsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which can be null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemContactsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_contacts_list and returns its binding; with attachToRoot
        // false the row is not added to root.
        return DataBindingUtil.<ItemContactsListBinding>inflate(inflater, R.layout.item_contacts_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemContactsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemContactsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so no layout params from a list parent are applied before bind
        // checks the tag.
        return bind(inflater.inflate(R.layout.item_contacts_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemContactsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemContactsListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's marker, including a null tag, fails here with a
        // RuntimeException naming the tag it found. Comparing from the literal keeps a null tag
        // from throwing NullPointerException.
        if (!"layout/item_contacts_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemContactsListBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
