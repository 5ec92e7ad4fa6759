/*
 * Requests one page of the school leaderboard, choosing the endpoint by board type. Each map in
 * the response becomes a QuesStar, and the list is passed to the view together with the two
 * school-wide totals. Every response calls exactly one of the view's methods: loadfail when it did
 * not succeed, fillData otherwise. Results arrive through the asynchronous handler, so the caller
 * keeps its own copy of the type to label the data.
 */
package com.fennorix.psdhmapp.busCoco.statistics.questionstar;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuesStarPresenter extends BasePresenter {
    private QuesStarView view;

    public QuesStarPresenter(Context context, QuesStarView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * 1表示昨日排行榜，2表示总排行榜,默认为昨日排行
     *
     * @param type
     */
    public void userYesterdayQuestionResultStat(int type) {
        final String Url;
        // The address starts empty, so a type other than 1 or 2 leaves it empty when the request
        // is posted.
        String Url1 = "";
        RequestParams params = new RequestParams();
        params.put("schoolID", Token.getSchoolID());
        // Only page 1 with a page size of 20 is requested, and no later pages are fetched here.
        params.put("currPage", "1");
        params.put("pageSize", "20");
        params.put("token", Token.getTokenJson());
        if (type == 1) {
            Url1 = ResBox.userYesterdayQuestionResultStat();
        } else if (type == 2) {
            Url1 = ResBox.userQuestionResultStat();
        }
        Url = Url1;
        Log.d("aaaa", Url + "?" + "schoolID=" + Token.getSchoolID() + "&currPage=1&pageSize=20&token=1");
        BusinessClient.post(Url, params, new FastHttpResponseHandler() {
            // The lists are created with each handler, so every request fills a fresh list rather
            // than appending to an earlier one.
            List<QuesStar> quesStars = new ArrayList<>();
            List<Map<String, String>> maps = new ArrayList<>();

            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    //请求失败
                    view.loadfail();
                } else {
                    //请求成功
                    maps = response.getListData("listUserResultRank");
                    String schoolYesterdayResultStat = response.getString("schoolYesterdayResultStat");
                    String schoolTotalResultStat = response.getString("schoolTotalResultStat");
                    // Rows keep the server's order, which the adapter uses as the rank. A key
                    // missing from a map leaves that field null, because Map.get returns null.
                    for (Map<String, String> map : maps) {
                        QuesStar quesStar = new QuesStar();
                        quesStar.setRankNum(map.get("rankNum"));
                        quesStar.setTotalResultNum(map.get("totalResultNum"));
                        quesStar.setUserID(map.get("userID"));
                        quesStar.setUserName(map.get("userName"));
                        quesStar.setYesterdayResultNum(map.get("yesterdayResultNum"));
                        quesStars.add(quesStar);
                    }
                    view.fillData(quesStars, schoolYesterdayResultStat, schoolTotalResultStat);
                }
            }
        });
    }
}
