/*
 * One class's result in an exam: class id and name, and an int score that stays 0 until set.
 */
package com.fennorix.psdhmapp.entity;

public class ExamScoreInfo {
    private String classId;
    private String className;
    private int score;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
