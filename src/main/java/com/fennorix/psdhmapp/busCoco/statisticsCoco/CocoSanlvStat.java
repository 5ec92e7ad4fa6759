/*
 * Holds one class's pass, high and low rates for an exam, together with a year, a label, an exam
 * ID and a display flag. It is a plain data holder with no logic beyond its accessors. The rates
 * are whole numbers and default to 0. The strings stay null until they are set.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

import java.io.Serializable;

/**
 * 三率班级
 */

public class CocoSanlvStat implements Serializable {
    private String schoolExamID;//id

    /**
     * Display flag kept with the data. It defaults to false until setIsshow is called.
     */
    private boolean isshow;

    public int getHighRate() {
        return highRate;
    }

    public boolean isshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }

    private String year;//年份

    public void setLowRate(int lowRate) {
        this.lowRate = lowRate;
    }

    public void setHighRate(int highRate) {
        this.highRate = highRate;
    }

    private String label;//名称

    /**
     * Stored as an int, so a rate holds whole numbers only.
     */
    private int passRate;//及格率

    private int lowRate;//低分率

    private int highRate;//优良率

    public void setYear(String year) {
        this.year = year;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPassRate(int passRate) {
        this.passRate = passRate;
    }

    public void setSchoolExamID(String schoolExamID) {
        this.schoolExamID = schoolExamID;
    }

    public int getLowRate() {
        return lowRate;
    }

    public String getYear() {
        return year;
    }

    public String getLabel() {
        return label;
    }

    public int getPassRate() {
        return passRate;
    }

    public String getSchoolExamID() {

        return schoolExamID;
    }
}
