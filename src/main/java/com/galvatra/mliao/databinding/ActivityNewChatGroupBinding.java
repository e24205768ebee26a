/*
 * Binds a ChatFuncData variable to a screen whose root contains an included new-chat layout, and
 * passes the data down to that child binding through setData. The title, group layout, group list
 * and more icon are only exposed as fields; no data is written to them. Dirty bit 0x1 marks new
 * data and 0x2 marks the initial bind. invalidateAll and hasPendingBindings also cover the child
 * binding. executeBindings forwards the data when either bit is set, then always runs the child's
 * own bindings.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ChatFuncData;
import com.galvatra.mliao.widget.TitleLayout;

public class ActivityNewChatGroupBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root at index 0 includes layout_new_chat, and its binding is stored at index 1 of
        // the bindings array.
        sIncludes.setIncludes(0, 
            new String[] {"layout_new_chat"},
            new int[] {1},
            new int[] {R.layout.layout_new_chat});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.new_chat_title, 2);
        sViewsWithIds.put(R.id.new_chat_group_layout, 3);
        sViewsWithIds.put(R.id.new_chat_group_list, 4);
        sViewsWithIds.put(R.id.new_chat_group_more, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout newChatGroupLayout;
    @NonNull
    public final RecyclerView newChatGroupList;
    @NonNull
    public final ImageView newChatGroupMore;
    @NonNull
    public final TitleLayout newChatTitle;
    @Nullable
    private final LayoutNewChatBinding newChatLayoutBinding;
    // variables
    @Nullable
    private ChatFuncData mData;

    public ActivityNewChatGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One registration slot, used for the data object.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.newChatLayoutBinding = (LayoutNewChatBinding) bindings[1];
        // Registers the included binding as a child of this binding.
        setContainedBinding(this.newChatLayoutBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carried a binding tag. The other views are found by id and keep their
        // tags.
        this.rootLayout.setTag(null);
        this.newChatGroupLayout = (RelativeLayout) bindings[3];
        this.newChatGroupList = (RecyclerView) bindings[4];
        this.newChatGroupMore = (ImageView) bindings[5];
        this.newChatTitle = (TitleLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, which the 0x3 mask in executeBindings picks up.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child too, so its views are refilled in the same pass.
        newChatLayoutBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending here.
        if (newChatLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 29, the id setData notifies, is accepted. Anything else returns false.
            if (29 == variableId) {
                setData((ChatFuncData) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setData(@Nullable ChatFuncData Data) {
        // Moves slot 0 to the new data object so its change events reach onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public ChatFuncData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ChatFuncData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ChatFuncData Data, int fieldId) {
        // A fieldId 0 change sets 0x1, so the child gets the object again on the next pass.
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatFuncData data = mData;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.newChatLayoutBinding.setData(data);
        }
        // Runs unconditionally, so changes pending only in the child are applied even when this
        // binding has no dirty bits.
        executeBindingsOn(newChatLayoutBinding);
    }
    // dirty flag: 0x1 data, 0x2 initial bind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityNewChatGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewChatGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityNewChatGroupBinding) DataBindingUtil.inflate(inflater, R.layout.activity_new_chat_group, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewChatGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewChatGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the detached view.
        return bind(inflater.inflate(R.layout.activity_new_chat_group, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNewChatGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewChatGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag throws rather than being bound.
        if (!"layout/activity_new_chat_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewChatGroupBinding(bindingComponent, view);
    }
}
