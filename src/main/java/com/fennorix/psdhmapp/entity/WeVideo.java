/*
 * Holds a video's id, title, content, play time and view count, all kept as text and set only.
 */
package com.fennorix.psdhmapp.entity;

public class WeVideo {
    private String id;
    private String title;
    private String content;
    private String playTime;
    /**
     * The count is text, so nothing here checks that it is a number.
     */
    private String browseTotal;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setBrowseTotal(String browseTotal) {
        this.browseTotal = browseTotal;
    }
}
