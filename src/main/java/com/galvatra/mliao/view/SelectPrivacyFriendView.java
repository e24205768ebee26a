/*
 * Callbacks to refresh the friend picker and hand chosen members back to privacy space.
 */
package com.galvatra.mliao.view;

import com.galvatra.mliao.vm.ItemChoiceMemberExVm;
import java.util.List;

/**
 * Screen choosing privacy friends.
 */
public interface SelectPrivacyFriendView {
    void refreshSelectList();

    void backToPrivacySpace(List<ItemChoiceMemberExVm> data);
}
