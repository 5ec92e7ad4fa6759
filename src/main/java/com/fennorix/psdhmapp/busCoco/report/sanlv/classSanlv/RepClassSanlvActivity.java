/*
 * Lets the user pick a class from a list and then shows that class's three score curves (types 1,
 * 2 and 3) in a three-page ViewPager, with a radio button for each page. initView starts the class
 * list load, and SelectClassInfoPresenter delivers the result to fillData. The first tap on a
 * class builds the fragments and the pager once; later taps call reloadData on each fragment with
 * the new class id. The radio buttons and pages keep each other in step, and the switch button
 * shows the list again. The fragment list is static, so onDestroy clears it.
 */
package com.fennorix.psdhmapp.busCoco.report.sanlv.classSanlv;

import android.annotation.SuppressLint;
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
import com.fennorix.psdhmapp.entity.ClassInfo;
import com.fennorix.psdhmapp.presenter.SelectClassInfoPresenter;
import com.fennorix.psdhmapp.service.BanhaiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级三率页面
 *
 */
@SuppressLint("ValidFragment")
public class RepClassSanlvActivity extends BanhaiActivity implements View.OnClickListener, ISimpleListView<ClassInfo>,AdapterView.OnItemClickListener{


    private CommonAdapter<ClassInfo> adapter;
    private ListView listview;
    private TextView tv_commonTitle;
    /**
     * Static, so every instance of this activity shares it: initfragment appends three fragments
     * and onDestroy empties the list.
     */
    private static List<Fragment> fragments = new ArrayList<Fragment>(3);
    private ViewPager viewPager = null;
    private RadioButton rb_youxiu = null;
    private RadioButton rb_jige = null;
    private RadioButton rb_chashen = null;
    private Button but_switchClass = null;
    private  ClassSanlvScoreFragment YouXiuFragment;
    private  ClassSanlvScoreFragment JiGeFragment;
    private  ClassSanlvScoreFragment ChaShenFragment;
    private SelectClassInfoPresenter presenter = null;
    /**
     * Stays true until the first class is picked, which is when initfragment runs.
     */
    private boolean isfrist = true;
    private int  classid ;
    private String ClassName;
    private ViewPageFragmentAdapter vpadapter = null;
    @Override
    public void back(View view) {
        finish();
    }
    /**
     * Reacts only when a button becomes checked, mapping youxiu, jige and chashen to pages 0, 1
     * and 2.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rep_class_sanlv);
        initView();
    }

    public  void initView(){
        tv_commonTitle =(TextView) findViewById(R.id.tv_commonTitle) ;
        listview =(ListView) findViewById(R.id.listView) ;
        // The adapter starts with null data and is filled once the presenter calls fillData.
        adapter = new GradeSanlvAdapter() ;
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        presenter =new SelectClassInfoPresenter(this,this) ;
        presenter.loadClass();
        rb_youxiu =(RadioButton)findViewById(R.id.rb_youxiu) ;
        rb_jige =(RadioButton)findViewById(R.id.rb_jige) ;
        rb_chashen =(RadioButton)findViewById(R.id.rb_chashen) ;
        but_switchClass =(Button) findViewById(R.id.but_switchClass) ;
        but_switchClass.setOnClickListener(this);
        rb_youxiu.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_jige.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_chashen.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Builds fragments for types 1, 2 and 3 with the chosen class id, in page order 0, 1, 2 to
     * match the radio buttons.
     */
    private void initfragment(){
        isfrist =false ;
        YouXiuFragment = new ClassSanlvScoreFragment(classid,"最高",1);
        JiGeFragment   = new ClassSanlvScoreFragment(classid,"最低",2);
        ChaShenFragment= new ClassSanlvScoreFragment(classid,"平均",3);
        fragments.add(YouXiuFragment);
        fragments.add(JiGeFragment);
        fragments.add(ChaShenFragment);
        viewPager = (ViewPager) findViewById(R.id.vp_score);
        // With three pages, a limit of 2 means every page is created and kept once any page is
        // shown, so all three fragments stay in memory.
        viewPager.setOffscreenPageLimit(2);
        vpadapter =new ViewPageFragmentAdapter(getSupportFragmentManager(),viewPager,fragments);
        vpadapter.setOnExtraPageChangeListener(new ViewPageFragmentAdapter.OnExtraPageChangeListener() {
            @Override
            public void onExtraPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onExtraPageSelected(int i) {
                switch (i) {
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
            public void onExtraPageScrollStateChanged(int i) {

            }
        });
        viewPager.setAdapter(vpadapter);
    }
    /**
     * Clearing the static list stops the next instance from appending its three fragments after
     * this one's.
     */
    protected void onDestroy() {
        super.onDestroy();
        fragments.clear();
    }
    @Override
    public void onClick(View v) {
        listview.setVisibility(View.VISIBLE);
        but_switchClass.setVisibility(View.GONE);
        tv_commonTitle.setText("请选择班级查看");
    }

    @Override
    public void fillData(List<ClassInfo> datas) {
        adapter.setData(datas);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        listview.setVisibility(View.GONE);
        but_switchClass.setVisibility(View.VISIBLE);
        tv_commonTitle.setText(adapter.getItem(i).getName() + "成绩三率曲线");
        // getClassID is parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException.
        classid =Integer.parseInt(adapter.getItem(i).getClassID()) ;
        ClassName = adapter.getItem(i).getName() ;
        // The first pick builds the pager; each later pick reloads all three fragments with the
        // new id.
        if(isfrist){
            initfragment();
        }else {
            YouXiuFragment.reloadData(classid);
            JiGeFragment.reloadData(classid);
            ChaShenFragment.reloadData(classid);
        }
    }

    /**
     * Each row shows only the class name; the item is read again by position in onItemClick.
     */
    private class GradeSanlvAdapter extends CommonAdapter<ClassInfo> {

        public GradeSanlvAdapter() {
            super(RepClassSanlvActivity.this, null, R.layout.item_rep_grade_class_list);
        }

        @Override
        public void convert(int position, ViewHolder helper, ClassInfo item) {
            helper.setText(R.id.item_text, item.getName());
        }
    }
}
