package com.galvatra.mliao.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A CRM account bind request read from a scanned code and sent back as the bind content; the bind
 * reply has the same shape. classX is the JSON key "class": "1" an order account, any other an
 * MM account.
 */
public class BindCrmAccountRequestVo implements Serializable {
    @SerializedName("class")
    @JSONField(name = "class")
    private String classX;
    private String signature;
    private DataBean data;

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The CRM account and, for an MM account, the page opened for it.
     */
    public static class DataBean implements Serializable {
        private String account;
        private String access_url;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAccess_url() {
            return access_url;
        }

        public void setAccess_url(String access_url) {
            this.access_url = access_url;
        }
    }
}
