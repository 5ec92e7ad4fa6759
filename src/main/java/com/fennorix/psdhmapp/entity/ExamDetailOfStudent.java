/*
 * Holds one subject's exam result for a student as String properties plus an isEditor flag. Its
 * plain accessors store and return values unchanged.
 */
package com.fennorix.psdhmapp.entity;

public class ExamDetailOfStudent extends Entity {

    /**
     * A String here, while ExamDetailOfTeacher keeps its subRankChange as an int.
     */
    private String subRankChange;

    /**
     * Defaults to false; read through isEditor() and written through setIsEditor.
     */
    private boolean isEditor;

    public String getSubRankChange() {
        return subRankChange;
    }

    public void setSubRankChange(String subRankChange) {
        this.subRankChange = subRankChange;
    }

    public boolean isEditor() {
        return isEditor;
    }

    public void setIsEditor(boolean isEditor) {
        this.isEditor = isEditor;
    }

    /**
     * Capitalised, unlike the other fields, so setTotalScore can assign it without this. because
     * the parameter name differs in case.
     */
    private String TotalScore;
    private String examSubID;
    /**
     * Scores are kept as Strings and never parsed here.
     */
    private String stuSubScore;
    private String subjectID;
    private String subjectName;
    private String testAnswerID;

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }

    public String getExamSubID() {
        return examSubID;
    }

    public void setExamSubID(String examSubID) {
        this.examSubID = examSubID;
    }

    public String getStuSubScore() {
        return stuSubScore;
    }

    public void setStuSubScore(String stuSubScore) {
        this.stuSubScore = stuSubScore;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTestAnswerID() {
        return testAnswerID;
    }

    public void setTestAnswerID(String testAnswerID) {
        this.testAnswerID = testAnswerID;
    }

}
