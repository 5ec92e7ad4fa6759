/*
 * Carries the forum header's values, an id, a user count, a topic sum and one more value, as plain
 * String properties with no logic. ForumView.fillhead receives an instance of it.
 */
package com.fennorix.psdhmapp.bus.example;

/**
 * 论坛头部信息
 */
public class ForumHeadView {
    private String vibranayId;

    public String getVibranayId() {
        return vibranayId;
    }

    public void setVibranayId(String vibranayId) {
        this.vibranayId = vibranayId;
    }

    /**
     * The counts are kept as strings, so they are shown as given and never parsed here.
     */
    private String usersize;

    public String getUsersize() {
        return usersize;
    }

    public void setUsersize(String usersize) {
        this.usersize = usersize;
    }

    private String topicSum;

    public String getTopicSum() {
        return topicSum;
    }

    public void setTopicSum(String topicSum) {
        this.topicSum = topicSum;
    }



    private String vibranay;

    public String getVibranay() {
        return vibranay;
    }

    public void setVibranay(String vibranay) {
        this.vibranay = vibranay;
    }
}
