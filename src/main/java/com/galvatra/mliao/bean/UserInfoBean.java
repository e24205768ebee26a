/*
 * Carries one user's profile under the server's field names. The UserModel constructor maps a
 * stored user onto those names, and the getters and setters give plain access in both directions.
 * Several fields are renamed on the way, so a change on either side needs the mapping kept in
 * step. The empty constructor leaves every field null.
 */
package com.galvatra.mliao.bean;

import com.galvatra.mliao.model.UserModel;

/**
 * User information as exchanged with the server (vCard query and set_information).
 */
public class UserInfoBean {
    private String jid;
    private String user_id;
    private String number;
    private String phone;
    private String nickname;
    private String sex;
    private String age;
    private String city;
    private String signature;
    /**
     * Copied as a string from the model's no-search setting; this class gives its values no
     * meaning.
     */
    private String no_search;
    private String head_icon_small;
    private String head_icon_normal;
    /**
     * The model constructor never fills this field, so it stays null unless a setter or a reply
     * sets it.
     */
    private String head_background_color;
    private String audio_introduce;

    public UserInfoBean() {
    }

    /**
     * Copies the fields the server takes from a stored user (background color is not sent).
     */
    public UserInfoBean(UserModel model) {
        // Each line maps one model getter to its server name. model must be non-null, or the first
        // access throws NullPointerException.
        this.jid = model.getJid();
        this.user_id = model.getUser_id();
        // number comes from the model id, not from user_id, which is filled separately on the line
        // above.
        this.number = model.getId();
        // The names differ here: tel becomes phone, and further down motto becomes signature and
        // voice becomes audio_introduce.
        this.phone = model.getTel();
        this.nickname = model.getNickName();
        this.sex = model.getSex();
        this.age = model.getAge();
        this.city = model.getCity();
        this.signature = model.getMotto();
        this.no_search = model.getNoSearch();
        // head_icon_small takes getHead and head_icon_normal takes getHeadOriginal; they come from
        // different model fields and must not be swapped.
        this.head_icon_small = model.getHead();
        this.head_icon_normal = model.getHeadOriginal();
        this.audio_introduce = model.getVoice();
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getNo_search() {
        return no_search;
    }

    public void setNo_search(String no_search) {
        this.no_search = no_search;
    }

    public String getHead_icon_small() {
        return head_icon_small;
    }

    public void setHead_icon_small(String head_icon_small) {
        this.head_icon_small = head_icon_small;
    }

    public String getHead_icon_normal() {
        return head_icon_normal;
    }

    public void setHead_icon_normal(String head_icon_normal) {
        this.head_icon_normal = head_icon_normal;
    }

    public String getHead_background_color() {
        return head_background_color;
    }

    public void setHead_background_color(String head_background_color) {
        this.head_background_color = head_background_color;
    }

    public String getAudio_introduce() {
        return audio_introduce;
    }

    public void setAudio_introduce(String audio_introduce) {
        this.audio_introduce = audio_introduce;
    }
}
