/*
 * One liker's id, name, head image URL and school; only the user id has a getter here, the other
 * fields are set one by one and not read back in this class.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.forum.forumDetail;

/**
 * A user who liked a topic.
 */
public class CocoUserGood {
    private String userID;
    private String userName;
    private String headImgUrl;
    private String schoolID;
    private String schoolName;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
