/*
 * Holds one forum topic's detail as plain strings, and the presenter reuses the same class for two
 * kinds of rows. A topic header row has its topic fields filled and type "0". A reply row has the
 * reply fields filled, type "1" and a childList of nested ForumChild replies. The class only
 * stores what callers set and does no parsing, so numeric-looking fields like counts stay raw
 * text. Being Serializable, with a Serializable nested type, lets a whole row, children included,
 * be serialized when the list behind childList also is.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.forum.forumDetail;

import java.io.Serializable;
import java.util.List;

public class CocoForumDetail implements Serializable{
    /**
     * topicId through replyNum are filled only for the header row (queryTopicDetail). Reply rows
     * leave the topic-only ones null.
     */
    private String topicId;
    private String topicType;
    private String title;
    private String topicContent;
    private String isDraft;
    /**
     * Shared by both row kinds: the header takes the topic's "createTime", a reply row takes the
     * reply's own "createTime".
     */
    private String createTime;
    /**
     * Counts are kept as the server's text. Any arithmetic or formatting must parse them first and
     * cope with null or non-numeric values.
     */
    private String goodNum;
    private String creatorId;
    private String creatorName;
    private String schoolID;
    private String schoolName;
    private String imageUrl;
    private String readNum;
    /**
     * Set straight from the response key "isIGood" with no conversion.
     */
    private String isIGood;
    private String replyNum;
    /**
     * The fields from here on are filled only for reply rows. They stay null on the header row.
     */
    private String repId;
    /**
     * Null until setChildList is called. The presenter always sets it on reply rows, as an empty
     * list when a reply has no children, and never sets it on the header row.
     */
    private List<ForumChild> childList;
    /**
     * The presenter writes "0" for the header and "1" for a reply, so code handling a mixed list
     * can tell the two apart. Any other row leaves it null.
     */
    private String type;
    private String toCreateUserID;
    private String toCreateUserName;
    private String replyContent;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getRepId() {
        return repId;
    }

    public void setRepId(String repId) {
        this.repId = repId;
    }

    public List<ForumChild> getChildList() {
        return childList;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getChildList.
     */
    public void setChildList(List<ForumChild> childList) {
        this.childList = childList;
    }

    /**
     * A reply to a reply. It has the same keys as a reply row but no type or childList, so nesting
     * goes only one level deep. Static, so it can be built without an outer instance, as the
     * presenter does.
     */
    public static class ForumChild implements Serializable{
        private String repId;
        private String creatorId;
        private String creatorName;
        private String createTime;
        private String schoolID;
        private String schoolName;
        private String replyContent;
        private String imageUrl;
        private String toCreateUserID;
        private String toCreateUserName;


        public void setRepId(String repId) {
            this.repId = repId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setSchoolID(String schoolID) {
            this.schoolID = schoolID;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setToCreateUserID(String toCreateUserID) {
            this.toCreateUserID = toCreateUserID;
        }

        public void setToCreateUserName(String toCreateUserName) {
            this.toCreateUserName = toCreateUserName;
        }

        public String getRepId() {
            return repId;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSchoolID() {
            return schoolID;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getToCreateUserID() {
            return toCreateUserID;
        }

        public String getToCreateUserName() {
            return toCreateUserName;
        }
    }
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public void setIsDraft(String isDraft) {
        this.isDraft = isDraft;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public void setIsIGood(String isIGood) {
        this.isIGood = isIGood;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public String getIsDraft() {
        return isDraft;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getIsIGood() {
        return isIGood;
    }

    public String getReplyNum() {
        return replyNum;
    }
}
