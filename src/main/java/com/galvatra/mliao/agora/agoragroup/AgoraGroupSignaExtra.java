/*
 * Holds signalling payload fields and turns itself into JSON with Gson.
 */
package com.galvatra.mliao.agora.agoragroup;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * @Description 发送信令的附加数据
 */
public class AgoraGroupSignaExtra {

    public String gid;

    public String uid;

    public String open_camera;

    public ArrayList<String> members;

    /**
     * Gson skips null fields by default, so each request carries only the fields its caller set.
     */
    public String toJson(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
