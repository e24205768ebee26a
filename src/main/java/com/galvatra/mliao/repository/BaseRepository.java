package com.galvatra.mliao.repository;

/**
 * Base of the repositories a view model owns. cancelRequest stops the requests still running;
 * onCleared is called when the owner goes away and cancels them too.
 */
public class BaseRepository {

    /**
     * Subclasses that keep a running call cancel it here.
     */
    public void cancelRequest() {
    }

    public void onCleared() {
        cancelRequest();
    }
}
