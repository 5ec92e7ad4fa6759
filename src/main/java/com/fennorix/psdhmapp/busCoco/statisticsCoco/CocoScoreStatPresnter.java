/*
 * Presenter that fetches statistics for the signed-in user's school and feeds them to a
 * CocoScoreStatView. Each public method builds request parameters from Token values and its own
 * arguments, sends them through BusinessClient to an address taken from ResBox, and handles the
 * reply in an anonymous FastHttpResponseHandler. On a successful response the handler turns each
 * map in the "list" array into an entity and passes the whole list to the view in one call. An
 * unsuccessful response and a transport failure go to separate view callbacks. The methods share
 * only the view, so they can be called in any order.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.Grade;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class CocoScoreStatPresnter extends BasePresenter {

    /**
     * Kept with its concrete view type, besides being passed to the base class, so the handlers
     * can call the statistics-specific callbacks.
     */
    private CocoScoreStatView view = null;

    public CocoScoreStatPresnter(Context con, CocoScoreStatView _view) {
        super(con, _view);
        this.view = _view;
    }

    /**
     * Posts the grade and date type for a score curve. Each list entry becomes a CocoScoreStat
     * holding average, max and min score, label, exam ID and year, and the entries reach the view
     * together through setScoreData.
     */
    public void scoreChangeCurveSchool(String gradeid, int dataType) {

        RequestParams params = new RequestParams();
        // type is sent as an empty string, and the token goes with the user and school IDs on the
        // request.
        params.put("type", "");
        params.put("userId", Token.getUserId());
        params.put("schoolID", Token.getSchoolID());
        params.put("grade", gradeid);
        params.put("dateType", dataType);
        params.put("token", Token.getTokenJson());
        Log.d("aaaa", ResBox.scoreChangeCurveSchool() + "?type=&userId=" + Token.getUserId() + "&schoolID=" + Token.getSchoolID() + "&grade=" + gradeid + "&dateType=" + dataType);
        BusinessClient.post(ResBox.scoreChangeCurveSchool(), params,
                new FastHttpResponseHandler() {

                    // Created for each handler, so every request collects into a fresh list and
                    // one call's results never mix with another's.
                    private List<CocoScoreStat> scoreStats = new ArrayList<CocoScoreStat>();
                    private List<Map<String, String>> data = new ArrayList<Map<String, String>>();

                    @Override
                    public void onResponse(Response response) {
                        // A response that arrives but reports no success calls loadfail, while
                        // onFailure below calls loadtime, so the view can tell the two cases
                        // apart.
                        if (!response.isSucceed()) {
                            view.loadfail();
                        } else {
                            data = response.getListData("list");
                            for (Map<String, String> map : data) {
                                CocoScoreStat stat = new CocoScoreStat();
                                // The average is parsed as a float from its string form, while max
                                // and min go through Util.toInteger.
                                stat.setAvgScore(Float.valueOf(Util.toString(map.get("avgScore"))));
                                stat.setLabel(map.get("label"));
                                stat.setMaxScore(Util.toInteger(map.get("maxScore")));
                                stat.setMinScore(Util.toInteger(map.get("minScore")));
                                stat.setSchoolExamID(map.get("schoolExamID"));
                                stat.setYear(map.get("year"));
                                scoreStats.add(stat);
                            }
                            view.setScoreData(scoreStats);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                        view.loadtime();
                    }
                }
        );
    }

    /**
     * Sends the same request shape as scoreChangeCurveSchool to a different address. It reads list
     * entries as objects because the three rates arrive as numbers rather than strings.
     */
    public void probChangeCurveSchool(String gradeid, int dataType) {
        RequestParams params = new RequestParams();
        params.put("type", "");
        params.put("userId", Token.getUserId());
        params.put("schoolID", Token.getSchoolID());
        params.put("grade", gradeid);
        params.put("dateType", dataType);
        params.put("token", Token.getTokenJson());
        Log.d("aaaa", ResBox.probChangeCurveSchool() + "?type=&userId=" + Token.getUserId() + "&schoolID=" + Token.getSchoolID() + "&grade=" + gradeid + "&dateType=" + dataType);
        BusinessClient.post(ResBox.probChangeCurveSchool(), params,
                new FastHttpResponseHandler() {

                    private List<CocoSanlvStat> sanlvStats = new ArrayList<CocoSanlvStat>();
                    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                    @Override
                    public void onResponse(Response response) {
                        if (!response.isSucceed()) {
                            view.loadfail();
                        } else {
                            Log.d("aaaa", response.getJson());
                            data = response.getListObject("list");
                            for (Map<String, Object> map : data) {
                                CocoSanlvStat stat = new CocoSanlvStat();
                                stat.setYear(Util.toString(map.get("year")));
                                stat.setSchoolExamID(Util.toString(map.get("schoolExamID")));
                                stat.setLabel(Util.toString(map.get("label")));
                                // Each rate is unboxed from a Double fraction, scaled by 100 and
                                // truncated to an int percentage, so 0.857 becomes 85.7 and then
                                // 85.
                                stat.setHighRate((int) ((double)map.get("highRate")*100));
                                stat.setLowRate((int)((double)map.get("lowRate")*100));
                                stat.setPassRate((int)((double)map.get("passRate")*100));
                                sanlvStats.add(stat);
                            }
                            view.setSanlvData(sanlvStats);
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                        // Runs the base handler's failure handling before notifying the view.
                        super.onFailure(statusCode, headers, responseString, throwable);
                        view.loadtime();
                    }
                }
        );
    }

    /**
     * Fetches the school's grades with a GET that carries only schoolID. It reports problems
     * through toast messages rather than loadfail or loadtime.
     */
    public void loadGrade() {
        RequestParams params = new RequestParams();
        params.put("schoolID", Token.getSchoolID());
        Log.d("aaaa", ResBox.loadGradeBySchool() + "?schoolID=" + Token.getSchoolID());
        BusinessClient.get(ResBox.loadGradeBySchool(), params,
                new FastHttpResponseHandler() {
                    @Override
                    public void onResponse(Response response) {
                        if (!response.isSucceed()) {
                            view.showToastMessage("加载数据失败" + response.getResCode());
                        } else {
                            List<Map<String, String>> data = response.getListData("list");
                            // When Util.isEmpty reports no grades, a message is shown and fillData
                            // is not called, so the view keeps whatever grades it already had.
                            if (Util.isEmpty(data)) {
                                view.showToastMessage("你所在的年级没有班级");
                            } else {
                                // Sized to the response so the loop adds each grade without
                                // regrowing; name and id are copied as raw strings.
                                List<Grade> grades = new ArrayList<Grade>(data.size());
                                for (Map<String, String> map : data) {
                                    Grade grade = new Grade();
                                    grade.setName(map.get("name"));
                                    grade.setId(map.get("id"));
                                    grades.add(grade);
                                }
                                view.fillData(grades);
                            }
                        }
                    }
                }
        );
    }
}
