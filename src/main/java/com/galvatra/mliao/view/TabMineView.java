/*
 * Callback for moving from the Me tab to the voice introduction.
 */
package com.galvatra.mliao.view;

/**
 * Me tab.
 */
public interface TabMineView {
    void toVoiceIntroduction();
}
