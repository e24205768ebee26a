/*
 * Holds a single string, stranger, set and read through plain accessors.
 */
package com.galvatra.mliao.vo;

public class QueryBlockResult {

    private String stranger;

    public String getStranger() {
        return stranger;
    }

    public void setStranger(String stranger) {
        this.stranger = stranger;
    }
}
