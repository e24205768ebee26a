package com.galvatra.mliao.bean;

import java.io.Serializable;

/**
 * A group announcement as the notice service sends and takes it. top is "1" for a pinned one;
 * inserted_time is an epoch time string.
 */
public class GroupBulletinBean implements Serializable {
    public String id;
    public String group_id;
    public String title;
    public String content;
    public String author;
    public String nickname;
    public String top;
    public String inserted_time;
}
