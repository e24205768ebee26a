package com.galvatra.mliao.view;

import android.content.Intent;

/**
 * Screen choosing a group.
 */
public interface ChoiceGroupView {
    /**
     * Returns the chosen group to the caller.
     */
    void returnChoiceResult(Intent i);
}
