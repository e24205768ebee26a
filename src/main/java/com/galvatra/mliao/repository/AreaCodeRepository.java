package com.galvatra.mliao.repository;

import android.arch.lifecycle.MutableLiveData;
import android.os.AsyncTask;

import com.galvatra.mliao.R;
import com.galvatra.mliao.data.AreaCodeData;
import com.galvatra.mliao.data.LoadingData;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LoadingDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The country / area codes for the phone-number screens. They are read from the string array
 * R.array.area_code, one "area|code" entry each (e.g. "China|+86"), sorted by the pinyin of the
 * area name, and the first entry of each letter is marked to show the letter.
 */
public class AreaCodeRepository {
    private static final String SEPARATOR = "|";

    /**
     * Posts loading (state 1), then the sorted list (state 0); an unreadable list finishes empty.
     */
    public MutableLiveData<LoadingData<List<AreaCodeData>>> getAreaCodeList() {
        final MutableLiveData<LoadingData<List<AreaCodeData>>> result = new MutableLiveData<>();
        result.setValue(LoadingDataUtils.getLoading());
        AsyncTask.execute(() -> {
            List<AreaCodeData> list = new ArrayList<>();
            String[] entries = BaseApp.getInstance().getResources().getStringArray(R.array.area_code);
            for (String entry : entries) {
                int index = entry.lastIndexOf(SEPARATOR);
                if (index <= 0 || index == entry.length() - 1) {
                    continue;
                }
                list.add(new AreaCodeData(entry.substring(0, index).trim(), entry.substring(index + 1).trim()));
            }
            Collections.sort(list);
            String letter = null;
            for (AreaCodeData data : list) {
                data.setShowLetter(letter == null || !letter.equals(data.letter));
                letter = data.letter;
            }
            result.postValue(LoadingDataUtils.getFinish(list));
        });
        return result;
    }
}
