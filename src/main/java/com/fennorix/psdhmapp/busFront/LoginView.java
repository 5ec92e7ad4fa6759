/*
 * Contract the login screen implements so LoginPresenter can read the entered credentials and
 * switch to the home screen or the child chooser.
 */
package com.fennorix.psdhmapp.busFront;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.psdhmapp.entity.FunctionItem;

import java.util.List;

public interface LoginView extends IBaseView {

	/**
	 * 
	 * 获取用户名
	 */
	String getUserName();

	/**
	 * 
	 * 设置用户名
	 */
	void setUserName( String name );

	/**
	 * 
	 * 获取密码
	 */
	String getPassword();

	/**
	 * 
	 * 设置密码
	 */
	void setPassword( String pwd );

	/**
	 * 
	 * 登录成功
	 */
	void loginSucceed();

	/**显示用户列表*/
	void showUserList( List<FunctionItem> datas );
}
