/*
 * Holds one row of the question-answering leaderboard as strings. The presenter fills it from a
 * response map and the list adapter reads it. The adapter ranks rows by their list position, so
 * rankNum is stored but not shown.
 */
package com.fennorix.psdhmapp.busCoco.statistics.questionstar;

import java.io.Serializable;

/**
 * 问题统计数据
 */

public class QuesStar implements Serializable {
    /**
     * Answer count for the previous day. The adapter shows it after a fixed "昨日回答:" label. It
     * stays null when the response map lacks the key.
     */
    private String yesterdayResultNum;
    private String userID;//人员编号ID
    private String rankNum;//排行编号
    private String userName;//人员名字
    private String totalResultNum; //总共回答问题数

    public void setYesterdayResultNum(String yesterdayResultNum) {
        this.yesterdayResultNum = yesterdayResultNum;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTotalResultNum(String totalResultNum) {
        this.totalResultNum = totalResultNum;
    }

    public String getYesterdayResultNum() {
        return yesterdayResultNum;
    }

    public String getUserID() {
        return userID;
    }

    public String getRankNum() {
        return rankNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getTotalResultNum() {
        return totalResultNum;
    }
}
