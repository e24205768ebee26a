/*
 * Single-field holder whose token stays null until a setter or parser fills it.
 */
package com.galvatra.mliao.bean;

/**
 * Auto-login token reply.
 */
public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
