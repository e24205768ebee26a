/*
 * Package-private callbacks for going back to the desktop, and for showing and hiding.
 */
package com.galvatra.mliao.agora.floatWindow;

interface LifecycleListener {

    void onBackToDesktop();

    void onShow();

    void onHide();
}
