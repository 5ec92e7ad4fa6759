/*
 * Requests per-class exam statistics from the server and hands them to IExamInfoSchoolView as an
 * ExamInfoSchool. Both methods post schoolExamID, type and the token JSON to a ResBox address. On
 * each path shown they answer through LoadExamInfoFinsh, passing null when the response is marked
 * failed or the transport fails. The first method reads "classStatList" as string maps into
 * ClassExamInfo rows stored in datas. The second reads it as object maps into
 * ClassExamProbabilityInfo rows stored in datas1.
 */
package com.fennorix.psdhmapp.busCoco.statistics;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class ColumnarStatisticsPresenter extends BasePresenter {
    private IExamInfoSchoolView view;
    public ColumnarStatisticsPresenter(IExamInfoSchoolView iview) {
        super(iview);
        view=iview;
    }
    /**
     * ColumnarStatisticsActivity calls this with the exam id and a type from "1" to "3"; the
     * result reaches the view only from the handler below.
     */
    public void loadSchoolClassExaminfoData(String schoolExamID,String type){
        RequestParams params=new RequestParams();
        params.put("schoolExamID",schoolExamID);
        params.put("type",type);
        params.put("token",Token.getTokenJson());
        BusinessClient.post(ResBox.scoreCompareStatExam(),params,new FastHttpResponseHandler() {
            // Each call creates its own handler, so this list belongs to a single request.
            private List<ClassExamInfo> datas;

            @Override
            public void onResponse(Response response) {
                // A response marked failed shows a toast and still passes null to
                // LoadExamInfoFinsh, so the activity moves from loading to its empty page.
                if (!response.isSucceed()) {
                    view.showToastMessage("数据加载失败");
                    view.LoadExamInfoFinsh(null);
                    return;
                }
                List<Map<String, String>> listData = response.getListData("classStatList");
                datas=new ArrayList<ClassExamInfo>();
                ExamInfoSchool examInfoSchool=new ExamInfoSchool();
                // Rows keep the server's order, which becomes the bar order; a key missing from a
                // row leaves null in that field.
                for (Map<String, String> map : listData) {
                    ClassExamInfo info =new ClassExamInfo();
                    info.setClassID(map.get("classID"));
                    info.setClassName(map.get("className"));
                    info.setScore(map.get("score"));
                    datas.add(info);
                }
                // The exam title comes from the top-level "label" field.
                examInfoSchool.setExamName(response.getString("label"));
                examInfoSchool.setDatas(datas);
                view.LoadExamInfoFinsh(examInfoSchool);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // After the superclass handles the failure, the view gets null, the same signal as
                // a response marked failed.
                super.onFailure(statusCode, headers, responseBody, error);
                view.LoadExamInfoFinsh(null);
            }
        });
    }
    /**
     * Same request shape as above but sent to ResBox.probCompareStatExam; the rows go into datas1,
     * and datas is left unset.
     */
    public void loadSchoolClassExaminfoData2(String schoolExamID,String type){
        RequestParams params=new RequestParams();
        params.put("schoolExamID",schoolExamID);
        params.put("type",type);
        params.put("token",Token.getTokenJson());
        BusinessClient.post(ResBox.probCompareStatExam(),params,new FastHttpResponseHandler() {
            private List<ClassExamProbabilityInfo> datas;

            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showToastMessage("数据加载失败");
                    view.LoadExamInfoFinsh(null);
                    return;
                }
                Log.i("JSON",response.getJson());
                // Here values are objects, so names go through Util.toString, and statRate is
                // parsed from its text: a value of 0.85 or "0.85" both give 0.85f. Text that is
                // not a float makes Float.valueOf throw NumberFormatException.
                List<Map<String, Object>> listData = (List<Map<String, Object>>)response.getObject("classStatList");
                datas=new ArrayList<ClassExamProbabilityInfo>();
                ExamInfoSchool examInfoSchool=new ExamInfoSchool();
                for (Map<String, Object> map : listData) {
                    ClassExamProbabilityInfo info =new ClassExamProbabilityInfo();
                    info.setClassID(Util.toString(map.get("classID")));
                    info.setClassName(Util.toString(map.get("className")));
                    // A missing statRate leaves the rate unset on this row.
                    Object statRate = map.get("statRate");
                    if (statRate != null) {
                        info.setStatRate(Float.valueOf(statRate.toString()));
                    }
                    datas.add(info);
                }
                examInfoSchool.setExamName(response.getString("label"));
                examInfoSchool.setDatas1(datas);
                view.LoadExamInfoFinsh(examInfoSchool);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                view.LoadExamInfoFinsh(null);
            }
        });
    }
}
