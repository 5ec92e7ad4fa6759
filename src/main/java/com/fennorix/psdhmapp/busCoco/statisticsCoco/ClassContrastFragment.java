/*
 * Embeds a WebView that draws class comparison charts for one exam. The page address is built from
 * three query values: the exam ID from the fragment arguments, a view type and a subject ID.
 * Callers change the display through accordingToIndexShowLyout or reset it with initLoad. In modes
 * 2 and 3, the three tab buttons pick one of three view types. Each change recomputes viewType,
 * mostly through upTabData, and reloads the page from createUrl. These methods use views made in
 * initview; initLoad checks for this and does nothing before the views exist.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;

public class ClassContrastFragment extends BaseFragment implements View.OnClickListener {

    private WebView mWebView;
    private WebSettings mWebSetting;
    /**
     * Read once when the fragment object is constructed. Every page load appends its query to this
     * base.
     */
    private String url = ResBox.getH5Url();

    //考试id
    private String schoolExamId = "";

    //年级平均分viewType固定值
    private String viewType = "classes_avg";

    //科目id
    private String subjectId = "";

    //Tab 点击按钮
    private View relPassNumberOfPeople;
    private View relHeightScoreNumberOfPeople;
    private View relStudentConstitute;

    //Tab 按钮文字
    private TextView tvPassNumberOfPeople;
    private TextView tvHeightScoreNumberOfPeople;
    private TextView tvStudentConstitute;

    /**
     * The tab text views and tab containers are kept in the same order: pass, high score,
     * composition. upTabData can therefore use index 0–2 to reach a matching pair.
     */
    private List<TextView> ts = new ArrayList<TextView>();
    private List<View> vs = new ArrayList<View>();

    //是否显示筛选tab            1为没有科目tab，2为显示不及格人数  高分人数 学生构成，3为显示及格率了 优良率 低分率
    private View llFilterTab;

    //高低分差异文字列表
    private String[] strScore = {"不及格人数对比", "高分人数对比", "学生构成对比"};
    /**
     * These arrays line up with the tab order, giving mode 3 its labels and view types as strScore
     * and strScoreIds do for mode 2. For example, the second tab in mode 3 reads 优良率对比 and
     * requests classes_high.
     */
    private String[] strPord = {"及格率对比", "优良率对比", "低分率对比"};
    private String[] strScoreIds = {"classes_low_num", "classes_high_num", "classes_student_structure"};
    private String[] strPordIds = {"classes_middle", "classes_high", "classes_low"};

    /**
     * Chooses how a tab maps to a view type: "1" always gives classes_avg, "2" uses strScoreIds
     * and "3" uses strPordIds. Any other value leaves viewType unchanged.
     */
    private String scroeId = "1";//高低分差异类型
    private int index = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold schoolExamId before onCreate runs. A missing key gives null, and
        // createUrl would then append the text "null".
        schoolExamId = getArguments().getString("schoolExamId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmnt_class_contrast, container, false);
        initview(view);
        return view;
    }

    private void initview(View view) {
        llFilterTab = view.findViewById(R.id.ll_filter_tab);
        relPassNumberOfPeople = view.findViewById(R.id.rel_pass_number_of_people);
        relHeightScoreNumberOfPeople = view.findViewById(R.id.rel_height_score_number_of_people);
        relStudentConstitute = view.findViewById(R.id.rel_student_constitute);
        vs.add(relPassNumberOfPeople);
        vs.add(relHeightScoreNumberOfPeople);
        vs.add(relStudentConstitute);

        relStudentConstitute.setOnClickListener(this);
        relHeightScoreNumberOfPeople.setOnClickListener(this);
        relPassNumberOfPeople.setOnClickListener(this);
        tvPassNumberOfPeople = (TextView) view.findViewById(R.id.tv_pass_number_of_people);
        tvHeightScoreNumberOfPeople = (TextView) view.findViewById(R.id.tv_height_score_number_of_people);
        tvStudentConstitute = (TextView) view.findViewById(R.id.tv_student_constitute);
        ts.add(tvPassNumberOfPeople);
        ts.add(tvHeightScoreNumberOfPeople);
        ts.add(tvStudentConstitute);

        mWebView = (WebView) view.findViewById(R.id.webView);
        mWebSetting = mWebView.getSettings();
        mWebView.setWebViewClient(new WebViewClient() {
            // Links followed inside the page load in this same WebView. Returning true tells the
            // WebView the load has already been handled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Script is enabled before the first loadUrl below, so the first page already runs with
        // it.
        mWebSetting.setJavaScriptEnabled(true);
        //加载需要显示的网页
        mWebView.loadUrl(createUrl());
    }

    public String createUrl() {
        // Values are joined without URL encoding. For example, exam 12 with no subject gives
        // ?schoolExamId=12&viewType=classes_avg&subjectId= after the base address.
        return url + "?schoolExamId=" + schoolExamId + "&viewType=" + viewType + "&subjectId=" + subjectId;
    }

    /**
     * 初始化数据
     */
    public void initLoad() {
        // llFilterTab stays null until initview runs, so this is skipped before the view exists.
        if (null != llFilterTab) {
            subjectId = "";
            // scroeId is reset before upTabData(0) runs, so that call resolves to classes_avg and
            // highlights the first tab.
            scroeId = "1";
            viewType = "classes_avg";
            upTabData(0);
            llFilterTab.setVisibility(View.GONE);
            mWebView.loadUrl(createUrl());
        }
    }

    /**
     * 根据菜单的ID 进行显示布局以及加载数据
     *
     * @param index  0考试名称点击   1 高低分差异    2 科目点击
     * @param dataId 如果是高低分就是高低分id 如果是科目点击就是传入id 如果是0 则什么都不传
     */
    public void accordingToIndexShowLyout(int index, String dataId) {
        // Index 0 only reloads with the current values. With index 1 and "2", the tabs are
        // relabelled and upTabData(0) selects classes_low_num. Any other dataId is still stored,
        // but viewType and the tab bar keep their previous state.
        this.index = index;
        if (index == 1) {
            // Stored before upTabData runs, because upTabData reads scroeId to choose the
            // view-type array.
            scroeId = dataId;
            if ("1".equals(dataId)) {
                viewType = "classes_avg";
                llFilterTab.setVisibility(View.GONE);
            } else if ("2".equals(dataId)) {
                llFilterTab.setVisibility(View.VISIBLE);
                setTabTextShow("2");
                upTabData(0);
            } else if ("3".equals(dataId)) {
                llFilterTab.setVisibility(View.VISIBLE);
                setTabTextShow("3");
                upTabData(0);
            }
        } else if (index == 2) {
            // A subject change keeps the current view type and selected tab; only subjectId in the
            // address changes.
            subjectId = dataId;
        }
        mWebView.loadUrl(createUrl());
    }

    /**
     * 根据高低分的ID 设置tab按钮文字
     *
     * @param dataId
     */
    private void setTabTextShow(String dataId) {
        // Labels are left as they are for "1". This method is only called with "2" or "3", when
        // the tab bar is visible.
        if ("1".equals(dataId)) {

        } else if ("2".equals(dataId)) {
            // The loop runs over the three text views, which matches the length of both label
            // arrays.
            for (int i = 0; i < ts.size(); i++) {
                ts.get(i).setText(strScore[i]);
            }
        } else if ("3".equals(dataId)) {
            for (int i = 0; i < ts.size(); i++) {
                ts.get(i).setText(strPord[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tab recomputes viewType for the current mode and then reloads. In mode 1 this
        // still gives classes_avg.
        switch (v.getId()) {
            case R.id.rel_pass_number_of_people:
                upTabData(0);
                mWebView.loadUrl(createUrl());
                break;
            case R.id.rel_height_score_number_of_people:
                upTabData(1);
                mWebView.loadUrl(createUrl());
                break;
            case R.id.rel_student_constitute:
                upTabData(2);
                mWebView.loadUrl(createUrl());
                break;

        }
    }

    //更新tab点击的状态
    private void upTabData(int index) {
        // The index chooses an entry in the array for the current mode. For example, mode "3" with
        // index 2 gives classes_low.
        if ("1".equals(scroeId)) {
            viewType = "classes_avg";
        } else if ("2".equals(scroeId)) {
            viewType = strScoreIds[index];
        } else if ("3".equals(scroeId)) {
            viewType = strPordIds[index];
        }
        // The selected tab gets white text and its own filled style for the left, middle or right
        // slot. The other tabs get grey text, their outline drawables or a transparent background.
        for (int i = 0; i < 3; i++) {
            if (i == index) {
                switch (index) {
                    case 0:
                        ts.get(index).setTextColor(Color.WHITE);
                        vs.get(index).setBackgroundResource(R.drawable.shape_class_contrast_left);
                        break;
                    case 1:
                        ts.get(index).setTextColor(Color.WHITE);
                        vs.get(index).setBackgroundColor(Color.parseColor("#0099ff"));
                        break;
                    case 2:
                        ts.get(index).setTextColor(Color.WHITE);
                        vs.get(index).setBackgroundResource(R.drawable.shape_class_contrast_right);
                        break;
                }
            } else {
                switch (i) {
                    case 0:
                        ts.get(i).setTextColor(Color.parseColor("#777777"));
                        vs.get(i).setBackgroundResource(R.drawable.shape_class_contrast_left_1);
                        break;
                    case 1:
                        ts.get(i).setTextColor(Color.parseColor("#777777"));
                        vs.get(i).setBackgroundColor(Color.parseColor("#00000000"));
                        break;
                    case 2:
                        ts.get(i).setTextColor(Color.parseColor("#777777"));
                        vs.get(i).setBackgroundResource(R.drawable.shape_class_contrast_right_1);
                        break;
                }
            }
        }
    }
}
