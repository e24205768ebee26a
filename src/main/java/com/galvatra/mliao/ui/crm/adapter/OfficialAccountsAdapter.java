/*
 * Fills a sectioned list of official accounts, with header rows bound from the section object and
 * item rows drawn by account type. Type 1 shows an order icon and a label with the crm user, type
 * 2 shows a service icon and label, and any other type shows the account's own name and an image
 * loaded with Glide. While binding a type 2 row that has an access URL, it also saves that URL and
 * the account in Hawk under keys taken from the crm user.
 */
package com.galvatra.mliao.ui.crm.adapter;

import android.text.TextUtils;

import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseBindingViewHolder;
import com.galvatra.mliao.base.SectionAdapter;
import com.galvatra.mliao.databinding.ItemOfficialAccountsBinding;
import com.galvatra.mliao.databinding.ItemOfficialAccountsTopBinding;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.vo.OfficialAccount;
import com.galvatra.mliao.vo.OfficialAccountSection;
import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class OfficialAccountsAdapter extends SectionAdapter<OfficialAccountSection> {

    public OfficialAccountsAdapter(int layoutResId, int sectionHeadResId,
                                   List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseBindingViewHolder helper, OfficialAccountSection item) {
        // The holder's binding is cast to the header layout's binding class, so sectionHeadResId
        // must name that layout, just as layoutResId must match the cast in convert.
        ItemOfficialAccountsTopBinding topBinding = (ItemOfficialAccountsTopBinding) helper.getBinding();
        topBinding.setItem(item);
        topBinding.executePendingBindings();
    }

    @Override
    protected void convert(BaseBindingViewHolder helper, OfficialAccountSection item) {
        // For item rows, the section's t field holds the account being shown.
        OfficialAccount account = item.t;
        ItemOfficialAccountsBinding itemOfficialAccountsBinding = (ItemOfficialAccountsBinding) helper.getBinding();
        if (account.getType() == 2 && !TextUtils.isEmpty(account.getAccess_url())) {
            // Two keys are written for each crm user: the plain value maps to the access URL, and
            // the same value with "2" appended maps to the whole account, so user "abc" gives keys
            // "abc" and "abc2".
            Hawk.put(account.getCrm_user(), account.getAccess_url());
            Hawk.put(account.getCrm_user() + "2",account);
        }
        if (account.getType() == 1) {
            itemOfficialAccountsBinding.ivHeader.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_mm_order));
            // The label is the crm_order string followed by the crm user in parentheses.
            itemOfficialAccountsBinding.tvName.setText(LanguageUtils.getString(R.string.crm_order)+"("+account.getCrm_user()+")");
        } else if (account.getType() == 2) {
            itemOfficialAccountsBinding.ivHeader.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_mm_service));
            itemOfficialAccountsBinding.tvName.setText(LanguageUtils.getString(R.string.crm_mm));
        } else {
            // Appending "" turns a null name into the text "null" instead of passing null to
            // setText.
            itemOfficialAccountsBinding.tvName.setText(account.getName() + "");
            Glide.with(mContext).load(account.getImage()).into(itemOfficialAccountsBinding.ivHeader);
        }
        itemOfficialAccountsBinding.executePendingBindings();
    }
}
