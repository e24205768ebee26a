/*
 * Lists logged-in devices with their name and login time, and registers long presses on each row's
 * container as child long clicks.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.util.TimeUtils;

import java.util.List;

import org.jivesoftware.extend.bean.EquipmentBean;

@LayoutId(R.layout.item_login_equipment_management)
public class LoginEMAdapter extends AppBaseAdapter<EquipmentBean> {

    public LoginEMAdapter(Context context, List<EquipmentBean> data) {
        super(context, data);
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup parent) {
        holder.setText(R.id.equipment_name ,mData.get(position).getDevice_name());
        // login_time must be a numeric string, or Long.parseLong throws NumberFormatException; the
        // parsed value goes to getStampToTimes unscaled.
        holder.setText(R.id.login_time, TimeUtils.getStampToTimes(Long.parseLong(mData.get(position).getLogin_time())));
        // The long listener is registered on each bind, so the container of a recycled row gets it
        // again.
        holder.setChildLongListener(R.id.rel_parent);
    }
}
