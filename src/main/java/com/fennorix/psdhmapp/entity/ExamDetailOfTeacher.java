/*
 * Holds one student's exam entry on the teacher side. Scores, rank and summary are kept as
 * Strings, and plain accessors store and return them unchanged.
 */
package com.fennorix.psdhmapp.entity;

public class ExamDetailOfTeacher extends Entity {

    /**
     * An int defaulting to 0, so an unset change reads as 0 rather than null.
     */
    private int subRankChange;

    /**
     * Stored as given; no values are checked here.
     */
    private String isCheck;
    private String summary;
    /**
     * totalRank and totalScore are Strings, null until set, and not converted here.
     */
    private String totalRank;
    private String totalScore;

    public int getSubRankChange() {
        return subRankChange;
    }

    public void setSubRankChange(int subRankChange) {
        this.subRankChange = subRankChange;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getExamSubID() {
        return examSubID;
    }

    public void setExamSubID(String examSubID) {
        this.examSubID = examSubID;
    }

    /**
     * Declared after its accessors; in Java the order of fields and methods does not affect them.
     */
    private String examSubID;


    private String examID;
    private String studentID;
    private String trueName;


    public String getExamID() {
        return examID;
    }

    public void setExamID(String examID) {
        this.examID = examID;
    }

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(String totalRank) {
        this.totalRank = totalRank;
    }
}
