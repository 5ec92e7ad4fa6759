/*
 * The server's version record: app name, version code and name, download URL, feature text, note
 * title and a must-update marker, all as strings.
 */
package com.fennorix.psdhmapp.entity;

/**
 * The newest app version offered by the server.
 */
public class AppVersion {
    private String appName;
    /**
     * A string, so comparing it with an installed version code needs parsing first.
     */
    private String versionCode;
    private String versionName;
    private String newDowUrl;
    private String newFeature;
    private String noteTitle;
    /**
     * Kept as the string given; nothing here turns it into a boolean.
     */
    private String isMust;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getNewDowUrl() {
        return newDowUrl;
    }

    public void setNewDowUrl(String newDowUrl) {
        this.newDowUrl = newDowUrl;
    }

    public String getNewFeature() {
        return newFeature;
    }

    public void setNewFeature(String newFeature) {
        this.newFeature = newFeature;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public String getIsMust() {
        return isMust;
    }

    public void setIsMust(String isMust) {
        this.isMust = isMust;
    }
}
