/*
 * Holds a subject's id and name; both can only be set, since no method of this class reads them
 * back.
 */
package com.fennorix.psdhmapp.entity;

public class ExamSubject {
    private String subjectId;
    private String subjectName;

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
