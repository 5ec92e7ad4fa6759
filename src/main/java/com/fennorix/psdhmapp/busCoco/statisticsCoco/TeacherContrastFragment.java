/*
 * Shows a web page of teacher statistics for one exam inside a WebView, and keeps the page's query
 * parameters in fields that callers and taps change before each reload. initview builds the view,
 * gathers the three filter tabs and their labels into parallel lists, and loads the first URL. The
 * host calls accordingToIndexShowLyout to change the score mode or the subject, and calls initLoad
 * to reset everything. scroeId picks the mode: in mode "2", upTabData maps the chosen tab to a
 * viewType and restyles all three tabs. Every change ends by rebuilding the URL through createUrl
 * and loading it again.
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

public class TeacherContrastFragment extends BaseFragment implements View.OnClickListener {

    private WebView mWebView;
    private WebSettings mWebSetting;
    /**
     * Read once per fragment instance; createUrl appends the query string to this base.
     */
    private String url = ResBox.getH5Url();
    private String schoolExamId = "";
    /**
     * Default average view; initLoad restores it, and upTabData and accordingToIndexShowLyout
     * overwrite it.
     */
    private String viewType = "teachers_average_online";
    private View llFilterTab;
    private View relPassNumberOfPeople;
    private View relHeightScoreNumberOfPeople;
    private View relStudentConstitute;
    private TextView tvPassNumberOfPeople;
    private TextView tvHeightScoreNumberOfPeople;
    private TextView tvStudentConstitute;
    /**
     * ts and vs are parallel lists ordered as the tabs appear, positions 0 to 2. upTabData and
     * setTabTextShow index both lists by that position, so the order of the adds in initview
     * matters.
     */
    private List<TextView> ts = new ArrayList<>();
    private List<View> vs = new ArrayList<>();
    /**
     * Tab labels by position; setTabTextShow writes them only in mode "2".
     */
    private String[] strPord = new String[]{"及格率对比", "优良率对比", "低分率对比"};
    /**
     * viewType for each tab position, used only while scroeId is "2".
     */
    private String[] strPordIds = new String[]{"teachers_middle", "teachers_high", "teachers_low"};
    private String subjectId = "";
    /**
     * "1" means the average view and "2" means the rate tabs; for any other value upTabData leaves
     * viewType unchanged.
     */
    private String scroeId = "1";
    private int index = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString returns null when the key is absent, and string concatenation in createUrl
        // would then write "null" into the query.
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
        // Clearing keeps each list at exactly three entries if this instance inflates its view
        // again.
        vs.clear();
        vs.add(relPassNumberOfPeople);
        vs.add(relHeightScoreNumberOfPeople);
        vs.add(relStudentConstitute);
        relStudentConstitute.setOnClickListener(this);
        relHeightScoreNumberOfPeople.setOnClickListener(this);
        relPassNumberOfPeople.setOnClickListener(this);
        tvPassNumberOfPeople = (TextView) view.findViewById(R.id.tv_pass_number_of_people);
        tvHeightScoreNumberOfPeople = (TextView) view.findViewById(R.id.tv_height_score_number_of_people);
        tvStudentConstitute = (TextView) view.findViewById(R.id.tv_student_constitute);
        ts.clear();
        ts.add(tvPassNumberOfPeople);
        ts.add(tvHeightScoreNumberOfPeople);
        ts.add(tvStudentConstitute);
        mWebView = (WebView) view.findViewById(R.id.webView);
        mWebSetting = mWebView.getSettings();
        // Opens followed links in this WebView rather than handing them to another app; returning
        // true marks the link as handled.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebSetting.setJavaScriptEnabled(true);
        mWebView.loadUrl(createUrl());
    }

    public String createUrl() {
        // Values are joined without encoding. For example, exam "E1" with an empty subject gives
        // url?schoolExamId=E1&viewType=teachers_average_online&subjectId=.
        return url + "?schoolExamId=" + schoolExamId + "&viewType=" + viewType + "&subjectId=" + subjectId;
    }

    public void initLoad() {
        // Skips the reset when the view has not been created yet.
        if (llFilterTab != null) {
            subjectId = "";
            scroeId = "1";
            viewType = "teachers_average_online";
            // With scroeId reset to "1", this keeps the average viewType and only highlights the
            // first tab.
            upTabData(0);
            llFilterTab.setVisibility(View.GONE);
            mWebView.loadUrl(createUrl());
        }
    }

    /**
     * With index 1, dataId "1" shows the average view and hides the tabs, and "2" shows them and selects
     * the first rate tab. With index 2, dataId becomes the subject. Any other index only records
     * itself and reloads.
     */
    public void accordingToIndexShowLyout(int index, String dataId) {
        // Uses llFilterTab and mWebView without a null check, so the view must already exist.
        this.index = index;
        if (index == 1) {
            scroeId = dataId;
            if ("1".equals(dataId)) {
                viewType = "teachers_average_online";
                llFilterTab.setVisibility(View.GONE);
            } else if ("2".equals(dataId)) {
                llFilterTab.setVisibility(View.VISIBLE);
                // Labels are set first; upTabData(0) then selects "teachers_middle", because
                // scroeId is already "2".
                setTabTextShow("2");
                upTabData(0);
            }
        } else if (index == 2) {
            // A subject change keeps the current viewType and tab selection.
            subjectId = dataId;
        }
        mWebView.loadUrl(createUrl());
    }

    private void setTabTextShow(String dataId) {
        if ("2".equals(dataId)) {
            for (int i = 0; i < ts.size(); i++) {
                ts.get(i).setText(strPord[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {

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
            default:
                break;
        }
    }

    /**
     * Derives viewType from scroeId and repaints the tabs. For example, index 1 in mode "2" sets
     * "teachers_high", gives tab 1 white text on #0099ff, and gives tabs 0 and 2 grey text on
     * their unselected shapes. In mode "2", an index outside 0 to 2 throws when strPordIds is
     * read.
     */
    private void upTabData(int index) {
        if ("1".equals(scroeId)) {
            viewType = "teachers_average_online";
        } else if ("2".equals(scroeId)) {
            viewType = strPordIds[index];
        }

        // The fixed count of 3 relies on ts and vs each holding three views.
        for (int i = 0; i < 3; i++) {
            if (i == index) {
                switch (index) {
                    case 0:
                        ts.get(index).setTextColor(0xffffffff);
                        vs.get(index).setBackgroundResource(R.drawable.shape_class_contrast_left);
                        break;
                    case 1:
                        ts.get(index).setTextColor(0xffffffff);
                        vs.get(index).setBackgroundColor(Color.parseColor("#0099ff"));
                        break;
                    case 2:
                        ts.get(index).setTextColor(0xffffffff);
                        vs.get(index).setBackgroundResource(R.drawable.shape_class_contrast_right);
                        break;
                    default:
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
                    default:
                        break;
                }

            }

        }
    }
}
