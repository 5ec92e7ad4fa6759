/*
 * Shows a pull-to-refresh list of exams with score statistics, filtered by grade, school year and
 * exam type. The three filters share one drop-down GridView and one MenuAdapter, and selectIndex
 * records which filter is open, which decides what a tapped option changes. Every list request
 * goes through presenter(), which sends the current gradeid, year, examid and currpage to the
 * presenter. Results come back through the CocoGradeStatView callbacks: fillData/fillfail for exam
 * pages, and the fill* grade, year and exam-type methods for menu options. Year options depend on
 * the chosen grade and are cached per grade id; tapping an exam row opens
 * ResultsStatisticsActivity.
 */
package com.fennorix.psdhmapp.busCoco.cocostat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.statisticsCoco.ResultsStatisticsActivity;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.view.MEmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成绩统计
 */
public class CocoGradeStatActivity extends BanhaiActivity implements View.OnClickListener, CocoGradeStatView {

    private PullToRefreshListView listView = null;
    private MEmptyView empty_view = null;
    private CocoGradeStatPresenter presenter = null;

    private CocoGradeStatAdapter adapter = null;
    private List<CocoGradeStat> cocoGradeStats = new ArrayList<CocoGradeStat>();
    private GridView filter_menu;
    private RelativeLayout layout_menu;
    private TextView tv_grade, tv_year, tv_exam;
    private ImageView img_grade, img_year, img_exam;
    /**
     * tvList and imgList run in parallel, with index 0 for grade, 1 for year and 2 for exam,
     * matching the selectIndex values used by setMenuSelect.
     */
    private List<ImageView> imgList = new ArrayList<>();
    private List<TextView> tvList = new ArrayList<>();
    private String gradeid = "";
    private String year = "";
    private String examid = "";
    private int page = 1;

    private MenuAdapter menuAdapter;
    private LayoutInflater inflater;

    /**
     * -1 means no filter menu is open; 0, 1 and 2 name the grade, year and exam menus.
     */
    private int selectIndex = -1;
    /**
     * Screen width in pixels, measured in onCreate and used to size the subject grid columns in
     * each exam row.
     */
    private int wWidth = 0;
    /**
     * 1-based page sent to the presenter. Pull-up increments it, pull-down and filter changes
     * reset it to 1, and failed loads roll it back.
     */
    private int currpage = 1;

    /**
     * Starting list handed to MenuAdapter; setMenuAdapterData later swaps the adapter onto one of
     * the three option lists below.
     */
    private List<MenuData> datas = new ArrayList<MenuData>();
    private List<MenuData> gradeMenuDatas = new ArrayList<>();
    private List<MenuData> yearMenuData = new ArrayList<>();
    /**
     * Year options cached by grade id; each cached list already begins with the leading "all"
     * entry added in fillyearData.
     */
    private Map<String, List<MenuData>> yearMenuMap = new HashMap<String, List<MenuData>>();
    private List<MenuData> examMenuData = new ArrayList<>();

    private CommonAdapter<CocoGradeStat.CocoGradeStatchild> gridadapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coco_gradestat);

        // Width is read before initview so it is set before any row is bound.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        wWidth = dm.widthPixels;

        initview();
    }


    private void initview() {
        setText(R.id.tv_com_title, "成绩统计");

        setOnClickListener(R.id.filter_grade, this);
        setOnClickListener(R.id.filter_year, this);
        setOnClickListener(R.id.filter_exam, this);

        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_exam = (TextView) findViewById(R.id.tv_exam);

        img_grade = (ImageView) findViewById(R.id.img_grade);
        img_year = (ImageView) findViewById(R.id.img_year);
        img_exam = (ImageView) findViewById(R.id.img_exam);

        tvList.add(tv_grade);
        tvList.add(tv_year);
        tvList.add(tv_exam);

        imgList.add(img_grade);
        imgList.add(img_year);
        imgList.add(img_exam);

        filter_menu = (GridView) findViewById(R.id.filter_menu);
        menuAdapter = new MenuAdapter(CocoGradeStatActivity.this, datas);
        filter_menu.setAdapter(menuAdapter);

        layout_menu = (RelativeLayout) findViewById(R.id.layout_menu);
        empty_view = (MEmptyView) findViewById(R.id.empty_view);

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        adapter = new CocoGradeStatAdapter(CocoGradeStatActivity.this, cocoGradeStats);
        listView.setAdapter(adapter);
        empty_view.setBindView(listView);
        // The empty view's retry button reloads with the current filters and current page.
        empty_view.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_view.loading();
                presenter();
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes setMyAdapterData replace the list rather than append
                // to it.
                currpage = 1;
                presenter();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currpage++;
                presenter();
            }
        });



        // The presenter is created after all views are found, because its callbacks write to them.
        // The first exam page, the grade options and the exam types are then all requested, and
        // each result arrives through its own fill* callback.
        presenter = new CocoGradeStatPresenter(this, this);
        presenter();
        presenter.getSchoolGrade();
        presenter.loadSchoolExamType();

    }


    /**
     * The leading "all" option in each menu has an empty id, so choosing it sends an empty string
     * for that filter.
     */
    private void presenter() {
        presenter.cocogetExamList(gradeid, year, examid, currpage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_grade:
                setMenuSelect(0);
                break;
            case R.id.filter_year:
                setMenuSelect(1);
                break;
            case R.id.filter_exam:
                setMenuSelect(2);
                break;
        }
    }

    /**
     * Opening a menu is gated. The year menu needs a grade chosen first, and the grade and exam
     * menus need their options loaded; otherwise the method requests the options, shows a toast
     * and closes any open menu. For example, tapping the year tab while gradeid is "" only shows
     * the toast and calls initTab.
     */
    private void setMenuSelect(int selectIndex) {
        if (selectIndex == 1 && "".equals(gradeid)) {//选择学年时判断班级是否已经选择
            showToastMessage("请先选择班级");
            initTab();
        } else if (selectIndex == 2 && examMenuData.size() < 1) {//选择具体考试判断是否加载考试数据
            presenter.loadSchoolExamType();
            showToastMessage("正在加载考试类型");
            initTab();
        } else if (selectIndex == 0 && gradeMenuDatas.size() < 1) {//判断年级数据是不是为空
            presenter.getSchoolGrade();
            showToastMessage("正在加载班级列表");
            initTab();
        } else {
            // Tapping the tab that is already open closes it instead of reopening it.
            if (this.selectIndex != selectIndex) {
                for (int i = 0; i < tvList.size(); i++) {
                    if (selectIndex == i) {
                        tvList.get(i).setTextColor(Color.parseColor("#0099ff"));
                        imgList.get(i).setBackgroundResource(R.drawable.ico_up);
                    } else {
                        tvList.get(i).setTextColor(Color.parseColor("#777777"));
                        imgList.get(i).setBackgroundResource(R.drawable.ico_down);
                    }
                }
                // selectIndex is stored only after the menu data is set, and the item click
                // handler reads it to decide which filter a tap changes.
                layout_menu.setVisibility(View.VISIBLE);
                setMenuAdapterData(selectIndex);
                this.selectIndex = selectIndex;
            } else {
                initTab();
            }
        }

    }

    /**
     * Resets all three tabs to grey with down arrows, hides the menu and marks no menu as open.
     */
    private void initTab() {
        for (int i = 0; i < tvList.size(); i++) {
            tvList.get(i).setTextColor(Color.parseColor("#777777"));
            imgList.get(i).setBackgroundResource(R.drawable.ico_down);
        }
        layout_menu.setVisibility(View.GONE);
        datas.clear();
        this.selectIndex = -1;
    }

    /**
     * 加载选择数据到menu中
     *
     * @param stateMenu
     */
    private void setMenuAdapterData(int stateMenu) {
        // For years, the shared list is cleared first so another grade's years are not shown.
        // loadYearDataByGradeid then refills it from the cache or asks the presenter.
        switch (stateMenu) {
            case 0:
                menuAdapter.setDatas(gradeMenuDatas);
                break;
            case 1:
                yearMenuData.clear();
                menuAdapter.setDatas(yearMenuData);
                loadYearDataByGradeid();
                break;
            case 2:
                menuAdapter.setDatas(examMenuData);
                break;
        }

    }

    /**
     * Does nothing when gradeid is empty, the "all grades" choice. On a cache hit it copies the
     * cached years into yearMenuData; on a miss it calls getSchoolYear, whose result reaches
     * fillyearData.
     */
    private void loadYearDataByGradeid() {
        if (!"".equals(gradeid)) {
            List<MenuData> menuDatas = yearMenuMap.get(gradeid);
            if (menuDatas != null && menuDatas.size() > 0) {
                yearMenuData.clear();
                yearMenuData.addAll(menuDatas);
                menuAdapter.setDatas(yearMenuData);
                // When called from a grade tap, this is hidden again by the initTab call that
                // follows the switch.
                layout_menu.setVisibility(View.VISIBLE);

            } else {
                presenter.getSchoolYear(gradeid);

            }

        }
    }


    /**
     * Backs the single filter GridView; which option list it shows is switched with setDatas.
     */
    class MenuAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;
        List<MenuData> datas;

        public MenuAdapter(Context context, List<MenuData> datas) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.datas = datas;
        }

        /**
         * A null argument is ignored and the old list kept. The adapter keeps the reference, so
         * later edits to that list show up after notifyDataSetChanged.
         */
        public void setDatas(List datas) {
            if (datas != null) {
                this.datas = datas;
                notifyDataSetChanged();
            }
        }

        @Override

        public int getCount() {
            // Assumes datas is non-null; the constructor receives the activity's initialized list,
            // and setDatas rejects null.
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas == null ? null : datas.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.d("lyt", datas.get(position).getName());
            // A new row is inflated only when there is no recycled view; its ViewHolder is stored
            // as the tag and reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_shaixuan_vied, parent, false);

                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.tv.setText(datas.get(position).getName());
            // isOk marks the selected option, drawn blue; all others are drawn grey.
            if (!datas.get(position).isOk()) {
                viewHolder.tv.setTextColor(Color.parseColor("#777777"));
                viewHolder.background.setBackgroundResource(R.drawable.shape_huise_test_video);
            } else {
                viewHolder.tv.setTextColor(Color.parseColor("#0099ff"));
                viewHolder.background.setBackgroundResource(R.drawable.shape_blue_test_video);
            }
            // The listener is set again on every bind, so a recycled view captures the row's
            // current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches on the activity's selectIndex, so the menu that is open decides
                    // which filter the tap sets.
                    switch (selectIndex) {
                        //年级列表点击事件
                        case 0:
                            upMenuDataSelecStatus(gradeMenuDatas, position);
                            gradeid = gradeMenuDatas.get(position).getId();
                            tv_grade.setText(gradeMenuDatas.get(position).getName());
                            //加载所选年级的学年数据
                            loadYearDataByGradeid();
                            year = "";
                            tv_year.setText("全部学年");
                            currpage = 1;
                            presenter();
                            break;
                        //学年列表点击事件
                        case 1:
                            upMenuDataSelecStatus(yearMenuData, position);
                            year = yearMenuData.get(position).getId();
                            tv_year.setText(yearMenuData.get(position).getName());
                            currpage = 1;
                            presenter();
                            break;
                        //考试类型列表点击事件
                        case 2:
                            upMenuDataSelecStatus(examMenuData, position);
                            examid = examMenuData.get(position).getId();
                            tv_exam.setText(examMenuData.get(position).getName());
                            currpage = 1;
                            presenter();
                            break;
                    }
                    //刷新筛选器
                    initTab();
                    // Redraws the options so the new isOk flags change their colors.
                    notifyDataSetChanged();
                    layout_menu.setVisibility(View.GONE);

                }
            });
            return convertView;

        }

        class ViewHolder {
            TextView tv;
            RelativeLayout background;

            public ViewHolder(View convertView) {
                tv = (TextView) convertView.findViewById(R.id.tv_content);
                background = (RelativeLayout) convertView.findViewById(R.id.background);
            }
        }
    }

    /**
     * 更新menu选择状态
     *
     * @param menuDatas
     * @param position
     */
    private void upMenuDataSelecStatus(List<MenuData> menuDatas, int position) {
        // Marks exactly one entry as selected. For position 2 in a list of 4, entry 2 becomes true
        // and entries 0, 1 and 3 become false.
        for (int i = 0; i < menuDatas.size(); i++) {
            if (i == position)
                menuDatas.get(i).setIsOk(true);
            else
                menuDatas.get(i).setIsOk(false);
        }
    }

    @Override
    public void fillData(List<CocoGradeStat> datas) {
        setMyAdapterData(datas);
    }

    /**
     * Page 1 replaces the list; later pages append to it. On a later page, a null result rolls
     * currpage back. For example, if currpage is 3 and the result is null, currpage returns to 2,
     * so the next pull-up asks for page 3 again.
     */
    private void setMyAdapterData(List<CocoGradeStat> datas) {
        // The refresh spinner is stopped first, whatever the outcome.
        listView.onRefreshComplete();
        if (datas != null) {
            if (currpage == 1) {
                if (datas.size() < 1)
                    empty_view.empty();
                else {
                    empty_view.success();
                    cocoGradeStats.clear();
                    cocoGradeStats.addAll(datas);
                }
            } else {

                // A later page with no rows keeps the existing items and only shows a toast.
                if (datas.size() < 1) {
                    empty_view.success();
                    showToastMessage("暂无新数据");
                } else {
                    cocoGradeStats.addAll(datas);
                }
            }
        } else if (currpage == 1)
            empty_view.empty();
        else {
            // Rolls the page back so a retry asks for the same page.
            currpage--;
            empty_view.success();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fillfail() {
        // As in setMyAdapterData, a failed later page is rolled back. The empty view shows "empty"
        // only when nothing has been loaded at all.
        listView.onRefreshComplete();
        if (currpage > 1)
            currpage--;
        if (cocoGradeStats.isEmpty())
            empty_view.empty();
        else
            empty_view.success();
        showToastMessage("数据加载失败");
    }

    @Override
    public void fillgradeData(List<MenuData> grades) {
        // Appends the received grades, then puts an "all" entry with an empty id at index 0,
        // marked selected. The menu is pushed to the adapter at once.
        if (grades != null && grades.size() > 0) {
            gradeMenuDatas.addAll(grades);
            MenuData allGrades = new MenuData();
            allGrades.setId("");
            allGrades.setName("全部年级");
            allGrades.setIsOk(true);
            gradeMenuDatas.add(0, allGrades);
            menuAdapter.setDatas(gradeMenuDatas);
        } else {
            fillgradefail();
        }

    }

    @Override
    public void fillgradefail() {
        showToastMessage("年级数据加载失败,点击重新加载");
        initTab();
    }


    @Override
    public void fillyearData(List<MenuData> years, String gradeId) {
        if (years != null && years.size() > 0) {
            yearMenuData.clear();
            MenuData allGrades = new MenuData();
            allGrades.setId("");
            allGrades.setName("全部年级");
            allGrades.setIsOk(true);
            years.add(0, allGrades);
            yearMenuMap.put(gradeId, years);
            // The reference check catches the same string instance; equals covers equal ids held
            // in different instances.
            if (gradeid == gradeId || (gradeid != null && gradeid.equals(gradeId))) {
                yearMenuData.clear();
                yearMenuData.addAll(years);
                menuAdapter.setDatas(yearMenuData);
            }
        } else {
            fillyearfail();
        }
    }

    @Override
    public void fillSchoolExamTyteDatas(List<MenuData> seTypes) {
        if (seTypes != null && seTypes.size() > 0) {
            examMenuData.clear();
            MenuData allGrades = new MenuData();
            allGrades.setId("");
            allGrades.setName("全部年级");
            allGrades.setIsOk(true);
            seTypes.add(0, allGrades);
            examMenuData.addAll(seTypes);
        } else {
            showToastMessage("考试类型加载失败,请点击重新加载");
            initTab();
        }
    }

    @Override
    public void fillyearfail() {
        // Clears the year options and closes the menu, so the next year tap starts a fresh load.
        yearMenuData.clear();
        showToastMessage("加载年份失败,请点击重新加载");
        initTab();

    }

    /**
     * Binds one exam row: the exam name, a click that opens that exam's statistics, and a
     * single-row grid of subject buttons.
     */
    class CocoGradeStatAdapter extends CommonAdapter<CocoGradeStat> {
        public CocoGradeStatAdapter(Context context, List<CocoGradeStat> datas) {
            super(context, datas, R.layout.item_coco_grade_stat);
        }

        @Override
        public void convert(int position, com.fennorix.android.adapter.ViewHolder helper, final CocoGradeStat item) {
            TextView tv_examName = (TextView) helper.getView(R.id.tv_examName);
            GridView forum_aimg = (GridView) helper.getView(R.id.tgv_exam);
            tv_examName.setText(item.getExamName());
            RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.relativeLayout);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CocoGradeStatActivity.this, ResultsStatisticsActivity.class);
                    // ResultsStatisticsActivity receives the exam under the extra key
                    // "schoolExamId".
                    intent.putExtra("schoolExamId", item.getSchoolExamId());
                    startActivity(intent);
                }
            });

            // Each subject column is a quarter of the screen wide, plus 6 px of spacing, so the
            // grid is one row whose total width grows with the subject count. For example, with
            // wWidth 1080 and 3 subjects, columns are 270 px and the grid is (270 + 6) * 3 = 828
            // px wide. A null child list gives zero width.
            int childCount = item.getStatchildList() == null ? 0 : item.getStatchildList().size();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(((wWidth / 4) + 6) * childCount, LinearLayout.LayoutParams.WRAP_CONTENT);
            forum_aimg.setLayoutParams(params);
            forum_aimg.setNumColumns(childCount);
            forum_aimg.setColumnWidth(wWidth / 4);
            forum_aimg.setHorizontalSpacing(6);
            forum_aimg.setStretchMode(GridView.NO_STRETCH);

            // A new GridAdapter is built for each bound row; when the row has no subjects, the
            // grid's visibility and adapter are left untouched.
            if (item.getStatchildList() != null && item.getStatchildList().size() > 0) {
                forum_aimg.setVisibility(View.VISIBLE);
                gridadapter = new GridAdapter(getApplicationContext(), item.getStatchildList());
                forum_aimg.setAdapter(gridadapter);
            }

        }

        /**
         * Shows one button per subject, labelled with the subject name.
         */
        public class GridAdapter extends CommonAdapter<CocoGradeStat.CocoGradeStatchild> {
            public GridAdapter(Context context, List<CocoGradeStat.CocoGradeStatchild> datas) {
                super(context, datas, R.layout.item_subject);
            }

            @Override
            public void convert(int position, com.fennorix.android.adapter.ViewHolder helper, CocoGradeStat.CocoGradeStatchild item) {
                Button btn_subject = (Button) helper.getView(R.id.btn_subject);
                btn_subject.setText(item.getSubjectName());
            }
        }

    }
}
