/*
 * Shows school statistics for one grade over a chosen time span, in one of two modes: score
 * statistics or three-rate statistics. The activity is the view for CocoScoreStatPresnter. It asks
 * for grades first. Each later change of grade, time span or mode calls scoreChangeCurveSchool or
 * probChangeCurveSchool, chosen by stattype, and setScoreData or setSanlvData takes the resulting
 * list. Each list feeds both a ListView and a combo line-column chart. In the chart, invisible
 * full-height columns act as tap targets that highlight the matching row through each item's
 * isshow flag. Tapping a row opens a detail screen keyed by that row's school exam id.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.EduEvent;
import com.fennorix.psdhmapp.busCoco.statistics.ColumnarStatisticsActivity;
import com.fennorix.psdhmapp.busCoco.statistics.RoseStatisticsActivity;
import com.fennorix.psdhmapp.entity.Grade;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.view.ListViewDialogFragment;
import com.fennorix.psdhmapp.view.TagsGridView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.ComboLineColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

/**
 * Implements the presenter's view interface and the click, list-item and radio-group listeners, so
 * every UI event arrives at this one instance. gradeid, datetype and stattype together form the
 * current query that each reload sends to the presenter.
 */
public class CocoScoreStatActivity extends BanhaiActivity implements View.OnClickListener, CocoScoreStatView, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    private ListView listView;
    private RadioGroup radioGroup;
    /**
     * Current score rows, replaced whole by setScoreData. Their indexes match both the chart's x
     * positions and its column indexes.
     */
    private List<CocoScoreStat> scoreStats = new ArrayList<>();
    /**
     * Current three-rate rows, replaced whole by setSanlvData, indexed the same way as the chart
     * columns.
     */
    private List<CocoSanlvStat> sanlvStats = new ArrayList<>();
    /**
     * A new adapter is made on each setScoreData call. onItemClick compares the list's current
     * adapter with this reference to tell which list is on screen.
     */
    private CommonAdapter<CocoScoreStat> adapter = null;
    private CommonAdapter<CocoSanlvStat> sanlvadapter = null;
    private CocoScoreStatPresnter presnter = null;
    /**
     * The score row the chart last highlighted, kept so its isshow flag can be cleared when
     * another column is tapped.
     */
    private CocoScoreStat scoreStat = null;
    private CocoSanlvStat sanlvStat = null;
    /**
     * Stays empty until fillData or the grade dialog assigns a grade id.
     */
    private String gradeid = "";
    private int datetype = 2;//1半年,2一年,3三年
    /**
     * Read by every reload path to choose the presenter call, and changed only from the stat-type
     * dialog.
     */
    private int stattype = 1;//1成绩统计，2三率统计
    private List<Grade> grades = new ArrayList<>();
    private ListViewDialogFragment dialogFragmentclass = null;
    private ListViewDialogFragment dialog = null;
    private TextView tv_com_title;
    private TextView tv_grade_name;
    private TextView tv_subject;
    private LinearLayout lin_grade_choice;
    private LinearLayout lin_subject_choice;
    private ImageView img_subject_choice;
    private ImageButton but_img_submit;
    private TextView tv_stat_type;
    private ComboLineColumnChartView chart;
    private ComboLineColumnChartData data;
    private ComboLineColumnChartData datasanlv;
    private int numberOfLines = 1;
    private int maxNumberOfLines = 6;
    private int numberOfPoints = 6;
    float[][] randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasPoints = true;
    private boolean hasLines = true;
    private boolean isCubic = false;
    private boolean hasLabels = false;
    /**
     * The chart column last painted light gray, kept so it can be reset to transparent before the
     * next one is highlighted.
     */
    private SubcolumnValue subcolumnValue = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coco_score_stat);
        // Registered here and unregistered in onDestroy, so EduEvent posts reach the activity only
        // between those two calls.
        EventBus.getDefault().register(this);
        initview();

    }

    public void onEventMainThread(EduEvent eduEvent) {
        if (eduEvent.getType() == 12009) {
        }
    }

    private void initview() {
        tv_com_title = (TextView) findViewById(R.id.tv_com_title);
        tv_com_title.setText("成绩统计");
        lin_grade_choice = (LinearLayout) findViewById(R.id.lin_grade_choice);
        lin_subject_choice = (LinearLayout) findViewById(R.id.lin_subject_choice);
        img_subject_choice = (ImageView) findViewById(R.id.img_subject_choice);
        tv_grade_name = (TextView) findViewById(R.id.tv_grade_name);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_stat_type = (TextView) findViewById(R.id.tv_stat_type);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        but_img_submit = (ImageButton) findViewById(R.id.but_img_submit);
        // The title-bar button is made visible with a menu icon, and its click opens the stat-type
        // picker.
        but_img_submit.setVisibility(View.VISIBLE);
        but_img_submit.setBackground(getResources().getDrawable(R.drawable.ico_menu_list_new));
        but_img_submit.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        lin_grade_choice.setOnClickListener(this);
        lin_subject_choice.setOnClickListener(this);
        img_subject_choice.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        // Grades load first; fillData then picks the first grade and starts the first statistics
        // request.
        presnter = new CocoScoreStatPresnter(this, this);
        presnter.loadGrade();


        chart = (ComboLineColumnChartView) findViewById(R.id.lineChartView);
        chart.setOnValueTouchListener(new ValueTouchListener());
        // Draws a chart before any data arrives. With scoreStats still empty, the line part has no
        // lines and each of the eight columns is 0 + 10 = 10 high.
        generateData();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_img_submit:
                // Order matters here: showStatSelectList treats position 0 as score statistics and
                // any other position as three-rate statistics.
                List<String> data = new ArrayList<>();
                data.add("成绩统计");
                data.add("三率统计");
                showStatSelectList(data);
                break;
            case R.id.lin_grade_choice:
                showClassSelectList(grades);
                break;
        }
    }

    public void showClassSelectList(final List<Grade> datas) {
        // Builds a cancelable single-choice dialog over the given grades, with each row showing
        // the grade's name.
        dialogFragmentclass = ListViewDialogFragment.getInstance("请选择班级",
                new CommonAdapter<Grade>(getApplicationContext(), datas, R.layout.item_common_one) {
                    @Override
                    public void convert(int position, ViewHolder helper, Grade item) {
                        helper.setText(R.id.tv_title, item.getName());
                    }
                },
                new ListViewDialogFragment.onItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        // Choosing a grade updates the label and gradeid, then reloads the current
                        // mode with the current datetype.
                        Grade item = datas.get(position);
                        tv_grade_name.setText(item.getName());
                        gradeid = item.getId();
                        if (stattype == 1) {
                            presnter.scoreChangeCurveSchool(gradeid, datetype);
                        } else {
                            presnter.probChangeCurveSchool(gradeid, datetype);
                        }

                    }
                });

        dialogFragmentclass.isCancelable(true);
        dialogFragmentclass.show(getFragmentManager(), "");

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter currently set on the list view decides which list the row position
        // indexes.
        if (listView.getAdapter() == adapter) {
            // Score rows open the columnar statistics screen for that row's exam, passing the id
            // under the key examid.
            CocoScoreStat scoreStat = scoreStats.get(position);
            Intent intent = new Intent(this, ColumnarStatisticsActivity.class);
            intent.putExtra("examid", scoreStat.getSchoolExamID());
            startActivity(intent);
        } else {
            // Three-rate rows open the rose statistics screen, using the same examid key.
            CocoSanlvStat sanlvStat = sanlvStats.get(position);
            Intent intent = new Intent(this, RoseStatisticsActivity.class);
            intent.putExtra("examid", sanlvStat.getSchoolExamID());
            startActivity(intent);
        }


    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button stores its datetype code and reloads the current mode at once; any
        // other checked id changes nothing.
        switch (checkedId) {
            case R.id.rb_half_year:
                datetype = 1;
                if (stattype == 1) {
                    presnter.scoreChangeCurveSchool(gradeid, datetype);
                } else {
                    presnter.probChangeCurveSchool(gradeid, datetype);
                }

                break;
            case R.id.rb_year:
                datetype = 2;
                if (stattype == 1) {
                    presnter.scoreChangeCurveSchool(gradeid, datetype);
                } else {
                    presnter.probChangeCurveSchool(gradeid, datetype);
                }
                break;

            case R.id.rb_three_year:
                datetype = 3;
                if (stattype == 1) {
                    presnter.scoreChangeCurveSchool(gradeid, datetype);
                } else {
                    presnter.probChangeCurveSchool(gradeid, datetype);
                }
                break;

        }

    }

    @Override
    public void setScoreData(List<CocoScoreStat> data) {
        // Keeps the given list itself. The fresh adapter replaces the previous one, so the
        // identity check in onItemClick recognises the score list.
        scoreStats = data;
        adapter = this.new CocoScoreStatAdapter(this, scoreStats);
        listView.setAdapter(adapter);
        adapter.setData(scoreStats);
        adapter.notifyDataSetChanged();
        generateValues();
        // Rebuilds the combo chart from the new rows, so chart columns and list rows share the
        // same indexes.
        generateData();

    }

    @Override
    public void setSanlvData(List<CocoSanlvStat> data) {
        sanlvStats = data;
        // A fresh adapter marks the three-rate list as shown, which sends taps in onItemClick to
        // the rose statistics branch.
        sanlvadapter = this.new CocoSanlvStatAdapter(this, sanlvStats);
        listView.setAdapter(sanlvadapter);
        sanlvadapter.setData(sanlvStats);
        sanlvadapter.notifyDataSetChanged();
        generateValues();
        // Redraws the chart from the three-rate rows, replacing any score chart.
        generateDataSanlv();


    }

    @Override
    public void loadfail() {
        showToastMessage("加载失败");
    }

    @Override
    public void loadtime() {
        showToastMessage("加载超时");
    }

    @Override
    public void fillData(List<Grade> datas) {
        // Expects at least one grade, because the first one becomes the default choice and starts
        // the first statistics load.
        grades = datas;
        Grade tg = new Grade();
        Grade grade = grades.get(0);
        tv_grade_name.setText(grade.getName());
        gradeid = grade.getId();
        if (stattype == 1) {
            presnter.scoreChangeCurveSchool(gradeid, datetype);
        } else {
            presnter.probChangeCurveSchool(gradeid, datetype);
        }
    }

    //----------------------------为成绩统计创建图表-----------------------------------//
    private LineChartData generateLineData() {
        LineChartData data = null;
        // A null list gives a null line part; an empty list skips the loops and gives a
        // LineChartData with no lines.
        if (scoreStats == null) {
            data = null;
        } else {


            List<PointValue> values = null;
            List<Line> lines = new ArrayList<Line>();
            Line line = null;

            for (int i = 0; i < scoreStats.size(); i++) {
                values = new ArrayList<PointValue>();
                List<PointValue> values1 = new ArrayList<PointValue>();
                List<PointValue> values2 = new ArrayList<PointValue>();
                for (int j = 0; j < scoreStats.size(); j++) {
                    CocoScoreStat cocoScoreStat = scoreStats.get(j);
                    // x is the row's index, so each point sits over the column of the same index,
                    // which the touch listener maps back to the row.
                    values.add(new PointValue(j, cocoScoreStat.getMaxScore()));
                    lines.add(new Line(values).setHasLabelsOnlyForSelected(true));
                    line = new Line(values).setHasLabelsOnlyForSelected(true);
                    // Series colors come from the library palette: entry 1 for maximum score,
                    // entry 2 for minimum, entry 3 for average.
                    line.setColor(ChartUtils.COLORS[1]).setHasLabels(true);
                    lines.add(line);
                    values1.add(new PointValue(j, cocoScoreStat.getMinScore()));
                    line = new Line(values1).setHasLabelsOnlyForSelected(true);
                    line.setColor(ChartUtils.COLORS[2]).setHasLabels(true);
                    lines.add(line);
                    values2.add(new PointValue(j, cocoScoreStat.getAvgScore()));
                    line = new Line(values2).setHasLabelsOnlyForSelected(true);
                    line.setColor(ChartUtils.COLORS[3]).setHasLabels(true);
                    lines.add(line);


                }
            }

            data = new LineChartData(lines);

        }

        return data;
    }

    private ColumnChartData generateColumnData() {


        // The column layout is fixed at eight columns of one subcolumn each, however many rows
        // there are.
        int numSubcolumns = 1;

        int numColumns = 8;
        int maxscore=0;

        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        // Finds the highest maximum score, starting from 0, so the columns reach above every
        // plotted point. Example: maxima 85, 92 and 78 give 92, and each column is 92 + 10 = 102
        // high.
        for (int i = 0; i < scoreStats.size(); i++) {
            CocoScoreStat stat=  scoreStats.get(i);
            if(stat.getMaxScore()>maxscore) {
                maxscore= stat.getMaxScore();
            }

        }
        for (int i = 0; i < numColumns; ++i) {

            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                // A color of 0 is fully transparent, so the columns stay invisible. They serve as
                // tap areas over the chart's whole height, and one shows only after the touch
                // listener recolors it.
                values.add(new SubcolumnValue(maxscore + 10, 0));
            }

            columns.add(new Column(values));
        }

        ColumnChartData columnChartData = new ColumnChartData(columns);
        return columnChartData;
    }

    private float[][] generateValues() {
        int[] dimensions = {maxNumberOfLines, numberOfPoints};

        // Array.newInstance with the dimensions array creates a 6 by 6 float grid, which is cast
        // back to float[][].
        final float[][] test = (float[][]) Array.newInstance(float.class, dimensions);

        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                // Each entry is a random value from 5 up to, but not including, 55.
                test[i][j] = (float) Math.random() * 50f + 5;
            }
        }
        return test;
    }

    public void generateData() {

        // combo line-column chart with labels.
        data = new ComboLineColumnChartData(generateColumnData(), generateLineData());

        // Null axes make the chart draw no bottom or left axis.
        data.setAxisXBottom(null);
        data.setAxisYLeft(null);

        // Replaces whatever the chart showed before, including any three-rate data.
        chart.setComboLineColumnChartData(data);


    }

    //--------------------------为三率统计创建图表--------------------------------------//
    private LineChartData generateLineDataSanlv() {
        LineChartData data = null;

        // Same structure as the score lines, with low, pass and high rates as the three series,
        // colored with palette entries 1, 2 and 3.
        if (sanlvStats == null) {
            data = null;
        } else {


            List<PointValue> values = null;
            List<Line> lines = new ArrayList<Line>();
            Line line = null;

            for (int i = 0; i < sanlvStats.size(); i++) {
                values = new ArrayList<PointValue>();
                List<PointValue> values1 = new ArrayList<PointValue>();
                List<PointValue> values2 = new ArrayList<PointValue>();
                for (int j = 0; j < sanlvStats.size(); j++) {
                    CocoSanlvStat sanlvStat = sanlvStats.get(j);
                    values.add(new PointValue(j, sanlvStat.getLowRate()));
                    lines.add(new Line(values).setHasLabelsOnlyForSelected(true));
                    line = new Line(values).setHasLabelsOnlyForSelected(true);
                    line.setColor(ChartUtils.COLORS[1]).setHasLabels(true);
                    lines.add(line);
                    values1.add(new PointValue(j, sanlvStat.getPassRate()));
                    line = new Line(values1).setHasLabelsOnlyForSelected(true);
                    line.setColor(ChartUtils.COLORS[2]).setHasLabels(true);
                    lines.add(line);
                    values2.add(new PointValue(j, sanlvStat.getHighRate()));
                    line = new Line(values2).setHasLabelsOnlyForSelected(true);
                    line.setColor(ChartUtils.COLORS[3]).setHasLabels(true);
                    lines.add(line);


                }
            }

            data = new LineChartData(lines);

        }

        return data;
    }

    private ColumnChartData generateColumnDataSanlv() {


        int numSubcolumns = 1;

        int numColumns = 8;
        int maxscore = 0;

        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < sanlvStats.size(); i++) {
            CocoSanlvStat stat = sanlvStats.get(i);
            // Column height follows the largest high rate plus 10. Example: high rates 40 and 65
            // give columns 75 high.
            if (stat.getHighRate() > maxscore) {
                maxscore = stat.getHighRate();
            }

        }
        for (int i = 0; i < numColumns; ++i) {

            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                values.add(new SubcolumnValue(maxscore + 10, 0));
            }

            columns.add(new Column(values));
        }

        ColumnChartData columnChartData = new ColumnChartData(columns);
        return columnChartData;
    }


    public void generateDataSanlv() {

        // combo line-column chart with labels.
        datasanlv = new ComboLineColumnChartData(generateColumnDataSanlv(), generateLineDataSanlv());

        datasanlv.setAxisXBottom(null);
        datasanlv.setAxisYLeft(null);

        // Replaces whatever the chart showed before, including any score data.
        chart.setComboLineColumnChartData(datasanlv);


    }

    // 图表点击时高亮对应的列和列表项
    private class ValueTouchListener implements ComboLineColumnChartOnValueSelectListener {

        @Override
        public void onValueDeselected() {

        }

        @Override
        public void onColumnValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            // Picks the list for the current mode, so the bounds check uses the rows that are
            // actually plotted.
            List<?> stats = stattype == 1 ? scoreStats : sanlvStats;
            // Only columns that map to an existing row react. With 3 rows, columns 0 to 2 respond
            // and columns 3 to 7 are ignored.
            if (columnIndex + 1 <= stats.size()) {
                if (subcolumnValue != null) {
                    // Returns the column tapped before to transparent, so only one column is
                    // highlighted at a time.
                    subcolumnValue.setColor(Color.TRANSPARENT);
                }
                value.setColor(getResources().getColor(R.color.light_gray));
                subcolumnValue = value;
                if (stattype == 1) {
                    // Clears the old row's flag before flagging the new one; notifyDataSetChanged
                    // then makes convert repaint the row backgrounds.
                    if (scoreStat != null && scoreStat.isshow()) {
                        scoreStat.setIsshow(false);
                    }
                    scoreStat = scoreStats.get(columnIndex);
                    scoreStat.setIsshow(true);
                    adapter.notifyDataSetChanged();
                } else {
                    if (sanlvStat != null && sanlvStat.isshow()) {
                        sanlvStat.setIsshow(false);
                    }
                    sanlvStat = sanlvStats.get(columnIndex);
                    sanlvStat.setIsshow(true);
                    sanlvadapter.notifyDataSetChanged();

                }

            }

        }

        @Override
        public void onPointValueSelected(int lineIndex, int pointIndex, PointValue value) {
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void showpopupWindow(View view) {

        // Inflates the grade-choice layout without a parent, since the PopupWindow hosts the view.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_choice_grade, null);
        TagsGridView view1 = (TagsGridView) contentView.findViewById(R.id.gridview);
        Button but_look = (Button) contentView.findViewById(R.id.but_look);
        but_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToastMessage("哈哈");
            }
        });

        // The last argument makes the popup focusable, so it takes touches and keyboard input. Its
        // width matches the parent and its height wraps the content.
        PopupWindow popupWindow = new PopupWindow(
                contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Lets the soft keyboard open with the popup and resize the layout rather than cover it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        popupWindow.setTouchable(true);
        // 设置点其他地方消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);


        // Anchors the popup just below the given view.
        popupWindow.showAsDropDown(view);


    }

    public void showStatSelectList(final List<String> datas) {
        dialog = ListViewDialogFragment.getInstance("请选择统计方式",
                new CommonAdapter<String>(getApplicationContext(), datas, R.layout.item_common_one) {
                    @Override
                    public void convert(int position, ViewHolder helper, String item) {
                        helper.setText(R.id.tv_title, item);
                    }
                },
                new ListViewDialogFragment.onItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        // Position 0 selects score statistics and every other position selects
                        // three-rate statistics. Either choice updates the label and reloads with
                        // the current grade and datetype.
                        if (position == 0) {
                            stattype = 1;
                            tv_stat_type.setText("成绩统计");
                            presnter.scoreChangeCurveSchool(gradeid, datetype);
                        } else {
                            stattype = 2;
                            tv_stat_type.setText("三率统计");
                            presnter.probChangeCurveSchool(gradeid, datetype);
                        }
                    }
                });

        dialog.isCancelable(true);
        dialog.show(getFragmentManager(), "");
    }

    //----成绩统计适配器---//
    public class CocoScoreStatAdapter extends CommonAdapter<CocoScoreStat> {


        public CocoScoreStatAdapter(Context context, List<CocoScoreStat> datas) {
            super(CocoScoreStatActivity.this, null, R.layout.item_coco_grade_list);
        }

        @Override
        public void convert(int position, ViewHolder helper, CocoScoreStat item) {
            LinearLayout linear = helper.getView(R.id.linear);
            // Rows flagged by the chart touch listener get a light gray background and all others
            // get white, so the repaint after notifyDataSetChanged moves the highlight.
            if (item.isshow()) {
                linear.setBackgroundColor(getResources().getColor(R.color.light_gray));
            } else {
                linear.setBackgroundColor(getResources().getColor(R.color.white));
            }
            // The row text is the item's label.
            helper.setText(R.id.item_text, item.getLabel());
        }
    }

    //----三率统计适配器---//
    public class CocoSanlvStatAdapter extends CommonAdapter<CocoSanlvStat> {


        public CocoSanlvStatAdapter(Context context, List<CocoSanlvStat> datas) {
            super(CocoScoreStatActivity.this, null, R.layout.item_coco_grade_list);
        }

        @Override
        public void convert(int position, ViewHolder helper, CocoSanlvStat item) {
            LinearLayout linear = helper.getView(R.id.linear);
            // Same highlight rule as the score rows: light gray when isshow is set, otherwise
            // white.
            if (item.isshow()) {
                linear.setBackgroundColor(getResources().getColor(R.color.light_gray));
            } else {
                linear.setBackgroundColor(getResources().getColor(R.color.white));
            }
            helper.setText(R.id.item_text, item.getLabel());
        }
    }
}
