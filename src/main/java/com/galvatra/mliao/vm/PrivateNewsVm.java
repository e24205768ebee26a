/*
 * Shows only private conversations in the news list. initData fills the inherited items with the
 * user's private news, sorts them and redraws. itemClick marks one item read, refreshes the unread
 * count and that row, then opens a single chat with its chat JID.
 */
package com.galvatra.mliao.vm;

import android.app.Activity;

import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.view.TabNewsView;

import java.util.Collections;
import java.util.List;

public class PrivateNewsVm extends NewsVm {
    public PrivateNewsVm(Activity activity, String userJid, TabNewsView view) {
        super(activity, userJid, view);
    }

    @Override
    public void initData() {
        items.clear();
        List<NewsModel> newsList = NewsSql.queryAllPrivate(mUserJid);
        int size = (newsList == null ? 0 : newsList.size());
        for (int i = 0; i < size; i++) {
            items.add(new ItemNewsVm(newsList.get(i), mActivity));
        }
        Collections.sort(items);
        mView.notifyData();
    }

    @Override
    public void itemClick(int position) {
        ItemNewsVm vm = items.get(position);
        vm.readNews();
        notifyUnRead();
        mView.notifyData(position);
        mView.startSingleChat(vm.getNewsModel().getChatJid());
    }
}
