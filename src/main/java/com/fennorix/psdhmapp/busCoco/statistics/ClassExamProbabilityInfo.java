/*
 * Holds one class's row from the rate comparison, with id and name as strings and the rate as a
 * float. When a response row has no rate, statRate keeps Java's default of 0.
 */
package com.fennorix.psdhmapp.busCoco.statistics;

import java.io.Serializable;

public class ClassExamProbabilityInfo implements Serializable {
    private String classID;
    private String className;
    private float statRate;

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setStatRate(float statRate) {
        this.statRate = statRate;
    }

    public String getClassID() {
        return classID;
    }

    public String getClassName() {
        return className;
    }

    public float getStatRate() {
        return statRate;
    }
}
