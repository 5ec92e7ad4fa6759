/*
 * Both values are held as raw strings with no parsing or validation, and toString prints each one
 * quoted.
 */
package com.fennorix.psdhmapp.busFront.sys;

/**
 * Description:作业类型实体类
 */
public class HomeWorkType {
	/**
	 * Because the field is named getType, its accessors become getGetType and setGetType.
	 */
	private String getType;//作业类别
	private String isUploadAnswer;//是否允许上传答案

	public void setGetType(String getType) {
		this.getType = getType;
	}

	public void setIsUploadAnswer(String isUploadAnswer) {
		this.isUploadAnswer = isUploadAnswer;
	}

	public String getGetType() {
		return getType;
	}

	public String getIsUploadAnswer() {
		return isUploadAnswer;
	}

	@Override
	public String toString() {
		return "HomeWorkType{" +
				"getType='" + getType + '\'' +
				", isUploadAnswer='" + isUploadAnswer + '\'' +
				'}';
	}
}
