package com.galvatra.mliao.view;

/**
 * Album from which a chat or lock screen background is picked.
 */
public interface BackgroundAlbumView {
    void refreshAlbum();
}
