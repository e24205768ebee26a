package com.galvatra.mliao.global;

/**
 * Callbacks of the lock screen's sliding cover (PullDoorView).
 */
public interface IUnLockListener {

    /**
     * The cover has slid away and the unlock panel below it shows.
     */
    void onUnlockFinish();

    /**
     * The user let go past the unlock distance; the cover now slides away.
     */
    void trueUnlock();
}
