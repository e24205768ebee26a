/*
 * Holds the area-code list for a country picker as LiveData fetched from AreaCodeRepository, and
 * answers position and letter lookups against whatever value that LiveData currently holds.
 * getAreaCodeList must run before the two lookup methods, because they read mAreaCode directly.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.galvatra.mliao.data.AreaCodeData;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.repository.AreaCodeRepository;

import java.util.List;

public class CountryVm extends ViewModel {

    private MutableLiveData<LoadingData<List<AreaCodeData>>> mAreaCode;
    private AreaCodeRepository mRepository = new AreaCodeRepository();

    /**
     * Created lazily so every caller observes the same LiveData; the repository is asked again
     * only while mAreaCode is still null.
     */
    public MutableLiveData<LoadingData<List<AreaCodeData>>> getAreaCodeList() {
        if (mAreaCode == null) {
            mAreaCode = mRepository.getAreaCodeList();
        }
        return mAreaCode;
    }

    public AreaCodeData getAreaCodeData(int position) {
        AreaCodeData data = null;
        LoadingData<List<AreaCodeData>> loadingData = mAreaCode.getValue();
        if (loadingData != null) {
            List<AreaCodeData> areaCode = loadingData.getData();
            if (areaCode != null) {
                // Returns null when the position is past the end, e.g. position 5 in a list of 5
                // items.
                if (position <= (areaCode.size() - 1)) {
                    data = areaCode.get(position);
                }
            }
        }
        return data;
    }

    /**
     * 搜索字母在列表中的index
     */
    public int getIndex(String letter) {
        if (TextUtils.isEmpty(letter)) {
            return -1;
        }
        LoadingData<List<AreaCodeData>> loadingData = mAreaCode.getValue();
        if (loadingData != null) {
            List<AreaCodeData> areaCode = loadingData.getData();
            if (areaCode == null) {
                return -1;
            }
            int size = areaCode.size();
            // Linear scan returning the first item whose letter matches, so with items A, A, B a
            // search for B gives 2; -1 when nothing matches or no data is loaded.
            for (int i = 0; i < size; i++) {
                if (letter.equals(areaCode.get(i).letter)) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }
}
