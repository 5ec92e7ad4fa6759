/*
 * Holds one school's summary values as plain String properties with getters and setters, with no
 * validation or conversion. The sizes are stored as strings too, so a caller must parse them
 * before doing any arithmetic.
 */
package com.fennorix.psdhmapp.bus.example;

public class Example {
    private String schoolid;
    private String type;
    private String schoolname;
    private String schooltype;
    /**
     * These three size values are text, not numbers.
     */
    private String  titlesize;
    private String answersize;
    private String usersize;
    private String schoolmotto;
    private String myschoolname;

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getMyschoolname() {
        return myschoolname;
    }

    public void setMyschoolname(String myschoolname) {
        this.myschoolname = myschoolname;
    }

    /**
     * Leaves every field null, so the object can be filled one setter at a time.
     */
    public Example() {
    }

    /**
     * Sets every field except schoolid, which stays null until setSchoolid is called.
     */
    public Example(String type, String schoolname, String schooltype, String titlesize, String answersize, String usersize, String schoolmotto, String myschoolname) {
        this.type = type;
        this.schoolname = schoolname;
        this.schooltype = schooltype;
        this.titlesize = titlesize;
        this.answersize = answersize;
        this.usersize = usersize;
        this.schoolmotto = schoolmotto;
        this.myschoolname = myschoolname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getSchooltype() {
        return schooltype;
    }

    public void setSchooltype(String schooltype) {
        this.schooltype = schooltype;
    }

    public String getTitlesize() {
        return titlesize;
    }

    public void setTitlesize(String titlesize) {
        this.titlesize = titlesize;
    }

    public String getAnswersize() {
        return answersize;
    }

    public void setAnswersize(String answersize) {
        this.answersize = answersize;
    }

    public String getUsersize() {
        return usersize;
    }

    public void setUsersize(String usersize) {
        this.usersize = usersize;
    }

    public String getSchoolmotto() {
        return schoolmotto;
    }

    public void setSchoolmotto(String schoolmotto) {
        this.schoolmotto = schoolmotto;
    }
}
