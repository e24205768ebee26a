/*
 * Binds the select-friend screen to one nullable search string, in both directions. The
 * constructor looks up the views once from the inflated tree. setSearch, whether called directly
 * or from a user edit, sets a dirty bit and requests a rebind. executeBindings then writes the
 * text into etSearch and, only on a full invalidation, attaches the watcher that copies edits back
 * through setSearch. Bit 0x1 means the search changed and bit 0x2 means rebind everything. The
 * static inflate and bind entry points check the root tag before constructing.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.widget.SideBar;

public class ActivitySelectFriendBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 0 and 1 (the root and etSearch) are not
     * listed here, and the constructor clears their tags after lookup.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_search_bar, 2);
        sViewsWithIds.put(R.id.rv_list, 3);
        sViewsWithIds.put(R.id.contacts_letter, 4);
        sViewsWithIds.put(R.id.contacts_side_bar, 5);
    }

    @NonNull
    public final TextView contactsLetter;
    @NonNull
    public final SideBar contactsSideBar;
    @NonNull
    public final EditText etSearch;
    @Nullable
    private String mSearch;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final LinearLayout llSearchBar;
    @NonNull
    public final RecyclerView rvList;
    /**
     * Runs on each text change of etSearch once executeBindings installs it; it reads the current
     * string and hands it to setSearch, which marks bit 0x1 and schedules another rebind.
     */
    private InverseBindingListener etSearchandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // two-way binding: push the edited text back into the search variable
            final String search = TextViewBindingAdapter.getTextString(etSearch);
            setSearch(search);
        }
    };
    /**
     * Starts with every bit set so hasPendingBindings reports true before the first pass; the
     * constructor then narrows it to 0x2 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivitySelectFriendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 is the slot count: root at 0, etSearch at 1, plus the four id-mapped views at 2 to 5.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.contactsLetter = (TextView) bindings[4];
        this.contactsSideBar = (SideBar) bindings[5];
        this.etSearch = (EditText) bindings[1];
        this.etSearch.setTag(null);
        this.llSearchBar = (LinearLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvList = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x2 alone satisfies both masks in executeBindings (0x3 and
            // 0x2), so the text and the watcher are both applied.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 99 is the variable id for search; any other id returns false and leaves state unchanged.
        if (99 == variableId) {
            setSearch((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the value before raising the dirty bit, so the rebind it requests reads the new
     * value; null is accepted and is passed on to setText.
     */
    public void setSearch(@Nullable String Search) {
        this.mSearch = Search;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }

    @Nullable
    public String getSearch() {
        return mSearch;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (0 passed to super), so no change can
        // arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a change made while binding sets fresh
        // bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String search = mSearch;
        // Mask 0x3 matches a search change (0x1) or a full invalidation (0x2); for example, after
        // setSearch("ab") the flags are 0x1, so only the text is set and the watcher is left as
        // is.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.etSearch, search);
        }
        // The watcher is attached only on full invalidation, normally the first pass, so it is not
        // added again on each search change.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etSearch, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etSearchandroidTextAttrChanged);
        }
    }

    @NonNull
    public static ActivitySelectFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySelectFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding typed to this class.
        return (ActivitySelectFriendBinding) DataBindingUtil.<ActivitySelectFriendBinding>inflate(inflater, R.layout.activity_select_friend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySelectFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySelectFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root.
        return bind(inflater.inflate(R.layout.activity_select_friend, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySelectFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySelectFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view that does not carry this layout's root tag, such as a view inflated
        // from another layout.
        if (!"layout/activity_select_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectFriendBinding(bindingComponent, view);
    }
}
