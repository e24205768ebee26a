/*
 * Turns each change of the base class's status stream into a fresh fetch of marked items from
 * ChatRepository.
 */
package com.galvatra.mliao.ui.chat.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.Nullable;

import com.galvatra.mliao.base.BaseViewModel;
import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.repository.ChatRepository;
import com.galvatra.mliao.vo.Resource;

import java.util.List;

import javax.inject.Inject;

public class MarkActivityViewModel extends BaseViewModel<String, List<CollectBean>, ChatRepository> {
    @Inject
    public MarkActivityViewModel(ChatRepository repository) {
        super(repository);
    }


    /**
     * switchMap drops the previous fetch on each status emission; the emitted value is ignored and
     * the fetch uses whatever params holds at that moment, so params must be set before status
     * changes.
     */
    @Nullable
    @Override
    public LiveData<Resource<List<CollectBean>>> initResult(ChatRepository repository) {
        return Transformations.switchMap(status, input -> repository.fetchMark(params));
    }

}
