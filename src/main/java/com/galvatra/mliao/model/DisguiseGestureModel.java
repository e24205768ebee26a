/*
 * Data holder for one disguiseGesture row, mapped by DisguiseGestureModelDao. id is null until the
 * DAO inserts the row and writes back the row id; jid and gesture may both be null, since their
 * columns allow it.
 */
package com.galvatra.mliao.model;

/**
 * Disguise gesture of one jid. Like CamousflagePswModel, only cleared on account destruction.
 */
public class DisguiseGestureModel extends BaseModel {

    private Long id;
    private String jid;
    private String gesture;

    public DisguiseGestureModel() {
    }

    public DisguiseGestureModel(Long id, String jid, String gesture) {
        this.id = id;
        this.jid = jid;
        this.gesture = gesture;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getGesture() {
        return gesture;
    }

    public void setGesture(String gesture) {
        this.gesture = gesture;
    }
}
