/*
 * One message of a conversation: mail-box and message ids, sender, receiver, the receiver's read
 * marker, the text and the creation time, all as strings. Only the sender fields, content and
 * createTime have getters, so those are all that readers of this class get back.
 */
package com.fennorix.psdhmapp.busFront.chat;

/**
 * One message of a private-letter conversation.
 */
public class ChatContent {
    private String mailBoxId;
    private String mailBoxMessageId;
    private String senderId;
    private String senderName;
    private String receiverId;
    private String receiverName;
    private String receiverRead;
    private String content;
    /**
     * Stored as given; nothing here parses or checks it as a time.
     */
    private String createTime;

    public void setMailBoxId(String mailBoxId) {
        this.mailBoxId = mailBoxId;
    }

    public void setMailBoxMessageId(String mailBoxMessageId) {
        this.mailBoxMessageId = mailBoxMessageId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverRead(String receiverRead) {
        this.receiverRead = receiverRead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
