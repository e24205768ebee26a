package com.galvatra.mliao.ui.reserve;

/**
 * One quick-reply template, kept as a Gson list by {@link ReserveUtil} and offered in the chat
 * list's swipe menu and in the chat's "more" panel.
 */
public class ReserveBean {
    public String reserveDesc;

    public ReserveBean(String reserveDesc) {
        this.reserveDesc = reserveDesc;
    }
}
