/*
 * Callbacks reporting whether submitting feedback succeeded, with a tip on failure.
 */
package com.galvatra.mliao.view;

/**
 * Feedback screen.
 */
public interface UpOpinionView {
    void submitSuccess();

    void submitFail(String tips);
}
