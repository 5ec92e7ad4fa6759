/*
 * Drives the login screen: it posts the entered credentials and, on success, caches the returned
 * user data in Token and re-registers the session token with the server. It then replaces the
 * locally stored ClassInfo rows with the returned classes and records the user type as the
 * identity. Identities 0, 1 and 8 go straight to loginSucceed. A parent (3) with linked children
 * gets a child list built from the response, and selectUser later makes the chosen child the main
 * user and stores that child's classes. Server calls are asynchronous, so their results reach the
 * view only from the response handlers.
 */
package com.fennorix.psdhmapp.busFront;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.ClassInfo;
import com.fennorix.psdhmapp.entity.FunctionItem;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

public class LoginPresenter extends BasePresenter {
	/**
	 * Kept so the response callbacks can report back to the screen.
	 */
	private LoginView view = null;
	private String userId = null;

	public LoginPresenter( Context context, LoginView view ) {
		super( context, view );
		this.view = view;
	}

	/**
	 * 更新服务器中的token信息
	 */
	public void updateTokenInfo() {
		// Sends the cached user id, session token and device details to the server; the handler
		// ignores the reply.
		RequestParams params = new RequestParams();
		params.put( "userID", Token.getUserId() );
		params.put( "lastIP", "" );
		params.put( "sessionToken", Token.getTokenKey() );
		params.put( "terminal", "2" ); // 客户端类型(1、PC-web端；2、移动终端；3、其他
										// )
		params.put( "os", Token.getOs() ); // 操作系统
		params.put( "terModel", Token.getDeviceModel() ); // 终端型号
		params.put( "devicetoken", Token.getDeviceId() ); // 设备唯一号
		BusinessClient.post( ResBox.updateTokenInfo(), params, new FastHttpResponseHandler() {

			@Override
			public void onResponse( Response response ) {

			}

		} );
	}

	/**
	 * 使用界面上的用户名和密码登录
	 */
	public void login() {
		RequestParams params = ResBox.createRequest();
		params.put( "userName", view.getUserName() );
		params.put( "passwd", view.getPassword() );
		Log.d( "aaaa", ResBox.login() + "?userName=" + view.getUserName() );
		// login returns at once; everything in the handler runs only after the server answers.
		BusinessClient.post( ResBox.login(), params, new FastHttpResponseHandler( view ) {

			@Override
			public void onResponse( Response response ) {
				if ( !response.isSucceed() ) {
					view.showToastMessage( response.getResMsg() );
				} else {
					// 把用户信息缓存到XML中
					Token.fill( context, response.getData() );
					// 记录服务器的用户信息
					if ( Token.tokenValid( context ) ) {
						updateTokenInfo();// 更新服务器中token信息
					}

					DataSupport.deleteAll( ClassInfo.class );// 清空本地班级信息

					// 循环获取班级信息，将班级信息存入本地数据库
					List<Map<String, String>> userClassMap = (List<Map<String, String>>) response.getData()
							.get( "userClass" );
					// Each class entry becomes one saved ClassInfo row tied to the logged-in
					// account id. Since the table was cleared above, these are the only stored
					// rows afterwards.
					for ( Map<String, String> map : userClassMap ) {
						ClassInfo userClass = new ClassInfo();
						userClass.setUserId( Token.getUserId() );// 本地用户id（非学生或家长id）
						userClass.setClassID( Util.toString( map.get( "classID" ) ) );
						userClass.setClassMenId( Util.toString( map.get( "classMenId" ) ) );
						userClass.setName( Util.toString( map.get( "className" ) ) );
						userClass.setIdentity( Util.toString( map.get( "identity" ) ) );
						userClass.setJob( Util.toString( map.get( "job" ) ) );
						userClass.setMemName( Util.toString( map.get( "memName" ) ) );
						userClass.setMerNum( Util.toString( map.get( "merNum" ) ) );
						userClass.setStuID( Util.toString( map.get( "stuID" ) ) );
						userClass.setSubjectNumber( Util.toString( map.get( "subjectNumber" ) ) );
						userClass.save();
					}

					// Only the codes 0, 1, 3 and 8 set the identity. Any other type leaves
					// whatever identity Token already held, and the routing below acts on that
					// value.
					String userType = response.getString( "type" );

					if ( "0".equals( userType ) ) {
						Token.setUserIdentity( 0 );
					} else if ( "1".equals( userType ) ) {
						Token.setUserIdentity( 1 );
					} else if ( "3".equals( userType ) ) {
						Token.setUserIdentity( 3 );
					} else if ( "8".equals( userType ) ) {
						Token.setUserIdentity( 8 );
					}

					// 学生、老师、校长身份直接进入首页
					if ( Token.getUserIdentity() == 0 || Token.getUserIdentity() == 1
							|| Token.getUserIdentity() == 8 ) {
						view.loginSucceed();
					} else if ( Token.getUserIdentity() == 3 ) {// 如果是家长身份
						// For a parent, the children come from userList. Their classes are kept on
						// each FunctionItem in memory and are not saved until selectUser is
						// called.
						List<Map<String, Object>> userList = (List<Map<String, Object>>) response.getData()
								.get( "userList" );
						// 有关联的孩子就跳转至孩子列表，否则跳转到首页
						if ( userList != null && userList.size() != 0 ) {
							// One FunctionItem per child: dataId is the child's user id, title the
							// name and subtitle the school, so two children give a two-row list.
							List<FunctionItem> datas = new ArrayList<FunctionItem>( userList.size() );
							for ( Map<String, Object> map : userList ) {
								FunctionItem item = new FunctionItem();
								item.setDataId( Util.toString( map.get( "userID" ) ) );// 孩子id
								item.setTitle( Util.toString( map.get( "trueName" ) ) );// 孩子名称
								item.setSubtitle( Util.toString( map.get( "schoolName" ) ) );// 孩子学校
								List<ClassInfo> userClasss = new ArrayList();
								List<Map<String, Object>> kidUserClassMap = (List<Map<String, Object>>) map
										.get( "userClass" );
								for ( Map<String, Object> classMap : kidUserClassMap ) {
									ClassInfo userClass = new ClassInfo();
									// Rows still carry the logged-in account id, matching the
									// parent's own rows saved above.
									userClass.setUserId( Token.getUserId() );
									userClass.setClassID( Util.toString( classMap.get( "classID" ) ) );
									userClass.setClassMenId( Util.toString( classMap.get( "classMenId" ) ) );
									userClass.setName( Util.toString( classMap.get( "className" ) ) );
									userClass.setIdentity( Util.toString( map.get( "identity" ) ) );
									userClass.setJob( Util.toString( classMap.get( "job" ) ) );
									userClass.setMemName( Util.toString( classMap.get( "memName" ) ) );
									userClass.setMerNum( Util.toString( classMap.get( "merNum" ) ) );
									userClass.setStuID( Util.toString( classMap.get( "stuID" ) ) );
									userClass.setSubjectNumber( Util.toString( classMap.get( "subjectNumber" ) ) );
									userClasss.add( userClass );
								}
								item.setUserClass( userClasss );// 孩子班级
								datas.add( item );
							}
							view.showUserList( datas );// 进入孩子列表
							view.showToastMessage( "请选择一个身份" );
						} else {
							// With no linked children, the parent still logs in, after a toast
							// naming the entered user name.
							view.showToastMessage( "没有关联到" + view.getUserName() + "的学生账号" );
							view.loginSucceed();// 进入首页
						}
					}
				}
			}

			// Failure reporting is left to FastHttpResponseHandler.
			@Override
			public void onFailure( int statusCode, Header[] headers,
					byte[] bytes, Throwable throwable ) {
				super.onFailure( statusCode, headers, bytes, throwable );
			}

		} );
	}

	/**
	 * Classes of the child last picked in selectUser.
	 */
	List<ClassInfo> datas;

	/**
	 * 选择一个孩子
	 */
	public void selectUser( FunctionItem item ) {
		// Switches the acting user to the chosen child, then replaces all stored ClassInfo rows
		// with the classes collected for that child at login. A null list leaves the table empty
		// before the home screen opens.
		String childUserId = item.getDataId();// 孩子id
		String childUserName = item.getTitle();// 孩子name
		Token.setMainUserId( childUserId );// 本地用户id==孩子id
		Token.setMainUserName( childUserName );// 本地用户name==孩子name
		// 保存班级信息
		DataSupport.deleteAll( ClassInfo.class );
		datas = item.getUserClass();
		if ( datas != null ) {
			for ( ClassInfo data : datas ) {
				data.save();
			}
		}
		view.loginSucceed();
	}

}
