/*
 * Splash screen that clears temporary images, starts DataSyncService, shows the app version and
 * plays a logo animation before handing control to LaunchPresenter. The presenter then calls back
 * through the LaunchView methods here to open the Coco main screen or the login screen, or to
 * offer an update dialog. During a download it also reports progress to this screen. When the
 * stored token is valid, the presenter is additionally asked to refresh the token info.
 */
package com.fennorix.psdhmapp.busFront;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennorix.android.mvp.BaseActivity;
import com.fennorix.android.service.Token;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.photo.AddImageUtils;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.entity.AppVersion;
import com.fennorix.psdhmapp.service.DataSyncService;

public class LaunchActivity extends BaseActivity implements LaunchView {
    private static final String TAG = "LaunchActivity";
    private LaunchPresenter presenter = null;
    private ProgressBar progressBar = null;
    private AnimationDrawable AniDraw;
    private ImageView animimg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        AddImageUtils.clearTempImage();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        animimg= (ImageView)findViewById(R.id.animimg);
        // Shows the frame-animation image after 2.5 s, matching the duration of the animator set
        // below.
        animimg.postDelayed(new Runnable() {
            @Override
            public void run() {
                animimg.setVisibility(View.VISIBLE);
            }
        },2500);
        Intent intent = new Intent(getApplicationContext(),DataSyncService.class);
        startService(intent);
        ImageView iv_logo = (ImageView) findViewById(R.id.iv_logo);
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            tv_version.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        ObjectAnimator ani0 = ObjectAnimator.ofFloat(tv_version, "alpha", 0, 0.85f);
        ObjectAnimator ani1 = ObjectAnimator.ofFloat(iv_logo, "tv_version", 0, 0.85f);
        // Slides the logo up from 480 px below its place while the version text fades in to 0.85
        // alpha.
        ObjectAnimator ani2 = ObjectAnimator.ofFloat(iv_logo, "translationY", 480, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The image's drawable must be an AnimationDrawable, otherwise the cast throws
                // when the intro animation ends.
                AniDraw = (AnimationDrawable) animimg.getDrawable();
                AniDraw.start();
                animimg.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.playTogether(ani0, ani1, ani2);
        animatorSet.setDuration(2500);
        animatorSet.start();
        presenter = new LaunchPresenter(this,this);
        // Starts the presenter's launch flow, which calls back into useCocoMainUi, useLoginUi or
        // showUpdateAlert.
        presenter.launch();
        if(Token.tokenValid(this)) {
            presenter.updateTokenInfo();
        }



    }

    @Override
    public void useMainUi() {
    }

    @Override
    public void useCocoMainUi() {

        // The splash finishes after starting the next screen, so Back does not return to it.
        Intent intent = new Intent(this, CocoMainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void useLoginUi() {
        Intent intent = new Intent(this,LoginActivity .class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showUpdateAlert(final AppVersion appVersion) {
        // Dialog body lists the new version's name and its feature text.
        String msg = "新版本名称: " + appVersion.getVersionName() + "\n";
        msg += "新版本特性: " + appVersion.getNewFeature();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("有新的版本,是否更新?");
        // Not cancelable, so the user must choose a button; "更新" starts the download through the
        // presenter.
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        presenter.downloadNewApp(appVersion);
                    }
                });
        // A mandatory update ("1") swaps the title and offers no "以后" button, so the only way on
        // is updating. Otherwise "以后" dismisses the dialog and lets the presenter continue without
        // updating.
        if ("1".equals(appVersion.getIsMust())) {
            builder.setTitle("更新后才可以使用");
        } else {
            builder.setNegativeButton("以后", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    presenter.use();
                }
            });
        }
        builder.show();

    }

    @Override
    public void showProgress(long current, long count) {
        // The bar hides once current reaches count; a count of 0 also hides it.
        if ((current - count) >= 0) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Percentage from a float division, e.g. 512 of 2048 bytes gives 25.
        progressBar.setProgress((int) ((current / (float) count) * 100));
    }

    @Override
    public void finish() {
        super.finish();
    }
}
