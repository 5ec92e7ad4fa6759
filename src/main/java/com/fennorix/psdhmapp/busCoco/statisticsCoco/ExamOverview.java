/*
 * Holds one exam's summary figures for a subject: headcounts, full, average, maximum and minimum
 * scores, several counts, and the matching rates. Every figure is stored as text and the class
 * does no arithmetic, so whatever fills it decides the formatting. Each field has only a plain
 * setter and getter.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

/**
 * 考试总况
 *
 */
public class ExamOverview {

    /**
     * All fifteen fields start as empty strings, so a getter returns an empty string, not null,
     * for any value that was never set.
     */
    private String subjectName = "", realNumber = "", missNumber = "", fullScore = "", avgScore = "",
            maxScore = "", minScore = "", goodNum = "", noPassNum = "", lowScoreNum = "", overLineNum = "",
            borderlineOne = "",// 及格线一档生人
    goodRate = "", passRate = "", lowScoreRate = "";// 低分率

    /**
     * Setters store the argument exactly as given, with no parsing, trimming or null check, so
     * passing null replaces the empty default.
     */
    public void setSubjectName(String val) {
        this.subjectName = val;
    }

    public void setRealNumber(String val) {
        this.realNumber = val;
    }

    public void setMissNumber(String val) {
        this.missNumber = val;
    }

    public void setFullScore(String val) {
        this.fullScore = val;
    }

    public void setAvgScore(String val) {
        this.avgScore = val;
    }

    public void setMaxScore(String val) {
        this.maxScore = val;
    }

    public void setMinScore(String val) {
        this.minScore = val;
    }

    public void setGoodNum(String val) {
        this.goodNum = val;
    }

    public void setNoPassNum(String val) {
        this.noPassNum = val;
    }

    public void setLowScoreNum(String val) {
        this.lowScoreNum = val;
    }

    public void setOverLineNum(String val) {
        this.overLineNum = val;
    }

    public void setBorderlineOne(String val) {
        this.borderlineOne = val;
    }

    public void setGoodRate(String val) {
        this.goodRate = val;
    }

    public void setPassRate(String val) {
        this.passRate = val;
    }

    public void setLowScoreRate(String val) {
        this.lowScoreRate = val;
    }

    /**
     * Getters return the stored string directly. No value is derived from another, so rates are
     * never computed from counts here.
     */
    public String getSubjectName() {
        return this.subjectName;
    }

    public String getRealNumber() {
        return this.realNumber;
    }

    public String getMissNumber() {
        return this.missNumber;
    }

    public String getFullScore() {
        return this.fullScore;
    }

    public String getAvgScore() {
        return this.avgScore;
    }

    public String getMaxScore() {
        return this.maxScore;
    }

    public String getMinScore() {
        return this.minScore;
    }

    public String getGoodNum() {
        return this.goodNum;
    }

    public String getNoPassNum() {
        return this.noPassNum;
    }

    public String getLowScoreNum() {
        return this.lowScoreNum;
    }

    public String getOverLineNum() {
        return this.overLineNum;
    }

    public String getBorderlineOne() {
        return this.borderlineOne;
    }

    public String getGoodRate() {
        return this.goodRate;
    }

    public String getPassRate() {
        return this.passRate;
    }

    public String getLowScoreRate() {
        return this.lowScoreRate;
    }

}
