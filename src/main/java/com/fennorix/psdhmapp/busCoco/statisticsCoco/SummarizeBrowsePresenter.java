/*
 * Posts the exam, class and subject ids with a token to the exam report service. Each map in the
 * response's "list" becomes an ExamOverview, and the result goes to the view. Every outcome ends
 * in finishExamOverview: the list on success, or null after a toast on a failed response or a
 * transport error. The view can therefore always leave its loading state.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.psdhmapp.service.ResBox;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.conn.HttpHostConnectException;

public class SummarizeBrowsePresenter extends BasePresenter{
    private final ISummarizeBrowseView view;
    private String[] colData = {"学科", "满分", "实考人数", "缺考人数", "平均分", "最高分", "最低分", "优良率", "优良人数", "及格率", "不及格人数", "低分率", "低分人数", "分数线", "上线人数"};

    public SummarizeBrowsePresenter(ISummarizeBrowseView view) {
        super(view);
        this.view = view;
    }
    public void loadExamReportBase(String schoolExamId,String classId,String subjectId){
        RequestParams params = new RequestParams();
        params.put("schoolExamId", schoolExamId);
        params.put("classId", classId);
        params.put("subjectId", subjectId);
        params.put("token", Token.getTokenJson());
        BusinessClient.post(ResBox.getExamReportBase(), params, new FastHttpResponseHandler() {
            // These are fields of the handler, and each call creates a new handler, so records
            // from an earlier request are never mixed into this one.
            List<ExamOverview> datas = new ArrayList<ExamOverview>();
            List<Map<String, String>> maps = new ArrayList<Map<String,String>>();

            @Override
            public void onResponse(Response response) {
                // A response that is not successful is reported by a toast and then null, so the
                // fragment shows its empty state.
                if(!response.isSucceed()){
                    view.showToastMessage("加载数据失败");
                    view.finishExamOverview(null);
                } else{
                    // Every value is copied as a string without parsing; the fragment converts
                    // numbers when it draws the graphs.
                    maps = response.getListData("list");
                    for(Map<String, String> map : maps){
                        ExamOverview data = new ExamOverview();
                        data.setSubjectName(map.get("subjectName"));
                        data.setFullScore(map.get("fullScore"));
                        data.setRealNumber(map.get("realNumber"));
                        data.setMissNumber(map.get("missNumber"));
                        data.setAvgScore(map.get("avgScore"));
                        data.setMaxScore(map.get("maxScore"));
                        data.setMinScore(map.get("minScore"));
                        data.setGoodRate(map.get("goodRate"));
                        data.setGoodNum(map.get("goodNum"));
                        data.setPassRate(map.get("passRate"));
                        data.setNoPassNum(map.get("noPassNum"));
                        data.setLowScoreRate(map.get("lowScoreRate"));
                        data.setLowScoreNum(map.get("lowScoreNum"));
                        data.setBorderlineOne(map.get("borderlineOne"));
                        data.setOverLineNum(map.get("overLineNum"));
                        datas.add(data);
                    }
                    view.finishExamOverview(datas);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // The checks run in this order: refused connection, timeout, status 0, 404, and
                // then a generic message for everything else.
                if ( throwable instanceof HttpHostConnectException) {
                    view.showToastMessage("网络连不上服务器");
                }else if ( throwable instanceof SocketTimeoutException) {
                    view.showToastMessage("网速不给力,超时了,刷新试试!");
                }else if (statusCode == 0) {
                    view.showToastMessage("手机网络不可用");
                }else if (statusCode == 404) {
                    view.showToastMessage("没有找到服务");
                }else {
                    if (view != null) {
                        view.showToastMessage("您的手机网络有点问题 ~ ");
                    }
                }
                // This runs after every failure branch, so the view always receives a result even
                // when the request fails.
                view.finishExamOverview(null);
            }
        });
    }

}
