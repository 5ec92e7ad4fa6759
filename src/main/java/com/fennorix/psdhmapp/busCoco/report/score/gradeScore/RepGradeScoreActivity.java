/*
 * Shows a list of grades and, once one is picked, three swipeable charts of that grade's highest,
 * lowest and average scores, with radio buttons kept in step with the pager.
 * SelectGradeInfoPresenter loads the grades into the list through fillData. The first pick creates
 * the three GradeChartScoreFragment pages. Later picks, made after the switch button reopens the
 * list, ask the existing pages to reload for the new grade. The fragments sit in a static list
 * that onDestroy empties.
 */
package com.fennorix.psdhmapp.busCoco.report.score.gradeScore;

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

/**
 * 年级曲线
 */
public class RepGradeScoreActivity extends BanhaiActivity implements View.OnClickListener,AdapterView.OnItemClickListener,ISimpleListView<Grade> {

    /**
     * Static, so it outlives a single activity instance. initfragment appends to it, and pager
     * positions 0, 1 and 2 must match the highest, lowest and average fragments.
     */
    private static List<Fragment> fragments = new ArrayList<Fragment>(3);
    private int gradeid;

    private String GradeName;


    private ViewPager viewPager=null;
    private RadioButton rb_highest=null,rb_lowest=null,rb_average=null;

    private ListView listview;
    private Button but_switchGrade=null;

    //adapter
    private CommonAdapter<Grade> adapter;
    //presenter
    private SelectGradeInfoPresenter presenter=null;

    private TextView tv_commonTitle;

    //fragment
    private GradeChartScoreFragment highestFragment=null,LowestFragment=null,AverageFragment=null;
    //fragmentAdapter
    private boolean isfrist=false;
    private ViewPageFragmentAdapter vpadapter=null;

    @Override
    public void back(View view) {
        RepGradeScoreActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rep_grade_score);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emptying the shared list stops a later instance from appending three more fragments
        // after the old ones.
        fragments.clear();
    }

    public void initView(){

        listview=(ListView) findViewById(R.id.listView);
        adapter=new GradeAdapter();
        listview.setAdapter(adapter);
        // The activity is passed both as context and as view, so the grades come back through
        // fillData.
        presenter=new SelectGradeInfoPresenter(this,this);

        presenter.loadGrade();

        rb_highest=(RadioButton) findViewById(R.id.rb_highest);
        rb_lowest =(RadioButton) findViewById(R.id.rb_lowest);
        rb_average=(RadioButton) findViewById(R.id.rb_average);
        tv_commonTitle=(TextView) findViewById(R.id.tv_commonTitle);
        but_switchGrade=(Button) findViewById(R.id.but_switchGrade);
        but_switchGrade.setOnClickListener(this);

        rb_highest.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_lowest.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_average.setOnCheckedChangeListener(onCheckedChangeListener);

        listview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Acts only while the list is hidden: it reopens the grade list and hides this button
        // until a grade is chosen again.
        if(listview.getVisibility()==View.GONE){
            listview.setVisibility(View.VISIBLE);
            but_switchGrade.setVisibility(View.GONE);
            tv_commonTitle.setText("请选择年级查看");
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grade id is parsed from the item's string id, so a non-numeric id makes
        // Integer.parseInt throw NumberFormatException.
        gradeid=Integer.parseInt(adapter.getItem(position).getId());
        GradeName=adapter.getItem(position).getName();
        tv_commonTitle.setText(GradeName+"成绩变化曲线");
        listview.setVisibility(View.GONE);
        but_switchGrade.setVisibility(View.VISIBLE);
        // The first choice builds the pager. After that, the same three fragments reload for the
        // new grade, each keeping its own score type.
        if(!isfrist){
            initfragment();
        }else{
            highestFragment.reloadData(gradeid);
            LowestFragment.reloadData(gradeid);
            AverageFragment.reloadData(gradeid);
        }


    }

    /**
     * Type ids 1, 2 and 3, with their type names, fix which score each page plots and what
     * ClassRankedActivity receives.
     */
    private void initfragment(){
        isfrist=true;
        highestFragment=new GradeChartScoreFragment(gradeid,"最高",1);
        LowestFragment=new GradeChartScoreFragment(gradeid,"最低",2);
        AverageFragment=new GradeChartScoreFragment(gradeid,"平均",3);

        fragments.add(highestFragment);
        fragments.add(LowestFragment);
        fragments.add(AverageFragment);

        viewPager=(ViewPager)findViewById(R.id.vp_score);
        // With three pages, a limit of 2 keeps every page alive from any position, so all three
        // charts exist when reloadData is called on them.
        viewPager.setOffscreenPageLimit(2);
        vpadapter=new ViewPageFragmentAdapter(getSupportFragmentManager(),viewPager,fragments);
        // Swiping to a page checks its radio button, and that listener then calls setCurrentItem
        // for the page already shown.
        vpadapter.setOnExtraPageChangeListener(new ViewPageFragmentAdapter.OnExtraPageChangeListener() {
            @Override
            public void onExtraPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onExtraPageSelected(int i) {
                switch (i){
                    case 0:
                        rb_highest.setChecked(true);
                        break;
                    case 1:
                        rb_lowest.setChecked(true);
                        break;
                    case 2:
                        rb_average.setChecked(true);
                        break;
                }
            }

            @Override
            public void onExtraPageScrollStateChanged(int i) {

            }
        });
        viewPager.setAdapter(vpadapter);
    }

    @Override
    public void fillData(List<Grade> data) {
        // The adapter was created with no data, so the list stays empty until this call.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking also fires this listener. Only the newly checked button moves the pager,
            // to page 0, 1 or 2, in the same order as the fragments.
            if(isChecked){
                switch (buttonView.getId()){
                    case R.id.rb_highest:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_lowest:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_average:
                        viewPager.setCurrentItem(2);
                        break;
                }
            }

        }
    };


    /**
     * Each row shows only the grade name; onItemClick reads the id from the same item.
     */
    private class GradeAdapter extends CommonAdapter<Grade> {

        public GradeAdapter() {
            super(RepGradeScoreActivity.this, null, R.layout.item_rep_grade_class_list);
        }

        @Override
        public void convert(int position, ViewHolder helper, Grade item) {
            helper.setText(R.id.item_text, item.getName());
        }

    }
}
