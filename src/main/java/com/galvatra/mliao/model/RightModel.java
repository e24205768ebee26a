/*
 * Holds one right entry for a user: a jid, a right identifier, its value and an optional database
 * id. Two entries are equal when their jid and rightId match, whatever their values or ids, so a
 * hash set of them keeps at most one entry per user and right.
 */
package com.galvatra.mliao.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RightModel extends BaseModel implements Serializable {

    private static final long serialVersionUID = 50044L;

    public final static int TYPE_PRIVACY_SPACE = 1;
    public final static int TYPE_AUTO_LOCK = 2;
    public final static int TYPE_INVASION_PROTECTION = 3;
    public final static int TYPE_ACCOUNT_DESTROY = 4;
    public final static int TYPE_AFTER_READ_BURN = 5;
    public final static int TYPE_CLEAR_CHAT_RECORDS = 6;
    public final static int TYPE_AF_SCEENSHOT = 7;
    public final static int TYPE_AF_CANCEL = 8;
    public final static int TYPE_AF_URGENT_MSG = 9;

    public final static int VALUE_RIGHT_YES = 1;
    public final static int VALUE_RIGHT_NO = 0;

    public RightModel() {
    }

    public RightModel(Long id,String jid, String rightId, String rightValue) {
        this.id = id;
        this.jid = jid;
        this.rightId = rightId;
        this.rightValue = rightValue;
    }

    /**
     * Leaves rightValue and id null; equals and hashCode ignore both, so this is enough for
     * lookups.
     */
    public RightModel(String jid, String rightId) {
        this.jid = jid;
        this.rightId = rightId;
    }

    /**
     * Starts as an empty string rather than null, so an instance built with the no-argument
     * constructor still has a jid for equals to call equals on.
     */
    private String jid = "";

    private String rightId;

    private String rightValue;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getRightId() {
        return rightId;
    }

    public void setRightId(String rightId) {
        this.rightId = rightId;
    }

    public String getRightValue() {
        return rightValue;
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }

    /**
     * Excluded from fastjson serialization, so the id does not appear in JSON output.
     */
    @JSONField(serialize = false)
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and other types before the cast.
        if (!(obj instanceof RightModel)) {
            return false;
        }
        RightModel rightModel = (RightModel) obj;
        if (rightModel == null) {
            return false;
        }
        if (rightModel.getJid().equals(this.getJid())
                && rightModel.getRightId().equals(this.getRightId())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, with 31 as multiplier, so equal
        // entries hash alike; a null field counts as 0.
        int result = jid == null ? 0 : jid.hashCode();
        result = 31 * result + (rightId == null ? 0 : rightId.hashCode());
        return result;
    }
}
