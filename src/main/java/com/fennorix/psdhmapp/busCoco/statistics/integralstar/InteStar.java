/*
 * Holds one user's row in the credits ranking. InteStarPresenter fills it from one response map,
 * InteStarFragment's adapter reads it, and the class is Serializable.
 */
package com.fennorix.psdhmapp.busCoco.statistics.integralstar;

import java.io.Serializable;

public class InteStar implements Serializable {
    /**
     * Every field is the raw string from the response map, so counts are not parsed and a key
     * missing from the map leaves its field null.
     */
    private  String totalCreditsNum;
    private String rankNum;
    private  String userID;
    private String yesterdayCreditsNum;
    private   String  userName;
    private  String  userType;
    public void setTotalCreditsNum(String totalCreditsNum) {
        this.totalCreditsNum = totalCreditsNum;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
    }

    public void setYesterdayCreditsNum(String yesterdayCreditsNum) {
        this.yesterdayCreditsNum = yesterdayCreditsNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getTotalCreditsNum() {
        return totalCreditsNum;
    }

    public String getUserID() {
        return userID;
    }

    public String getRankNum() {
        return rankNum;
    }

    public String getYesterdayCreditsNum() {
        return yesterdayCreditsNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }



}
