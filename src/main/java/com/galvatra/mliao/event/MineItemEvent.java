package com.galvatra.mliao.event;

/**
 * A "complete your profile" prompt was handled. setType: 1 nickname, 2 profile, 3 password,
 * 4 user ID.
 */
public class MineItemEvent {
    public final int setType;

    public MineItemEvent(int setType) {
        this.setType = setType;
    }
}
