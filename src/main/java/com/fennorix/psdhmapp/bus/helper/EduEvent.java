/*
 * Carries one event as an int type code, normally one of the constants below, plus an optional
 * second int atsttype and an optional Bitmap, all of which can be changed after construction.
 */
package com.fennorix.psdhmapp.bus.helper;

import android.graphics.Bitmap;

/** 
* @ClassName: EduEvent 
* @Description: 事件处理
*/
public class EduEvent {
	/**
	 * The codes run consecutively from 12001 to 12013, so each constant is distinct; a new one
	 * keeps that true by taking the next unused value.
	 */
	public static final int OPEN_LEFT_MENU=12001;//打开左侧菜单栏
	public static final int UPDATE_USER_HEADIMG=12002;//更新用户头像
	public static final int ADD_HOMEWORK=12003;//添加家庭作业
	public static final int ADD_QUESTION=12004;//添加问题求助
	public static final int ADD_NOTICE=12005;//发布通知
	public static final int GONE_BUTOON=12006;//隐藏发表按钮
	public static final int VIS_BUTOON=12007;//显示发表按钮
	public static final int TO_CHAT=12008;//新消息列表进入聊天界面添加刷新事件
	public static final int SELE_STAT=12009;//消息选择状态
	public static final int IS_SHOW_CLASS=12010;//是否显示班级查换控件
	public static final int UPDATA_MESSAGE=12011;//更新消息列表
	public static final int UPDATA_COCOMSG=12012;//更新同事圈消息列表
	public static final int IN_MESSAGE_ACTIVITY=12013;//在消息列表界面
	
	private int type=0;
	/**
	 * atsttype stays 1 unless the two-argument constructor or setAtsttype gives another value.
	 */
	private int atsttype=1;
	/**
	 * bitmap stays null until setBitmap or a direct write to this public field fills it.
	 */
	public Bitmap bitmap=null;
	public EduEvent(int type) {
	 this.type=type;
	}
	
	public EduEvent(int type,int atsttype) {
	    this.type=type;
	    this.atsttype=atsttype;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getAtsttype() {
		return atsttype;
	}

	public void setAtsttype(int atsttype) {
		this.atsttype = atsttype;
	}
	
}
