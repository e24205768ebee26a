/*
 * Binds the gesture-check screen to a GestureVm, where the only bound behaviour is a click on the
 * forget-gesture text. The constructor creates forgetGestureCallback, which routes that click to
 * _internalCallbackOnClick, and that method calls forgetGesture on the current model.
 * invalidateAll sets 0x2, and executeBindings attaches the click listener when it sees that bit.
 * setVm stores and observes the model and sets 0x1, which no branch in executeBindings tests.
 * Because the click handler reads mVm at click time, a model set after the listener was attached
 * still receives clicks.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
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
import com.galvatra.mliao.vm.GestureVm;
import com.galvatra.mliao.widget.TitleLayout;
import com.star.lockpattern.widget.LockPatternView;

public class ActivityCheckGestureBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; these views have ids only and fill slots 2 to 5.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_gesture_title, 2);
        sViewsWithIds.put(R.id.lin_lockPatternView, 3);
        sViewsWithIds.put(R.id.lockPatternView, 4);
        sViewsWithIds.put(R.id.messageTv, 5);
    }
    // views
    @NonNull
    public final TitleLayout checkGestureTitle;
    @NonNull
    public final TextView forgetGesture;
    @NonNull
    public final LinearLayout linLockPatternView;
    @NonNull
    public final LockPatternView lockPatternView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView messageTv;
    // variables
    @Nullable
    private GestureVm mVm;
    // listeners
    @Nullable
    private final View.OnClickListener forgetGestureCallback;

        // mDirtyFlags
        private long mDirtyFlags = -1;

    public ActivityCheckGestureBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // One observer slot, used for the model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.checkGestureTitle = (TitleLayout) bindings[2] ;
        this.forgetGesture = (TextView) bindings[1] ;
        this.forgetGesture.setTag(null);
        this.linLockPatternView = (LinearLayout) bindings[3] ;
        this.lockPatternView = (LockPatternView) bindings[4] ;
        this.rootLayout = (RelativeLayout) bindings[0] ;
        this.rootLayout.setTag(null);
        this.messageTv = (TextView) bindings[5] ;
        setRootTag(root);
        // listeners
        forgetGestureCallback = new OnClickListener(this, 1);
        // Starts the first pass, which attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so only a full invalidate attaches
                // the listener.
                mDirtyFlags = 0x2L;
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
        // 133 is the vm variable id; any other id returns false.
        if (133 == variableId) {
            setVm((GestureVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable GestureVm Vm) {
        // Observes the new model in slot 0 and drops the previous one.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // This makes hasPendingBindings true and requests a pass, but that pass changes no
            // view because nothing bound depends on the model's data.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Nullable
    public GestureVm getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((GestureVm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(GestureVm Vm, int fieldId) {
        // Only fieldId 0, which means all properties changed, is handled; other property ids are
        // ignored.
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
            // The flags are copied and cleared under the lock so bits set during the pass carry
            // over to the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field GestureVm vm
        GestureVm vm = mVm;

        // The listener object is created once in the constructor and reattached only on a full
        // invalidate.
        if ((dirtyFlags & 0x2L) != 0) {
            this.forgetGesture.setOnClickListener(forgetGestureCallback);
        }
    }

    /**
     * sourceId is always 1, the only callback this binding creates. If no model is set, the click
     * is dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // vm
        GestureVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.forgetGesture();
        }
    }
    @NonNull
    public static ActivityCheckGestureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCheckGestureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCheckGestureBinding>inflate(inflater, R.layout.activity_check_gesture, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCheckGestureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCheckGestureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_check_gesture, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCheckGestureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCheckGestureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, otherwise a RuntimeException is thrown.
        if (!"layout/activity_check_gesture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckGestureBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
