/*
 * Callbacks to refresh the group picker and hand chosen groups back to privacy space.
 */
package com.galvatra.mliao.view;

import com.galvatra.mliao.vm.ItemChoiceGroupVm;
import java.util.List;

/**
 * Screen choosing privacy groups.
 */
public interface SelectPrivacyGroupView {
    void refreshSelectList();

    void backToPrivacySpace(List<ItemChoiceGroupVm> data);
}
