/*
 * Count of new messages for one user and message type, with a time value, saved as a LitePal row.
 */
package com.fennorix.psdhmapp.entity;

import org.litepal.crud.DataSupport;

/**
 * Badge of the bottom bar, one row per message type and user (stored with LitePal).
 */
public class BottomBarNotice extends DataSupport {
    /**
     * LitePal fills this id when the row is saved; only a getter is offered.
     */
    private long id;
    private String userId;
    private int messageType;
    private int newConunt;
    private long lTime;

    public long getId() {
        return id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setNewConunt(int newConunt) {
        this.newConunt = newConunt;
    }

    public void setlTime(long lTime) {
        this.lTime = lTime;
    }
}
