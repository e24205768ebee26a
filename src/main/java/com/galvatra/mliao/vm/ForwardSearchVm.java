/*
 * Puts the search for forward targets and the sending of forwarded content behind one ViewModel.
 * The search repository is built for the user jid and also converts chosen targets into send
 * items, while the send repository is picked once in the constructor from the forward type and
 * supplies the preview text, preview image and the send call.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.galvatra.mliao.bean.ForwardObjBean;
import com.galvatra.mliao.data.ForwardData;
import com.galvatra.mliao.data.ItemForwardContentData;
import com.galvatra.mliao.data.ItemForwardData;
import com.galvatra.mliao.repository.ForwardMergeSendRep;
import com.galvatra.mliao.repository.ForwardSearchRep;
import com.galvatra.mliao.repository.ForwardSendRep;
import com.galvatra.mliao.repository.ForwardSingleSendRep;

import java.util.ArrayList;
import java.util.List;

public class ForwardSearchVm extends ViewModel {
    public static final byte FORWARD_ONE_BY_ONE = 0;
    public static final byte FORWARD_MERGE = 1;

    private ForwardSendRep mSendRep;
    private ForwardSearchRep mSearchRep;
    private ForwardData mData = new ForwardData();

    public ForwardSearchVm(String userJid, byte type, List<Long> data) {
        mSearchRep = new ForwardSearchRep(userJid);

        // FORWARD_MERGE selects the merged sender; FORWARD_ONE_BY_ONE and any other byte fall
        // through to the one-by-one sender.
        switch (type) {
            case FORWARD_MERGE:
                mSendRep = new ForwardMergeSendRep(data, userJid);
                break;
            case FORWARD_ONE_BY_ONE:
            default:
                mSendRep = new ForwardSingleSendRep(data, userJid);
        }
    }

    public LiveData<ArrayList<ItemForwardData>> search(String key) {
        return mSearchRep.search(key);
    }


    public ForwardData getForwardData() {
        return mData;
    }

    public String getForwardContent() {
        return mSendRep.getForwardContent();
    }

    public String getForwardImgUrl() {
        return mSendRep.getForwardImgUrl();
    }

    /**
     * The LiveData result comes straight from the send repository chosen in the constructor.
     */
    public LiveData<Boolean> forwardSend(@NonNull List<ItemForwardContentData> datas) {
        return mSendRep.forwardSend(datas);
    }

    public List<ItemForwardContentData> convert(List<ForwardObjBean> beans) {
        return mSearchRep.convert(beans);
    }

}
