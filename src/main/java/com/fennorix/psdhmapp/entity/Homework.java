/*
 * Read-only homework record: ids and names of the homework, its subject and creator, a
 * description, text times, a type code, a done flag and two long times. Only getters exist, so
 * this class never changes any field.
 */
package com.fennorix.psdhmapp.entity;

public class Homework {
    private String id;
    private String name;
    private String subjectId;
    private String subjectname;
    private String homeworkDescribe;
    private String creator;
    private String creatorName;
    private String createTime;
    private String jtime;
    /**
     * The getter is named getGetType because the field itself is called getType.
     */
    private int getType;
    /**
     * Done state is kept as text, unlike the long times below.
     */
    private String isDone;
    private long uploadTime;
    /**
     * Starts at 0, like uploadTime; no unit is fixed here.
     */
    private long deadlineTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public String getHomeworkDescribe() {
        return homeworkDescribe;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getJtime() {
        return jtime;
    }

    public int getGetType() {
        return getType;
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
