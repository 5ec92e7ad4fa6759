/*
 * One person's score: user id, name and score, all set only.
 */
package com.fennorix.psdhmapp.entity;

public class Score {
    private String userId;
    private String userName;
    /**
     * The score is kept as text, so no number format is enforced here.
     */
    private String score;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
