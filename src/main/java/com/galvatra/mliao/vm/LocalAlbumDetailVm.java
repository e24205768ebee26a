/*
 * Holds its own copy of a list of album entries and returns the ones marked as checked, in their
 * original order.
 */
package com.galvatra.mliao.vm;

import com.galvatra.mliao.bean.AlbumBean;

import java.util.ArrayList;

public class LocalAlbumDetailVm extends BaseVm {

    public final ArrayList<AlbumBean> albums = new ArrayList<>();

    /**
     * A null argument leaves the list empty. Otherwise the entries are added to this object's own
     * list, so later adds or removes on the caller's list do not change it.
     */
    public LocalAlbumDetailVm(ArrayList<AlbumBean> albums) {
        if (albums != null) {
            this.albums.addAll(albums);
        }
    }

    public ArrayList<AlbumBean> getCheckAlbums() {
        ArrayList<AlbumBean> checks = new ArrayList<>();
        for (int i = 0, size = albums.size(); i < size; i++) {
            if (albums.get(i).isCheck()) {
                checks.add(albums.get(i));
            }
        }

        return checks;
    }
}
