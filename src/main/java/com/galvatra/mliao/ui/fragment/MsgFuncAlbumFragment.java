/*
 * The album LiveData of AlbumItemVm fills mAlbums, which RecentAlbumAdapter shows in a horizontal
 * list and checks against mSelected. Taps go through toggle, which applies the pick rules and
 * renumbers the picks. Every change ends in notifyDataSetChanged and refreshSend so the checks and
 * the send label stay in step. Sending copies the picks, clears them and hands them to
 * ChatActivity as one video or a photo list. Results from the player and the gallery picker reach
 * the same two ChatActivity methods.
 */
package com.galvatra.mliao.ui.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.base.BaseFragment;
import com.galvatra.mliao.task.TakeChatAlbumTask;
import com.galvatra.mliao.ui.activity.ChatActivity;
import com.galvatra.mliao.ui.activity.GalvatraPhotoPickerActivity;
import com.galvatra.mliao.ui.activity.PlayLocalVideoActivity;
import com.galvatra.mliao.ui.adapter.RecentAlbumAdapter;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.vm.AlbumItemVm;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

/**
 * The chat's album panel: the device's newest photos and videos in a row. Up to 9 photos, or one
 * video, are picked (photos and videos are not mixed) and sent into the chat; a video can be
 * watched first and sent from there; "album" picks photos from the whole gallery. Hosted by
 * ChatActivity.
 */
@LayoutId(R.layout.fragment_msg_func_album)
public class MsgFuncAlbumFragment extends BaseFragment {
    /**
     * The same cap holds for inline picks and for the gallery picker.
     */
    private static final int MAX_PHOTOS = 9;
    /**
     * These request codes tell the player result apart from the gallery result in
     * onActivityResult.
     */
    private static final int REQ_PLAY_VIDEO = 1010;
    private static final int REQ_ALBUM = 1011;

    /**
     * mAlbums is handed to the adapter, and mSelected is its check list. Both are changed in place
     * so that the adapter keeps seeing the current contents.
     */
    private final List<LocalMedia> mAlbums = new ArrayList<>();
    private final List<LocalMedia> mSelected = new ArrayList<>();
    private RecentAlbumAdapter mAdapter;
    private TextView mSend;

    @Override
    protected void init(Bundle savedInstanceState, View parent) {
        super.init(savedInstanceState, parent);
        RecyclerView list = parent.findViewById(R.id.msg_func_album_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new RecentAlbumAdapter(getActivity(), mAlbums);
        mAdapter.setCheckList(mSelected);
        list.setAdapter(mAdapter);
        // A stale position is ignored. A tap on the image of a video opens the player; a tap on
        // any other child, or on a photo's image, toggles the pick.
        mAdapter.setChildClickListener((itemView, childView, position) -> {
            if (position < 0 || position >= mAlbums.size()) {
                return;
            }
            LocalMedia media = mAlbums.get(position);
            if (childView.getId() == R.id.imageView && media.getMimeType() == TakeChatAlbumTask.TYPE_VIDEO) {
                startActivityForResult(PlayLocalVideoActivity.getStartIntent(getActivity(), media), REQ_PLAY_VIDEO);
            } else {
                toggle(media);
            }
        });
        mSend = parent.findViewById(R.id.msg_func_album_send);
        setViewClickListener(R.id.msg_func_album_send);
        setViewClickListener(R.id.msg_func_album_all);
        refreshSend();
        loadAlbum();
    }

    private void loadAlbum() {
        // Each result replaces the list. retainAll then drops picks that are no longer in it (by
        // LocalMedia equality), so the send count only covers shown items.
        ViewModelProviders.of(this).get(AlbumItemVm.class).getAlbum().observe(this, result -> {
            mAlbums.clear();
            if (result != null) {
                mAlbums.addAll(result);
            }
            mSelected.retainAll(mAlbums);
            mAdapter.notifyDataSetChanged();
            refreshSend();
        });
    }

    /**
     * Picks or drops one item; the picked ones are numbered in the order they were picked.
     */
    private void toggle(LocalMedia media) {
        // A picked item is always dropped first. Otherwise, with a video picked any tap is
        // refused; with photos picked a video is refused; a 10th photo is refused.
        int index = mSelected.indexOf(media);
        if (index >= 0) {
            mSelected.remove(index);
        } else if (!mSelected.isEmpty() && mSelected.get(0).getMimeType() == TakeChatAlbumTask.TYPE_VIDEO) {
            ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_send_video));
        } else if (!mSelected.isEmpty() && mSelected.get(0).getMimeType() != media.getMimeType()) {
            ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_choose_video_picture));
        } else if (mSelected.size() >= MAX_PHOTOS) {
            ToastUtils.toast(LanguageUtils.getString(R.string.chatActivity_vm_toast_must));
        } else {
            mSelected.add(media);
        }
        // Picks are renumbered from 1 after every change: with A, B, C picked, dropping B makes C
        // number 2.
        for (int i = 0; i < mSelected.size(); i++) {
            mSelected.get(i).setNum(i + 1);
        }
        mAdapter.notifyDataSetChanged();
        refreshSend();
    }

    private void refreshSend() {
        int count = mSelected.size();
        mSend.setEnabled(count > 0);
        // With 3 picks the label reads the send string followed by "(3)"; with none it is plain
        // and the button is disabled.
        mSend.setText(count > 0 ? getString(R.string.send) + "(" + count + ")" : getString(R.string.send));
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.msg_func_album_send:
                send();
                break;
            case R.id.msg_func_album_all:
                // The gallery picker opens with the same 9-photo cap, and its result comes back
                // under REQ_ALBUM.
                Intent intent = new BGAPhotoPickerActivity.IntentBuilder(getActivity(), GalvatraPhotoPickerActivity.class)
                        .maxChooseCount(MAX_PHOTOS)
                        .pauseOnScroll(false)
                        .build();
                startActivityForResult(intent, REQ_ALBUM);
                break;
            default:
                break;
        }
    }

    private void send() {
        // Nothing happens without picks or when the host is not a ChatActivity.
        if (mSelected.isEmpty() || !(getActivity() instanceof ChatActivity)) {
            return;
        }
        ChatActivity activity = (ChatActivity) getActivity();
        // The picks are copied first because clearSelection empties mSelected, and the copy is
        // what gets sent.
        List<LocalMedia> selected = new ArrayList<>(mSelected);
        clearSelection();
        // All picks share one type, so the first decides: a video pick is a single item, and
        // anything else is a photo list.
        if (selected.get(0).getMimeType() == TakeChatAlbumTask.TYPE_VIDEO) {
            activity.sendLocalVideo(selected.get(0));
        } else {
            activity.sendAlbum(selected);
        }
    }

    private void clearSelection() {
        mSelected.clear();
        mAdapter.notifyDataSetChanged();
        refreshSend();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, a missing intent, or another host sends nothing.
        if (resultCode != Activity.RESULT_OK || data == null || !(getActivity() instanceof ChatActivity)) {
            return;
        }
        ChatActivity activity = (ChatActivity) getActivity();
        if (requestCode == REQ_PLAY_VIDEO) {
            // The player hands the video back under "localMedia". Any inline picks are cleared
            // before it is sent.
            LocalMedia media = data.getParcelableExtra("localMedia");
            if (media != null) {
                clearSelection();
                activity.sendLocalVideo(media);
            }
        } else if (requestCode == REQ_ALBUM) {
            ArrayList<String> photos = GalvatraPhotoPickerActivity.getSelectedPhotos(data);
            if (photos != null && !photos.isEmpty()) {
                // The gallery returns only paths, so each one is wrapped in a new LocalMedia
                // marked as a picture.
                List<LocalMedia> list = new ArrayList<>(photos.size());
                for (String path : photos) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(path);
                    media.setMimeType(TakeChatAlbumTask.TYPE_PICTURE);
                    list.add(media);
                }
                clearSelection();
                activity.sendAlbum(list);
            }
        }
    }
}
