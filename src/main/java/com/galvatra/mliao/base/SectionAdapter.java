/*
 * Section list adapter that builds view holders with data binding. Header rows use the section
 * head layout, all other rows use the item layout, and each holder carries the binding inflated
 * for its layout. Layouts without data binding still work, and their holders get a null binding.
 */
package com.galvatra.mliao.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class SectionAdapter<T extends SectionEntity> extends BaseSectionQuickAdapter<T, BaseBindingViewHolder> {
    /**
     * The item layout is kept here so onCreateDefViewHolder can choose it for every row that is
     * not a header.
     */
    protected int layoutResId;

    public SectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        this.layoutResId = layoutResId;
    }

    @Override
    protected BaseBindingViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // 1092 is the section header view type
        return viewType == SECTION_HEADER_VIEW ? createBaseViewHolder(parent, this.mSectionHeadResId) : this.createBaseViewHolder(parent, this.layoutResId);
    }

    @Override
    protected BaseBindingViewHolder<ViewDataBinding> createBaseViewHolder(View view) {
        return new BaseBindingViewHolder<>(view);
    }

    @Override
    protected BaseBindingViewHolder<ViewDataBinding> createBaseViewHolder(ViewGroup parent, int layoutResId) {
        ViewDataBinding binding = DataBindingUtil.
                inflate(mLayoutInflater,
                        layoutResId,
                        parent, false);
        // DataBindingUtil.inflate returns null for a layout that has no data binding. In that case
        // the view comes from getItemView, and setBinding receives null.
        View view = binding == null ? getItemView(layoutResId, parent) :
                binding.getRoot();

        BaseBindingViewHolder<ViewDataBinding> holder = new BaseBindingViewHolder(view);
        holder.setBinding(binding);
        return holder;
    }
}
