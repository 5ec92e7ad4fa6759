/*
 * Stores one class the user belongs to as a LitePal model. Extending DataSupport lets LitePal
 * persist it, and Serializable lets it be written with Java serialization. Fields start with
 * defaults, so a fresh object reads as empty rather than null, except for name.
 */
package com.fennorix.psdhmapp.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

//班级信息
public class ClassInfo extends DataSupport implements Serializable {
    /**
     * Row id for LitePal, 0 on a fresh object.
     */
    private long id = 0;

    private String userId = "";// 所属者的用户id

    private String classID = "";

    private String classMenId = "";// 班级群id

    /**
     * The only String field that defaults to null, so getName on a fresh object returns null while
     * the other String getters return "".
     */
    private String name = null;// 班级名

    private String identity = "";// 本班身份

    private String job = "";// 本班职务

    private String memName = "";// 班级群成员名称

    /**
     * merNum and subjectNumber are counts kept as Strings, "" until set; callers parse them.
     */
    private String merNum = "";// 班级群人数

    private String stuID = "";

    private String subjectNumber = "";// 任教科目数量

    /**
     * An int, unlike the String counts above, so it reads 0 when never set.
     */
    private int newMsgNum = 0;// 新消息条数

    private String joinyear = "";// 年级

    public String getJoinyear() {
        return joinyear;
    }

    /**
     * Setters store values as given with no validation, so passing null replaces the "" default
     * with null.
     */
    public void setJoinyear(String joinyear) {
        this.joinyear = joinyear;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassMenId() {
        return classMenId;
    }

    public void setClassMenId(String classMenId) {
        this.classMenId = classMenId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getMemName() {
        return memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public String getMerNum() {
        return merNum;
    }

    public void setMerNum(String merNum) {
        this.merNum = merNum;
    }

    public String getStuID() {
        return stuID;
    }

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public String getSubjectNumber() {
        return subjectNumber;
    }

    public void setSubjectNumber(String subjectNumber) {
        this.subjectNumber = subjectNumber;
    }

    public int getNewMsgNum() {
        return newMsgNum;
    }

    public void setNewMsgNum(int newMsgNum) {
        this.newMsgNum = newMsgNum;
    }

}
