/*
 * LitePal model for one lookup row: a first and a second code, each with its value, plus a status.
 * All are Strings that stay null until set.
 */
package com.fennorix.psdhmapp.entity;

import org.litepal.crud.DataSupport;

public class Dictionary extends DataSupport{
	/**
	 * An int here, while ChatSession and ClassInfo use long ids; 0 on a fresh object.
	 */
	private int id;
	private String firstCode=null;
	private String firstCodeValue=null;
	private String secondCode=null;
	private String secondCodeValue=null;
	/**
	 * Stored as given; no allowed values are defined here.
	 */
	private String status=null;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getFirstCode() {
		return firstCode;
	}
	public void setFirstCode(String firstCode) {
		this.firstCode = firstCode;
	}
	public String getFirstCodeValue() {
		return firstCodeValue;
	}
	public void setFirstCodeValue(String firstCodeValue) {
		this.firstCodeValue = firstCodeValue;
	}
	public String getSecondCode() {
		return secondCode;
	}
	public void setSecondCode(String secondCode) {
		this.secondCode = secondCode;
	}
	public String getSecondCodeValue() {
		return secondCodeValue;
	}
	public void setSecondCodeValue(String secondCodeValue) {
		this.secondCodeValue = secondCodeValue;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}


	
}
