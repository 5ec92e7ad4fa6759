/*
 * Serializable data holder for one message record, with plain getters and setters and no logic of
 * its own. Being Serializable lets an instance travel in an Intent or Bundle extra. Ids, names,
 * type, title, read flag and send time are held as strings, except messageID and fromUserid, which
 * are ints.
 */
package com.fennorix.psdhmapp.busFront.chat;

import java.io.Serializable;

public class NewChatMessage implements Serializable{
    
    /**
     * sentTime is kept as text exactly as set; nothing here parses it.
     */
    private  String   sentTime;
    private  String   receiverUserID;
    private  int      messageID;
    private  String   objectID;
    private  String   messageContent;
    private  String   receiveName;
    private  String   messageTiltle;
    private  int      fromUserid;
    private  String   messageType;
    private  String   url;
    private  String   sentName;
    /**
     * isRead is a string flag, not a boolean.
     */
    private  String   isRead;
    /**
     * page starts at 0 and changes only through setPage.
     */
    private  int      page = 0;

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public void setReceiverUserID(String receiverUserID) {
        this.receiverUserID = receiverUserID;
    }

    public void setMessageID(int messageID) {
        this.messageID = messageID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setMessageTiltle(String messageTiltle) {
        this.messageTiltle = messageTiltle;
    }

    public void setFromUserid(int fromUserid) {
        this.fromUserid = fromUserid;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSentName(String sentName) {
        this.sentName = sentName;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getSentTime() {
        return sentTime;
    }

    public String getReceiverUserID() {
        return receiverUserID;
    }

    public int getMessageID() {
        return messageID;
    }

    public String getObjectID() {
        return objectID;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getMessageTiltle() {
        return messageTiltle;
    }

    public int getFromUserid() {
        return fromUserid;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getUrl() {
        return url;
    }

    public String getSentName() {
        return sentName;
    }

    public String getIsRead() {
        return isRead;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Debug text that lists every field. Int fields are quoted like strings, except page; for
     * example, messageID 7 prints as messageID='7'.
     */
    @Override
    public String toString() {
        return "NewChatMessage{" +
                "sentTime='" + sentTime + '\'' +
                ", receiverUserID='" + receiverUserID + '\'' +
                ", messageID='" + messageID + '\'' +
                ", objectID='" + objectID + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", receiveName='" + receiveName + '\'' +
                ", messageTiltle='" + messageTiltle + '\'' +
                ", fromUserid='" + fromUserid + '\'' +
                ", messageType='" + messageType + '\'' +
                ", url='" + url + '\'' +
                ", sentName='" + sentName + '\'' +
                ", isRead='" + isRead + '\'' +
                ", page=" + page +
                '}';
    }
}
