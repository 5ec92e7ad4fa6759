/*
 * Holds one class event record as String properties, with plain getters and setters that do no
 * conversion or checks.
 */
package com.fennorix.psdhmapp.entity;

/**
 * Entity contributes no instance state, so the fields below are all this class holds.
 */
public class ClassEvent extends Entity {
    private String eventID = null;
    private String classID = null;
    private String eventName = null;
    /**
     * time and createTime are separate String fields, stored unparsed; no format is enforced here.
     */
    private String time = null;
    private String briefOfEvent = null;
    /**
     * Stored as given; nothing here checks that it is a well-formed address.
     */
    private String url = null;
    /**
     * A count kept as a String, null until set.
     */
    private String timesOfView = null;
    private String createTime = null;
    private String creatorID = null;
    /**
     * Unlike the other fields, which start null, this starts as "", so getCreatorUserName on a
     * fresh object returns "" rather than null.
     */
    private String creatorUserName = "";

    public String getCreatorUserName() {
        return creatorUserName;
    }

    public void setCreatorUserName(String creatorUserName) {
        this.creatorUserName = creatorUserName;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBriefOfEvent() {
        return briefOfEvent;
    }

    public void setBriefOfEvent(String briefOfEvent) {
        this.briefOfEvent = briefOfEvent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTimesOfView() {
        return timesOfView;
    }

    public void setTimesOfView(String timesOfView) {
        this.timesOfView = timesOfView;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatorID() {
        return creatorID;
    }

    public void setCreatorID(String creatorID) {
        this.creatorID = creatorID;
    }
}
