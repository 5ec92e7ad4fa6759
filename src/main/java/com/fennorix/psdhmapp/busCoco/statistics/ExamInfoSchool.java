/*
 * Carries one exam's name together with its class rows. The score request fills datas and the rate
 * request fills datas1, so the list the other request would fill stays null.
 */
package com.fennorix.psdhmapp.busCoco.statistics;

import java.util.List;

public class ExamInfoSchool {
    private String examName;
    private List<ClassExamInfo> datas;
    private List<ClassExamProbabilityInfo> datas1;
    public String getExamName() {
        return examName;
    }

    public List<ClassExamInfo> getDatas() {
        return datas;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setDatas(List<ClassExamInfo> datas) {
        this.datas = datas;
    }

    public List<ClassExamProbabilityInfo> getDatas1() {
        return datas1;
    }

    public void setDatas1(List<ClassExamProbabilityInfo> datas1) {
        this.datas1 = datas1;
    }
}
