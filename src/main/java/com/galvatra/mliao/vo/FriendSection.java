/*
 * Section entry for a sectioned list adapter, built either as a header carrying a title string or
 * as a wrapper around one FriendItem.
 */
package com.galvatra.mliao.vo;

import com.chad.library.adapter.base.entity.SectionEntity;

public class FriendSection extends SectionEntity<FriendItem> {

    public FriendSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public FriendSection(FriendItem friendItem) {
        super(friendItem);
    }

    @Override
    public boolean equals(Object obj) {
        SectionEntity section = (SectionEntity) obj;
        // Equality rests only on header text: both headers must be non-null and equal, and any
        // wrapped item is ignored.
        return section.header != null && header != null && header.equals(section.header);
    }
}
