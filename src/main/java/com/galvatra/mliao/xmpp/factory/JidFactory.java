/*
 * Provides string helpers that add or strip the "@mc" service part and the "/resource" suffix of
 * JIDs.
 */
package com.galvatra.mliao.xmpp.factory;

import android.text.TextUtils;

public class JidFactory {
    private static final String SERVICE_REGEX = "@.*";
    private static final String RESOURCE_REGEX = "/.*";

    public static String createJidNoResource(String userName){
        StringBuilder sb = new StringBuilder(32);
        // A null userName yields "null@mc", because StringBuilder appends null as text.
        return sb.append(userName)
                .append("@")
                .append("mc").toString();
    }

    public static String createJidNoServiceName(String groupJid){
        String userName;
        // Cuts at the first '@', so "7@mc/pc" gives "7", and a string without '@' is returned
        // whole.
        int loc = groupJid.indexOf("@");
        if (loc != -1) {
            userName = groupJid.substring(0, loc);
        } else {
            userName = groupJid;
        }
        return userName;
    }

    public static String deleteResource(String jid){
        if(TextUtils.isEmpty(jid)){
            return null;
        }

        // Removes everything from the first '/' onward, so "7@mc/pc" gives "7@mc".
        return jid.replaceAll(RESOURCE_REGEX, "");
    }

    public static String deleteService(String jid){
        if(TextUtils.isEmpty(jid)){
            return null;
        }

        // Removes everything from the first '@' onward, resource included, so "7@mc/pc" gives "7".
        return jid.replaceAll(SERVICE_REGEX, "");
    }

    public static String getResource(String fullJid, String defResource){
        String resource= defResource;

        // With no '/', indexOf returns -1, which makes this 0 and keeps defResource. For "7@mc/pc"
        // the result is "pc".
        int resourceStart=fullJid.indexOf('/')+1;
        if(resourceStart>0){
            resource=fullJid.substring(resourceStart);
        }
        return resource;
    }

}
