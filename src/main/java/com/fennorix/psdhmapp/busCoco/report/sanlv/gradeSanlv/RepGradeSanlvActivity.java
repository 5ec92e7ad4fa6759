/*
 * Lets the user pick a grade from a list and then shows three score-chart fragments for that grade
 * in a ViewPager, kept in step with three radio buttons. initView wires the views and asks
 * SelectGradeInfoPresenter for the grades, which arrive through fillData into the list adapter.
 * Tapping a grade hides the list and sets the title. The first tap builds the fragments with type
 * ids 1, 2 and 3; later taps make all three reload. The switch button shows the list again. The
 * fragment list is static, so it is shared across instances and cleared in onDestroy.
 */
package com.fennorix.psdhmapp.busCoco.report.sanlv.gradeSanlv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.adapter.ViewPageFragmentAdapter;
import com.fennorix.psdhmapp.entity.Grade;
import com.fennorix.psdhmapp.presenter.SelectGradeInfoPresenter;
import com.fennorix.psdhmapp.service.BanhaiActivity;

import java.util.ArrayList;
import java.util.List;

public class RepGradeSanlvActivity extends BanhaiActivity implements View.OnClickListener, ISimpleListView<Grade>, AdapterView.OnItemClickListener {
    private ViewPager viewPager = null;
    private View selectSourcePanel = null;
    /**
     * Static, so the list outlives any one activity and is shared by every instance of this class.
     */
    private static List<Fragment> fragments = new ArrayList<Fragment>(3);
    private RadioButton rb_youxiu = null;
    private RadioButton rb_jige = null;
    private RadioButton rb_chashen = null;
    private Button but_switchClass = null;
    private SelectGradeInfoPresenter presenter = null;
    private GradeSanlvScoreFragment JiGeFragment = null;
    private GradeSanlvScoreFragment YouXiuFragment = null;
    private GradeSanlvScoreFragment ChaShenFragment = null;
    private int gradeid;
    /**
     * Stays false until the first grade is picked; onItemClick uses it to choose between building
     * the fragments and reloading them.
     */
    private boolean isfrist = false;
    private String GradeName;
    private CommonAdapter<Grade> adapter;
    private ListView listview;
    private TextView tv_commonTitle;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, a later instance's initfragment would add three more fragments to those
        // left by this activity.
        fragments.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rep_grade_sanlv);
        initView();
    }

    public void initView() {
        tv_commonTitle= (TextView) findViewById(R.id.tv_commonTitle);
        listview = (ListView) findViewById(R.id.listView);
        adapter = new GradeSanlvAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        // The grades come back through fillData below.
        presenter = new SelectGradeInfoPresenter(this, this);
        presenter.loadGrade();

        rb_youxiu = (RadioButton) findViewById(R.id.rb_youxiu);
        rb_jige = (RadioButton) findViewById(R.id.rb_jige);
        rb_chashen = (RadioButton) findViewById(R.id.rb_chashen);
        but_switchClass = (Button) findViewById(R.id.but_switchClass);
        but_switchClass.setOnClickListener(this);

        // All three buttons share one listener, which maps the button id to a page index.
        rb_youxiu.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_jige.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_chashen.setOnCheckedChangeListener(onCheckedChangeListener);

    }

    private ViewPageFragmentAdapter vpadapter = null;

    private void initfragment() {
        // Set first so every later grade pick takes the reload branch in onItemClick.
        isfrist = true;
        // Pages 0, 1 and 2 hold type ids 1, 2 and 3, matching the radio buttons rb_youxiu, rb_jige
        // and rb_chashen that the listeners map to the same indices.
        YouXiuFragment = new GradeSanlvScoreFragment(gradeid, "最高", 1);
        JiGeFragment = new GradeSanlvScoreFragment(gradeid, "最低", 2);
        ChaShenFragment = new GradeSanlvScoreFragment(gradeid, "平均", 3);
        fragments.add(YouXiuFragment);
        fragments.add(JiGeFragment);
        fragments.add(ChaShenFragment);
        viewPager = (ViewPager) findViewById(R.id.vp_score);
        // With three pages, a limit of 2 keeps every page's view alive whichever page is shown, so
        // reloadData always finds a created chart.
        viewPager.setOffscreenPageLimit(2);
        vpadapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), viewPager, fragments);
        vpadapter.setOnExtraPageChangeListener(new ViewPageFragmentAdapter.OnExtraPageChangeListener() {
            @Override
            public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onExtraPageSelected(int position) {
                // setChecked fires onCheckedChangeListener, which sets the pager to the page it is
                // already on, so the radio buttons follow swipes without a loop.
                switch (position) {
                    case 0:
                        rb_youxiu.setChecked(true);
                        break;
                    case 1:
                        rb_jige.setChecked(true);
                        break;
                    case 2:
                        rb_chashen.setChecked(true);
                        break;
                }
            }

            @Override
            public void onExtraPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(vpadapter);
    }

    @Override
    public void back(View view) {
        finish();
    }

    private class GradeSanlvAdapter extends CommonAdapter<Grade> {

        public GradeSanlvAdapter() {
            // Starts with no data; fillData supplies the grades once the presenter answers.
            super(RepGradeSanlvActivity.this, null, R.layout.item_rep_grade_class_list);
        }

        @Override
        public void convert(int position, ViewHolder helper, Grade item) {
            helper.setText(R.id.item_text, item.getName());
        }
    }

    //切换年级
    @Override
    public void onClick(View v) {
        TextView view = (TextView) findViewById(R.id.tv_commonTitle);
        // Only but_switchClass registers this listener, so every click here reopens the grade list
        // and hides the switch button until a grade is picked.
        listview.setVisibility(View.VISIBLE);
        tv_commonTitle.setText("请选择年级查看");
        but_switchClass.setVisibility(View.GONE);
    }

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking also fires this listener, so only the newly checked button moves the
            // pager. Before the first grade pick viewPager is still null, so nothing moves then.
            if (isChecked && viewPager != null) {
                switch (buttonView.getId()) {
                    case R.id.rb_youxiu:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_jige:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_chashen:
                        viewPager.setCurrentItem(2);
                        break;
                }
            }
        }
    };

    //加载年级列表数据
    @Override
    public void fillData(List<Grade> datas) {
        // Replaces the adapter's data with the grades the presenter loaded.
        adapter.setData(datas);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Integer.parseInt throws NumberFormatException if a grade id is not a plain integer
        // string.
        gradeid = Integer.parseInt(adapter.getItem(position).getId());
        GradeName = adapter.getItem(position).getName();
        listview.setVisibility(View.GONE);
        but_switchClass.setVisibility(View.VISIBLE);
        tv_commonTitle.setText(adapter.getItem(position).getName() + "成绩三率曲线");
        if (!isfrist) {
            initfragment();
        } else {
            // Each fragment keeps its own type id and loads again for the new grade.
            YouXiuFragment.reloadData(gradeid);
            JiGeFragment.reloadData(gradeid);
            ChaShenFragment.reloadData(gradeid);
        }
    }
}
