package com.galvatra.mliao.view;

/**
 * Screen that records voice messages.
 */
public interface AudioView {
    void hideAudioView();

    /**
     * Shows a short hint about the recording (too short, failed).
     */
    void toastHint(String hint);
}
