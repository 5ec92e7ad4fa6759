/*
 * Loads every teacher of the current user's school into a simple list view as Member objects. The
 * view is filled only from onResponse, and only when the server succeeds with a non-empty "list".
 * A failure shows a toast with the result code, an empty list shows a different toast, and neither
 * calls fillData.
 */
package com.fennorix.psdhmapp.presenter;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.Member;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeacherInfoPresenter extends BasePresenter {
    
    private ISimpleListView<Member> view = null;
    
    public TeacherInfoPresenter(ISimpleListView view) {
        super(view);
        this.view = view;
    }
    
    //加载本校所有教师
    public void loadSchoolAllTeacher() {
        // Only userId is added on top of the base request from ResBox.createRequest; the school is
        // not sent separately.
        RequestParams params = ResBox.createRequest();
        params.put("userId", Token.getUserId());
        BusinessClient.post(ResBox.loadTeacherBySchool(), params, new FastHttpResponseHandler() {
            
            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showToastMessage("加载数据失败:"+response.getResCode());
                } else {
                    List<Map<String, String>> list = response.getListData("list");
                    Log.d("aaaa", list.toString());
                    // When Util.isEmpty reports no rows, only the toast is shown.
                    if (Util.isEmpty(list)) {
                        view.showToastMessage("您所在的学校没有老师");
                        
                    } else {
                        List<Member> data = new ArrayList<Member>(list.size());
                        for (Map<String, String> map : list) {
                            Member member = new Member();
                            // Each row maps userID, trueName and type onto a Member, in server
                            // order.
                            member.setMemberId(map.get("userID"));
                            member.setMemberName(map.get("trueName"));
                            member.setType(map.get("type"));
                            // Every teacher built here gets data type 0.
                            member.setDataType(0);
                            data.add(member);
                        }
                        view.fillData(data);
                    }
                }
            }
        });
    }
    
}
