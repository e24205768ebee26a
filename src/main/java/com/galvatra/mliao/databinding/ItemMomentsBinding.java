/*
 * Keeps the views of one moment row in step with a MomentVm through a set of dirty bits. setVm and
 * the vm's property notifications set bits, requestRebind schedules executeBindings, and
 * executeBindings takes and clears the bits under the object's lock, then rewrites only the views
 * whose mask matches. Bit 0x1 stands for a new vm or a whole-object change, 0x2 for thumb, 0x4 for
 * thumbContent, and 0x8 for the full refresh from invalidateAll, which alone attaches the two
 * click listeners. Clicks come back through _internalCallbackOnClick, which reads the vm current
 * at click time rather than the one bound when the listener was attached.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.MomentVm;

/**
 * Binds one MomentVm to the item_moments row of the moment feed: name, text and date, the delete
 * action only on the own moment, the thumbs-up icon (vm.thumb) and the thumbs-up names
 * (vm.thumbContent) follow the vm; tapping the thumbs-up icon calls vm.clickThumb() and the delete
 * action vm.askDeleteMoment(). Head, album, comments and the other clicks are set up by
 * MomentsAdapter.
 */
public class ItemMomentsBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression; the numbers are their slots in the
        // array mapBindings returns, after the seven slots 0 to 6 used by views with expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.moments_head, 7);
        sViewsWithIds.put(R.id.moments_album, 8);
        sViewsWithIds.put(R.id.moments_comment, 9);
        sViewsWithIds.put(R.id.moments_comment_list, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView momentsAlbum;
    @NonNull
    public final ImageView momentsComment;
    @NonNull
    public final RecyclerView momentsCommentList;
    @NonNull
    public final TextView momentsContent;
    @NonNull
    public final TextView momentsDate;
    @NonNull
    public final TextView momentsDelete;
    @NonNull
    public final CircleImageView momentsHead;
    @NonNull
    public final TextView momentsName;
    @NonNull
    public final ImageView momentsThumb;
    @NonNull
    public final TextView momentsThumbList;
    // variables
    @Nullable
    private MomentVm mVm;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public ItemMomentsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; only the vm, at local id 0, is registered.
        super(bindingComponent, root, 1);
        // Eleven slots: 0 to 6 hold the views carrying binding expressions, 7 to 10 the id-only
        // views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Tags are cleared only on the views with expressions; the id-only views are left as
        // inflated.
        this.mboundView0.setTag(null);
        this.momentsAlbum = (RecyclerView) bindings[8];
        this.momentsComment = (ImageView) bindings[9];
        this.momentsCommentList = (RecyclerView) bindings[10];
        this.momentsContent = (TextView) bindings[2];
        this.momentsContent.setTag(null);
        this.momentsDate = (TextView) bindings[3];
        this.momentsDate.setTag(null);
        this.momentsDelete = (TextView) bindings[4];
        this.momentsDelete.setTag(null);
        this.momentsHead = (CircleImageView) bindings[7];
        this.momentsName = (TextView) bindings[1];
        this.momentsName.setTag(null);
        this.momentsThumb = (ImageView) bindings[5];
        this.momentsThumb.setTag(null);
        this.momentsThumbList = (TextView) bindings[6];
        this.momentsThumbList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Sets only the 0x8 bit, so the first executeBindings writes every view from the vm, still
        // null at this point, and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs: 0x8 is included in every mask in executeBindings, so
                // it alone forces all views to be rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still set, that is, between a change and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id, so generic callers can tell that the variable
        // is not part of this layout.
        if (BR.vm == variableId) {
            setVm((MomentVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable MomentVm Vm) {
        // Moves the observer from the previous vm to this one under local id 0, so property
        // changes of the new vm reach onFieldChange; passing null only drops the old registration.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // 0x1 matches all three vm masks, so a new vm rewrites name, text, date, delete
            // visibility, icon and thumbs-up names.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public MomentVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registration, made by setVm.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((MomentVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(MomentVm Vm, int fieldId) {
        // BR._all marks the whole vm dirty, while thumb and thumbContent get narrower bits so only
        // the icon or the names text is rewritten; any other property id returns false and causes
        // no rebind.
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
        // The flags are taken and reset in one locked step, so a change arriving during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmNickName = null;
        String vmContent = null;
        String vmDate = null;
        boolean vmDelete = false;
        int momentsDeleteVisibility = 0;
        boolean vmThumb = false;
        Drawable momentsThumbDrawable = null;
        SpannableStringBuilder vmThumbContent = null;
        MomentVm vm = mVm;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0x9 means a new vm or a full refresh; thumb and thumbContent changes leave these
            // texts alone. With a null vm all three texts become null and the delete action is
            // hidden, since vmDelete stays false.
            if ((dirtyFlags & 0x9L) != 0) {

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
                    // read vm.delete ? View.VISIBLE : View.GONE
                    momentsDeleteVisibility = (vmDelete) ? View.VISIBLE : View.GONE;
            }
            // 0xb adds the thumb bit: for example a BR.thumb notification sets 0x2, and 0x2 & 0xb
            // is non-zero, so the icon switches between the two drawables while the texts are
            // untouched.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (vm != null) {
                        // read vm.isThumb()
                        vmThumb = vm.isThumb();
                    }
                    // read vm.thumb ? @drawable/icon_care : @drawable/icon_care_no
                    momentsThumbDrawable = (vmThumb)
                            ? getDrawableFromResource(momentsThumb, R.drawable.icon_care)
                            : getDrawableFromResource(momentsThumb, R.drawable.icon_care_no);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    // A null vm leaves vmThumbContent null, which empties the names text.
                    if (vm != null) {
                        // read vm.getThumbContent()
                        vmThumbContent = vm.getThumbContent();
                    }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.momentsName, vmNickName);
            TextViewBindingAdapter.setText(this.momentsContent, vmContent);
            TextViewBindingAdapter.setText(this.momentsDate, vmDate);
            this.momentsDelete.setVisibility(momentsDeleteVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.momentsThumb, momentsThumbDrawable);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.momentsThumbList, vmThumbContent);
        }
        // Only the full-refresh bit attaches the listeners; they read mVm at click time, so a
        // later setVm does not need to attach them again.
        if ((dirtyFlags & 0x8L) != 0) {

            this.momentsDelete.setOnClickListener(mCallback2);
            this.momentsThumb.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        MomentVm vm = mVm;
        // A click on a row whose vm has been cleared does nothing.
        if (vm == null) {
            return;
        }
        // Every source id other than 1 is treated as the delete action; 2 is the only other one
        // created.
        if (sourceId == 1) {
            vm.clickThumb();
        } else {
            vm.askDeleteMoment();
        }
    }

    @NonNull
    public static ItemMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMomentsBinding>inflate(inflater, R.layout.item_moments, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMomentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root gets no layout params from a container, then goes
        // through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_moments, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMomentsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMomentsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag data binding puts on this layout's root; a view from another
        // layout fails here instead of being cast into these fields.
        if (!"layout/item_moments_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMomentsBinding(bindingComponent, view);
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
