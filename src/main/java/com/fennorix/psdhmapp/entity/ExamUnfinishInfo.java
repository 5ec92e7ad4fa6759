/*
 * Read-only record of an unfinished homework item: name, subject name, description, creator name,
 * a done flag and two times. No method of this class writes any field.
 */
package com.fennorix.psdhmapp.entity;

public class ExamUnfinishInfo {
    private String name;
    private String subjectname;
    private String homeworkDescribe;
    private String creatorName;
    /**
     * The done flag is kept as text, not as a boolean, and its values are not checked here.
     */
    private String isDone;
    /**
     * Both times are plain longs that stay 0 until filled; nothing here fixes their unit.
     */
    private long uploadTime;
    private long deadlineTime;

    public String getName() {
        return name;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public String getHomeworkDescribe() {
        return homeworkDescribe;
    }

    public String getCreatorName() {
        return creatorName;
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
