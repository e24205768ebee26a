/*
 * Pairs an int valid flag with a String-to-String rights map, and ofNull builds a filled default
 * instance.
 */
package com.galvatra.mliao.bean;

import java.util.HashMap;
import java.util.Map;

public class RightsBean {

    private int valid;
    private Map<String, String> rights;

    /**
     * Returns valid set to 1 with keys "1" through "6" each mapped to "0"; a new HashMap is built
     * on every call, so changing one result does not affect another.
     */
    public static RightsBean ofNull() {
        RightsBean rightsBean = new RightsBean();
        rightsBean.valid = 1;
        Map<String, String> rights = new HashMap<>();
        rights.put("1","0");
        rights.put("2","0");
        rights.put("3","0");
        rights.put("4","0");
        rights.put("5","0");
        rights.put("6","0");
        rightsBean.setRights(rights);
        return rightsBean;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public Map<String, String> getRights() {
        return rights;
    }

    public void setRights(Map<String, String> rights) {
        this.rights = rights;
    }

}
