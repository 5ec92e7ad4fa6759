/*
 * Plain holder for one growth record entry: a title, two time strings, a description and an array
 * of image strings. Every field starts as null, so callers must null-check before using a value.
 */
package com.fennorix.psdhmapp.entity;

public class GrowRecord {
	
	private String leftTime = null;
	private String recordTitle = null;//title
    private String recordTime = null;
	private String record_des = null;
	private String[] images = null;
	public String getLeftTime() {
		return leftTime;
	}
	public void setLeftTime(String leftTime) {
		this.leftTime = leftTime;
	}
	public String getRecordTitle() {
		return recordTitle;
	}
	public void setRecordTitle(String recordTitle) {
		this.recordTitle = recordTitle;
	}
	public String getRecordTime() {
		return recordTime;
	}
	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}
	public String getRecord_des() {
		return record_des;
	}
	public void setRecord_des(String record_des) {
		this.record_des = record_des;
	}
	public String[] getImages() {
		return images;
	}
	/**
	 * Stores the caller's array itself rather than a copy, so later changes to that array show
	 * through getImages.
	 */
	public void setImages(String[] images) {
		this.images = images;
	}

}
