/*
 * Pairs an int validity flag with a list of GradeRightModel entries.
 */
package com.galvatra.mliao.bean;

import com.galvatra.mliao.model.GradeRightModel;

import java.util.List;

public class GradeRightsBean {

    private int valid;
    private List<GradeRightModel> grade_rights;

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public List<GradeRightModel> getGrade_rights() {
        return grade_rights;
    }

    public void setGrade_rights(List<GradeRightModel> grade_rights) {
        this.grade_rights = grade_rights;
    }

    /**
     * Builds a placeholder whose valid is set to 0 and whose list is left unset, so
     * getGrade_rights() returns null and callers must check for that.
     */
    public static GradeRightsBean ofNull() {
        GradeRightsBean rightsBean = new GradeRightsBean();
        rightsBean.setValid(0);
        return rightsBean;
    }
}
