/*
 * Shows one forwarding target as a round head image whose picture, name and background colour come
 * from an ItemForwardContentData. The data object is registered in observer slot 0, so setData and
 * later property changes on that object both set bits in mDirtyFlags. Bit 1 marks a new object or
 * a change to all of its fields, bit 2 field 9, bit 4 field 57, and bit 8 a full refresh.
 * executeBindings takes and clears these bits under the lock, then passes all three values to
 * ImgBindingAdapter.loadHead if any bit is set.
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

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.data.ItemForwardContentData;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;

public class ItemSelectForwardBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	@NonNull
	public final CircleImageView itemSelectedHead;
	/**
	 * Starts with every bit set; the constructor's invalidateAll call then narrows it to the
	 * refresh bit.
	 */
	private long mDirtyFlags = -1L;
	@Nullable
	private ItemForwardContentData mData;

	public ItemSelectForwardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 1);
		// The layout has one bound view, the CircleImageView at index 0, with no included layouts
		// and no views found by id.
		Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
		this.itemSelectedHead = (CircleImageView) bindings[0];
		this.itemSelectedHead.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Replaces rather than ORs, so any pending field bits are dropped; 8 is inside mask
			// 15, so the next pass still redraws everything.
			this.mDirtyFlags = 8L;
		}

		this.requestRebind();
	}

	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.mDirtyFlags != 0L;
		}
	}

	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// 29 is the only variable id this binding accepts; any other id returns false and leaves
		// mData untouched.
		if (29 == variableId) {
			this.setData((ItemForwardContentData) variable);
		} else {
			variableSet = false;
		}

		return variableSet;
	}

	public void setData(@Nullable ItemForwardContentData Data) {
		// Moves the slot-0 observer onto the new object before it is stored, so its later property
		// changes arrive in onFieldChange with localFieldId 0.
		this.updateRegistration(0, Data);
		this.mData = Data;
		synchronized (this) {
			this.mDirtyFlags |= 1L;
		}

		this.notifyPropertyChanged(29);
		super.requestRebind();
	}

	@Nullable
	public ItemForwardContentData getData() {
		return this.mData;
	}

	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		boolean changed;
		switch (localFieldId) {
			case 0:
				changed = this.onChangeData((ItemForwardContentData) object, fieldId);
				break;
			default:
				changed = false;
		}

		return changed;
	}

	/**
	 * Maps the changed field id to a dirty bit: 0 gives 1, 9 gives 2, 57 gives 4; any other id
	 * returns false, so no rebind is requested.
	 */
	private boolean onChangeData(ItemForwardContentData Data, int fieldId) {
		boolean changed = true;
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 1L;
			}
		} else if (fieldId == 9) {
			synchronized (this) {
				this.mDirtyFlags |= 2L;
			}
		} else if (fieldId == 57) {
			synchronized (this) {
				this.mDirtyFlags |= 4L;
			}
		} else {
			changed = false;
		}

		return changed;
	}

	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			// Clearing inside the same lock means a change that arrives during the bind sets fresh
			// bits and schedules another pass instead of being lost.
			this.mDirtyFlags = 0L;
		}

		String dataImgUrl = null;
		String dataName = null;
		ItemForwardContentData data = this.mData;
		String dataBgColor = null;
		// Mask 15 covers all four bits, so a change to one field re-reads all three: flags 4 gives
		// 4 & 15 = 4, and name, URL and colour are all fetched.
		if ((dirtyFlags & 15L) != 0L) {
			// With no data the three values stay null and loadHead is still called with nulls.
			if (data != null) {
				dataImgUrl = data.getImgUrl();
				dataName = data.getName();
				dataBgColor = data.getBgColor();
			}
		}

		if ((dirtyFlags & 15L) != 0L) {
			ImgBindingAdapter.loadHead(this.itemSelectedHead, dataImgUrl, dataName, dataBgColor);
		}

	}

	@NonNull
	public static ItemSelectForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemSelectForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (ItemSelectForwardBinding) DataBindingUtil.inflate(inflater, R.layout.item_select_forward, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ItemSelectForwardBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemSelectForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.item_select_forward, null, false), bindingComponent);
	}

	@NonNull
	public static ItemSelectForwardBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemSelectForwardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Only a view inflated from item_select_forward carries this tag; any other view is
		// rejected with a RuntimeException.
		if (!"layout/item_select_forward_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		} else {
			return new ItemSelectForwardBinding(bindingComponent, view);
		}
	}
}
