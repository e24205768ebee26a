package com.galvatra.mliao.agora.agoragroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatra.mliao.R;

/**
 * One tile of the group call grid (layout agora_group_item): a container for the member's video
 * surface, and over it a placeholder with avatar, name and status text.
 */
public class VideoUserStatusHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the video SurfaceView.
     */
    public ViewGroup agora_group_container;
    /**
     * The placeholder shown when there is no video.
     */
    public View agora_group_layout;
    public ImageView agora_group_head;
    public TextView agora_group_name;
    public TextView agora_group_info;

    public VideoUserStatusHolder(View itemView) {
        super(itemView);
        agora_group_container = (ViewGroup) itemView.findViewById(R.id.agora_group_container);
        agora_group_layout = itemView.findViewById(R.id.agora_group_layout);
        agora_group_head = (ImageView) itemView.findViewById(R.id.agora_group_head);
        agora_group_name = (TextView) itemView.findViewById(R.id.agora_group_name);
        agora_group_info = (TextView) itemView.findViewById(R.id.agora_group_info);
    }
}
