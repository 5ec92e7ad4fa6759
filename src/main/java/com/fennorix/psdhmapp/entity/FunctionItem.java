/*
 * Row data behind a selection list: display fields (id, title, subtitle, icon) plus the id and
 * name of what the row stands for, and optionally a grade id and a list of classes. All fields are
 * written and read through the plain accessors below.
 */
package com.fennorix.psdhmapp.entity;

import java.util.List;

/**
 * A row of a selection list (menu entry, child, class or grade).
 */
public class FunctionItem {
    private int id;
    private String title;
    private String subtitle;
    /**
     * No setter in this class writes it, so getIoc_res() returns 0 unless the field is filled some
     * other way.
     */
    private int ioc_res; // icon resource, 0 for the default icon
    /**
     * getIsNew() reads this flag, but no method of this class writes it, so it starts and stays
     * false here.
     */
    private boolean isNew;
    private String dataId;
    private String dataName;
    private String gradeId;
    /**
     * Holds the list reference as given; setUserClass does not copy it, so later changes to that
     * list show through.
     */
    private List<ClassInfo> userClass;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getIoc_res() {
        return ioc_res;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public List<ClassInfo> getUserClass() {
        return userClass;
    }

    public void setUserClass(List<ClassInfo> userClass) {
        this.userClass = userClass;
    }
}
