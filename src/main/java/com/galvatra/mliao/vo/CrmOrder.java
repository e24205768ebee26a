package com.galvatra.mliao.vo;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * An order message from a CRM account (sender) to a login (jid), as the order body of a message
 * carries it; Room table "crm_order" of MChatDb. _id is the local row key, id the order's own id
 * (unique). read is 1 once the order was opened.
 */
@Entity(tableName = "crm_order", indices = {@Index(value = "id", unique = true)})
public class CrmOrder {
    @PrimaryKey(autoGenerate = true)
    private int _id;
    private String id;
    private String jid;
    private String title;
    private String status;
    private String type;
    private String content;
    private String level;
    private String access_url;
    private String sender;
    private long time;
    private int read;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAccess_url() {
        return access_url;
    }

    public void setAccess_url(String access_url) {
        this.access_url = access_url;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    /**
     * Two orders are the same order when their order ids match (the id is unique in the table), so
     * a page loaded again from the database can be told apart from orders already shown.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CrmOrder)) {
            return false;
        }
        CrmOrder other = (CrmOrder) o;
        if (id == null || other.id == null) {
            return _id != 0 && _id == other._id;
        }
        return id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? _id : id.hashCode();
    }
}
