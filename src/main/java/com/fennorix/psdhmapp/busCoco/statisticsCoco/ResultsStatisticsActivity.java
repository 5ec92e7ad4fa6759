/*
 * Hosts an exam's score statistics screen: a menu picks one of three statistic types, each shown
 * by its own fragment, and two filter tabs below it pick a left option and a subject that reach
 * the active fragment only when the confirm button is tapped. Tapping a grid item only records a
 * pending left or right value; the confirm handler copies the open tab's value into dataId and
 * calls that fragment. Class and subject lists are fetched from ResultsStatisticsPresenter the
 * first time a tab needs them. They come back through finishClassAndSubjectLoad, which adds an
 * "all" entry at the front and fills the grid again. The field index ties this together: it names
 * the open tab (0 none, 1 left, 2 right), decides which list fills the shared grid, and decides
 * which pending value confirm applies.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.util.FragmentTabUtils;

import java.util.ArrayList;
import java.util.List;

public class ResultsStatisticsActivity extends BanhaiActivity implements View.OnClickListener,IStatisticsView{


    //标题栏
    private TextView tvTitile;
    private ImageButton imgBtnFilter;

    //概况栏
    private TextView tvOverview;
    private View vBtnSelectClass;
    private View vBtnSelectSubject;
    private TextView tvClassName;
    private TextView tvSubjectClass;
    private ImageView imgClassName;
    private ImageView imgSubjectName;
    private Button btnDefine;

    //筛选栏
    private View vStatisticsTypeMenu;
    private View vFilterList;
    private GridView gvFilter;
    private ListView lvStatisticsType;//只用设置一次

    //fragment列表
    private static int FRAGMENT_SHOW_ID = R.id.fl_result_statistics;
    /**
     * Order must match the type ids 1 to 3 set in setBigTypeData, because tapping the type with id
     * n shows fragments.get(n - 1).
     */
    private List<Fragment> fragments=new ArrayList<>();
    private FragmentManager fragmentManager;
    private FragmentTabUtils fragmentTabUtils;
    private SummarizeBrowseFragment sbFragment;//概览
    private ClassContrastFragment ccFragment;//班级对比
    private TeacherContrastFragment tcFragment;//教师对比

    //适配器
    private SubjectAndClassListAdapter subjectAndClassListAdapter;
    private BigStatisticsTypeAdapter statisticsTypeAdapter;

    private boolean isShowFilterList;//是否显示筛选
    private boolean isShowStatisticsTypeMenu;//是否显示统计功能列表


    //变量
    private String mStrLeft="全部班级";
    private String mStrRigth="全部学科";
    /**
     * Id of the active statistic type, 1 to 3; it picks which fragment gets filter changes and
     * which list fills the left tab.
     */
    private int typeStatistics=1;//统计哪一种
    /**
     * Value last applied by confirm; if confirm is tapped with no tab open it keeps its previous
     * value.
     */
    private String dataId="";//服务器应该的id
    /**
     * Pending left and right choices, set by tapping grid items and copied to dataId only on
     * confirm; an empty id is the "all" entry.
     */
    private String mLefeDataId ="";
    private String mRigthDataId="";
    private String schoolExamId="";//考试id
    private int index=0;//1：表左边  2：表示右边


    private List<ResultsStatistics> allBigtypes =new ArrayList<>();//统计类别列表
    /**
     * Bound once to the grid adapter; upSmallfilter refills this same list in place, so it must
     * never be swapped for a new list.
     */
    private List<ClassSubject> datas =new ArrayList<>();//显示筛选列表

    /**
     * Stay empty until the first successful load; loadBigTypeInnerSmallType uses that emptiness to
     * decide whether to request them.
     */
    private List<ClassSubject> mClassList =new ArrayList<>();//班级
    private List<ClassSubject> mSubjectList=new ArrayList<>();//科目
    /**
     * Fixed left-tab options for class and teacher comparison, filled once in setDefaultData;
     * their ids are the values handed to the fragments.
     */
    private List<ClassSubject> mScoreContrastList=new ArrayList<>();//成绩对比
    private List<ClassSubject> mTeacherContrastList=new ArrayList<>();//教师对比

    private ResultsStatisticsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results_statistics);

        schoolExamId=getIntent().getStringExtra("schoolExamId");
        initView();
        // Must run after initView, because it notifies statisticsTypeAdapter, which initView
        // creates.
        setBigTypeData();

    }


    //初始化控件
    private void initView() {
        //fragment列表
        fragmentManager=this.getSupportFragmentManager();
        sbFragment=new SummarizeBrowseFragment();
        // One Bundle is shared by all three fragments, so each gets the same exam id.
        Bundle bundle = new Bundle();
        bundle.putString("schoolExamId",schoolExamId);
        sbFragment.setArguments(bundle);
        fragments.add(sbFragment);
        ccFragment=new ClassContrastFragment();
        ccFragment.setArguments(bundle);
        fragments.add(ccFragment);
        tcFragment=new TeacherContrastFragment();
        tcFragment.setArguments(bundle);
        fragments.add(tcFragment);
        fragmentTabUtils=new FragmentTabUtils(fragments,fragmentManager,FRAGMENT_SHOW_ID);

        //标题栏
        tvTitile= (TextView) findViewById(R.id.tv_com_title);
        imgBtnFilter= (ImageButton) findViewById(R.id.but_img_submit);
        imgBtnFilter.setBackgroundResource(R.drawable.ico_menu_list_new);
        imgBtnFilter.setVisibility(View.VISIBLE);
        imgBtnFilter.setOnClickListener(this);
        tvTitile.setText("成绩统计");
        presenter=new ResultsStatisticsPresenter(this);

        //概况栏
        tvOverview= (TextView) findViewById(R.id.tv_overview);
        vBtnSelectClass=findViewById(R.id.ll_btn_sel_class);
        vBtnSelectSubject=findViewById(R.id.ll_btn_sel_subject);
        vBtnSelectClass.setOnClickListener(this);
        vBtnSelectSubject.setOnClickListener(this);
        tvClassName= (TextView) findViewById(R.id.tv_class_name);
        tvSubjectClass= (TextView) findViewById(R.id.tv_subject_name);
        imgClassName= (ImageView) findViewById(R.id.img_class_name);
        imgSubjectName= (ImageView) findViewById(R.id.img_subject_name);
        btnDefine= (Button) findViewById(R.id.btn_sub);
        btnDefine.setOnClickListener(this);

        //筛选栏
        vStatisticsTypeMenu=findViewById(R.id.rel_statistics_type_menu);//统计功能
        vFilterList=findViewById(R.id.rel_filter_list);//筛选
        isShowStatisticsTypeMenu =false;
        isShowFilterList=false;
        lvStatisticsType= (ListView) findViewById(R.id.lv_statistics_type);
        statisticsTypeAdapter=new BigStatisticsTypeAdapter(ResultsStatisticsActivity.this);
        // The adapter holds allBigtypes itself, so filling that list later in setBigTypeData only
        // needs a notify.
        statisticsTypeAdapter.setData(allBigtypes);
        lvStatisticsType.setAdapter(statisticsTypeAdapter);

        gvFilter = (GridView) findViewById(R.id.filter_menu);
        subjectAndClassListAdapter=new SubjectAndClassListAdapter(ResultsStatisticsActivity.this);
        subjectAndClassListAdapter.setData(datas);
        gvFilter.setAdapter(subjectAndClassListAdapter);

        //设置默认值
        setDefaultData();

    }

    //设置默认数据
    private void setDefaultData() {

        // The first entry starts selected, and its id "1" matches the default left id that
        // upInitBigTypeData sets for types 2 and 3.
        ClassSubject avgRateContrast=new ClassSubject();
        avgRateContrast.setName("平均分对比");
        avgRateContrast.setId("1");
        avgRateContrast.setIsSelect(true);

        ClassSubject sgContrast=new ClassSubject();
        sgContrast.setName("分数占比对比");
        sgContrast.setId("2");
        sgContrast.setIsSelect(false);

        ClassSubject gasconteast=new ClassSubject();
        gasconteast.setName("三率对比");
        gasconteast.setId("3");
        gasconteast.setIsSelect(false);

        mScoreContrastList.add(avgRateContrast);
        mScoreContrastList.add(sgContrast);
        mScoreContrastList.add(gasconteast);


        ClassSubject gasconteast1=new ClassSubject();
        gasconteast1.setName("三率对比");
        gasconteast1.setId("1");
        gasconteast1.setIsSelect(true);

        ClassSubject classAvgup=new ClassSubject();
        classAvgup.setName("班级平均上线人数　");
        classAvgup.setId("2");
        classAvgup.setIsSelect(false);

        mTeacherContrastList.add(gasconteast1);
        mTeacherContrastList.add(classAvgup);

    }

    //设置大类别
    private void setBigTypeData() {

        // Ids 1 to 3 become typeStatistics and, minus one, the fragment index; the first type
        // starts selected to match typeStatistics = 1.
        ResultsStatistics bigtype1=new ResultsStatistics();
        bigtype1.setName("概览");
        bigtype1.setId(1);
        bigtype1.setIsSelect(true);


        ResultsStatistics bigtype2=new ResultsStatistics();
        bigtype2.setName("班级对比");
        bigtype2.setId(2);

        ResultsStatistics bigtype3=new ResultsStatistics();
        bigtype3.setName("教师对比");
        bigtype3.setId(3);

        allBigtypes.add(bigtype1);
        allBigtypes.add(bigtype2);
        allBigtypes.add(bigtype3);

        statisticsTypeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.but_img_submit:
                listShowStatisticsTypeChange();
                break;
            case R.id.ll_btn_sel_subject:
                listShowisShowFilterList(2);
                break;
            case R.id.ll_btn_sel_class:
                listShowisShowFilterList(1);
                break;
            case R.id.btn_sub:
                // Index 0 (no tab open) matches neither branch, so dataId and the labels stay as
                // they were and the fragment is called with index 0.
                if(index==1){
                    dataId= mLefeDataId;
                    tvClassName.setText(mStrLeft);
                }
                if(index==2){
                    dataId= mRigthDataId;
                    tvSubjectClass.setText(mStrRigth);
                }
                //统计哪一种1：概览 2：班级对比 3：教师对比
                switch (typeStatistics){
                    case 1:
                        sbFragment.accordingToIndexShowLyout(index,dataId);
                        break;
                    case 2:
                        ccFragment.accordingToIndexShowLyout(index,dataId);
                        break;
                    case 3:
                        tcFragment.accordingToIndexShowLyout(index,dataId);
                        break;
                }

                // Clearing the tab state after applying means the next tap on either tab opens it
                // afresh.
                initFilterList();
                vFilterList.setVisibility(View.GONE);
                isShowFilterList=false;
                break;
        }
    }

    //装载大类别里面的小类别,如果小类别没有正确下载成功，让其重新下载
    private void loadBigTypeInnerSmallType(int i,int index) {
        // Fills the grid for the open tab of type i, or requests class and subject lists when the
        // one it needs is still empty. Overview shows the class list on the left, so it checks
        // classes; the other types use fixed left lists and only check subjects. The index
        // parameter only goes to the presenter; upSmallfilter reads the field index.
        switch (i) {
            //概览
            case 1:
                if(mClassList.size()<1){
                    presenter.loadSchoolExamClassSubject(schoolExamId,index);
                }else {
                    upSmallfilter(mClassList,mSubjectList);
                }
                break;
            //成绩对比
            case 2:
                if(mSubjectList.size()<1){
                    presenter.loadSchoolExamClassSubject(schoolExamId,index);
                }else {
                    upSmallfilter(mScoreContrastList,mSubjectList);
                }

                break;
            //教师对比
            case 3:
                if(mSubjectList.size()<1){
                    presenter.loadSchoolExamClassSubject(schoolExamId,index);
                }else {
                    upSmallfilter(mTeacherContrastList,mSubjectList);
                }
                break;
        }
    }

    //更新大类别初始化数据
    private void upInitBigTypeData(int typeStatistics) {
        //更新值，下拉框,检索框，fragment初始化
        switch (typeStatistics){
            // Switching type resets the pending choices to that type's defaults: empty ids mean
            // "all", while types 2 and 3 start with left id "1", their first fixed option. The
            // fragment reloads, and each list marks its first entry selected, which for loaded
            // class and subject lists is the "all" entry. The tab labels and highlights are then
            // reset.
            case 1:
                mLefeDataId ="";
                mRigthDataId="";
                mStrLeft="全部班级";
                mStrRigth="全部学科";
                sbFragment.initLoad();
                break;
            case 2:
                mLefeDataId ="1";
                mRigthDataId="";
                mStrLeft="平均分对比";
                mStrRigth="全部学科";
                ccFragment.initLoad();
                break;
            case 3:
                mLefeDataId ="1";
                mRigthDataId="";
                mStrLeft="三率对比";
                mStrRigth="全部学科";
                tcFragment.initLoad();
                break;
        }
        //更新小类别
        for(int i=0;i<mClassList.size();i++){
            if(i==0){
                mClassList.get(i).setIsSelect(true);
            }else {
                mClassList.get(i).setIsSelect(false);
            }
        }
        for(int i=0;i<mSubjectList.size();i++){
            if(i==0){
                mSubjectList.get(i).setIsSelect(true);
            }else {
                mSubjectList.get(i).setIsSelect(false);
            }
        }
        for(int i=0;i<mScoreContrastList.size();i++){
            if(i==0){
                mScoreContrastList.get(i).setIsSelect(true);
            }else {
                mScoreContrastList.get(i).setIsSelect(false);
            }
        }
        for(int i=0;i<mTeacherContrastList.size();i++){
            if(i==0){
                mTeacherContrastList.get(i).setIsSelect(true);
            }else {
                mTeacherContrastList.get(i).setIsSelect(false);
            }
        }

        tvClassName.setText(mStrLeft);
        tvSubjectClass.setText(mStrRigth);

        initFilterList();
    }

    //更新筛选tab显示，i:1，筛选是左侧，2:选中是右侧筛选
    private void upDateFilterTabShow(int i) {
        //1，点击左侧
        if(i==1){
            // Tapping the tab that is already open clears the highlight and sets index back to 0;
            // tapping a closed tab makes it current, highlights it and loads its list into the
            // grid.
            if(i==index){
                initFilterList();
            }else {
                index=1;
                tvClassName.setTextColor(Color.parseColor("#0099ff"));
                tvSubjectClass.setTextColor(Color.parseColor("#555555"));
                imgClassName.setBackgroundResource(R.drawable.ico_up);
                imgSubjectName.setBackgroundResource(R.drawable.ico_down);
                loadBigTypeInnerSmallType(typeStatistics,index);//装载大类别里面的小类别
            }
        }
        //2,点击右侧
        if(i==2){
            if(i==index){
                initFilterList();
            }else {
                index=2;
                tvClassName.setTextColor(Color.parseColor("#555555"));
                tvSubjectClass.setTextColor(Color.parseColor("#0099ff"));
                imgClassName.setBackgroundResource(R.drawable.ico_down);
                imgSubjectName.setBackgroundResource(R.drawable.ico_up);
                loadBigTypeInnerSmallType(typeStatistics,index);//装载大类别里面的小类别
            }
        }
    }

    //是否显示筛选列表
    private void listShowisShowFilterList(int i) {
        //如果筛选列表没有显示
        if(!isShowFilterList){
            // Trace: with the list hidden and index 0, tapping left shows the list and sets index
            // to 1; tapping left again hides it and resets index to 0; tapping right while left is
            // open keeps the list visible and switches index to 2.
            vFilterList.setVisibility(View.VISIBLE);//筛选列表
            vStatisticsTypeMenu.setVisibility(View.GONE);//统计功能
            isShowFilterList=true;
            isShowStatisticsTypeMenu =false;
        }else {
            // Tapping the other tab while the list is open keeps it visible, so only the grid
            // contents change.
            if(i==index){
                vFilterList.setVisibility(View.GONE);
                isShowFilterList=false;
            }
        }
        upDateFilterTabShow(i);
    }

    //显示或者隐藏统计功能列表
    private void listShowStatisticsTypeChange() {
        //如果统计功能列表没有显示
        if (!isShowStatisticsTypeMenu) {
            // Opening the menu hides the filter list and clears the tab state, so index agrees
            // with the hidden list; closing the menu leaves the filter list hidden.
            vStatisticsTypeMenu.setVisibility(View.VISIBLE);//统计功能
            vFilterList.setVisibility(View.GONE);//筛选列表
            isShowStatisticsTypeMenu = true;
            isShowFilterList = false;
            initFilterList();
        } else {
            isShowStatisticsTypeMenu = false;
            vStatisticsTypeMenu.setVisibility(View.GONE);
        }
    }

    //初始化筛选列表布局
    private void initFilterList() {
        // Index 0 matches no branch in upSmallfilter or the confirm handler, so callers use this
        // reset to mean no tab is open.
        tvClassName.setTextColor(Color.parseColor("#555555"));
        tvSubjectClass.setTextColor(Color.parseColor("#555555"));
        imgClassName.setBackgroundResource(R.drawable.ico_down);
        imgSubjectName.setBackgroundResource(R.drawable.ico_down);
        index=0;
    }

    @Override
    public void finishClassAndSubjectLoad(List<ClassSubject> subject, List<ClassSubject> classs,int index) {

        //装载班级和科目列表，各自在首位加上“全部”项
        boolean isSuccess=false;
        // Each list is replaced only when the response has entries, so an empty or failed list
        // keeps its previous contents. The added entry has an empty id and starts selected, which
        // upInitBigTypeData relies on when it selects entry 0.
        if(classs!=null&&classs.size()>0){
            mClassList.clear();
            ClassSubject  allclassSubject=new ClassSubject();
            allclassSubject.setId("");
            allclassSubject.setName("全部班级");
            allclassSubject.setIsSelect(true);
            // Loaded items go in first and "all" is then inserted at 0, giving for two classes
            // [all, class A, class B].
            mClassList.addAll(classs);
            mClassList.add(0,allclassSubject);
        }else {
            showToastMessage(" 加载班级数据失败,点击重新加载");
        }

        if(subject!=null&&subject.size()>0){
            mSubjectList.clear();
            ClassSubject  allsubjectSubject=new ClassSubject();
            allsubjectSubject.setId("");
            allsubjectSubject.setName("全部科目");
            allsubjectSubject.setIsSelect(true);
            mSubjectList.addAll(subject);
            mSubjectList.add(0,allsubjectSubject);
            isSuccess=true;
        }else {
            showToastMessage(" 加载班级科目数据失败,点击重新加载");
        }
        // Subject success gates the grid refresh; overview also needs classes, so an empty class
        // list there waits for the next tap to load again.
        if(isSuccess&&(typeStatistics!=1||mClassList.size()>0)){
            loadBigTypeInnerSmallType(typeStatistics,index);
        }
    }


    //更新小类别筛选
    public void upSmallfilter(List<ClassSubject> mLeft,List<ClassSubject> mReight) {
        // Takes the left or right list according to the field index; with index 0 the grid is left
        // empty. addAll stores the same item objects, so selection changes in the grid write back
        // into the source lists.
        datas.clear();
        if(index==1){
            datas.addAll(mLeft);
        }
        if(index==2){
            datas.addAll(mReight);
        }
        subjectAndClassListAdapter.notifyDataSetChanged();
    }

    //小类别是否选中
    private void upSelectColor(List<ClassSubject> datas, ClassSubject data) {
        // Selection matches by name, so every entry with the tapped item's name is marked selected
        // and every other entry is cleared.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getName().equals(data.getName())) {
                datas.get(i).setIsSelect(true);
            } else {
                datas.get(i).setIsSelect(false);
            }
        }
    }

    //大类别是否选中
    private void upSelectColor(List<ResultsStatistics> datas,ResultsStatistics data){
        // Same name-matching rule, applied to the statistic type list.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getName().equals(data.getName())) {
                datas.get(i).setIsSelect(true);
            } else {
                datas.get(i).setIsSelect(false);
            }
        }
    }

    /////////////////////////////////适配器///////////////////////////////

    //大类别的适配器
    public class BigStatisticsTypeAdapter extends CommonAdapter<ResultsStatistics>{

        public BigStatisticsTypeAdapter(Context context) {
            // Starts with no data; initView attaches allBigtypes through setData.
            super(context, null, R.layout.item_class_list);
        }

        @Override
        public void convert(int position, ViewHolder helper, ResultsStatistics item) {
            helper.setText(R.id.tv_title, item.getName());
            TextView tvClassName= (TextView) helper.getView(R.id.tv_title);
            if (item.isSelect()) {
                tvClassName.setTextColor(Color.parseColor("#0099ff"));

            } else {
                tvClassName.setTextColor(Color.parseColor("#777777"));
            }
            // A fresh listener is set on each bind, so it always acts on the item the row
            // currently shows.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upSelectColor(getData(),item);
                    // The type id drives the switch: id 2, for example, shows fragments.get(1),
                    // the class comparison fragment, and resets the pending choices to that type's
                    // defaults.
                    typeStatistics =item.getId();
                    BigStatisticsTypeAdapter.this.notifyDataSetChanged();
                    fragmentTabUtils.changeFragmentByIndex(typeStatistics-1);
                    upInitBigTypeData(typeStatistics);
                    tvOverview.setText(item.getName());
                    vStatisticsTypeMenu.setVisibility(View.GONE);
                    isShowStatisticsTypeMenu=false;
                }
            });
        }
    }

    //班级和学科的适配器
    public class SubjectAndClassListAdapter extends CommonAdapter<ClassSubject>{

        public SubjectAndClassListAdapter(Context context) {
            super(context, null, R.layout.item_classandsubject_list);
        }

        @Override
        public void convert(int position, ViewHolder helper, ClassSubject item) {

            TextView tvName= (TextView) helper.getView(R.id.tv_title);
            helper.setText(R.id.tv_title, item.getName());
            if (item.isSelect()) {
                tvName.setTextColor(Color.parseColor("#0099ff"));

            } else {
                tvName.setTextColor(Color.parseColor("#777777"));
            }
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only records the pending choice for the open tab; nothing reaches a fragment
                    // until confirm copies it into dataId.
                    upSelectColor(getData(),item);
                    notifyDataSetChanged();
                    if(index==1){
                        mLefeDataId =item.getId();
                        mStrLeft=item.getName();
                    }
                    if(index==2){
                        mRigthDataId =item.getId();
                        mStrRigth=item.getName();
                    }
                }
            });
        }
    }

}
