package com.galvatra.mliao.view;

/**
 * Screen listing local files to send.
 */
public interface FileListView extends BaseView {
}
