package com.galvatra.mliao.view;

/**
 * Album from which moment images are picked.
 */
public interface MomentAlbumView {
    void refreshAlbum();

    void toast(String text);
}
