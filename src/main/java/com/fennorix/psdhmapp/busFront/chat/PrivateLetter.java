/*
 * One conversation's ids, names, latest content and time, unread marker and reply count, plus a
 * page number. Every field is write-only here: values are set one by one and nothing in this class
 * reads them back.
 */
package com.fennorix.psdhmapp.busFront.chat;

/**
 * One conversation of the private-letter box.
 */
public class PrivateLetter {
    private String mailBoxId;
    private String senderId;
    private String senderName;
    private String receiverId;
    private String receiverName;
    private String content;
    private String createTime;
    private String isNoRead;
    private String replyNum;
    /**
     * The only numeric field; the unread marker and reply count are kept as strings.
     */
    private int page;

    public void setMailBoxId(String mailBoxId) {
        this.mailBoxId = mailBoxId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsNoRead(String isNoRead) {
        this.isNoRead = isNoRead;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
