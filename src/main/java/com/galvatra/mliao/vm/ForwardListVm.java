/*
 * Drives the forward-target picker: a list of recent conversations, a search over friends and
 * groups, and addList, the targets that will receive the forwarded content. In single-choice mode
 * (radio true) a tap replaces addList with one target and opens the forward dialog at once; in
 * multi-choice mode taps toggle check marks and addList is rebuilt or edited to match.
 * Conversations and group results tied to privacy contacts are hidden while a camouflage mode is
 * active. The search results and the recent list are kept in step by matching chat jids.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.text.TextUtils;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.bean.ForwardObjBean;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.view.ForwardListView;

import java.util.ArrayList;
import java.util.List;

public class ForwardListVm extends BaseVm {

    public final ArrayList<ItemChoiceNewsVm> items = new ArrayList<>();
    public final ObservableArrayList<ItemChoiceMemberVm> searchResult = new ObservableArrayList<>();
    public final ObservableArrayList<ItemGroupVm> searchGroupResult = new ObservableArrayList<>();
    public ObservableArrayList<ForwardObjBean> addList = new ObservableArrayList<>();
    private ForwardListView mView;
    private String searchContent;
    private boolean radio;
    private Context mContext;

    public ForwardListVm(ForwardListView view, Context context) {
        mView = view;
        mContext = context;
        // Called before initData, while items is still empty, so here it only sets the flag and
        // notifies the binding.
        setRadio(true);
        initData();
    }

    private void initData() {
        items.clear();
        List<NewsModel> newsList = NewsSql.queryRecent(Variables.getInstance().getJid());
        newsList = filterNews(newsList);
        int size = newsList == null ? 0 : newsList.size();
        for (int i = 0; i < size; i++) {
            items.add(new ItemChoiceNewsVm(newsList.get(i), mContext));
        }
    }

    /**
     * 过滤消息 隐私模式、伪装模式
     */
    private List<NewsModel> filterNews(List<NewsModel> list) {
        if(list == null || list.size() == 0) return new ArrayList<>();

        List<NewsModel> filterList = new ArrayList<>();

        for(NewsModel newsModel : list) {
            // Types 1 and 3 are checked against privacy friends and type 2 against privacy groups,
            // using the conversation's chat jid; any other type is kept without a check.
            switch (newsModel.getType()) {
                case 1:
                    if(AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()
                            && (AdvanceFunctionManager.getInstance().isCamouflageMode()
                            || AdvanceFunctionManager.getInstance().isHighCamouflageMode())
                            && AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().getJid(), newsModel.getChatJid()))
                        continue;
                    break;
                case 2:
                    if(AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()
                            && (AdvanceFunctionManager.getInstance().isCamouflageMode()
                            || AdvanceFunctionManager.getInstance().isHighCamouflageMode())
                            && AdvanceFunctionManager.getInstance().isPrivacyGroup(Variables.getInstance().getJid(), newsModel.getChatJid()))
                        continue;
                    break;
                case 3:
                    if(AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()
                            && (AdvanceFunctionManager.getInstance().isCamouflageMode()
                            || AdvanceFunctionManager.getInstance().isHighCamouflageMode())
                            && AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().getJid(), newsModel.getChatJid()))
                        continue;
                    break;
            }

            filterList.add(newsModel);
        }

        return filterList;
    }

    public void resetData() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isCheck.set(false);
        }
    }

    @Bindable
    public String getSearchContent() {
        return searchContent;
    }

    /**
     * Every change reruns both searches, so each keystroke queries the friend and group tables
     * again; an empty string clears both result lists and still notifies the view.
     */
    public void setSearchContent(String content) {
        this.searchContent = content;
        searchUser(content);
        searchGroup(content);
        notifyPropertyChanged(BR.searchContent);
    }

    private void searchGroup(String content) {
        searchGroupResult.clear();
        if(!TextUtils.isEmpty(content)) {
            List<GroupModel> groups = GroupSql.queryGroupNameLike(Variables.getInstance().getJid(), content);
            if (groups != null) {
                int size = groups.size();
                for (int i = 0; i < size; i++) {
                    GroupModel model = groups.get(i);
                    // Secure groups are dropped from results under the same privacy-right and
                    // camouflage conditions used to filter the recent list.
                    if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()
                            && (AdvanceFunctionManager.getInstance().isCamouflageMode()
                            || AdvanceFunctionManager.getInstance().isHighCamouflageMode())
                            && model.isSecurity)
                        continue;

                    searchGroupResult.add(new ItemGroupVm(groups.get(i), false));
                }
            }
        }

        mView.notifyGroupSearch();
    }

    private void searchUser(String content) {
        searchResult.clear();
        if (TextUtils.isEmpty(content)) {
            mView.notifySearch();
            return;
        }
        List<FriendModel> models = FriendSql.queryEx(Variables.getInstance().getJid());
        int count = models.size();
        for (int i = 0; i < count; i++) {
            FriendModel friendModel = models.get(i);
            // A friend matches when the memo name contains the text, or else when the nickname
            // does; this is a case-sensitive substring test, so searching "an" matches the
            // nickname "Dan" but not "AN".
            if (TextUtils.isEmpty(friendModel.getMemoName()) || !friendModel.getMemoName().contains(content)) {
                    //判断备注
                if (!friendModel.getFriend().getNickName().contains(content)) {
                    //判断昵称
                    continue;
                }
            }
            ItemChoiceMemberVm vm = new ItemChoiceMemberVm(friendModel.getFriend(), friendModel.getMemoName(), true, mContext, false);
            vm.setShowChoice(!radio);
            int itemsCount = items.size();
            // Mirrors the multi-choice state: a friend already checked in the recent list shows up
            // checked in the search results too.
            for (int j = 0; j < itemsCount; j++) {
                String jid = items.get(j).getNewsModel().getChatJid();
                if (jid.equals(friendModel.getFriendJid())) {
                    boolean isCheck = items.get(j).isCheck.get();
                    if (isCheck) {
                        vm.setCheck(true);
                    }
                }
            }
            searchResult.add(vm);
        }
        mView.notifySearch();
    }

    @Override
    public void clear() {
        // Goes through setSearchContent so both result lists empty and the view is told to
        // refresh.
        setSearchContent("");
    }


    public int getChoiceType() {
        if (radio) {
            return 0;
        } else {
            return 1;
        }
    }

    @Bindable
    public boolean isRadio() {
        return radio;
    }

    /**
     * Shows or hides the check boxes on both the recent list and the user search results; existing
     * check marks and addList are left as they are.
     */
    public void setRadio(boolean radio) {
        this.radio = radio;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            items.get(i).isShowCheck.set(!radio);
        }
        size = searchResult.size();
        for (int i = 0; i < size; i++) {
            searchResult.get(i).setShowChoice(!radio);
        }
        notifyPropertyChanged(BR.radio);
    }

    public void clickItem(int position) {
        if (radio) {
            addList.clear();
            ItemChoiceNewsVm vm = items.get(position);

            // A conversation type that getChatType does not map yields null, so nothing is added
            // and no dialog opens.
            String type = getChatType(vm.getType());
            if(!TextUtils.isEmpty(type)) {
                addResult(new ForwardObjBean(Variables.getInstance().getJid(), vm.getNewsModel().getChatJid(), type, "3".equals(type)));
                mView.showForwardDialog(addList);
            }
        } else {
            // Toggles the tapped row, then rebuilds addList from every checked row, so its order
            // follows the recent list, not the order of taps.
            items.get(position).clickChoice();
            addList.clear();
            String userJid = Variables.getInstance().getJid();
            int count = items.size();
            for (int i = 0; i < count; i++) {
                ItemChoiceNewsVm vm = items.get(i);
                String type = getChatType(vm.getType());
                if (vm.isCheck.get() && !TextUtils.isEmpty(type)) {
                    addResult(new ForwardObjBean(userJid, vm.getNewsModel().getChatJid(), type, "3".equals(type)));
                }
            }
            mView.notifyResult();
        }
    }

    public void clickSearchGroupResult(int position) {
        // In multi choice the checked targets stay and the group is added to them.
        if (radio) {
            addList.clear();
        }
        ItemGroupVm vm = searchGroupResult.get(position);
        // Group search results always use chat type "1", the same value getChatType gives group
        // conversations.
        addResult(new ForwardObjBean(Variables.getInstance().getJid(), vm.getGroup().getGroupJid(), "1"));
        mView.showForwardDialog(addList);
    }

    public void clickSearchResult(int position) {
        // In multi-choice mode a friend is toggled only through its row in the recent list; if the
        // friend has no recent conversation, the tap changes nothing.
        if (!radio) {
            String jid = searchResult.get(position).getJid();
            int count = items.size();
            for (int i = 0; i < count; i++) {
                ItemChoiceNewsVm item = items.get(i);
                if (item.getNewsModel().getChatJid().equals(jid)) {
                    boolean isCheck = item.isCheck.get();
                    if (isCheck) {
                        item.isCheck.set(false);
                        removeResult(item.getNewsModel().getChatJid());
                    } else {
                        item.isCheck.set(true);
                        addResult(new ForwardObjBean(Variables.getInstance().getJid(), item.getNewsModel().getChatJid(), "0"));
                    }
                    break;
                }
            }
        } else {
            addList.clear();
            ItemChoiceMemberVm vm = searchResult.get(position);
            addResult(new ForwardObjBean(Variables.getInstance().getJid(), vm.getJid(), "0"));
            mView.showForwardDialog(addList);
        }
    }

    private void addResult(ForwardObjBean bean) {
        addList.add(bean);
    }

    /**
     * Single and stranger chats map to "0", group chats to "1" and private chats to "3"; any other
     * type returns null, which callers treat as not forwardable.
     */
    private String getChatType(int type) {
        String chatType = null;
        switch (type) {
            case NewsModel.TYPE_SINGLE_MESSAGE:
            case NewsModel.TYPE_STRANGER_MESSAGE:
                chatType = "0";
                break;
            case NewsModel.TYPE_GROUP_MESSAGE:
                chatType = "1";
                break;
            case NewsModel.TYPE_PRIVATE_MESSAGE:
                chatType = "3";
                break;
        }

        return chatType;
    }

    /**
     * Removes only the first entry with this receiver jid, and notifies the view only when one was
     * found.
     */
    private void removeResult(String jid) {
        int size = addList.size();
        for (int i = 0; i < size; i++) {
            if (addList.get(i).getReceiveJid().equals(jid)) {
                addList.remove(i);
                mView.notifyResult();
                break;
            }
        }

    }

    /**
     * Removes a target from the chosen list; in multi-choice mode the first recent row with the
     * same jid gets clickChoice, the call clickItem uses to toggle a row, so that row's check mark
     * follows the removal.
     */
    public void removeResult(int position) {
        if (!radio) {
            ForwardObjBean bean = addList.get(position);
            int count = items.size();
            for (int i = 0; i < count; i++) {
                ItemChoiceNewsVm item = items.get(i);
                if (bean.getReceiveJid().equals(item.getNewsModel().getChatJid())) {
                    item.clickChoice();
                    break;
                }
            }
            // Removal is by position and happens after the row update, which here does not rebuild
            // addList as clickItem does.
            addList.remove(position);
        } else {
            addList.remove(position);
        }
    }

    public void confirm() {
        mView.showForwardDialog(addList);
    }
}
