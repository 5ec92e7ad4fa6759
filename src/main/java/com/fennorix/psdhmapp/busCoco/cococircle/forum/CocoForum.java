/*
 * Holds one forum post, or one reply to it, as plain text fields with a getter and setter for
 * each. Every value, counts and times included, is kept as a String exactly as received, so
 * callers convert when they need numbers. For example, the forum list screen parses createTime
 * with Long.parseLong and turns goodNum into an integer when a like succeeds. It implements
 * Serializable and all its fields are Strings, so an instance can be written with standard Java
 * serialization without further work.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.forum;

import java.io.Serializable;

public class CocoForum implements Serializable {
    /**
     * The reply fields from here through toCreateUserName are not filled by the topic list query,
     * which sets only the post fields below, so they stay null on list rows.
     */
    private String repId;//回帖id
    private String schoolID;//学校id
    private String schoolName;//学校名称
    private String replyContent;//回帖内容
    private String toCreateUserID;//回复的用戶id
    private String toCreateUserName;//回复的用戶
    /**
     * Must hold a whole number as text when a list row is shown, because the list adapter passes
     * it to Long.parseLong; null or any other text throws NumberFormatException there.
     */
    private String createTime;//创建时间
    private String isDraft;//是否草稿字段
    private String title;//标题字段
    private String creatorName;//发布人
    /**
     * Counts arrive as text. The list shows readNum, goodNum and replyNum as given, and only
     * goodNum is ever converted to a number, when a like succeeds.
     */
    private String readNum;//查看数
    private String topicType;//主题类型
    private String imageUrl;//图片url
    private String topicContent;//帖子内容
    private String goodNum;//点赞数
    /**
     * Copied from the list response but not read by the list screen.
     */
    private String isIGood;//是否点赞
    private String creatorId;//发帖人id
    private String topicId;//帖子id
    private String replyNum;//回复数

    public String getRepId() {
        return repId;
    }

    public void setRepId(String repId) {
        this.repId = repId;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getToCreateUserID() {
        return toCreateUserID;
    }

    public void setToCreateUserID(String toCreateUserID) {
        this.toCreateUserID = toCreateUserID;
    }

    public String getToCreateUserName() {
        return toCreateUserName;
    }

    public void setToCreateUserName(String toCreateUserName) {
        this.toCreateUserName = toCreateUserName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsDraft(String isDraft) {
        this.isDraft = isDraft;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public void setIsIGood(String isIGood) {
        this.isIGood = isIGood;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsDraft() {
        return isDraft;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public String getIsIGood() {
        return isIGood;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getReplyNum() {
        return replyNum;
    }
}
