/*
 * Holds one class's row from the score comparison: its id, its name and its score, all kept as
 * strings as they come from the response map; the activity turns the score into a float only when
 * it draws.
 */
package com.fennorix.psdhmapp.busCoco.statistics;

import java.io.Serializable;

public class ClassExamInfo implements Serializable {
    private String classID;
    private String className;
    private String score;

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassID() {
        return classID;
    }

    public String getScore() {
        return score;
    }

    public String getClassName() {
        return className;
    }
}
