/*
 * Shows one String, held in mLetter, in the tvLetter view of a friend-list header row. setLetter
 * sets bit 1 and invalidateAll sets bit 2. executeBindings clears both bits under the lock and
 * writes the letter if either was set. Nothing is observed, so the text changes only through these
 * two calls. The static factories inflate item_select_friend_top or check the tag of an existing
 * view before wrapping it.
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

import com.galvatra.mliao.R;

public class ItemSelectFriendTopBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	@NonNull
	private final ConstraintLayout mboundView0;
	@NonNull
	public final TextView tvLetter;

	/**
	 * Starts with every bit set until the constructor's invalidateAll narrows it to bit 2.
	 */
	private long mDirtyFlags = -1L;
	@Nullable
	private String mLetter;

	public ItemSelectFriendTopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Two views are collected, the root layout at 0 and tvLetter at 1, with no views found by
		// id.
		Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
		this.mboundView0 = (ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.tvLetter = (TextView) bindings[1];
		this.tvLetter.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Overwrites pending bits with the refresh bit, which mask 3 still treats as dirty.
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
		// 64 is the only variable id accepted; other ids return false and leave mLetter unchanged.
		if (64 == variableId) {
			this.setLetter((String) variable);
		} else {
			variableSet = false;
		}

		return variableSet;
	}

	public void setLetter(@Nullable String Letter) {
		this.mLetter = Letter;
		synchronized (this) {
			// The OR keeps a pending refresh bit: after invalidateAll this gives 2 | 1 = 3.
			this.mDirtyFlags |= 1L;
		}

		this.notifyPropertyChanged(64);
		super.requestRebind();
	}

	@Nullable
	public String getLetter() {
		return this.mLetter;
	}

	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No fields are registered, so this always reports no change.
		return false;
	}

	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			// Reset under the lock so a setLetter that lands mid-bind sets bit 1 again for the
			// next pass.
			this.mDirtyFlags = 0L;
		}

		// The letter is read after the lock is released, so a setLetter racing this pass may be
		// drawn now and again on the following pass.
		String letter = this.mLetter;
		// Either bit triggers the write: flags 3 gives 3 & 3 = 3, and a null letter is passed to
		// setText as is.
		if ((dirtyFlags & 3L) != 0L) {
			TextViewBindingAdapter.setText(this.tvLetter, letter);
		}

	}

	@NonNull
	public static ItemSelectFriendTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemSelectFriendTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (ItemSelectFriendTopBinding) DataBindingUtil.inflate(inflater, R.layout.item_select_friend_top, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ItemSelectFriendTopBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemSelectFriendTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.item_select_friend_top, null, false), bindingComponent);
	}

	@NonNull
	public static ItemSelectFriendTopBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemSelectFriendTopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// A view whose tag differs, including a null tag, raises a RuntimeException that reports
		// the tag it found.
		if (!"layout/item_select_friend_top_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		} else {
			return new ItemSelectFriendTopBinding(bindingComponent, view);
		}
	}
}
