/*
 * Serializable record of one homework question resource: its ids, name, detail text, creator,
 * creation time, image and several counts. The String fields start as "" and createTime starts at
 * 0, so a getter returns null only if null was passed to its setter. toString renders every field
 * in a fixed order.
 */
package com.fennorix.psdhmapp.entity;

import java.io.Serializable;

/**
 * 作业资源
 */

public class Question extends Entity implements Serializable{
    private String apID = "";//ID
    private String aqName = "";//名称
    private String aqDetail = "";//内容
    private String creatorID = "";//创建人ID
    private String creatorName = "";//创建人名称
    /**
     * This is the only numeric field; it stays 0 until setCreateTime is called, and no time unit
     * is set here.
     */
    private long createTime = 0;//创建时间
    /**
     * This count and the next two are stored as strings, so callers must parse them; the ""
     * default makes Integer.parseInt throw NumberFormatException.
     */
    private String sameQueNumber = "";//相似题总数字段
    private String resutltNumber = "";//搜索结果但页总错题数字段
    private String usedNum = "";//被布置数量字段
    private String subjectID = "";//科目ID
    private String classID = "";//年级ID
    private String imgurl = "";  // 试题图片



    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getApID() {
        return apID;
    }

    public void setApID(String apID) {
        this.apID = apID;
    }

    public String getAqName() {
        return aqName;
    }

    public void setAqName(String aqName) {
        this.aqName = aqName;
    }

    public String getAqDetail() {
        return aqDetail;
    }

    public void setAqDetail(String aqDetail) {
        this.aqDetail = aqDetail;
    }

    public String getCreatorID() {
        return creatorID;
    }

    public void setCreatorID(String creatorID) {
        this.creatorID = creatorID;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSameQueNumber() {
        return sameQueNumber;
    }

    public void setSameQueNumber(String sameQueNumber) {
        this.sameQueNumber = sameQueNumber;
    }

    public String getResutltNumber() {
        return resutltNumber;
    }

    public void setResutltNumber(String resutltNumber) {
        this.resutltNumber = resutltNumber;
    }

    public String getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(String usedNum) {
        this.usedNum = usedNum;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, each String in single quotes and createTime bare. A
        // fresh instance prints Question{apID='', aqName='', ..., createTime=0, ..., imgurl=''}.
        // Values are not escaped, so a quote inside aqDetail appears as is.
        return "Question{" +
                "apID='" + apID + '\'' +
                ", aqName='" + aqName + '\'' +
                ", aqDetail='" + aqDetail + '\'' +
                ", creatorID='" + creatorID + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", createTime=" + createTime +
                ", sameQueNumber='" + sameQueNumber + '\'' +
                ", resutltNumber='" + resutltNumber + '\'' +
                ", usedNum='" + usedNum + '\'' +
                ", subjectID='" + subjectID + '\'' +
                ", classID='" + classID + '\'' +
                ", imgurl='" + imgurl + '\'' +

                '}';
    }
}
