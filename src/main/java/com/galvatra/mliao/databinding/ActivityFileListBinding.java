/*
 * Keeps the file picker's size label and send button in step with a FileListVm, using bits in
 * mDirtyFlags to decide which of the two views to rewrite. setVm and observer callbacks only set
 * bits and request a rebind. executeBindings takes and clears the bits under the lock and reads
 * selectCount and selectFileSize only when their own bit or the vm bit is set. It then formats the
 * size through StringUtils.getFileSize and writes the views. The recycler and title are only
 * exposed as fields; nothing here binds them.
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
 * Binds activity_file_list to a FileListVm: the total size of the picked files follows
 * vm.selectFileSize and the send button is enabled only while vm.selectCount is above 0.
 */
public class ActivityFileListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.file_list_title, 3);
        // The title and recycler have ids but no expressions, so they fill slots 3 and 4 after the
        // tagged root, size label and send button in slots 0 to 2.
        sViewsWithIds.put(R.id.file_list_recycler, 4);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView fileListRecycler;
    @NonNull
    public final android.widget.TextView fileListSend;
    @NonNull
    public final android.widget.TextView fileListSize;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout fileListTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.FileListVm mVm;

    public ActivityFileListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, slot 0, which holds the vm.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fileListRecycler = (android.support.v7.widget.RecyclerView) bindings[4];
        this.fileListSend = (android.widget.TextView) bindings[2];
        // Removes the binding tag mapBindings used to find the view; the recycler and title were
        // found by id and keep their tags.
        this.fileListSend.setTag(null);
        this.fileListSize = (android.widget.TextView) bindings[1];
        this.fileListSize.setTag(null);
        this.fileListTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves only the 0x8 bit set, which every mask in executeBindings includes, so the first
        // pass writes both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.FileListVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.FileListVm Vm) {
        // Moves the property observer to the new vm, or removes it for null, before the field is
        // updated.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        // The views change on the scheduled pass, not when this method returns.
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.FileListVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.galvatra.mliao.vm.FileListVm) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all sets the vm bit 0x1, which both view masks include; selectCount and selectFileSize
     * each set their own bit, and any other property id returns false and causes no rebind.
     */
    private boolean onChangeVm(com.galvatra.mliao.vm.FileListVm Vm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.selectCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.selectFileSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step keeps any change that arrives during the
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the values used when the vm is null: a count of 0 and a size of 0.0.
        int vmSelectCount = 0;
        double vmSelectFileSize = 0.0;
        java.lang.String fileListSizeText = null;
        com.galvatra.mliao.vm.FileListVm vm = mVm;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb is 0x8 | 0x2 | 0x1, the bits for full invalidation, selectCount and the vm.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (vm != null) {
                        // read vm.getSelectCount()
                        vmSelectCount = vm.getSelectCount();
                    }
            }
            // 0xd is 0x8 | 0x4 | 0x1, the same pattern for selectFileSize.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.getSelectFileSize()
                        vmSelectFileSize = vm.getSelectFileSize();
                    }
            }
            // The size is formatted whenever its raw value was reread, including with the 0.0
            // default for a null vm.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read com.galvatra.mliao.util.StringUtils.getFileSize(vmSelectFileSize)
                    fileListSizeText = com.galvatra.mliao.util.StringUtils.getFileSize(vmSelectFileSize);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.fileListSize, fileListSizeText);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Enabled only for a count of 1 or more. A selectCount change from 0 to 2 sets bit
            // 0x2, passes the 0xb test and fails the 0xd tests, so the button is enabled and the
            // size label is not touched. A null vm leaves the count at 0 and disables the button.
            this.fileListSend.setEnabled((vmSelectCount) > (0));
        }
    }

    @NonNull
    public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityFileListBinding>inflate(inflater, R.layout.activity_file_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_file_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFileListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFileListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from this layout with a RuntimeException.
        if (!"layout/activity_file_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFileListBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.selectCount
        flag 2 (0x4L): vm.selectFileSize
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
