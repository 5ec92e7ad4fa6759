/*
 * Shows the signed-in user's profile on a tab screen and routes its buttons to other screens or to
 * logout. onCreate sets the layout, registers with EventBus and then calls initView. initView
 * depends on the layout already being set, because it looks up views and fills them with the name,
 * school, identity, app version and head image taken from Token. While the screen is registered,
 * EduEvents of type 12002 reload the round head image, and onDestroy ends that registration.
 * onClick either starts another activity, shows a fixed message, or logs out and closes the
 * screen.
 */
package com.fennorix.psdhmapp.busCoco.other;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.service.Token;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.EduEvent;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.bus.main.UserSettingActivity;
import com.fennorix.psdhmapp.bus.other.AboutActivity;
import com.fennorix.psdhmapp.busCoco.TabBarActivity;
import com.fennorix.psdhmapp.busCoco.cocostat.CocoGradeStatActivity;
import com.fennorix.psdhmapp.busCoco.statistics.IntegralquestionstatActivity;
import com.fennorix.psdhmapp.busFront.LoginActivity;
import com.fennorix.psdhmapp.busFront.profile.SuggestFinalActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.RoundImageView;

import de.greenrobot.event.EventBus;

/**
 * Coco 其他页面
 *
 */
public class CocoOtherActivity extends TabBarActivity implements View.OnClickListener {
    private static final int TO_MY_INFO = 10021;
    private TextView textView;
    private ImageView userFaceImage = null;
    /**
     * Kept as a field so that onEventMainThread can reload the round head image with the same
     * loader and options set up in initView.
     */
    private LoaderImage userFaceloaderImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coco_other);
        // Registering here pairs with the unregister call in onDestroy; while registered, EventBus
        // delivers EduEvents to onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        initView();
    }

    public void initView() {
        userFaceImage = (ImageView) findViewById(R.id.iv_userface);
        // Loads the current user's head image into iv_userface; a second loader further down fills
        // the round imageView from the same resource.
        LoaderImage loaderImage = new LoaderImage(getApplicationContext(),180,180,LoaderImage.userHeadImageOptions);
        loaderImage.load(userFaceImage, ResBox.resourceUserHead(Token.getUserId()));

        setOnClickListener(R.id.btn_page_fankui, this);
        setOnClickListener(R.id.btn_page_aboutus, this);
        setOnClickListener(R.id.btn_page_version, this);
        setOnClickListener(R.id.btn_page_cancel, this);
        setOnClickListener(R.id.btn_page_class, this);
        setOnClickListener(R.id.btn_page_test, this);
        setOnClickListener(R.id.btn_page_wei, this);
        textView = (TextView) findViewById(R.id.textView);
        textView.setText(Token.getTrueName());
        //版本
        try {
            // Reads the version name of this app's own package; if NameNotFoundException is
            // thrown, only the stack trace is printed and tv_version keeps its layout text.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            setText(R.id.tv_version, "版本: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //加载用户信息
        setText(R.id.tv_userName, Token.getTrueName());
        // Joins school and identity names with two spaces, e.g. a school name "A" and identity "B"
        // give "A  B".
        setText(R.id.tv_subtitle, Token.getSchoolName() + "  " + Token.getUserIdentityName());

        userFaceloaderImage = new LoaderImage(getApplicationContext());
        userFaceloaderImage.setOptions(LoaderImage.userHeadImageOptions);
        // The listener puts def_user on the round view when loading starts and again on failure,
        // so that picture stays if no image arrives; the completed and cancelled callbacks add
        // nothing.
        userFaceloaderImage.load((RoundImageView) findViewById(R.id.imageView), ResBox.resourceUserHead(Token.getUserId()), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                RoundImageView iv = (RoundImageView) view;
                iv.setImageResource(R.drawable.def_user);

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                RoundImageView iv = (RoundImageView) view;
                iv.setImageResource(R.drawable.def_user);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });


    }

    /**
     * Only events of type 12002 cause a reload; every other type is ignored. userFaceloaderImage
     * is set in initView, so this relies on initView having already run.
     */
    public void onEventMainThread(EduEvent event) {
        if (event.getType() == 12002) {
            userFaceloaderImage.loadWithtouCache((RoundImageView) findViewById(R.id.imageView),
                    ResBox.resourceUserHead(Token.getUserId()));
        }


    }

    /**
     * Unregistering stops the bus from delivering events to this activity or holding a reference
     * to it after it is destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        //事件接收解除
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_page_class:
                intent = new Intent(this, CocoGradeStatActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_page_test:
                intent = new Intent(this, IntegralquestionstatActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_page_wei:
                intent = new Intent(this, UserSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_page_fankui:
                intent = new Intent(this, SuggestFinalActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_page_aboutus:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_page_version:
                // The version button runs no check and always shows this fixed message.
                showToastMessage("您正在使用最新版本");
                break;
            case R.id.btn_page_cancel:
                // Logs out through Token, opens LoginActivity, broadcasts the action
                // com.edu.action.broadcast.logout app-wide for any receiver of that action, and
                // then finishes this screen.
                Token.logout(getApplicationContext());
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                //发送注销广播
                Intent broIntent = new Intent();
                broIntent.setAction("com.edu.action.broadcast.logout");
                getApplicationContext().sendBroadcast(broIntent);
                finish();
                break;
        }
    }
}
