/*
 * Holds one class notice record as plain String properties, each null until set. The getters and
 * setters store and return values unchanged, with no parsing or checks.
 */
package com.fennorix.psdhmapp.entity;

/**
 * Entity contributes no instance members, so this class's state is only the fields below.
 */
public class ClassAnn extends Entity {
    private String noticeID=null;
    private String classID=null;
    private String noticeName=null;
    private String noticeBrief=null;
    private String creatorID=null;
    private String createTime=null;
    /**
     * A count kept as a String; callers convert it themselves, and null means it was never set.
     */
    private String timesOfView=null;
    /**
     * Flag values such as this and disabled are stored as given; no allowed values are defined or
     * checked here, so comparisons happen in callers.
     */
    private String isDelete=null;
    /**
     * homeWorkId and meetingID are separate optional fields on the same notice, and either or both
     * may stay null.
     */
    private String homeWorkId=null;
    private String meetingID=null;
    /**
     * A free String with no set of allowed values declared in this class.
     */
    private String type=null;
    private String disabled=null;

    public String getNoticeID() {
        return noticeID;
    }

    public void setNoticeID(String noticeID) {
        this.noticeID = noticeID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public String getNoticeBrief() {
        return noticeBrief;
    }

    public void setNoticeBrief(String noticeBrief) {
        this.noticeBrief = noticeBrief;
    }

    public String getCreatorID() {
        return creatorID;
    }

    public void setCreatorID(String creatorID) {
        this.creatorID = creatorID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTimesOfView() {
        return timesOfView;
    }

    public void setTimesOfView(String timesOfView) {
        this.timesOfView = timesOfView;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

	public String getHomeWorkId() {
		return homeWorkId;
	}

	public void setHomeWorkId(String homeWorkId) {
		this.homeWorkId = homeWorkId;
	}

	public String getMeetingID() {
		return meetingID;
	}

	public void setMeetingID(String meetingID) {
		this.meetingID = meetingID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}
}
