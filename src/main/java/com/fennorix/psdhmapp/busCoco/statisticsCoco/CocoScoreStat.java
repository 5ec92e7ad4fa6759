/*
 * One exam's score figures, with its label, year and a show flag.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

/**
 * Score statistics of one exam (average, highest, lowest).
 */
public class CocoScoreStat {
    private String schoolExamID;
    private String year;
    private String label;
    /**
     * Boxed, so it is null until set and unboxing it to float then throws a NullPointerException,
     * while maxScore and minScore default to 0.
     */
    private Float avgScore;
    private int maxScore;
    private int minScore;
    /**
     * Starts false; read with isshow and written with setIsshow.
     */
    private boolean isshow;

    public String getSchoolExamID() {
        return schoolExamID;
    }

    public void setSchoolExamID(String schoolExamID) {
        this.schoolExamID = schoolExamID;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(Float avgScore) {
        this.avgScore = avgScore;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public int getMinScore() {
        return minScore;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public boolean isshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }
}
