/*
 * Holds one exam entry from a teacher's homework list: exam and exam-subject ids, the class and
 * subject it belongs to, a checked flag, the class total and the subject's full score. Every field
 * is a String that starts as "", so a getter returns "" for anything never set and returns null
 * only if null was passed to its setter.
 */
package com.fennorix.psdhmapp.entity;

/**
 * 老师作业表的考试信息
 */

public class ExamOfTeacherInfo extends Entity {

    private String examID = "";//考试id
    /**
     * Stored as text rather than a boolean, and this class does not fix which values it may take.
     */
    private String isChecked = "";//是否改完
    /**
     * This score and subscore below are both strings, so callers must parse them before doing
     * arithmetic; the "" default makes Integer.parseInt throw NumberFormatException.
     */
    private String classScore = "";  //全班总分
    private String examName = "";

    private String examTiem = "";


    private String classID = "";  // 班级 id

    private String subjectName = "";  // 科目名字
    private String subjectID = "";
    /**
     * This id is kept apart from examID and subjectID; each of the three is set on its own, and
     * nothing here checks that they agree.
     */
    private String examsubId = "";  // 考试科目的id
    private String subscore = "";//subject 满分


    public String getSubscore() {
        return subscore;
    }

    public void setSubscore(String subscore) {
        this.subscore = subscore;
    }

    public String getExamsubId() {
        return examsubId;
    }

    public void setExamsubId(String examsubId) {
        this.examsubId = examsubId;
    }



    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getExamID() {
        return examID;
    }

    public void setExamID(String examID) {
        this.examID = examID;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getClassScore() {
        return classScore;
    }

    public void setClassScore(String classScore) {
        this.classScore = classScore;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamTiem() {
        return examTiem;
    }

    public void setExamTiem(String examTiem) {
        this.examTiem = examTiem;
    }


}
