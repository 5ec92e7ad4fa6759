/*
 * Holds one row of the topic-count response: a type code, its name and the count, all as strings,
 * filled in by CocoCircleActivity.
 */
package com.fennorix.psdhmapp.busCoco.cococircle;

/**   
 * @Description: 贴子实体
 */
public class TopicMessage {
	private String topicType;
	private String topicTypeName;
	/**
	 * Count text shown after the "话题:" label; it is kept as a string and never parsed.
	 */
	private String cnum;

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

	public void setTopicTypeName(String topicTypeName) {
		this.topicTypeName = topicTypeName;
	}

	public void setCnum(String cnum) {
		this.cnum = cnum;
	}

	public String getTopicType() {
		return topicType;
	}

	public String getTopicTypeName() {
		return topicTypeName;
	}

	public String getCnum() {
		return cnum;
	}

}
