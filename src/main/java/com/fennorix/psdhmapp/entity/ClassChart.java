/*
 * One point of a class score chart: year and int score with getters, plus a label and an exam id
 * that are only written here.
 */
package com.fennorix.psdhmapp.entity;

public class ClassChart {
    private String year;
    private int score;
    private String lable;
    private String examId;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }
}
