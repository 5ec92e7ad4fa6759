/*
 * One exam's ids, name, personal score, school year, semester and creation time, all as strings.
 */
package com.fennorix.psdhmapp.entity;

public class ExamInfo {
    /**
     * examID and examSubID have setters only; the other fields are read back through getters.
     */
    private String examID;
    private String examSubID;
    private String examName;
    /**
     * A string, so a caller who needs a number must parse it and handle text that is not one.
     */
    private String personalScore;
    private String schoolYear;
    private String semester;
    private String creatTime;

    public void setExamID(String examID) {
        this.examID = examID;
    }

    public void setExamSubID(String examSubID) {
        this.examSubID = examSubID;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getPersonalScore() {
        return personalScore;
    }

    public void setPersonalScore(String personalScore) {
        this.personalScore = personalScore;
    }

    public String getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(String schoolYear) {
        this.schoolYear = schoolYear;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }
}
