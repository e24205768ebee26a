/*
 * Binds one CrmOrder to a list-row layout, filling its title, content, formatted time, priority
 * label and the processing-state text and colour. setItem stores the order, sets dirty bit 0x1 and
 * asks for a rebind. The constructor calls invalidateAll, which sets bit 0x2, so the first pass
 * fills every view even before an item is set. executeBindings takes and clears the dirty bits
 * under the lock, reads the order once, and rewrites all five bound views whenever bit 0x1 or 0x2
 * is set. Instances come from the static inflate and bind methods, and bind first checks the root
 * view's layout tag.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;
import com.galvatra.mliao.util.TimeUtils;
import com.galvatra.mliao.vo.CrmOrder;

public class ItemOrderListBinding extends ViewDataBinding {

    /**
     * No included layouts are used, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the ids of the two views that have no bound expression to slots 6 and 7 of the
        // array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_order_sn, 6);
        sViewsWithIds.put(R.id.line, 7);
    }

    public final View line;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final TextView mTimeView;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvOrderSn;
    @NonNull
    public final TextView tvPriority;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final TextView tvTitle;
    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full refresh; the constructor's
     * invalidateAll replaces -1 with 0x2. Bits 0x4 to 0x200 are set only on the local copy in
     * executeBindings, to record which branch a comparison took.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private CrmOrder mItem;

    public ItemOrderListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Scans the view tree into 8 slots: indexes 0 to 5 are the tagged views, and 6 and 7 come
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.line = (View) bindings[7];
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view; tvOrderSn and line were found
        // by id, so their tags are left alone.
        this.mRootLayout.setTag(null);
        this.mTimeView = (TextView) bindings[1];
        this.mTimeView.setTag(null);
        this.tvContent = (TextView) bindings[4];
        this.tvContent.setTag(null);
        this.tvOrderSn = (TextView) bindings[6];
        this.tvPriority = (TextView) bindings[3];
        this.tvPriority.setTag(null);
        this.tvState = (TextView) bindings[5];
        this.tvState.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped, but 0x2 alone passes every
                // 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, because this binding has no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 59 is the variable id for item; any other id returns false, telling the caller the
        // variable was not taken.
        if (59 == variableId) {
            setItem((CrmOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The order is not registered as an observable (onFieldChange returns false), so later changes
     * inside the same CrmOrder appear only after setItem or invalidateAll is called again.
     */
    public void setItem(@Nullable CrmOrder Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Nullable
    public CrmOrder getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setItem arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CrmOrder item = mItem;

        String levelContent = null;
        java.lang.String itemStatus = null;
        java.lang.String tvPriorityAndroidStringLvUrgencyItemLevel1StringLvVery = null;
        long itemTime = 0l;
        java.lang.String itemTitle = null;
        java.lang.String tvStateAndroidStringOrderProcessingTvStateAndroidStringOrderProcessed = null;
        boolean itemLevel2 = false;
        java.lang.String timeMillisecondFormat = null;
        boolean itemLevel1 = false;
        int tvStateAndroidColorGreen20TvStateAndroidColorGray99 = 0;
        java.lang.String itemLevel = null;
        java.lang.String itemContent = null;
        boolean itemStatus1 = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, status, title, content and level stay null and time stays 0;
                // "1".equals(null) is then false, so the state shows order_processed in gray_99
                // and priority takes the lv_very path.
                if (item != null) {
                    // read item.status
                    itemStatus = item.getStatus();
                    // read item.time
                    itemTime = item.getTime();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.content
                    itemContent = item.getContent();
                    // read item.level
                    itemLevel = item.getLevel();
                }


                    // read ("1").equals(item.status)
                    itemStatus1 = ("1").equals(itemStatus);
                // Records the status branch in local bits 0x10 to 0x80; nothing below reads them.
                if((dirtyFlags& 0x3L) != 0) {
                    if(itemStatus1) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read (item.time) + ("")
                    timeMillisecondFormat = (itemTime) + ("");


                    // read ("1").equals(item.level)
                    itemLevel1 = ("1").equals(itemLevel);
                if((dirtyFlags& 0x3L) != 0) {
                    if(itemLevel1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            // 0x100 is set nowhere else, so the level "2" test below runs only
                            // when level is not "1".
                            dirtyFlags |= 0x100L;
                    }
                }
            if((dirtyFlags & 0x3L) != 0) {

                    // read item.status.equals("1") ? @color/green_20 : @color/gray_99
                    tvStateAndroidColorGreen20TvStateAndroidColorGray99 = itemStatus1 ? getColorFromResource(tvState, R.color.green_20) : getColorFromResource(tvState, R.color.gray_99);
                    // read item.status.equals("1") ? @string/order_processing : @string/order_processed
                    tvStateAndroidStringOrderProcessingTvStateAndroidStringOrderProcessed = itemStatus1 ? tvState.getResources().getString(R.string.order_processing) : tvState.getResources().getString(R.string.order_processed);
                    // read TimeUtils.strFormatDate((item.time) + (""), "yyyy/MM/dd HH:mm")
                    timeMillisecondFormat = TimeUtils.strFormatDate(timeMillisecondFormat, "yyyy/MM/dd HH:mm");
            }
        }
        // Example: level "2" gives lv_urgency, while "3" or null gives lv_very; level "1" skips
        // this block and gets lv_normal below.
        if ((dirtyFlags & 0x100L) != 0) {

                    // read ("2").equals(item.level)
                    itemLevel2 = ("2").equals(itemLevel);
                if((dirtyFlags& 0x100L) != 0) {
                    if(itemLevel2) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read item.level.equals("2") ? @string/lv_urgency : @string/lv_very
                    tvPriorityAndroidStringLvUrgencyItemLevel1StringLvVery = itemLevel2 ? tvPriority.getResources().getString(R.string.lv_urgency) : tvPriority.getResources().getString(R.string.lv_very);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                    // read item.level.equals("1") ? @string/lv_normal : (item.level.equals("2") ? @string/lv_urgency : @string/lv_very)
                    levelContent = itemLevel1 ? tvPriority.getResources().getString(R.string.lv_normal) : tvPriorityAndroidStringLvUrgencyItemLevel1StringLvVery;
        }
        // All view writes share the 0x3 guard, so any change to the item rewrites every bound view
        // together.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mTimeView, timeMillisecondFormat);
            TextViewBindingAdapter.setText(this.tvContent, itemContent);
            TextViewBindingAdapter.setText(this.tvPriority, levelContent);
            this.tvState.setTextColor(tvStateAndroidColorGreen20TvStateAndroidColorGray99);
            TextViewBindingAdapter.setText(this.tvState, tvStateAndroidStringOrderProcessingTvStateAndroidStringOrderProcessed);
            TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
        }
    }
    @NonNull
    public static ItemOrderListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_order_list and builds this binding through the layout's
        // registered binding class.
        return DataBindingUtil.<ItemOrderListBinding>inflate(inflater, com.galvatra.mliao.R.layout.item_order_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOrderListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root directly.
        return bind(inflater.inflate(com.galvatra.mliao.R.layout.item_order_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOrderListBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderListBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of item_order_list carries the tag "layout/item_order_list_0"; any other view
        // is rejected with a RuntimeException before construction.
        if (!"layout/item_order_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderListBinding(bindingComponent, view);
    }
}
