/*
 * Read-only record of a unit test: note id, name, question group mark, grade name, subject id,
 * creation time and an answered flag, all kept as strings.
 */
package com.fennorix.psdhmapp.entity;

public class UnitTestInfo {
    private String notesID;
    private String testName;
    private String questionTeamMark;
    private String gradename;
    private String subjectID;
    private String createtime;
    /**
     * Answered state is text, not a boolean; no method of this class writes it.
     */
    private String isAnswered;

    public String getNotesID() {
        return notesID;
    }

    public String getTestName() {
        return testName;
    }

    public String getQuestionTeamMark() {
        return questionTeamMark;
    }

    public String getGradename() {
        return gradename;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getIsAnswered() {
        return isAnswered;
    }
}
