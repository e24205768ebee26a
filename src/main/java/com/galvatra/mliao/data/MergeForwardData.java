/*
 * Merged-forward record: the title, start and end time text are fixed at construction, and the
 * list of entries can be replaced. It isn't observable, so views don't hear of changes.
 */
package com.galvatra.mliao.data;

import java.util.List;

public class MergeForwardData {
    public final String title;
    public final String startTime;
    public final String endTime;
    private List<ItemMergeForwardData> list;

    public MergeForwardData(String title, String startTime, String endTime,
            List<ItemMergeForwardData> list) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        // The caller's list is stored as given, not copied.
        this.list = list;
    }

    public List<ItemMergeForwardData> getList() {
        return list;
    }

    public void setList(List<ItemMergeForwardData> list) {
        this.list = list;
    }
}
