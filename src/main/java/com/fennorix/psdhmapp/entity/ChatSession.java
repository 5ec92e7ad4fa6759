package com.fennorix.psdhmapp.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

//聊天列表对象
public class ChatSession extends DataSupport implements Serializable {
    /**
     * -1 marks a session object that has not been given an id.
     */
    private long id = -1;

    private String userId = "";//所属者的用户id

    private String sessionId = "";//会话Id

    private String sessionName = "";//会话名称

    private String subContent = "";//通知内容

    private int newMsgNum = 0;//新消息条数

    private long lastMsgTime = 0;//最后一条消息时间

    /**
     * Null until a last sender is known, unlike the other strings, which default to "".
     */
    private String lastSendUserId=null;//最后一条消息发送人

    /**
     * Holds one of the SESSION_TYPE_ constants. The default 0 is SESSION_TYPE_FRIEND.
     */
    private int sessionType = 0;

    public static final int SESSION_TYPE_FRIEND = 0;//联系人单聊

    public static final int SESSION_TYPE_SYS = 1;//系统消息

    public static final int SESSION_TYPE_GROUP = 2;//联系人群聊

    public static final int SESSION_TYPE_PUBLICACC = 3;//公众号

    public static final int SESSION_TYPE_CLASS = 4;//班级群群聊

    public static final int SESSION_TYPE_SCHOOL = 5;//学校群群聊

    public static final int SESSION_TYPE_TEACHGROUP = 6;//同事群群聊

    public static final int SESSION_TYPE_NOTICE = 7;//消息提示

    public static final int SESSION_TYPE_COURESE_MESSAGE = 8;//课程消息

    /**
     * Fixed sessionId for the single notice session, used instead of a generated id.
     */
    public static final String ID_SESSIONID_NOTICE = "SESSION_TYPE_NOTICE";//消息提示SessionId

    /**
     * Fixed sessionId for the single course-message session.
     */
    public static final String ID_SESSIONID_COURESE_MESSAGE = "SESSION_TYPE_COURESE_MESSAGE";

    /**
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the sessionType
     */
    public int getSessionType() {
        return sessionType;
    }

    /**
     * @param sessionType the sessionType to set
     */
    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * @return the sessionId
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * @param sessionId the sessionId to set
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * @return the sessionName
     */
    public String getSessionName() {
        return sessionName;
    }

    /**
     * @param sessionName the sessionName to set
     */
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    /**
     * @return the subContent
     */
    public String getSubContent() {
        return subContent;
    }

    /**
     * @param subContent the subContent to set
     */
    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }


    public int getNewMsgNum() {
        return newMsgNum;
    }

    public void setNewMsgNum(int newMsgNum) {
        this.newMsgNum = newMsgNum;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public String getLastSendUserId() {
        return lastSendUserId;
    }

    public void setLastSendUserId(String lastSendUserId) {
        this.lastSendUserId = lastSendUserId;
    }

    @Override
    public String toString() {
        // Leaves out the counters, the time and the last sender.
        return "ChatSession{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", sessionName='" + sessionName + '\'' +
                ", sessionType=" + sessionType +
                '}';
    }
}
