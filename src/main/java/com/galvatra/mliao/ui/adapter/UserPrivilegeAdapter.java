/*
 * Adapter for the user's privilege cards; each GradeRightModel row gets a grade label and
 * background, an expiry line, language-dependent text sizes and a link to the advanced function
 * screen. Rows are read from the local list, which the constructor and bindData keep equal to the
 * base adapter's data so that positions and counts match.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.BaseViewHolder;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.keeper.LanguageKeeper;
import com.galvatra.mliao.model.GradeRightModel;
import com.galvatra.mliao.ui.activity.AdvancedFunctionActivity;
import com.galvatra.mliao.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.item_user_privilege)
public class UserPrivilegeAdapter extends ExtendAdapter<GradeRightModel> {
    private LayoutInflater mInflater;
    /**
     * Row source for refreshHolder; replacing it without also calling setData would let the row
     * count and the reads disagree.
     */
    private List<GradeRightModel> list = new ArrayList<>();
    private Context context;

    public UserPrivilegeAdapter(Context context, List<GradeRightModel> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list that refreshHolder reads and the base adapter counts rows from, then
     * redraws.
     */
    public void bindData(List<GradeRightModel> list) {
        this.list = list;
        setData(list);
        notifyDataSetChanged();
    }

    @Override
    public void afterCreateHolder(BaseViewHolder holder) {
        super.afterCreateHolder(holder);
    }

    @Override
    public void refreshHolder(BaseViewHolder holder, int position) {
        // Reads from list rather than getItemData, so rows must be changed through bindData.
        GradeRightModel rightModel = list.get(position);
        String expiretime = rightModel.getExpire_time();
        // Grade "1" gets the super-user background and an orange_blue1 label, and "2" gets the VIP
        // label. Any other value gets the high-user label, and both of these use the common
        // background with orange_blue2.
        if (rightModel.getGrade().equals("1")) {
            holder.findViewById(R.id.fl_container).setBackgroundResource(R.drawable.bg_super_user);
            ((TextView) holder.findViewById(R.id.tv_privilege_grade)).setTextColor(ContextCompat.getColor(context, R.color.orange_blue1));
            ((TextView) holder.findViewById(R.id.tv_privilege_grade)).setText(context.getString(R.string.super_user));
        } else if ("2".equals(rightModel.getGrade())) {
            holder.findViewById(R.id.fl_container).setBackgroundResource(R.drawable.bg_common_user);
            ((TextView) holder.findViewById(R.id.tv_privilege_grade)).setTextColor(ContextCompat.getColor(context, R.color.orange_blue2));
            ((TextView) holder.findViewById(R.id.tv_privilege_grade)).setText(context.getString(R.string.vip_user));
        } else {
            holder.findViewById(R.id.fl_container).setBackgroundResource(R.drawable.bg_common_user);
            ((TextView) holder.findViewById(R.id.tv_privilege_grade)).setTextColor(ContextCompat.getColor(context, R.color.orange_blue2));
            ((TextView) holder.findViewById(R.id.tv_privilege_grade)).setText(context.getString(R.string.high_user));
        }

        // This exact expire string shows the permanent label instead of being parsed as a
        // timestamp.
        if (expiretime.equals("9999999999999")) {
            ((TextView) holder.findViewById(R.id.tv_privilege_expiry)).setText(context.getString(R.string.expiry_to) + context.getString(R.string.permanent));
        } else {
            // A non-numeric expire time is only logged, and the expiry text is left as the view
            // last held it.
            try {
                long time = Long.parseLong(expiretime);
                ((TextView) holder.findViewById(R.id.tv_privilege_expiry)).setText(context.getString(R.string.expiry_to) + TimeUtils.getStampToTimes(time));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The language is read on every bind. For English, the grade text is set to 24 sp and the
        // expiry and function-list texts to 13 sp, while other languages keep the layout's sizes.
        String language = new LanguageKeeper(mContext).getLanguage();
        if (language.equals("en")) {
            ((TextView) holder.findViewById(R.id.tv_privilege_grade)).setTextSize(24);
            ((TextView) holder.findViewById(R.id.tv_privilege_expiry)).setTextSize(13);
            ((TextView) holder.findViewById(R.id.tv_privilege_function_list)).setTextSize(13);
        }

        // Each bind replaces the listener, and every row opens AdvancedFunctionActivity whatever
        // its position.
        holder.findViewById(R.id.tv_privilege_function_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AdvancedFunctionActivity.class));
            }
        });
    }
}
