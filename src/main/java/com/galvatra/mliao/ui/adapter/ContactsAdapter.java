/*
 * List adapter for contacts: the binding displays the contact view model, and four flags on that
 * model decide whether the memo name, hint nick, nickname and id rows are shown.
 */
package com.galvatra.mliao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatra.bxlib.adapter.AppBaseAdapter;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.databinding.ItemContactsListBinding;
import com.galvatra.mliao.vm.ItemContactsVm;

import java.util.List;

@LayoutId(R.layout.item_contacts_list)
public class ContactsAdapter<T extends ItemContactsVm> extends AppBaseAdapter<T> {

    public ContactsAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public void refreshView(int position, BaseViewHolder holder, ViewGroup parent) {
        // T is narrowed to contact view models, so the item is read as ItemContactsVm directly.
        ItemContactsVm vm = mData.get(position);
        ((ItemContactsListBinding) holder.getBinding()).setVm(vm);
        TextView tvmemo = (TextView) holder.findViewById(R.id.memoname);
        TextView tvhintnick =  (TextView) holder.findViewById(R.id.tv_hint_nick);
        TextView tvnickname= (TextView) holder.findViewById(R.id.nickname);
        LinearLayout linid = (LinearLayout) holder.findViewById(R.id.lin_id);
        // Each flag sets VISIBLE or GONE explicitly so a recycled row does not keep the previous
        // contact's visibility; GONE also frees the view's space in the layout, unlike INVISIBLE.
        if (vm.isShowMemoname.get()){
            tvmemo.setVisibility(View.VISIBLE);
        }else {
            tvmemo.setVisibility(View.GONE);
        }

        if (vm.isShowHintNick.get()){
            tvhintnick.setVisibility(View.VISIBLE);
        }else {
            tvhintnick.setVisibility(View.GONE);
        }

        if (vm.isShowNickname.get()){
            tvnickname.setVisibility(View.VISIBLE);
        }else {
            tvnickname.setVisibility(View.GONE);
        }

        if (vm.isShowIdnumber.get()){
            linid.setVisibility(View.VISIBLE);
        }else {
            linid.setVisibility(View.GONE);
        }
    }
}
