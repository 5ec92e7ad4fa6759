/*
 * Personal settings screen: it shows the user's round head image, opens the password and
 * message-setting screens, and clears the image cache with a three-second notice. The head image
 * is replaced through a chooser panel offering camera or gallery. The chosen or captured file is
 * uploaded with AddImageUtils.uploadpsd, and the returned path is saved as the user's head
 * resource key. On success an EduEvent is posted and the image is reloaded.
 */
package com.fennorix.psdhmapp.bus.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.EduEvent;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.bus.photo.AddImageUtils;
import com.fennorix.psdhmapp.bus.photo.SelectImageActivity;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.RoundImageView;

import de.greenrobot.event.EventBus;

import java.io.File;

public class UserSettingActivity extends BanhaiActivity implements
		View.OnClickListener {
	private RoundImageView ui_user_forum;
	private TextView tv_com_title;
	private LoaderImage loaderImage = null;
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
	 */
	private static final int TO_PHOTO = 1011;
	private static final int TO_CAMEIA = 1012;
	/**
	 * Set when the camera is launched and kept in the saved instance state; the camera result
	 * handler uploads the file at this path.
	 */
	private String capturePath = "";
	private RelativeLayout selectPicSourcePanel;
	private TextView tv_clearCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			capturePath = savedInstanceState.getString("capturePath", "");
		}
		setContentView(R.layout.activity_user_setting);
		initview();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("capturePath", capturePath);
	}

	private void initview() {
		setOnClickListener(R.id.btn_page_image, this);
		setOnClickListener(R.id.btn_page_pwd, this);
		setOnClickListener(R.id.btn_page_newmes, this);
		setOnClickListener(R.id.btn_page_clean, this);
		selectPicSourcePanel = (RelativeLayout) findViewById(R.id.selectPicSourcePanel);
		ui_user_forum = (RoundImageView) findViewById(R.id.ui_user_forum);
		tv_com_title = (TextView) findViewById(R.id.tv_com_title);
		tv_clearCache = (TextView) findViewById(R.id.tv_clearCache);
		tv_com_title.setText("个人设置");
		loaderImage = new LoaderImage(this, LoaderImage.userHeadImageOptions);
		loaderImage.loadWithtouCache(ui_user_forum,
				ResBox.resourceUserHead(Token.getUserId()));
		// Tapping the panel itself hides it, as do cancel and both source choices.
		selectPicSourcePanel.setOnClickListener(this);
		setOnClickListener(R.id.but_addcamera, this);
		setOnClickListener(R.id.but_addpic, this);
		setOnClickListener(R.id.but_cancel, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectPicSourcePanel:
			selectPicSourcePanel.setVisibility(View.GONE);
			break;
		case R.id.but_addcamera:
			selectPicSourcePanel.setVisibility(View.GONE);
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			// A fresh temporary path is chosen for each capture and passed as EXTRA_OUTPUT, so the
			// camera writes the image to that file rather than returning it in the result intent.
			capturePath = AddImageUtils.getTempImagePath();
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(capturePath)));
			getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(getImageByCamera, TO_CAMEIA);
			break;
		case R.id.but_addpic:
			Intent intent = new Intent(this, SelectImageActivity.class);
			// Asks SelectImageActivity for a single image; its result comes back under the
			// "images" extra as a string array.
			intent.putExtra("count", 1);
			startActivityForResult(intent, TO_PHOTO);
			selectPicSourcePanel.setVisibility(View.GONE);
			break;
		case R.id.but_cancel:
			selectPicSourcePanel.setVisibility(View.GONE);
			break;
		case R.id.btn_page_image:
			selectPicSourcePanel.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_page_pwd:
			Intent intent1 = new Intent(this, UpdatePasswordActivity.class);
			startActivity(intent1);
			break;
		case R.id.btn_page_newmes:
			Intent intent2 = new Intent(this, NewMsgRemindActivity.class);
			startActivity(intent2);
			break;
		case R.id.btn_page_clean:
			LoaderImage.clearCache();
			tv_clearCache.setVisibility(View.VISIBLE);
			// The Handler is created on the UI thread here, so the runnable hides the notice on
			// that thread after 3000 ms.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					tv_clearCache.setVisibility(View.GONE);
				}
			}, 3000);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TO_PHOTO && resultCode == RESULT_OK) {
			// paths holds the selected file paths; they are uploaded together, and the "path"
			// value in the server response is what gets stored as the head image key.
			String[] paths = data.getExtras().getStringArray("images");
			AddImageUtils.uploadpsd(new FastHttpResponseHandler() {
				@Override
				public void onResponse(Response response) {
					if (response.isSucceed()) {
						showLoadingDialog("正在修改图片");
						saveUserHeadImg(response.getString("path"));
					} else {
						showToastMessage("上传图片失败");
					}
				}
			}, paths);
		}
		// Camera results carry no file path in data; the upload uses the capturePath recorded when
		// the camera was launched.
		if (requestCode == TO_CAMEIA && resultCode == RESULT_OK) {
			AddImageUtils.uploadpsd(new FastHttpResponseHandler() {
				@Override
				public void onResponse(Response response) {
					cancelLoadingDialog();
					if (response.isSucceed()) {
						showLoadingDialog("正在修改图片");
						saveUserHeadImg(response.getString("path"));
					} else {
						showToastMessage("上传图片失败");
					}
				}
			}, capturePath);
		}
	}

	private void saveUserHeadImg(String key) {
		// Saves the uploaded resource key as the user's head image; the loading dialog shown by
		// the caller is dismissed here on any response.
		RequestParams params = ResBox.createRequest();
		params.put("userId", Token.getUserId());
		params.put("userHeadResKey", key);
		params.put("token", Token.getTokenJson());
		BusinessClient.post(ResBox.saveUserHeadImg(), params,
				new FastHttpResponseHandler() {
					@Override
					public void onResponse(Response response) {
						cancelLoadingDialog();
						if (!response.isSucceed()) {
							showToastMessage("修改图片失败");
							return;
						}
						// On success, EduEvent 12002 is posted on the default EventBus for its
						// subscribers, then the head image is reloaded from the user's head
						// resource URL.
						EventBus.getDefault().post(new EduEvent(12002));
						loaderImage.loadWithtouCache(ui_user_forum,
								ResBox.resourceUserHead(Token.getUserId()));
					}
				});
	}

}
