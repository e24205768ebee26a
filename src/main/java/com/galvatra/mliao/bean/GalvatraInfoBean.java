package com.galvatra.mliao.bean;

import java.io.Serializable;

/**
 * Public account page info (from a scanned code or a bind reply) and the bind requests built from
 * it; parsed and written with Gson, so the field names are the JSON keys.
 */
public class GalvatraInfoBean implements Serializable {
    public String id;
    public GalvatraData data;

    public static class GalvatraData implements Serializable {
        public String url;
        public String account;
        public String name;
        public String image;
        /**
         * Follow state of a bind reply: "0" under review, "1" followed.
         */
        public String status;
    }
}
