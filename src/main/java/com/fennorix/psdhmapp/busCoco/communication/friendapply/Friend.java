/*
 * Holds one friend application as returned by the server query: the application ID, the
 * applicant's ID, name and school, and the creation time, all as plain strings with getters and
 * setters.
 */
package com.fennorix.psdhmapp.busCoco.communication.friendapply;

import java.io.Serializable;

/**
 * The presenter fills each field from the map key of the same name, so any key the server leaves
 * out gives a null field.
 */
public class Friend  implements Serializable{
    private String applyId;//申请ID
    private String fromUserID;//申请者ID
    private String fromUserName;//申请者名称
    private String createTime;//申请时间
    private String schoolName;//申请者学校
    public void setApplyId(String applyId){
        this.applyId = applyId;
    }
    public void setFromUserID(String fromUserID){
        this.fromUserID = fromUserID;
    }
    public void setFromUserName(String fromUserName){
        this.fromUserName = fromUserName;
    }
    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }
    public void setSchoolName(String schoolName){
        this.schoolName = schoolName;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getFromUserID() {
        return fromUserID;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
