/*
 * Everything a received message carries: identity, type and view type, channel, sender and
 * receiver, the session it belongs to, title, text, link, object id, time, the raw JSON and read
 * counters. Gson and LitePal both go by the field names, so renaming a field changes the JSON key
 * it is read from and the column it is stored in. Serializable lets a whole message travel in an
 * Intent or Bundle extra.
 */
package com.fennorix.psdhmapp.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Chat or notice message; parsed by Gson from the XMPP body (field names are its JSON keys) and stored with LitePal.
 */
public class ChatMessage extends DataSupport implements Serializable {
    /**
     * Row id used by LitePal, kept apart from uid.
     */
    private long id;
    private String uid;
    /**
     * type and viewType are separate ints, so the message kind and the row layout used to show it
     * are set independently.
     */
    private int type;
    private int viewType;
    /**
     * No setter: Gson fills it from the JSON by reflection, and it is read only through
     * getChannel.
     */
    private int channel;
    private String senderId;
    private String senderName;
    private String receiverId;
    private String receiverName;
    private String sessionId;
    private String sessionName;
    private int sessionType;
    private String title;
    private String content;
    /**
     * Its accessors keep the lowercase c, as getcUrl and setcUrl.
     */
    private String cUrl;
    private String objectId;
    private long time;
    private String json;
    /**
     * An int, while readNum and sendNum beside it are strings; all three are only written here,
     * with no getters.
     */
    private int isRead;
    private String readNum;
    private String sendNum;
    private int page;

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getChannel() {
        return channel;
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

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getcUrl() {
        return cUrl;
    }

    public void setcUrl(String cUrl) {
        this.cUrl = cUrl;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
