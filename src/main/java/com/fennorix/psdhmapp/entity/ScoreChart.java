/*
 * One point of a score chart: a year text, an int score, a label and the exam id the point belongs
 * to.
 */
package com.fennorix.psdhmapp.entity;

public class ScoreChart {
    private String year;
    /**
     * Unlike Score, the value here is an int, so the caller must convert it from text.
     */
    private int score;
    /**
     * The spelling "lable" is also used by both accessors.
     */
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

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }
}
