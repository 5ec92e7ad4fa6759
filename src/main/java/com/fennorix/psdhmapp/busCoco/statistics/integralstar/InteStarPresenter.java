/*
 * Fetches the first page of the school credits ranking and hands it to an InteStarView.
 * creditsYesterdayStat picks the endpoint from the board type and posts the school ID, page, page
 * size and token. On success it turns each map in listUserCreditsRank into an InteStar and calls
 * fillData with the two school totals. On failure it calls loadfail.
 */
package com.fennorix.psdhmapp.busCoco.statistics.integralstar;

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

public class InteStarPresenter extends BasePresenter {
    private  InteStarView view;
    public InteStarPresenter(Context context, InteStarView view) {
        super(context, view);
        this.view = view;
    }


    public  void creditsYesterdayStat(int type)
    {
        // Stays empty for any type other than 1 or 2.
        String url="";
        RequestParams params = new RequestParams();
        params.put("schoolID", Token.getSchoolID());
        // Only page 1 of 20 rows is requested; no later page is fetched.
        params.put("currPage","1");
        params.put("pageSize","20");
        params.put("token", Token.getTokenJson());
        if (type==1)
        {
         url= ResBox.creditsYesterdayStat();
        }else if(type==2){
            url=ResBox.creditsTotalStat();
        }
        Log.d("aaaa",url+"&schoolID="+Token.getSchoolID()+"&currPage=1&pageSize=20&token=1");
        BusinessClient.post(url, params, new FastHttpResponseHandler() {
            // These lists belong to the handler created for this call, so each request starts with
            // empty lists.
            List<InteStar>  inteStars=new ArrayList<>();
            List<Map<String, String>> maps = new ArrayList<>();
            @Override
            public void onResponse(Response response) {
                if(!response.isSucceed())
                {
                    view.loadfail();
                }else {
                    String schoolTotalCreditsStat=response.getString("schoolTotalCreditsStat");
                    String schoolYesterdayCreditsStat=response.getString("schoolYesterdayCreditsStat");
                    maps=response.getListData("listUserCreditsRank");
                   // Fields are copied key by key, and a key absent from a map leaves that field
                   // null.
                   for (Map<String, String> map:maps)
                   {
                       InteStar inteStar=new InteStar();
                       inteStar.setUserID(map.get("userID"));
                       inteStar.setUserName(map.get("userName"));
                       inteStar.setRankNum(map.get("rankNum"));
                       inteStar.setTotalCreditsNum(map.get("totalCreditsNum"));
                       inteStar.setUserType(map.get("userType"));
                       inteStar.setYesterdayCreditsNum(map.get("yesterdayCreditsNum"));
                       inteStars.add(inteStar);
                   }
                    // Both school stats are passed on unchanged; InteStarFragment shows "0" for an
                    // empty one.
                    view.fillData(inteStars,schoolTotalCreditsStat,schoolYesterdayCreditsStat);
                }
            }
        });
    }
}
