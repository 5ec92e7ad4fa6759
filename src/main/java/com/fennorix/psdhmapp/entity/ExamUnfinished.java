/*
 * Record of an unfinished exam paper. Its ids, name and exam time are written through setters,
 * while the description, author, done flag and times are only read here.
 */
package com.fennorix.psdhmapp.entity;

public class ExamUnfinished {
    /**
     * Spelled "pager" as in its setter; nothing in this class reads it back.
     */
    private String pagerId;
    private String examSubID;
    private String examName;
    private String examTime;
    private String pagerDescribe;
    private String author;
    /**
     * The done state is text, not a boolean; no setter in this class writes it.
     */
    private String isDone;
    /**
     * Both times start at 0, and no method of this class changes them.
     */
    private long uploadTime;
    private long deadlineTime;

    public void setPagerId(String pagerId) {
        this.pagerId = pagerId;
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

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public String getPagerDescribe() {
        return pagerDescribe;
    }

    public String getAuthor() {
        return author;
    }

    public String getIsDone() {
        return isDone;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public long getDeadlineTime() {
        return deadlineTime;
    }
}
