/*
 * Plain data holder for one contact list entry: a person's id, name, phone, subject, head image
 * and pinyin, plus a second linked person kept in the par-prefixed fields, all as strings with
 * plain getters and setters.
 */
package com.fennorix.psdhmapp.bus.school;

public class AddressBook {
	private String headImgUrl;	// 头像
	private String userID;
	private String phone;
	/**
	 * Its first character becomes the subject badge in the list; an empty value hides the badge.
	 */
	private String subjectName;
	/**
	 * Picks the badge background in the list; an id the list does not know leaves the background
	 * unchanged.
	 */
	private String subjectID;
	private String userName;
	private String type;
	/**
	 * The list reads its first character as the section letter for headers and the side bar, so a
	 * shown entry needs a non-empty value.
	 */
	private String pinyin;
	private String parPinyin;
	/**
	 * The list treats an empty string here as the linked person not being registered and ignores
	 * taps on that row.
	 */
	private String parUserID;
	/**
	 * When null or empty, the linked-person row is hidden.
	 */
	private String parUserName;
	private String parPhone;
	private String parHeadImgUrl;
	private String relationId;
	private String schoolName;
	
	public void setHeadImgUrl(String headImgUrl){
		this.headImgUrl = headImgUrl;
	}
	public void setUserID(String userID){
		this.userID = userID;
	}
	public void setPhone(String phone){
		this.phone=phone;
	}
	public void setSubjectName(String subjectName){
		this.subjectName=subjectName;
	}
	public void setSubjectID(String subjectID){
		this.subjectID=subjectID;
	}
	public void setUserName(String userName){
		this.userName=userName;
	}
	public void setType(String type){
		this.type=type;
	}
	public void setPinyin(String pinyin){
		this.pinyin=pinyin;
	}
	public String getHeadImgUrl(){
		return headImgUrl;
	}
	public String getUserID(){
		return userID;
	}
	public String getPhone(){
		return phone;
	}
	public String getSubjectName(){
		return subjectName;
	}
	public String getSubjectID(){
		return subjectID;
	}
	public String getUserName(){
		return userName;
	}
	public String getType(){
		return type;
	}
	public String getPinyin(){
		return pinyin;
	}
	public void setParPinyin(String parPinyin) {
		this.parPinyin = parPinyin;
	}
	public void setParUserID(String parUserID) {
		this.parUserID = parUserID;
	}
	public void setParUserName(String parUserName) {
		this.parUserName = parUserName;
	}
	public void setParPhone(String parPhone) {
		this.parPhone = parPhone;
	}
	public void setParHeadImgUrl(String parHeadImgUrl) {
		this.parHeadImgUrl = parHeadImgUrl;
	}
	public String getParPinyin() {
		return parPinyin;
	}
	public String getParUserID() {
		return parUserID;
	}
	public String getParUserName() {
		return parUserName;
	}
	public String getParPhone() {
		return parPhone;
	}
	public String getParHeadImgUrl() {
		return parHeadImgUrl;
	}
	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	
	
}
