/*
 * Binds a forward-target row to an ItemChoiceNewsVm: a round head image loaded through
 * ImgBindingAdapter, a title, and a check icon whose visibility and picture follow the model's
 * isShowCheck and isCheck ObservableBooleans. Three observed slots are kept: 0 for the model, 1
 * for isCheck and 2 for isShowCheck, and onFieldChange turns their notices into bits of
 * mDirtyFlags. executeBindings clears the bits and rewrites only the views they touch; it reads
 * isCheck, and registers its slot, only while isShowCheck is true. The static inflate and bind
 * methods build instances, and the constructor marks all bits dirty so the first pass fills every
 * view.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.vm.ItemChoiceNewsVm;

public class ItemForwardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CircleImageView itemForwardHead;
    @NonNull
    public final TextView itemForwardTitle;
    @NonNull
    public final ImageView itemNewsCheck;
    @Nullable
    private ItemChoiceNewsVm mVm;
    /**
     * Bits: 1 for a model replaced or a whole-object notice, 2 for an isCheck change, 4 for an
     * isShowCheck change, 8, 16 and 32 for model notices with field ids 30, 52 and 124, and 64 for
     * invalidateAll. Bits from 0x100 upward are added only inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        sIncludes = null;
        // No views are located by id; all four are found through binding tags.
        sViewsWithIds = null;
    }

    public ItemForwardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observed slots: the model, isCheck and isShowCheck.
        super(bindingComponent, root, 3);
        // Four slots: the root at 0, the check icon at 1, the head at 2 and the title at 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        itemForwardHead = (CircleImageView) bindings[2];
        itemForwardHead.setTag(null);
        itemForwardTitle = (TextView) bindings[3];
        itemForwardTitle.setTag(null);
        itemNewsCheck = (ImageView) bindings[1];
        itemNewsCheck.setTag(null);
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is in every base mask, so this one bit rebinds everything; the 0x1000 path is
            // reached through 0x47.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 133 is accepted; any other id returns false.
        if (133 == variableId) {
            setVm((ItemChoiceNewsVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ItemChoiceNewsVm Vm) {
        // Registers only the model in slot 0; its two booleans get their own slots later in
        // executeBindings, once the new model has been read.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            // Bit 1 lies in every base mask, so a new model refreshes all the views.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Nullable
    public ItemChoiceNewsVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeVm;
        switch (localFieldId) {
            case 0 :
                onChangeVm = onChangeVm((ItemChoiceNewsVm) object, fieldId);
                break;
            case 1 :
                onChangeVm = onChangeVmIsCheck((ObservableBoolean) object, fieldId);
                break;
            case 2 :
                onChangeVm = onChangeVmIsShowCheck((ObservableBoolean) object, fieldId);
                break;
            default :
                onChangeVm = false;
        }
        return onChangeVm;
    }

    private boolean onChangeVm(ItemChoiceNewsVm Vm, int fieldId) {
        // Worked example: field id 52 sets 16, which only the 0x59 mask contains, so only the head
        // reloads. Field id 30 sets 8, which also reaches only the head, and field id 124 sets 32,
        // found only in 0x61, the title.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 30) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == 52) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        } else if (fieldId != 124) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
    }

    private boolean onChangeVmIsCheck(ObservableBoolean VmIsCheck, int fieldId) {
        // ObservableBoolean changes arrive with field id 0; any other id is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeVmIsShowCheck(ObservableBoolean VmIsShowCheck, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long j;
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags under the lock lets a notice arriving mid-pass trigger
            // another pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ItemChoiceNewsVm vm = this.mVm;
        String head = null;
        Drawable defaultHead = null;
        Drawable mboundView2IsShowCheckAndroidDrawableIcAddFriendCheckFalseMboundView2IsShowCheckAndroidDrawableIcAddFriendCheckItemNewsCheckAndroidDrawableIcAddFriendCheckFalse = null;
        String title = null;
        boolean VmIsCheckGet = false;
        Drawable VmIsCheckGetItemNewsCheckAndroidDrawableIcAddFriendCheckItemNewsCheckAndroidDrawableIcAddFriendDefault = null;
        int VmIsShowCheckAndroidVisibleVmIsShowCheckAndroidVisibleGone = 0;
        ObservableBoolean VmIsShowCheck = null;
        ObservableBoolean VmIsCheck = null;
        boolean VmIsShowCheckGet = false;
        if ((0x7fL & dirtyFlags) != 0) {
            // 0x59 covers a model change, field ids 30 or 52, and invalidateAll. The head and its
            // default drawable are read together, so both come from the same model.
            if ((0x59L & dirtyFlags) != 0) {
                if (vm != null) {
                    head = vm.getHead();
                    defaultHead = vm.getDefaultHead();
                }
            }
            if ((0x61L & dirtyFlags) != 0) {
                if (vm != null) {
                    title = vm.getTitle();
                }
            }
            if ((0x47L & dirtyFlags) != 0) {
                if (vm != null) {
                    // Re-registering slot 2 on each pass keeps the listener on the current model's
                    // boolean after the model is replaced. With a null model the flag stays false,
                    // so the check is hidden.
                    VmIsShowCheck = vm.isShowCheck;
                }
                updateRegistration(2, VmIsShowCheck);
                if (VmIsShowCheck != null) {
                    VmIsShowCheckGet = VmIsShowCheck.get();
                }
                if ((0x45L & dirtyFlags) != 0) {
                    if (VmIsShowCheckGet) {
                        j = 256;
                    } else {
                        j = 128;
                    }
                    dirtyFlags |= j;
                }
                // Adding 0x1000 only when isShowCheck is true gates the isCheck block below. For
                // example, an isCheck change (bit 2, inside 0x47) while the check is hidden
                // rereads nothing from isCheck and leaves the false drawable.
                if ((0x47L & dirtyFlags) != 0) {
                    if (VmIsShowCheckGet) {
                        j = 4096;
                    } else {
                        j = 2048;
                    }
                    dirtyFlags |= j;
                }
                // 0 and 8 are View.VISIBLE and View.GONE. Only the 0x45 bits matter here, so an
                // isCheck change alone never touches visibility.
                if ((0x45L & dirtyFlags) != 0) {
                    if (VmIsShowCheckGet) {
                        VmIsShowCheckAndroidVisibleVmIsShowCheckAndroidVisibleGone = 0;
                    } else {
                        VmIsShowCheckAndroidVisibleVmIsShowCheckAndroidVisibleGone = 8;
                    }
                }
            }
        }
        // Runs only when the check is shown and a 0x47 bit was dirty; slot 1 is registered only on
        // this path.
        if ((0x1000L & dirtyFlags) != 0) {
            if (vm != null) {
                VmIsCheck = vm.isCheck;
            }
            updateRegistration(1, VmIsCheck);
            if (VmIsCheck != null) {
                VmIsCheckGet = VmIsCheck.get();
            }
            if ((0x1000L & dirtyFlags) != 0) {
                if (VmIsCheckGet) {
                    j = 0x400L;
                } else {
                    j = 0x200L;
                }
                dirtyFlags |= j;
            }
            // A true isCheck picks the check drawable; otherwise the default drawable is used.
            if (VmIsCheckGet) {
                VmIsCheckGetItemNewsCheckAndroidDrawableIcAddFriendCheckItemNewsCheckAndroidDrawableIcAddFriendDefault = getDrawableFromResource(this.itemNewsCheck, R.drawable.ic_add_friend_check);
            } else {
                VmIsCheckGetItemNewsCheckAndroidDrawableIcAddFriendCheckItemNewsCheckAndroidDrawableIcAddFriendDefault = getDrawableFromResource(this.itemNewsCheck, R.drawable.ic_add_friend_default);
            }
        }
        if ((0x47L & dirtyFlags) != 0) {
            // When shown, the check uses the isCheck-based drawable; when hidden, it gets
            // ic_add_friend_check_false even though the view is then GONE.
            if (VmIsShowCheckGet) {
                mboundView2IsShowCheckAndroidDrawableIcAddFriendCheckFalseMboundView2IsShowCheckAndroidDrawableIcAddFriendCheckItemNewsCheckAndroidDrawableIcAddFriendCheckFalse = VmIsCheckGetItemNewsCheckAndroidDrawableIcAddFriendCheckItemNewsCheckAndroidDrawableIcAddFriendDefault;
            } else {
                mboundView2IsShowCheckAndroidDrawableIcAddFriendCheckFalseMboundView2IsShowCheckAndroidDrawableIcAddFriendCheckItemNewsCheckAndroidDrawableIcAddFriendCheckFalse = getDrawableFromResource(this.itemNewsCheck, R.drawable.ic_add_friend_check_false);
            }
        }
        if ((0x59L & dirtyFlags) != 0) {
            // Runs for the same 0x59 bits that read head and defaultHead, so the image and its
            // fallback always come from one read.
            ImgBindingAdapter.loadHeadThumb(this.itemForwardHead, head, defaultHead);
        }
        if ((0x61L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.itemForwardTitle, title);
        }
        // The drawable is set before visibility within the same pass, so a newly shown check
        // already has its picture.
        if ((0x47L & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.itemNewsCheck, mboundView2IsShowCheckAndroidDrawableIcAddFriendCheckFalseMboundView2IsShowCheckAndroidDrawableIcAddFriendCheckItemNewsCheckAndroidDrawableIcAddFriendCheckFalse);
        }
        if ((0x45L & dirtyFlags) != 0) {
            // Applies the VISIBLE or GONE value worked out above.
            this.itemNewsCheck.setVisibility(VmIsShowCheckAndroidVisibleVmIsShowCheckAndroidVisibleGone);
        }
    }

    @NonNull
    public static ItemForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_forward under root, attaching it only when attachToRoot is
        // true.
        return (ItemForwardBinding) DataBindingUtil.inflate(inflater, R.layout.item_forward, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemForwardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks and wraps the view through
        // bind.
        return bind(inflater.inflate(R.layout.item_forward, null, false), bindingComponent);
    }

    @NonNull
    public static ItemForwardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemForwardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's root tag is accepted; a different or null tag
        // throws RuntimeException.
        if ("layout/item_forward_0".equals(view.getTag())) {
            return new ItemForwardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
