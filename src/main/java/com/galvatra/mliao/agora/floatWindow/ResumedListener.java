/*
 * Package-private single-method callback fired when something has resumed.
 */
package com.galvatra.mliao.agora.floatWindow;

interface ResumedListener {

    void onResumed();
}
