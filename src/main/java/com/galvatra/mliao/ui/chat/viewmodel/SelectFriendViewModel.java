/*
 * Builds the sectioned friend list for picking a friend from two inputs merged in one
 * MediatorLiveData. Setting a jid reloads that user's friends from FriendSql, sorts them, adds a
 * header before the first friend of each letter and puts special friends under a title header at
 * the top. Setting a query replaces the list with flat search results for the last jid set. Both
 * paths refill one shared friendSections list and post it, or post null when it is empty.
 */
package com.galvatra.mliao.ui.chat.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galvatra.bxlib.utils.PinYinUtils;
import com.galvatra.mliao.base.BaseViewModel;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.repository.ChatRepository;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.vo.FriendItem;
import com.galvatra.mliao.vo.FriendSection;
import com.galvatra.mliao.vo.Resource;
import com.galvatra.mliao.vo.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SelectFriendViewModel extends BaseViewModel<Status, List<FriendSection>, ChatRepository> {
    /**
     * A single list is reused for every result: it is cleared and refilled on each rebuild, and
     * the same instance is posted each time.
     */
    private ArrayList<FriendSection> friendSections = new ArrayList<>();
    /**
     * Maps a letter to the position of its first friend in the sorted friend items, not in
     * friendSections; it stays null until a jid load finds friends.
     */
    private HashMap<String, Integer> letterIndex;
    List<FriendItem> specialFriends;
    /**
     * Holds the last jid received, which search queries use, so setJid must come before setQuery.
     */
    String userJid;
    private final MutableLiveData<String> jid = new MutableLiveData<>();
    private final MediatorLiveData<List<FriendSection>> friends = new MediatorLiveData<>();
    private final MutableLiveData<String> query = new MutableLiveData<>();

    @Inject
    public SelectFriendViewModel(ChatRepository repository) {
        super(repository);
        // Rebuilds from scratch on a jid change; postValue delivers the result on the main thread
        // later.
        friends.addSource(jid, jid -> {
            userJid = jid;
            initFriendSection(jid);
            if (!friendSections.isEmpty()) {
                friends.postValue(friendSections);
            } else {
                friends.postValue(null);
            }
        });

        // Search results replace the whole list, dropping letter headers and special friends until
        // the next jid change.
        friends.addSource(query, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String query) {
                queryFriendsBySearch(query);
                if (!friendSections.isEmpty()) {
                    friends.postValue(friendSections);
                } else {
                    friends.postValue(null);
                }
            }
        });
    }

    private void queryFriendsBySearch(String query){
        friendSections.clear();
        List<FriendModel> friendList;
        int size;
        friendList = FriendSql.queryFriendsBySearch(userJid, query);
        size = friendList == null ? 0 : friendList.size();
        if (size == 0) {
            return;
        }
        List<FriendItem> friendItems = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            FriendModel friend = friendList.get(i);
            // Friends without a user record are skipped, so getFriendItem never returns null here.
            if (friend.getFriend() != null) {
                friendItems.add(getFriendItem(friend));
            }
        }
        // Results keep the order FriendSql returns them in; no sorting or headers are added.
        if (!friendItems.isEmpty()) {
            for (int i = 0; i < friendItems.size(); i++) {
                FriendSection friendSection = new FriendSection(friendItems.get(i));
                friendSections.add(friendSection);
            }
        }
    }


    private void initFriendSection(String jid) {
        friendSections.clear();
        loadFriends(jid);
        loadSpecialFriends(jid);
    }

    public HashMap<String, Integer> getLetterIndex() {
        return letterIndex;
    }

    private void loadFriends(String jid) {
        List<FriendModel> friendList;
        int size;
        friendList = FriendSql.queryEx(jid);
        size = friendList == null ? 0 : friendList.size();
        if (size == 0) {
            return;
        }
        List<FriendItem> friendItems = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            FriendModel friend = friendList.get(i);
            if (friend.getFriend() != null) {
                friendItems.add(getFriendItem(friend));
            }
        }
        if (!friendItems.isEmpty()) {
            // Sorting by FriendItem's natural order comes first, so initLetterIndex marks the
            // first item of each run of equal letters.
            Collections.sort(friendItems);
            initLetterIndex(friendItems);
            for (int i = 0; i < friendItems.size(); i++) {
                // Example: letters A, A, B give header A, item, item, header B, item.
                if (friendItems.get(i).isShowLetter()) {
                    FriendSection friendSection = new FriendSection(true, friendItems.get(i).getLetter());
                    friendSections.add(friendSection);
                }
                FriendSection friendSection = new FriendSection(friendItems.get(i));
                friendSections.add(friendSection);
            }
        }
    }

    private void loadSpecialFriends(String jid) {
        List<FriendModel> specialFriendList;
        int size;
        // Reset on every load, so it is empty after loading a jid that has no special friends.
        specialFriends = new ArrayList<>();
        specialFriendList = FriendSql.querySpecial(jid);
        size = specialFriendList == null ? 0 : specialFriendList.size();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            FriendModel friend = specialFriendList.get(i);
            if (friend.getFriend() != null) {
                specialFriends.add(getFriendItem(friend));
            }
        }
        if (!specialFriends.isEmpty()) {
            for (int i = 0; i < specialFriends.size(); i++) {
                // Each insert goes to position 0, which reverses the order: specials X then Y end
                // up as title, Y, X, ahead of the alphabetical friends.
                friendSections.add(0, new FriendSection(specialFriends.get(i)));
            }
            FriendSection friendSection = new FriendSection(true,
                    LanguageUtils.getString(com.galvatra.mliao.R.string.selectFriendActivity_vm_title));
            friendSections.add(0, friendSection);
        }
    }

    /**
     * Walks the sorted items in order, recording the first index of each letter and flagging only
     * that item to show its letter; for A, A, B the map becomes A to 0 and B to 2, and the flags
     * become true, false, true.
     */
    private void initLetterIndex(List<FriendItem> friendItems) {
        letterIndex = new HashMap<>();
        int count = friendItems.size();
        for (int i = 0; i < count; i++) {
            String letter = friendItems.get(i).getLetter();
            if (letterIndex.containsKey(letter)) {
                if (letterIndex.get(letter) < i) {
                    friendItems.get(i).setShowLetter(false);
                } else {
                    letterIndex.put(letter, i);
                    friendItems.get(i).setShowLetter(true);
                }
            } else {
                letterIndex.put(letter, i);
                friendItems.get(i).setShowLetter(true);
            }
        }
    }

    private FriendItem getFriendItem(FriendModel friend) {
        UserModel user = friend.getFriend();
        if (user != null) {
            FriendItem friendItem = new FriendItem();
            friendItem.setUserJid(friend.getUserJid());
            friendItem.setJid(friend.getFriendJid());
            friendItem.setHead(friend.getFriend().getHead());
            // A non-empty memo name wins over the user's nickname; the pinyin and the index letter
            // are derived from whichever name is chosen.
            friendItem.setName(TextUtils.isEmpty(friend.getMemoName()) ? user.getNickName() : friend.getMemoName());
            friendItem.setPinYin(PinYinUtils.getPingYin(friendItem.getName()));
            friendItem.setLetter(PinYinUtils.getFirstLetter(PinYinUtils.getFirstLetter(friendItem.getPinYin())));
            friendItem.setBackground(friend.getFriend().getBackground());
            return friendItem;
        }
        return null;
    }


    /**
     * Both setters use setValue, so they must be called on the main thread.
     */
    public void setJid(String jid) {
        this.jid.setValue(jid);
    }

    public void setQuery(String query) {
        this.query.setValue(query);
    }


    /**
     * Emits null instead of an empty list when nothing was found.
     */
    public LiveData<List<FriendSection>> getFriends() {
        return friends;
    }

    /**
     * Returns null; results reach the UI only through getFriends.
     */
    @Nullable
    @Override
    public LiveData<Resource<List<FriendSection>>> initResult(ChatRepository repository) {
        return null;
    }
}
