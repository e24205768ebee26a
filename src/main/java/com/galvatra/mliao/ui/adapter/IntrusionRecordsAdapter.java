/*
 * Binds intrusion records into list rows: each row gets its model as the data-binding variable, a
 * small screenshot, a reason text and a formatted creation time. Tapping the screenshot opens a
 * full view of the normal-size screenshot, or of the small one if the normal URL is empty. Child
 * clicks are registered in the base class once, through an internal listener that forwards to
 * whichever listener the caller sets later.
 */
package com.galvatra.mliao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.BaseRecyclerAdapter;
import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.BR;
import com.galvatra.mliao.R;
import com.galvatra.mliao.model.IntrusionModel;
import com.galvatra.mliao.mvvm.ImgBindingAdapter;
import com.galvatra.mliao.ui.activity.UserHeadActivity;
import com.galvatra.mliao.util.StringUtils;
import com.galvatra.mliao.util.TimeUtils;

import java.util.List;

@LayoutId(R.layout.item_intrusion_record)
public class IntrusionRecordsAdapter extends ExtendAdapter<IntrusionModel> {

    private Context mContext;

    public IntrusionRecordsAdapter(Context context, List<IntrusionModel> data) {
        super(context, data);
        mContext = context;
        // The inner forwarding listener is registered through the base implementation here, and
        // only once; the overridden setChildClickListener below just stores the caller's listener,
        // so callers can swap listeners without touching the base registration.
        super.setChildClickListener(mChildListener);
    }

    @Override
    public void refreshHolder(BaseViewHolder holder, final int position) {

        IntrusionModel vm = mData.get(position);
        ViewDataBinding binding = holder.getBinding();
        binding.setVariable(BR.item, vm);
        binding.executePendingBindings();

        ((ImageView) holder.findViewById(R.id.head)).setImageDrawable(null);
        // The drawable is cleared just before this load so a recycled row does not keep showing
        // the previous record's screenshot while this one loads.
        ImgBindingAdapter.loadHead(holder.findViewById(R.id.head), vm.getScreenshot_small());

        holder.findViewById(R.id.head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is used to re-read the model from mData on
                // click. mContext must be an Activity for the cast in the start call.
                String url = mData.get(position).getScreenshot_normal();
                if (TextUtils.isEmpty(url)) {
                    url = mData.get(position).getScreenshot_small();
                }

                UserHeadActivity.start(v,(Activity)mContext,url,"","");
            }
        });

        // An empty or null reason still writes an empty string, so a recycled row never keeps an
        // older record's text.
        if (!TextUtils.isEmpty(vm.getReason())) {
            ((TextView) holder.findViewById(R.id.tv_intrusion_reocrd)).setText(vm.getReason());
        } else {
            ((TextView) holder.findViewById(R.id.tv_intrusion_reocrd)).setText("");
        }

        // A numeric create_time is taken as seconds and scaled to milliseconds before formatting,
        // e.g. "1500" becomes 1500000; any non-numeric value is shown as is.
        if (StringUtils.isLong(vm.getCreate_time())) {
            ((TextView) holder.findViewById(R.id.tv_intrusion_time)).setText(TimeUtils.getStampToTime(Long.parseLong(vm.getCreate_time()) * 1000));
        } else {
            ((TextView) holder.findViewById(R.id.tv_intrusion_time)).setText(vm.getCreate_time());
        }

    }

    private BaseRecyclerAdapter.ChildClickListener mChildListener = new BaseRecyclerAdapter.ChildClickListener() {

        @Override
        public void childOnClick(View parent, View childView, int position) {
            // Clicks arriving before a listener is set are dropped.
            if (mListener != null) {
                mListener.childOnClick(parent, childView, position);
            }
        }
    };

    private BaseRecyclerAdapter.ChildClickListener mListener;

    @Override
    public void setChildClickListener(BaseRecyclerAdapter.ChildClickListener listener) {
        mListener = listener;
    }
}
