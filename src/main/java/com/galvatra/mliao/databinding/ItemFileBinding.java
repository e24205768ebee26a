/*
 * Binds one file row's views to an ItemFileVm: a name, a size and a modification-time text, plus a
 * check icon chosen by the model's isCheck. Changes are recorded as bits in mDirtyFlags by setVm,
 * invalidateAll, or property notices routed through onFieldChange. executeBindings later clears
 * those bits and refreshes only the views whose masks they hit. The static inflate and bind
 * methods all end in the constructor, which maps the views and marks everything dirty so the first
 * pass fills every view.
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
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.vm.ItemFileVm;

public class ItemFileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView fileCheck;
    @NonNull
    public final ImageView fileIcon;
    @NonNull
    public final TextView fileModifyTime;
    @NonNull
    public final TextView fileName;
    @NonNull
    public final TextView fileSize;
    @Nullable
    private ItemFileVm mVm;
    /**
     * One bit per pending change: 1 is set when the model is replaced or notifies as a whole; 2,
     * 4, 8 and 16 are set by notices with field ids 18, 39, 117 and 73; 32 is set by
     * invalidateAll. The starting -1 is overwritten by the constructor's call to invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // fileIcon is located by its id and stored in slot 5 rather than found through a binding
        // tag, which is why the constructor leaves its tag alone.
        sViewsWithIds.put(R.id.file_icon, 5);
    }

    public ItemFileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, index 0, holds the listener on the view model.
        super(bindingComponent, root, 1);
        // Six slots: the root at 0, the four tagged views at 1 to 4, and fileIcon at 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        fileCheck = (ImageView) bindings[1];
        // The binding tag used to find this view is cleared once it has been mapped.
        fileCheck.setTag(null);
        fileIcon = (ImageView) bindings[5];
        fileModifyTime = (TextView) bindings[4];
        fileModifyTime.setTag(null);
        fileName = (TextView) bindings[2];
        fileName.setTag(null);
        fileSize = (TextView) bindings[3];
        fileSize.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        // Marks every bit dirty so the first executeBindings fills all the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 alone is enough because every mask tested in executeBindings includes 0x20.
            mDirtyFlags = 32L;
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
        // Only variable id 133 is accepted; returning false tells the caller this layout has no
        // such variable.
        if (133 == variableId) {
            setVm((ItemFileVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ItemFileVm Vm) {
        // Moves the change listener to Vm, so that later notices from Vm reach onFieldChange as
        // localFieldId 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            // Bit 1 is in every mask, so a new model refreshes all four bound views.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Nullable
    public ItemFileVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeVm;
        switch (localFieldId) {
            case 0 :
                onChangeVm = onChangeVm((ItemFileVm) object, fieldId);
                break;
            default :
                onChangeVm = false;
        }
        return onChangeVm;
    }

    private boolean onChangeVm(ItemFileVm Vm, int fieldId) {
        // Field id 0 is a whole-object notice and dirties everything, just like setVm. The other
        // ids each set one bit that reaches one view: for example, 39 sets 4, which belongs only
        // to the 0x25 mask that rereads the file name.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 39) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 117) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId != 73) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        long dirtyFlags;
        // Reading and zeroing the flags under the lock means a notice arriving mid-pass sets fresh
        // bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String fileName = null;
        ItemFileVm vm = this.mVm;
        boolean isCheck = false;
        Drawable mboundView1CheckRes = null;
        String sizeString = null;
        String modifyTime = null;
        // 0x3f is the union of every change bit. With a null vm the locals stay null or false, so
        // the texts are cleared and the default icon is shown.
        if ((0x3fL & dirtyFlags) != 0) {
            if ((0x25L & dirtyFlags) != 0) {
                if (vm != null) {
                    fileName = vm.getFileName();
                }
            }
            if ((0x23L & dirtyFlags) != 0) {
                if (vm != null) {
                    isCheck = vm.isCheck();
                }
                if ((0x23L & dirtyFlags) != 0) {
                    if (isCheck) {
                        j = dirtyFlags | 0x80L;
                    } else {
                        j = dirtyFlags | 0x40L;
                    }
                    dirtyFlags = j;
                }
                // A true isCheck picks the check drawable; otherwise the default drawable is used.
                if (isCheck) {
                    mboundView1CheckRes = getDrawableFromResource(this.fileCheck, R.drawable.ic_add_friend_check);
                } else {
                    mboundView1CheckRes = getDrawableFromResource(this.fileCheck, R.drawable.ic_add_friend_default);
                }
            }
            if ((0x29L & dirtyFlags) != 0) {
                if (vm != null) {
                    sizeString = vm.getSizeString();
                }
            }
            if ((0x31L & dirtyFlags) != 0) {
                if (vm != null) {
                    modifyTime = vm.getModifyTime();
                }
            }
        }
        // Each view is written only when one of its own bits is set. For example, a notice with
        // field id 117 sets bit 8, which updates fileSize alone.
        if ((0x23L & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.fileCheck, mboundView1CheckRes);
        }
        if ((0x31L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.fileModifyTime, modifyTime);
        }
        if ((0x25L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.fileName, fileName);
        }
        if ((0x29L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.fileSize, sizeString);
        }
    }

    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_file under root, attaching it only when attachToRoot is
        // true, and returns this binding type.
        return (ItemFileBinding) DataBindingUtil.inflate(inflater, R.layout.item_file, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then wraps the result through bind.
        return bind(inflater.inflate(R.layout.item_file, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's root tag is accepted; any other tag,
        // including null, throws RuntimeException.
        if ("layout/item_file_0".equals(view.getTag())) {
            return new ItemFileBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
