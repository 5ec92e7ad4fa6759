/*
 * Pairs a user id with that user's real name; both fields stay null until their setters are
 * called.
 */
package com.fennorix.psdhmapp.entity;

/**
 * 存userId 和 truename 对应关系 的实体类
 */

public class Userinfo {

    private String userID;
    private String trueName;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }


    public String getUserID() {
        return userID;
    }

    public String getTrueName() {
        return trueName;
    }


}
