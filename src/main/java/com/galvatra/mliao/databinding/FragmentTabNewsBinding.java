/*
 * Binds the news tab layout: a view tagged fragment_tab_news is accepted, its search bar, login
 * tip, message list and empty-chat text are exposed, and the included top_tab_news binding is kept
 * as a child. The only bound value is an ObservableBoolean for network state, which decides
 * whether the messageNetworkState notice is shown. setNetwork and later changes to that observable
 * set bits in mDirtyFlags and request a rebind. executeBindings takes and clears the bits under
 * lock, updates the notice's visibility, and then runs the title binding's pending work.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FragmentTabNewsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: the root is 0, the network notice 1, the included title binding 2, and
        // views 3 to 6 are found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"top_tab_news"}, new int[]{2}, new int[]{R.layout.top_tab_news});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_search_bar, 3);
        sViewsWithIds.put(R.id.login_tip, 4);
        sViewsWithIds.put(R.id.message_list, 5);
        sViewsWithIds.put(R.id.tab_news_no_chat, 6);
    }

    @Nullable
    public final TopTabNewsBinding fragmentNewsTitle;
    @NonNull
    public final LinearLayout llSearchBar;
    @NonNull
    public final TextView loginTip;
    @NonNull
    public final SwipeRecyclerView messageList;
    @NonNull
    public final TextView messageNetworkState;
    @NonNull
    public final RelativeLayout relParent;
    @NonNull
    public final TextView tabNewsNoChat;
    /**
     * Bit 1 marks a network change, bit 2 a title-binding change and bit 4 a full invalidation; -1
     * sets every bit until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private ObservableBoolean mNetwork;

    public FragmentTabNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: local field 0 for the network flag and 1 for the title binding.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.fragmentNewsTitle = (TopTabNewsBinding) bindings[2];
        setContainedBinding(this.fragmentNewsTitle);
        this.llSearchBar = (LinearLayout) bindings[3];
        this.loginTip = (TextView) bindings[4];
        this.messageList = (SwipeRecyclerView) bindings[5];
        this.messageNetworkState = (TextView) bindings[1];
        this.messageNetworkState.setTag(null);
        this.relParent = (RelativeLayout) bindings[0];
        this.relParent.setTag(null);
        this.tabNewsNoChat = (TextView) bindings[6];
        setRootTag(root);
        // The first pass runs with no network set; null reads as false, so the offline notice
        // starts visible.
        invalidateAll();
    }

    @NonNull
    public static FragmentTabNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker, including a null tag, makes bind throw.
        if ("layout/fragment_tab_news_0".equals(view.getTag())) {
            return new FragmentTabNewsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentTabNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_tab_news, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTabNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTabNewsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_tab_news, root, attachToRoot, bindingComponent);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Resets to bit 4 only, then also invalidates the title so both rebind together.
            this.mDirtyFlags = 4L;
        }
        this.fragmentNewsTitle.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The title binding's pending work counts as pending for this binding too.
        return this.fragmentNewsTitle.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 80 is accepted; any other id returns false.
        if (80 != variableId) {
            return false;
        }
        setNetwork((ObservableBoolean) variable);
        return true;
    }

    public void setNetwork(@Nullable ObservableBoolean network) {
        // The listener moves to the new observable under local field 0, so later set() calls on it
        // reach onChangeNetwork.
        updateRegistration(0, network);
        this.mNetwork = network;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Notifies listeners under the same id that setVariable accepts, then schedules a rebind.
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Nullable
    public ObservableBoolean getNetwork() {

        return this.mNetwork;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeNetwork((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeFragmentNewsTitle((TopTabNewsBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeNetwork(ObservableBoolean Network, int fieldId) {
        // Only field id 0 marks the network as changed; any other id is ignored and returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeFragmentNewsTitle(TopTabNewsBinding fragmentNewsTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 is recorded, but mask 5 in executeBindings skips it, so a title-only change
            // leaves the notice untouched.
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean NetworkGet = false;
        ObservableBoolean Network = this.mNetwork;
        int MessageNetworkStateVisibility = 0;
        // Mask 5 covers bits 1 and 4. For example, a network that reads true gives GONE, while a
        // null observable or a false reading gives VISIBLE.
        if ((dirtyFlags & 5) != 0) {
            if (Network != null) {
                NetworkGet = Network.get();
            }
            if ((dirtyFlags & 5) != 0) {
                dirtyFlags |= NetworkGet ? 0x10L : 8L;
            }
            // The offline notice is hidden while the network is available
            MessageNetworkStateVisibility = NetworkGet ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 5) != 0) {
            // Visibility is written only when bit 1 or bit 4 was set, so other passes keep the
            // notice as it was.
            this.messageNetworkState.setVisibility(MessageNetworkStateVisibility);
        }
        // The title binding is executed on every pass, whatever bits were set here.
        executeBindingsOn(this.fragmentNewsTitle);
    }
}
