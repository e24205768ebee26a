package com.galvatra.mliao.ui.reserve;

import java.util.List;

/**
 * Posted by {@link ReserveFriendsActivity} with the recipients picked for a reserved message.
 */
public class ReserveEvent {
    public final List<ReserveSelBean> selects;

    public ReserveEvent(List<ReserveSelBean> selects) {
        this.selects = selects;
    }
}
