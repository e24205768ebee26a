/*
 * Backs the forward-target picker. It searches asynchronously and publishes one flat list of
 * section headers and target items through a single `LiveData`. An empty keyword lists recent
 * conversations, cached after the first query and filtered by privacy-space settings. A non-empty
 * keyword lists friends and groups whose records match it. Each `search` call replaces
 * `runningSearchTask`, and a task posts only if it is still the latest, so slower earlier searches
 * cannot overwrite newer results. Names and avatars come from the user, friend and group tables,
 * falling back to the raw JID when a record is missing.
 */
package com.galvatra.mliao.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.bxlib.utils.PinYinUtils;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ForwardObjBean;
import com.galvatra.mliao.data.ItemForwardContentData;
import com.galvatra.mliao.data.ItemForwardData;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.pool.AsyncManager;
import com.galvatra.mliao.util.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class ForwardSearchRep {
    private String userJid;
    /**
     * One shared `LiveData` is returned by every `search` call; each finished search posts a whole
     * replacement list.
     */
    private MutableLiveData<ArrayList<ItemForwardData>> data = new MutableLiveData<>();
    /**
     * The latest search task, compared by reference inside `run()` to drop results from superseded
     * searches.
     */
    private Runnable runningSearchTask;
    /**
     * Recent-chat cache, reused by later empty-keyword searches. It stays null when there are no
     * recent chats, so that case re-queries every time.
     */
    private ArrayList<ItemForwardData> chatList;

    public ForwardSearchRep(String userJid) {
        this.userJid = userJid;
    }

    /**
     * Runs the query on `AsyncManager` and returns immediately; results arrive later through the
     * returned `LiveData`.
     */
    public LiveData<ArrayList<ItemForwardData>> search(String keyword) {
        runningSearchTask = new Runnable() {
            @Override
            public void run() {

                if (TextUtils.isEmpty(keyword)) {
                    if (chatList == null) {
                        chatList = queryChat();
                    }
                    // `this` is the anonymous `Runnable`, so the check holds only if no newer
                    // `search` call has replaced the task.
                    if (this == runningSearchTask) {
                        setResultData(chatList, null, null);
                    }
                } else {
                    ArrayList<ItemForwardData> friendList = queryFriend(keyword);
                    ArrayList<ItemForwardData> groupList = queryGroup(keyword);
                    if (this == runningSearchTask) {
                        setResultData(null, friendList, groupList);
                    }
                }
            }
        };
        AsyncManager.runTask(runningSearchTask);

        return data;
    }

    /**
     * Maps saved targets to items: type "1" becomes a group item and "0" a single-chat item of
     * type 2, while other types are skipped. Null or empty input returns null, not an empty list.
     */
    public List<ItemForwardContentData> convert(List<ForwardObjBean> objBeans) {
        List<ItemForwardContentData> result = null;
        if (objBeans != null && !objBeans.isEmpty()) {
            result = new ArrayList<>();
            for (int i = 0, size = objBeans.size(); i < size; i++) {
                ForwardObjBean objBean = objBeans.get(i);
                switch (objBean.getType()) {
                    case "1"://群
                        result.add(getGroupData(objBean.getReceiveJid()));
                        break;
                    case "0"://单聊
                        result.add(getSingleData(objBean.getReceiveJid(), (byte) 2));
                        break;
                    default:

                        break;
                }
            }
        }
        return result;
    }

    /**
     * Each non-empty section gets a header item of type 0 with a localized title, in the order
     * chats, friends, groups; null or empty sections are omitted. Example: two friends and one
     * group give [header, friend, friend, header, group]. `postValue` is used because this runs on
     * a background thread.
     */
    private void setResultData(ArrayList<ItemForwardData> chatList, ArrayList<ItemForwardData> friendList, ArrayList<ItemForwardData> groupList) {
        ArrayList<ItemForwardData> resultList = new ArrayList<>();
        //聊天
        if (chatList != null && !chatList.isEmpty()) {
            resultList.add(new ItemForwardData((byte) 0, LanguageUtils.getString(R.string.showMoreDataActivity_type_fiv)));
            resultList.addAll(chatList);
        }
        //好友
        if (friendList != null && !friendList.isEmpty()) {
            resultList.add(new ItemForwardData((byte) 0, LanguageUtils.getString(R.string.showMoreDataActivity_type_one)));
            resultList.addAll(friendList);
        }
        //群聊
        if (groupList != null && !groupList.isEmpty()) {
            resultList.add(new ItemForwardData((byte) 0, LanguageUtils.getString(R.string.showMoreDataActivity_type_two)));
            resultList.addAll(groupList);
        }
        data.postValue(resultList);
    }

    //最近聊天
    private ArrayList<ItemForwardData> queryChat() {
        List<NewsModel> chatList = NewsSql.queryRecent(userJid);

        ArrayList<ItemForwardData> resultList = null;
        if (chatList != null && !chatList.isEmpty()) {
            int chatSize = chatList.size();
            resultList = new ArrayList<>();
            for (int i = 0; i < chatSize; i++) {
                NewsModel chatModel = chatList.get(i);
                switch (chatModel.getType()) {
                    case 1:
                        // A type 1 chat is hidden only when the privacy-space right is held and
                        // either high camouflage mode is on (any single chat) or camouflage mode
                        // is on and the peer is a privacy friend.
                        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight() &&
                                (AdvanceFunctionManager.getInstance().isHighCamouflageMode() ||
                                        (AdvanceFunctionManager.getInstance().isCamouflageMode() &&
                                                AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().
                                                        getJid(), chatModel.getChatJid())))) {
                            break;
                        }
                        resultList.add(getSingleData(chatModel.getChatJid(), (byte) 2));
                        break;
                    case 2:
                        // A group is hidden only with the privacy-space right, either camouflage
                        // mode on, and the group marked private.
                        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight() &&
                                ((AdvanceFunctionManager.getInstance().isCamouflageMode() ||
                                        AdvanceFunctionManager.getInstance().isHighCamouflageMode()) &&
                                        AdvanceFunctionManager.getInstance().isPrivacyGroup(Variables.getInstance().
                                                getJid(), chatModel.getChatJid()))) {
                            break;
                        }
                        resultList.add(getGroupData(chatModel.getChatJid()));
                        break;
                    case 3:
                        // A type 3 chat is hidden under the same rule as a group, but checked
                        // against privacy friends.
                        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight() &&
                                (AdvanceFunctionManager.getInstance().isCamouflageMode() ||
                                        AdvanceFunctionManager.getInstance().isHighCamouflageMode()) &&
                                AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().
                                        getJid(), chatModel.getChatJid())) {
                            //私密好友会话
                            break;
                        }
                        //小秘朋友会话
                        resultList.add(getSingleData(chatModel.getChatJid(), (byte) 3));
                        break;
                }
            }
        }
        return resultList;
    }

    //搜索查找朋友
    private ArrayList<ItemForwardData> queryFriend(String key) {
        // Friends matching the key become single items of type 4. Only the first item of each run
        // of equal first letters gets `setLetter`; for first letters A, A, B, the first and third
        // items are marked.
        List<FriendModel> friendList = FriendSql.queryLike(userJid, key);
        ArrayList<ItemForwardData> resultList = null;
        if (friendList != null && !friendList.isEmpty()) {
            resultList = new ArrayList<>();
            int friendSize = friendList.size();
            String idx = null;
            ItemForwardContentData itemForwardContentData;
            for (int i = 0; i < friendSize; i++) {
                itemForwardContentData = getSingleData(friendList.get(i).getFriend(), (byte) 4);
                String first_letter = PinYinUtils.getFirstLetter(PinYinUtils.getPingYin(itemForwardContentData.getName()));
                if (idx == null || !idx.equals(first_letter)) {
                    idx = first_letter;
                    itemForwardContentData.setLetter(idx);
                }
                resultList.add(itemForwardContentData);
            }
        }
        return resultList;
    }

    //搜索查找群聊
    private ArrayList<ItemForwardData> queryGroup(String key) {
        // Groups whose names match the key become group items, in query order; returns null when
        // nothing matches.
        List<GroupModel> groupList = GroupSql.queryGroupNameLike(userJid, key);
        ArrayList<ItemForwardData> resultList = null;
        if (groupList != null && !groupList.isEmpty()) {
            resultList = new ArrayList<>();
            int groupSize = groupList.size();
            for (int i = 0; i < groupSize; i++) {
                resultList.add(getGroupData(groupList.get(i)));
            }
        }
        return resultList;
    }

    /**
     * The parameter shadows the `userJid` field. With no user record, the JID serves as both name
     * and id, with no avatar or background.
     */
    private ItemForwardContentData getSingleData(String userJid, byte type) {
        UserModel userModel = UserSql.queryUser(userJid);
        if (userModel == null) {
            return new ItemForwardContentData(type, userJid, userJid, null, null, null);
        } else {
            return getSingleData(userModel, type);
        }
    }

    private ItemForwardContentData getSingleData(@NonNull UserModel userModel, byte type) {
        // Here `userJid` is the field, the owning account, used to look up the name this owner
        // gave the friend.
        String name = FriendSql.queryMenoName(userJid, userModel);
        return new ItemForwardContentData(type, name,
                userModel.getJid(), null, userModel.getHead(), userModel.getBackground());
    }

    private ItemForwardContentData getGroupData(@NonNull String groupJid) {
        GroupModel groupModel = GroupSql.queryGroup(groupJid);
        if (groupModel == null) {
            // Groups with no record fall back to the JID as both name and id, still typed 1.
            return new ItemForwardContentData((byte) 1, groupJid, groupJid, null, null, null);
        } else {
            return getGroupData(groupModel);
        }
    }

    private ItemForwardContentData getGroupData(@NonNull GroupModel groupModel) {
        // Group items carry the group avatar but never a background.
        return new ItemForwardContentData((byte) 1, groupModel.getGroupName(), groupModel.getGroupJid(), null, groupModel.getGroupHead(), null);
    }
}
