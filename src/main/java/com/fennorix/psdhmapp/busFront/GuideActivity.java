/*
 * Shows a three-page guide the first time the app runs at a new version code, and otherwise
 * forwards to LaunchActivity and closes itself. It compares the package's versionCode with an int
 * stored in the default SharedPreferences. It stores the new code before building the pager, so
 * the guide appears once per version. While the guide is shown, two indicator dots follow the
 * selected page.
 */
package com.fennorix.psdhmapp.busFront;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennorix.android.mvp.BaseActivity;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.adapter.ViewPageFragmentAdapter;
import com.fennorix.psdhmapp.view.PageView;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    private LinearLayout lay_points;//导航点

    private ImageView iv_first_point;//第一个点
    private ImageView iv_second_point;//第二个点

    private PageView vp_guide;//viewpager
    private ArrayList<Fragment> datas;//fragment集合
    private ViewPageFragmentAdapter fragmentAdapter;//fragment适配器
    /**
     * The stored version is read with a default of 0, so on a fresh install any positive version
     * code shows the guide.
     */
    private static final String VERSION_KEY = "1";//sharepreferences版本key
    private SharedPreferences prefs;//sharepreferences
    private PackageInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initview();
    }

    private void initview() {
        try {
            info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            int currentVersion = info.versionCode;//当前版本号
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            int lastVersion = prefs.getInt(VERSION_KEY, 0);//上一个版本号
            // For example, with a current code of 5 and a stored 3, the guide shows and 5 is
            // stored. On the next launch 5 > 5 fails, so the app goes to LaunchActivity. A lower
            // current code also skips the guide.
            if (currentVersion > lastVersion) {//当前版本高于上次记录的版本
                //记录当前版本号
                prefs.edit().putInt(VERSION_KEY, currentVersion).commit();
                lay_points= (LinearLayout) findViewById(R.id.lay_points);
                iv_first_point= (ImageView) findViewById(R.id.iv_first_point);
                iv_second_point= (ImageView) findViewById(R.id.iv_second_point);
                vp_guide= (PageView) findViewById(R.id.vp_guide);
                datas = new ArrayList<Fragment>();
                datas.add(new PageOfGuideFragment(0));
                datas.add(new PageOfGuideFragment(1));
                datas.add(new PageOfGuideFragment(2));
                fragmentAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), vp_guide, datas);
                vp_guide.setAdapter(fragmentAdapter);
                vp_guide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The first two pages each light one dot; the third page hides the dot
                        // row. Before any page change, the dots keep their layout state.
                        if (position == 0) {
                            lay_points.setVisibility(View.VISIBLE);
                            iv_first_point.setBackgroundResource(R.drawable.img_bluedot);
                            iv_second_point.setBackgroundResource(R.drawable.img_defdot);
                        } else if (position == 1) {
                            lay_points.setVisibility(View.VISIBLE);
                            iv_first_point.setBackgroundResource(R.drawable.img_defdot);
                            iv_second_point.setBackgroundResource(R.drawable.img_yellowdot);
                        } else {
                            lay_points.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {//已显示过引导页则跳转LaunchActivity
                Intent in = new Intent(this, LaunchActivity.class);
                startActivity(in);
                // Finishing drops this activity, so Back does not return to it.
                finish();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
