/*
 * Shows a FriendItem's name in the text view of a friend-list row; the ivHead image view is
 * exposed but nothing is bound to it here. The friend is stored without an observer, so only
 * setFriend (bit 1) or invalidateAll (bit 2) marks the row dirty, and later changes inside the
 * same FriendItem are not picked up. executeBindings takes and clears the bits under the lock and,
 * if either is set, writes the name through TextViewBindingAdapter. The static factories either
 * inflate item_select_friend_list or wrap a view whose tag proves it came from that layout.
 */
package com.galvatra.mliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.bxlib.widget.CircleImageView;
import com.galvatra.mliao.R;
import com.galvatra.mliao.vo.FriendItem;

public class ItemSelectFriendListBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps R.id.iv_head to binding index 2 so mapBindings can find the image view by id.
	 */
	private static final SparseIntArray sViewsWithIds;
	@NonNull
	private final ConstraintLayout mboundView0;
	@NonNull
	public final CircleImageView ivHead;
	@NonNull
	private final TextView mboundView1;

	private long mDirtyFlags = -1L;
	@Nullable
	private FriendItem mFriend;

	public ItemSelectFriendListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Three views are collected: the root layout at 0, the name text at 1, and ivHead at 2.
		Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		this.ivHead = (CircleImageView) bindings[2];
		this.mboundView0 = (ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (TextView) bindings[1];
		this.mboundView1.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Replaces any pending bits with the refresh bit, which mask 3 still treats as dirty.
			this.mDirtyFlags = 2L;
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
		// 42 is the only variable id accepted here; any other id returns false.
		if (42 == variableId) {
			this.setFriend((FriendItem) variable);
		} else {
			variableSet = false;
		}

		return variableSet;
	}

	public void setFriend(@Nullable FriendItem Friend) {
		// Unlike an observed variable, no registration is made, so this setter is the only way a
		// new name reaches the view.
		this.mFriend = Friend;
		synchronized (this) {
			this.mDirtyFlags |= 1L;
		}

		this.notifyPropertyChanged(42);
		super.requestRebind();
	}

	@Nullable
	public FriendItem getFriend() {
		return this.mFriend;
	}

	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Nothing in this binding is observed, so no field change ever triggers a rebind.
		return false;
	}

	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			// Cleared under the lock so a setFriend arriving during the bind sets bit 1 again and
			// is redrawn on the next pass.
			this.mDirtyFlags = 0L;
		}

		FriendItem friend = this.mFriend;
		String friendName = null;
		// Mask 3 checks both bits: a setFriend gives 1 & 3 = 1 and invalidateAll gives 2 & 3 = 2,
		// so either one rewrites the text.
		if ((dirtyFlags & 3L) != 0L) {
			// A null friend leaves friendName null, and that null is passed to setText.
			if (friend != null) {
				friendName = friend.getName();
			}
		}

		if ((dirtyFlags & 3L) != 0L) {
			TextViewBindingAdapter.setText(this.mboundView1, friendName);
		}

	}

	@NonNull
	public static ItemSelectFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemSelectFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (ItemSelectFriendListBinding) DataBindingUtil.inflate(inflater, R.layout.item_select_friend_list, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ItemSelectFriendListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemSelectFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.item_select_friend_list, null, false), bindingComponent);
	}

	@NonNull
	public static ItemSelectFriendListBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemSelectFriendListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		if (!"layout/item_select_friend_list_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		} else {
			return new ItemSelectFriendListBinding(bindingComponent, view);
		}
	}

	static {
		// Filled once when the class loads, before any constructor passes it to mapBindings.
		sViewsWithIds = (new SparseIntArray());
		sViewsWithIds.put(R.id.iv_head, 2);
	}
}
