/*
 * Shows a user's profile. The id and name arrive as intent extras, the name and head image appear
 * at once, and the school, identity and phone number are filled in later from an asynchronous
 * server call. Buttons let the viewer open a chat, enlarge the head image or dial the user. The
 * chat and call buttons are hidden when the profile belongs to the logged-in user.
 */
package com.fennorix.psdhmapp.busFront;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.bus.photo.ZoomImageActivity;
import com.fennorix.psdhmapp.busFront.chat.ChatActivity;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.List;
import java.util.Map;

/**
 * 用户信息
 */
public class UserInfoActivity extends BanhaiActivity implements View.OnClickListener {

	private Button bt_send = null;
	private TextView tv_Name = null;
	private TextView tv_identity = null;
	private TextView tv_schoolName = null;
	/**
	 * Empty until the server reply sets it from bindphone, so a call tapped before then reports no
	 * number.
	 */
	private String phone = "";
	private ImageView iv_userface = null;
	private LoaderImage loaderImage;

	/**
	 * Profile owner's id and name, read from the KEY_USER_ID and KEY_USER_NAME extras in onCreate.
	 */
	private String currUserId = null;
	private String currUserName = null;
	private View llMessage;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_user_info );
		currUserId = getIntent().getStringExtra( "KEY_USER_ID" );
		currUserName = getIntent().getStringExtra( "KEY_USER_NAME" );
		// initView must run first because judgeMyself and the load callback use the views it looks
		// up.
		initView();
		loadDataFormService();
		judgeMyself();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		bt_send = (Button) findViewById( R.id.bt_send );
		tv_Name = (TextView) findViewById( R.id.tv_Name );
		tv_identity = (TextView) findViewById( R.id.tv_identity );
		tv_schoolName = (TextView) findViewById( R.id.tv_schoolName );
		iv_userface = (ImageView) findViewById( R.id.iv_userface );

		bt_send.setOnClickListener( this );
		iv_userface.setOnClickListener( this );
		setOnClickListener( R.id.bt_phone, this );

		loaderImage = new LoaderImage( getApplicationContext(),
				LoaderImage.userHeadImageOptions );

		tv_Name.setText( currUserName );
		loaderImage.load( iv_userface, ResBox.resourceUserHead( currUserId ) );
	}

	/**
	 * user跟当前id相同，就是用户自身的信息
	 */
	private void judgeMyself() {
		// A null currUserId compares unequal here, so it is treated as someone else's profile.
		if ( Token.getUserId().equals( currUserId ) ) {
			bt_send.setVisibility( View.GONE );
			findViewById( R.id.bt_phone ).setVisibility( View.GONE );
		}
	}

	@Override
	public void onClick( View v ) {
		switch ( v.getId() ) {
		case R.id.bt_send:
			// Opens a chat with this user as a session of type 0, and closes the profile so back
			// goes past it.
			Intent intent = new Intent( this,
					ChatActivity.class );
			intent.putExtra( "sessionId", currUserId );
			intent.putExtra( "sessionName", currUserName );
			intent.putExtra( "sessionType", 0 );
			startActivity( intent );
			finish();
			break;

		case R.id.iv_userface:
			intent = new Intent( UserInfoActivity.this, ZoomImageActivity.class );
			intent.putExtra( "url", ResBox.resourceUserHead( currUserId ) );
			startActivity( intent );
			break;

		case R.id.bt_phone:
			// phone may be null from the reply or still empty before the reply arrives; either way
			// no call is attempted.
			if ( phone == null || "".equals( phone ) || phone.length() <= 0 ) {
				showToastMessage( "此联系人没有电话号码" );
				return;
			}
			// ACTION_CALL dials directly instead of opening the dialer, which Android allows only
			// with the call-phone permission.
			intent = new Intent( Intent.ACTION_CALL, Uri.parse( "tel://" + phone ) );
			startActivity( intent );
			break;
		}
	}

	private void loadDataFormService() {
		RequestParams params = ResBox.createRequest();
		// The request sends the viewed user's id plus the caller's token as JSON.
		params.put( "userId", currUserId );
		params.put( "token", Token.getTokenJson() );
		BusinessClient.post( ResBox.loadUserInfo(), params, new FastHttpResponseHandler() {

			@Override
			public void onResponse( Response response ) {
				if ( !response.isSucceed() ) {
					showToastMessage( "加载用户信息失败." );
				} else {// 如果成功
					phone = response.getString( "bindphone" );
					// An empty or missing school name hides the whole school row instead of
					// showing a blank.
					if ( response.getString( "schoolName" ) != null
							&& !"".equals( response.getString( "schoolName" ) ) ) {
						tv_schoolName.setText( response.getString( "schoolName" ) );
					} else {
						findViewById( R.id.rel_schoolName ).setVisibility( View.GONE );
					}

					String type = response.getString( "type" );
					// Same type codes as login: 0 student, 1 teacher, 3 parent, 8 principal; any
					// other value clears the label.
					if ( "0".equals( type ) ) {
						tv_identity.setText( "学生" );
					} else if ( "1".equals( type ) ) {
						tv_identity.setText( "老师" );
					} else if ( "3".equals( type ) ) {
						tv_identity.setText( "家长" );
					} else if ( "8".equals( type ) ) {
						tv_identity.setText( "校长" );
					} else {
						tv_identity.setText( "" );
					}
					List<Map<String, String>> list = response.getListData( "userClass" );
					StringBuilder sb = new StringBuilder();
					// Joins class names with a comma and space, then drops the trailing separator:
					// classes A and B give A, B, trimmed to A, B. With no classes the builder
					// stays empty and nothing is trimmed.
					for ( Map<String, String> map : list ) {
						sb.append( map.get( "className" ) + ", " );
					}
					// 去掉末尾的分隔符
					if ( sb.length() >= 2 ) {
						sb.delete( sb.length() - 2, sb.length() );
					}
				}
			}
		} );
	}

}
