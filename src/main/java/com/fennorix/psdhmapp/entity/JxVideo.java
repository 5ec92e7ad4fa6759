/*
 * Serializable holder for a paper's name, id, question count and update time, all kept as strings
 * and exposed only through setters and getters. The fields start as null and no constructor sets
 * them, so every getter on a fresh instance returns null until the matching setter is called.
 */
package com.fennorix.psdhmapp.entity;

import java.io.Serializable;

public class JxVideo implements Serializable{

    private String paperName;
    private String paperId;
    private String allquestionCount;
    private String updateTime;


    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setAllquestionCount(String allquestionCount) {
        this.allquestionCount = allquestionCount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    public String getPaperName() {
        return paperName;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getAllquestionCount() {
        return allquestionCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
