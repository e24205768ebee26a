package com.galvatra.mliao.view;

import com.galvatra.mliao.bean.ForwardObjBean;
import java.util.List;

/**
 * Screen choosing the targets of a forward.
 */
public interface ForwardListView {
    void notifyResult();

    void notifySearch();

    void notifyGroupSearch();

    void showForwardDialog(List<ForwardObjBean> beans);
}
