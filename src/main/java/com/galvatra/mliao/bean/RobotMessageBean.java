/*
 * Plain holder that splits a robot message into the sender part (name and photo) and the card part
 * (title, text, image). All five fields start null, and the setters store values unchanged.
 */
package com.galvatra.mliao.bean;

/**
 * Data of a robot message: robot name and photo, and the card's title, text and image.
 */
public class RobotMessageBean {
    private String robot_name;
    /**
     * Photo and image are plain strings, so any reference format passes; nothing here loads or
     * checks them.
     */
    private String robot_photo;
    private String title;
    private String text;
    private String image;

    public String getRobot_name() {
        return robot_name;
    }

    public void setRobot_name(String robot_name) {
        this.robot_name = robot_name;
    }

    public String getRobot_photo() {
        return robot_photo;
    }

    public void setRobot_photo(String robot_photo) {
        this.robot_photo = robot_photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
