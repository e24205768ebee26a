/*
 * Keeps the moment-details views in step with a MomentDetailVm that the binding observes. Setting
 * the vm, or a change notification from it, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock, calls only the vm getters the
 * bits ask for, and pushes the values into the views. The bits are 0x1 for a new vm, 0x2 for
 * thumb, 0x4 for thumbContent and 0x8 for a full refresh. Instances come from inflate or bind,
 * which check the root's tag before the constructor runs.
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
 * Binds activity_moment_details to a MomentDetailVm: name, text, date, the thumbs-up names
 * (vm.thumbContent) and the thumbs-up state (vm.thumb) follow the vm, and the delete action is
 * shown only for the own moment. Head, album, comments and clicks are set up by
 * MomentDetailsActivity.
 */
public class ActivityMomentDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no bound value sit in slots 7 to 12 of the bindings array.
        // The bound views fill slots 1 to 6, and the root fills slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.moments_title, 7);
        sViewsWithIds.put(R.id.activity_moments_container, 8);
        sViewsWithIds.put(R.id.moments_head, 9);
        sViewsWithIds.put(R.id.moments_album, 10);
        sViewsWithIds.put(R.id.moments_comment, 11);
        sViewsWithIds.put(R.id.moments_comment_list, 12);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout activityMomentsContainer;
    @NonNull
    public final android.support.v7.widget.RecyclerView momentsAlbum;
    @NonNull
    public final android.widget.ImageView momentsComment;
    @NonNull
    public final android.support.v7.widget.RecyclerView momentsCommentList;
    @NonNull
    public final android.widget.TextView momentsContent;
    @NonNull
    public final android.widget.TextView momentsDate;
    @NonNull
    public final android.widget.TextView momentsDelete;
    @NonNull
    public final com.galvatra.bxlib.widget.CircleImageView momentsHead;
    @NonNull
    public final android.widget.TextView momentsName;
    @NonNull
    public final android.widget.ImageView momentsThumb;
    @NonNull
    public final android.widget.TextView momentsThumbList;
    @NonNull
    public final com.galvatra.mliao.widget.TitleLayout momentsTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.galvatra.mliao.vm.MomentDetailVm mVm;

    public ActivityMomentDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields, and slot 0 is the vm that setVm registers.
        super(bindingComponent, root, 1);
        // The array size of 13 covers the root, the six bound views and the six id-only views. Any
        // index used below must agree with sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.activityMomentsContainer = (android.widget.LinearLayout) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Bound views have their tag cleared once they are found. The id-only views are left as
        // they are.
        this.mboundView0.setTag(null);
        this.momentsAlbum = (android.support.v7.widget.RecyclerView) bindings[10];
        this.momentsComment = (android.widget.ImageView) bindings[11];
        this.momentsCommentList = (android.support.v7.widget.RecyclerView) bindings[12];
        this.momentsContent = (android.widget.TextView) bindings[2];
        this.momentsContent.setTag(null);
        this.momentsDate = (android.widget.TextView) bindings[3];
        this.momentsDate.setTag(null);
        this.momentsDelete = (android.widget.TextView) bindings[4];
        this.momentsDelete.setTag(null);
        this.momentsHead = (com.galvatra.bxlib.widget.CircleImageView) bindings[9];
        this.momentsName = (android.widget.TextView) bindings[1];
        this.momentsName.setTag(null);
        this.momentsThumb = (android.widget.ImageView) bindings[5];
        this.momentsThumb.setTag(null);
        this.momentsThumbList = (android.widget.TextView) bindings[6];
        this.momentsThumbList.setTag(null);
        this.momentsTitle = (com.galvatra.mliao.widget.TitleLayout) bindings[7];
        setRootTag(root);
        // This runs last, so the first executeBindings fills every bound view even before a vm is
        // set. With no vm, the texts become null, the delete view is GONE and the thumb is
        // unselected.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is contained in every mask of executeBindings (0x9, 0xb and 0xd), so all
                // three groups of views are refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a refresh is still waiting.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // It returns false for ids this layout does not declare, so a caller can tell the variable
        // was not taken.
        if (BR.vm == variableId) {
            setVm((com.galvatra.mliao.vm.MomentDetailVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.galvatra.mliao.vm.MomentDetailVm Vm) {
        // Moves the change listener from the old vm to the new one under local id 0, which is how
        // onFieldChange gets its calls. Passing null stops the observation.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // 0x1 is part of all three masks, so a new vm refreshes every bound view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.galvatra.mliao.vm.MomentDetailVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local id 0 (the vm) is observed, so any other id reports no change.
                return onChangeVm((com.galvatra.mliao.vm.MomentDetailVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.galvatra.mliao.vm.MomentDetailVm Vm, int fieldId) {
        // A notification for all properties marks 0x1 and refreshes everything. thumb marks only
        // 0x2 and thumbContent marks only 0x4. Any other property id returns false and causes no
        // rebind, so name, content, date and delete follow a change only through a full
        // notification or a new vm.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.thumb) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.thumbContent) {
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
            // The bits are copied and cleared together under the lock. A change that arrives
            // during binding sets fresh bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmNickName = null;
        java.lang.String vmContent = null;
        java.lang.String vmDate = null;
        boolean vmDelete = false;
        boolean vmThumb = false;
        android.text.SpannableStringBuilder vmThumbContent = null;
        com.galvatra.mliao.vm.MomentDetailVm vm = mVm;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0x9 is the new-vm bit plus the full-refresh bit. For example, a thumb-only change
            // (0x2) gives 0x2 & 0x9 = 0, so these four getters are skipped.
            if ((dirtyFlags & 0x9L) != 0) {

                    // With a null vm the defaults stay null and false, which clears the texts and
                    // hides the delete view.
                    if (vm != null) {
                        // read vm.getNickName()
                        vmNickName = vm.getNickName();
                        // read vm.getContent()
                        vmContent = vm.getContent();
                        // read vm.getDate()
                        vmDate = vm.getDate();
                        // read vm.isDelete()
                        vmDelete = vm.isDelete();
                    }
            }
            // 0xb is the new-vm, thumb and full-refresh bits.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (vm != null) {
                        // read vm.isThumb()
                        vmThumb = vm.isThumb();
                    }
            }
            // 0xd is the new-vm, thumbContent and full-refresh bits.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.getThumbContent()
                        vmThumbContent = vm.getThumbContent();
                    }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.momentsName, vmNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.momentsContent, vmContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.momentsDate, vmDate);
            // GONE takes the delete view out of the layout instead of leaving an empty gap.
            this.momentsDelete.setVisibility(vmDelete ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The thumbs-up state is shown through the view's selected state, not by changing its
            // image.
            this.momentsThumb.setSelected(vmThumb);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // vmThumbContent is a SpannableStringBuilder, so any spans it carries reach the
            // TextView.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.momentsThumbList, vmThumbContent);
        }
    }

    @NonNull
    public static ActivityMomentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMomentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and hands back the binding for
        // R.layout.activity_moment_details.
        return DataBindingUtil.<ActivityMomentDetailsBinding>inflate(inflater, R.layout.activity_moment_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMomentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMomentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, then bound through the tag check below.
        return bind(inflater.inflate(R.layout.activity_moment_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMomentDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMomentDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view is rejected with a
        // RuntimeException instead of being cast slot by slot.
        if (!"layout/activity_moment_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMomentDetailsBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.thumb
        flag 2 (0x4L): vm.thumbContent
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
