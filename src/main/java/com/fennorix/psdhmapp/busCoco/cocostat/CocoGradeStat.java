/*
 * Holds one exam's entry in the grade statistics list: its school exam id and display name, plus a
 * list of per-subject children, each carrying an exam-subject id, a subject id and a subject name.
 * All strings start as empty strings and the child list starts as null. Readers must check the
 * list for null before sizing it, as the activity's row adapter does.
 */
package com.fennorix.psdhmapp.busCoco.cocostat;

import java.io.Serializable;
import java.util.List;

public class CocoGradeStat implements Serializable {

    private String schoolExamId = "";
    private String examName = "";

    /**
     * Stays null until setStatchildList supplies a list; the activity treats null like an empty
     * list and gives the subject grid zero columns.
     */
    private List<CocoGradeStatchild> statchildList = null;

    public List<CocoGradeStatchild> getStatchildList() {
        return statchildList;
    }

    public void setStatchildList(List<CocoGradeStatchild> statchildList) {
        this.statchildList = statchildList;
    }

    public String getSchoolExamId() {
        return schoolExamId;
    }

    public void setSchoolExamId(String schoolExamId) {
        this.schoolExamId = schoolExamId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    /**
     * A non-static inner class, so each child instance is tied to an enclosing CocoGradeStat
     * instance.
     */
    class CocoGradeStatchild implements Serializable {
        private String examSubId = "";
        private String subjectId = "";
        private String subjectName = "";

        public String getExamSubId() {
            return examSubId;
        }

        public void setExamSubId(String examSubId) {
            this.examSubId = examSubId;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

    }

}
