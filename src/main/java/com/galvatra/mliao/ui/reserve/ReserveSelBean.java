package com.galvatra.mliao.ui.reserve;

import com.galvatra.mliao.vm.ItemChoiceMemberVm;
import com.galvatra.mliao.vm.ItemGroupVm;

/**
 * One recipient of a reserved message: a friend (type 0, memberVm set) or a group (type 1,
 * groupVm set).
 */
public class ReserveSelBean {
    public int type;
    public ItemChoiceMemberVm memberVm;
    public ItemGroupVm groupVm;
}
